// Stand-in for RongCloud IMKit 2.x's UIConversation (not served): one row of a conversation list.
package io.rong.imkit.model;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The title is the user's name (PRIVATE, SYSTEM) or the group's name (GROUP, DISCUSSION) known to
 * RongIM, else the target id.
 */
public class UIConversation {

    /** How a row shows its unread messages: a count, or only a mark. */
    public enum UnreadRemindType {
        REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private final Conversation conversation;
    private final String title;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
        String name = null;
        String targetId = conversation.getTargetId();
        Conversation.ConversationType type = conversation.getConversationType();
        if (type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION) {
            Group group = RongIM.getInstance().getGroupInfo(targetId);
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = RongIM.getInstance().getUserInfo(targetId);
            name = user == null ? null : user.getName();
        }
        this.title = name == null ? targetId : name;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** The sender of the latest message; null when there is none. */
    public String getConversationSenderId() {
        Message latest = conversation.getLatestMessage();
        return latest == null ? null : latest.getSenderUserId();
    }

    /** The text of the latest message; "" when there is none. */
    public String getConversationContent() {
        Message latest = conversation.getLatestMessage();
        return latest == null || latest.getContent() == null ? "" : latest.getContent();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public UnreadRemindType getUnreadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }
}
