// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): the calls the app makes on the Weibo share API.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean sendRequest(Activity activity, BaseRequest request);
}
