// Stand-in for RongCloud IMKit 2.x's PushNotificationMessage (not served): the sender, conversation and text of a push notification.
package io.rong.push.notification;

public class PushNotificationMessage {

    private final String senderId;
    private final String targetId;
    private final String pushContent;

    public PushNotificationMessage(String senderId, String targetId, String pushContent) {
        this.senderId = senderId;
        this.targetId = targetId;
        this.pushContent = pushContent;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }
}
