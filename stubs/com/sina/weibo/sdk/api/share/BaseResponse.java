// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): the answer to a request (the app reads nothing of it).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
}
