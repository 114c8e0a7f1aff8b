/*
 * Extends the RongIM conversation list adapter only to change how discussion rows report unread
 * messages. Row creation is passed straight to the parent class, and bindView adjusts each item
 * before the parent draws it.
 */
package com.elterel.hy.wsl.elterel.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // 讨论组只显示未读提醒
        if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            // Set before super.bindView so the parent draws the row with the reminder-only unread
            // type.
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }

}
