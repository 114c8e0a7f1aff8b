/*
 * Bundles a class id, mode type, user type, target id and the IM library's conversation type for
 * one chat.
 */
package com.elterel.hy.wsl.txedu.bean;

import io.rong.imlib.model.Conversation;

public class MessageBean{
    public String classId;//班级id
    public String modeType;//群模式
    public String targetId;//群id
    public Conversation.ConversationType conversationType;//会话类型
    public String userType;

    /**
     * Parameter order differs from field order: userType comes third and targetId fourth, so
     * callers must pass them in that order.
     */
    public MessageBean(String classId, String modeType, String userType, String targetId, Conversation.ConversationType conversationType) {
        this.classId = classId;
        this.modeType = modeType;
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.userType = userType;
    }
}
