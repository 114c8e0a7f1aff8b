// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): an activity that takes the answer of a share.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
