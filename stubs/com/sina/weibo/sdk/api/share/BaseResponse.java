// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): the answer to a request.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    /** 0 done, 1 cancelled, 2 failed. */
    public int errCode;
    public String errMsg;
    public String transaction;
}
