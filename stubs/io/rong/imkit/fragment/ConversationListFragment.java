// Stand-in for RongCloud IMKit 2.x's ConversationListFragment (not served): lists the in-memory conversations and opens one on click.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows the conversations of the types named in the query of the Uri given to setUri (all types
 * without one), latest first; aggregation ("true" values) is not supported. A click goes to the
 * ConversationListBehaviorListener first, then opens the conversation unless the listener handled
 * it. The list reloads when started and on each Message posted on EventBus; a
 * ConversationRemoveEvent hides a row until that conversation gets a new message.
 */
public class ConversationListFragment extends RefreshingFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    protected ConversationListAdapter adapter;
    private Uri uri;
    private final Set<String> removed = new HashSet<>();

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The types to show; none means all. */
    protected Conversation.ConversationType[] getConversationTypes() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (uri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (uri.getQueryParameter(type.getName()) != null) {
                    types.add(type);
                }
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new ConversationListAdapter(getActivity());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        return list;
    }

    public void onEventMainThread(Message message) {
        removed.remove(message.getConversationType() + "/" + message.getTargetId());
        refresh();
    }

    public void onEventMainThread(Event.ConversationRemoveEvent event) {
        removed.add(event.getType() + "/" + event.getTargetId());
        refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation conversation = adapter.getItem(position);
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
            RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                    conversation.getConversationTargetId(), conversation.getUIConversationTitle());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        return listener != null && listener.onConversationLongClick(getActivity(), view, adapter.getItem(position));
    }

    @Override
    void refresh() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<UIConversation> rows = new ArrayList<>();
                for (Conversation c : conversations) {
                    if (!removed.contains(c.getConversationType() + "/" + c.getTargetId())) {
                        rows.add(new UIConversation(c));
                    }
                }
                adapter.setConversations(rows);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, getConversationTypes());
    }
}
