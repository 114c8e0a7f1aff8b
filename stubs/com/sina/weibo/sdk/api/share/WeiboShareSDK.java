// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served). There is no Weibo app: a post takes the link
// (the mediaObject's actionUrl), records it as shared (SHARED) and, when the activity takes answers
// (IWeiboHandler.Response), answers it.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WeiboShareSDK {

    private static final String TAG = "WeiboShareSDK";

    /** The links shared so far, latest last, as "url|text". */
    public static final List<String> SHARED = Collections.synchronizedList(new ArrayList<String>());

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Api();
    }

    private static final class Api implements IWeiboShareAPI {

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            if (!(request instanceof SendMultiMessageToWeiboRequest)
                    || ((SendMultiMessageToWeiboRequest) request).multiMessage == null) {
                return false;
            }
            SendMultiMessageToWeiboRequest r = (SendMultiMessageToWeiboRequest) request;
            String url = r.multiMessage.mediaObject == null ? "" : r.multiMessage.mediaObject.actionUrl;
            String text = r.multiMessage.textObject == null ? "" : r.multiMessage.textObject.text;
            SHARED.add(url + "|" + text);
            Log.i(TAG, "shared to Weibo: " + url);
            if (activity instanceof IWeiboHandler.Response) {
                ((IWeiboHandler.Response) activity).onResponse(new BaseResponse());
            }
            return true;
        }
    }
}
