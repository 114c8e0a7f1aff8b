// Stand-in for the EZVIZ UIKit (com.ezvizuikit.open, not served): keeps the app key and the access token the
// players use.
package com.ezvizuikit.open;

import android.app.Application;

public class EZUIKit {

    private static String sAppKey;
    private static String sAccessToken;

    public static void initWithAppKey(Application application, String appKey) {
        sAppKey = appKey;
    }

    public static void setAccessToken(String accessToken) {
        sAccessToken = accessToken;
    }

    static String getAppKey() {
        return sAppKey;
    }

    static String getAccessToken() {
        return sAccessToken;
    }
}
