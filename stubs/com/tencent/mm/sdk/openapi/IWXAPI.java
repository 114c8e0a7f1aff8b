// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the calls the app makes on the WeChat API.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands a request to WeChat; true when it was taken. */
    boolean sendReq(BaseReq req);

    /** Reads an answer WeChat sent back in the intent and gives it to the handler; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
