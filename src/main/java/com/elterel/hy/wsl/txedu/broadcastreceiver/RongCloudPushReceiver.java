/*
 * Filters RongCloud push notifications by sender: an arriving message is accepted only when its
 * sender id is a whole number from 1001 to 1020, and a click is never handled here.
 */
package com.elterel.hy.wsl.txedu.broadcastreceiver;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 自定义融云推送广播
 */
public class RongCloudPushReceiver extends PushMessageReceiver {
    public RongCloudPushReceiver() {
    }

    //消息到来逻辑
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        try {
            // For example, "1005" gives true and "1000" gives false. "abc" or a null id throws,
            // and the catch returns false.
            int senderid = Integer.valueOf(pushNotificationMessage.getSenderId());
            return 1000 < senderid && 1020 >= senderid;
        } catch (Exception e) {
            return false;
        }
    }

    //消息点击逻辑
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
