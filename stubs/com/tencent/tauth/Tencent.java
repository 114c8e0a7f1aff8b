// Stand-in for the QQ open SDK (com.tencent.tauth, not served). There is no QQ app: a share to QQ or to the
// Qzone takes the link from the bundle ("targetUrl"), records it as shared (SHARED) and answers the listener
// with onComplete; a share without a link answers onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {

    private static final String TAG = "Tencent";

    /** The links shared so far, latest last, as "qq|url|title" or "qzone|url|title". */
    public static final List<String> SHARED = Collections.synchronizedList(new ArrayList<String>());

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    private void share(String target, Bundle params, IUiListener listener) {
        String url = params == null ? null : params.getString("targetUrl");
        if (url == null || url.length() == 0) {
            if (listener != null) {
                listener.onError(new UiError(-6, "targetUrl is empty", null));
            }
            return;
        }
        SHARED.add(target + "|" + url + "|" + params.getString("title"));
        Log.i(TAG, "shared to " + target + ": " + url);
        if (listener != null) {
            JSONObject response = new JSONObject();
            try {
                response.put("ret", 0);
            } catch (JSONException e) {
                // ret is a plain int, put does not fail
            }
            listener.onComplete(response);
        }
    }
}
