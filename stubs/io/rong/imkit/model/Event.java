// Stand-in for RongCloud IMKit 2.x's Event (not served): events posted on io.rong.eventbus.EventBus for the conversation lists.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class Event {

    /** Tells the conversation list fragments to drop this conversation's row. */
    public static class ConversationRemoveEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationRemoveEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
