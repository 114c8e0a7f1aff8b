/*
 * Shows one type of Rong conversation list under a toolbar title chosen from the type query
 * parameter of the launching intent's Uri. onCreate binds the views, then initView adds a
 * SubConversationListFragment that uses SubConversationListAdapterEx. For the group type, it also
 * later drops group conversations from other classes of the user's school by posting removal
 * events on Rong's event bus.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class RongSubActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rong_content)
    FrameLayout mRongContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong);
        // Keeps the Unbinder in the inherited mUnbinder field. Binding has to finish before
        // initView reads mToolbar, mTvTitle or mRongContent.
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {

        initBackActivity(mToolbar);
        SubConversationListFragment fragment = new SubConversationListFragment();
        // The adapter is set before the transaction, so the fragment is added already holding the
        // custom adapter.
        fragment.setAdapter(new SubConversationListAdapterEx(RongContext.getInstance()));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        transaction.commit();
        // The intent must carry a data Uri. A Uri without a type parameter leaves the title unset
        // and schedules nothing.
        String type = getIntent().getData().getQueryParameter("type");
        if (type != null) {
            if (type.equals("group")) {
                mTvTitle.setText(R.string.de_actionbar_sub_group);
                // For "group" only, after 200 ms, this reads the GROUP conversation list. It
                // then posts a GROUP ConversationRemoveEvent for each target id that contains the
                // user's school id but not the user's class id. With school "12" and class "34":
                // "12_56" is removed, "12_34" stays, and "99_56" stays.
                mRongContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        BellSchApplication.getUserInfo();
                        RongIM.getInstance().getConversationList(new RongIMClient
                                        .ResultCallback<List<Conversation>>() {

                                    @Override
                                    public void onSuccess(List<Conversation> conversations) {
                                        handleConversations(conversations);
                                    }

                                    private void handleConversations(List<Conversation>
                                                                             conversations) {
                                        // A null or empty list does nothing.
                                        if (conversations != null && conversations.size() != 0) {
                                            UserInfo userInfo = BellSchApplication.getUserInfo();
                                            for (int i = 0; i < conversations.size(); i++) {

                                                // Both checks are plain substring tests on the whole
                                                // target id, so a school id found anywhere in the id
                                                // counts as a match.
                                                boolean sameSchool = conversations.get(i)
                                                        .getTargetId().contains(userInfo
                                                                .getSchserid());
                                                if (sameSchool && !conversations.get(i)
                                                        .getTargetId().contains(userInfo
                                                                .getClassId())) {
                                                    EventBus.getDefault().post(new
                                                            Event.ConversationRemoveEvent
                                                            (Conversation.ConversationType.GROUP,
                                                                    conversations.get(i)
                                                                            .getTargetId()));
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                    }
                                }
                                , Conversation.ConversationType.GROUP);
                    }
                }, 200);

            } else if (type.equals("private")) {
                // The private, discussion and system types only set a title and schedule no
                // removal.
                mTvTitle.setText(R.string.de_actionbar_sub_private);
            } else if (type.equals("discussion")) {
                mTvTitle.setText(R.string.de_actionbar_sub_discussion);
            } else if (type.equals("system")) {
                mTvTitle.setText(R.string.de_actionbar_sub_system);
            } else {
                // Any other type value gets the default title.
                mTvTitle.setText(R.string.de_actionbar_sub_defult);
            }
        }
    }
}
