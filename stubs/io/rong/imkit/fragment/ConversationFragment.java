// Stand-in for RongCloud IMKit 2.x's ConversationFragment (not served): shows one in-memory conversation's messages, with a text box and a send button.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Locale;

/**
 * The conversation comes from the hosting activity's intent data,
 * rong://<package>/conversation/<type>?targetId=..: the Uri RongIM.startConversation opens.
 * Each line is "sender name: text". While the fragment is started, the conversation's unread
 * count is cleared whenever its messages are shown.
 */
public class ConversationFragment extends RefreshingFragment {

    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<String> adapter;
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        targetId = data.getQueryParameter("targetId");

        adapter = new ArrayAdapter<String>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView line = convertView != null ? (TextView) convertView : new TextView(getContext());
                int pad = (int) (8 * getContext().getResources().getDisplayMetrics().density);
                line.setPadding(pad, pad, pad, pad);
                line.setText(getItem(position));
                return line;
            }
        };
        list = new ListView(getActivity());
        list.setAdapter(adapter);

        final EditText input = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                RongIMClient.getInstance().sendMessage(Message.obtain(targetId, type, text),
                        new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                input.setText("");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Toast.makeText(getActivity(), errorCode.name(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        LinearLayout bar = new LinearLayout(getActivity());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    public void onEventMainThread(Message message) {
        if (message.getConversationType() == type && TextUtils.equals(message.getTargetId(), targetId)) {
            refresh();
        }
    }

    @Override
    void refresh() {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        RongIMClient.getInstance().getHistoryMessages(type, targetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                adapter.clear();
                for (Message m : messages) {
                    UserInfo sender = RongIM.getInstance().getUserInfo(m.getSenderUserId());
                    String name = sender == null || sender.getName() == null ? m.getSenderUserId() : sender.getName();
                    adapter.add(name + ": " + m.getContent());
                }
                list.setSelection(adapter.getCount() - 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
