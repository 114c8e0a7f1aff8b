// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the share request (to a friend or to the
// moments).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        /** scene: a chat with a friend. */
        public static final int WXSceneSession = 0;
        /** scene: the moments. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }
}
