// Stand-in for RongCloud IMKit 2.x's PushMessageReceiver (not served): hands push broadcasts to the app's receiver and, where the app leaves a message to RongIM, does what RongIM does; no push service sends them here.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * A broadcast with action ACTION_MESSAGE_ARRIVED or ACTION_MESSAGE_CLICKED and the string extras
 * "senderId", "targetId", "pushContent" and "conversationType" (a ConversationType name, private
 * when missing) calls onNotificationMessageArrived or onNotificationMessageClicked. When they
 * answer false (not handled by the app), RongIM's own handling follows: an arrived message is
 * shown as a notification whose click sends ACTION_MESSAGE_CLICKED with the same extras, and a
 * clicked one opens its conversation (RongIM.startConversation, titled with the sender's name).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("senderId"),
                intent.getStringExtra("targetId"), intent.getStringExtra("pushContent"));
        String type = intent.getStringExtra("conversationType");
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equals(type)) {
                conversationType = t;
            }
        }
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, message)) {
                notify(context, intent, message);
            }
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, message)) {
                UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderId());
                RongIM.getInstance().startConversation(context, conversationType, message.getTargetId(),
                        sender == null ? message.getSenderId() : sender.getName());
            }
        }
    }

    private static void notify(Context context, Intent arrived, PushNotificationMessage message) {
        Intent click = new Intent(arrived).setAction(ACTION_MESSAGE_CLICKED).setPackage(context.getPackageName());
        PendingIntent pending = PendingIntent.getBroadcast(context, message.getTargetId() == null ? 0 : message.getTargetId().hashCode(),
                click, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderId());
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(sender == null ? message.getSenderId() : sender.getName())
                .setContentText(message.getPushContent())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(message.getTargetId() == null ? 0 : message.getTargetId().hashCode(), notification);
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
