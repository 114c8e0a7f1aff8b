// Stand-in for RongCloud IMLib 2.x's RongIMClient (not served): the connection state and the in-memory store of conversations and messages.
package io.rong.imlib;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One store per process, reached by no server. Callbacks are called at once on the calling
 * thread, and may be null.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private String currentUserId;
    private final Map<String, Conversation> conversations = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * A stand-in token is "userId" or "userId@anything"; the user id is the part before the first
     * '@'. A null or empty token leaves the client disconnected.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            return;
        }
        int at = token.indexOf('@');
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = at > 0 ? token.substring(0, at) : token;
        }
    }

    /** Null while disconnected. */
    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** The stored conversations stay. */
    public synchronized void disconnect() {
        currentUserId = null;
    }

    /**
     * Stores a text message in its conversation and makes it the latest message. A message
     * without a sender is sent by the current user; one from any other sender is a received
     * message and adds one to the conversation's unread count. Every stored message is then
     * posted on EventBus.getDefault(). Fails with NOT_CONNECTED while disconnected.
     */
    public void sendMessage(Message message, ResultCallback<Message> callback) {
        ErrorCode error = null;
        synchronized (this) {
            if (currentUserId == null) {
                error = ErrorCode.NOT_CONNECTED;
            } else if (message.getConversationType() == null || message.getTargetId() == null) {
                error = ErrorCode.PARAMETER_ERROR;
            } else {
                if (message.getSenderUserId() == null) {
                    message.setSenderUserId(currentUserId);
                }
                message.setSentTime(System.currentTimeMillis());
                String key = key(message.getConversationType(), message.getTargetId());
                List<Message> list = messages.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    messages.put(key, list);
                }
                list.add(message);
                Conversation conversation = conversation(message.getConversationType(), message.getTargetId());
                conversation.setLatestMessage(message);
                if (!message.getSenderUserId().equals(currentUserId)) {
                    conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
                }
            }
        }
        if (error != null) {
            if (callback != null) {
                callback.onError(error);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
        EventBus.getDefault().post(message);
    }

    /** The conversations that have a message, of the given types (all types when none are given), latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Conversation c : conversations.values()) {
                if (c.getLatestMessage() != null && (wanted.isEmpty() || wanted.contains(c.getConversationType()))) {
                    result.add(c);
                }
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLatestMessage().getSentTime(), a.getLatestMessage().getSentTime());
            }
        });
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /** The conversation's messages, oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
        List<Message> result;
        synchronized (this) {
            List<Message> list = messages.get(key(type, targetId));
            result = list == null ? new ArrayList<Message>() : new ArrayList<>(list);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /** Removes the conversations of the given types (all types when none are given) with their messages. */
    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... types) {
        synchronized (this) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Conversation c : new ArrayList<>(conversations.values())) {
                if (wanted.isEmpty() || wanted.contains(c.getConversationType())) {
                    String key = key(c.getConversationType(), c.getTargetId());
                    conversations.remove(key);
                    messages.remove(key);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Removes one conversation with its messages; true when it existed. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
            messages.remove(key(type, targetId));
        }
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            Conversation c = conversations.get(key(type, targetId));
            if (c != null) {
                c.setUnreadMessageCount(0);
            }
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** The unread count of one conversation (the 2.x synchronous form); 0 when it does not exist. */
    public synchronized int getUnreadCount(Conversation.ConversationType type, String targetId) {
        Conversation c = conversations.get(key(type, targetId));
        return c == null ? 0 : c.getUnreadMessageCount();
    }

    /** The sum of the unread counts of all conversations. */
    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (this) {
            for (Conversation c : conversations.values()) {
                total += c.getUnreadMessageCount();
            }
        }
        if (callback != null) {
            callback.onSuccess(total);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (this) {
            conversation(type, targetId).setNotificationStatus(status);
        }
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    /** The stored conversation, created empty when missing. */
    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation c = conversations.get(key);
        if (c == null) {
            c = new Conversation(type, targetId);
            conversations.put(key, c);
        }
        return c;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** The app connects with no callback (null), so this stand-in calls none. */
    public abstract static class ConnectCallback {
    }

    public enum ErrorCode {
        NOT_CONNECTED, PARAMETER_ERROR
    }
}
