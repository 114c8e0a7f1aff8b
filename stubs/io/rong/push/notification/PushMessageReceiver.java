// Stand-in for RongCloud IMKit 2.x's PushMessageReceiver (not served): hands push broadcasts to the app's receiver; no push service sends them here.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A broadcast with action ACTION_MESSAGE_ARRIVED or ACTION_MESSAGE_CLICKED and the string extras
 * "senderId", "targetId" and "pushContent" calls onNotificationMessageArrived or
 * onNotificationMessageClicked. Their result (true: the app handled it) needs no further action
 * here, since this stand-in shows no notifications.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("senderId"),
                intent.getStringExtra("targetId"), intent.getStringExtra("pushContent"));
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
