// Stand-in for RongCloud IMKit 2.x's SubConversationListFragment (not served): lists the in-memory conversations of one type.
package io.rong.imkit.fragment;

import android.net.Uri;

import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * The type is the "type" query parameter ("private", "group"...) of the hosting activity's intent
 * data; all types are shown when it is missing or unknown.
 */
public class SubConversationListFragment extends ConversationListFragment {

    /** Must be called before the fragment's view is created. */
    public void setAdapter(SubConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Conversation.ConversationType[] getConversationTypes() {
        Uri data = getActivity().getIntent().getData();
        String name = data == null ? null : data.getQueryParameter("type");
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equals(name)) {
                return new Conversation.ConversationType[]{type};
            }
        }
        return new Conversation.ConversationType[0];
    }
}
