// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the share request (to a friend or to the
// moments).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        public WXMediaMessage message;
        /** 0 a chat with a friend, 1 the moments. */
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }
}
