// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the answer IWXAPI.handleIntent hands to the
// IWXAPIEventHandler.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 done, -1 failed (also: WeChat is not installed, nothing was paid), -2 cancelled by the user. */
    public int errCode;

    /** The command type of the request answered: 2 send a message (share), 5 pay. */
    public abstract int getType();
}
