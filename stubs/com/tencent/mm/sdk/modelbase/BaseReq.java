// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): a request the app hands to IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Ties the answer to its request; the app builds it from a type name and the time. */
    public String transaction;

    /** The command type: 2 send a message (share), 5 pay. */
    public abstract int getType();
}
