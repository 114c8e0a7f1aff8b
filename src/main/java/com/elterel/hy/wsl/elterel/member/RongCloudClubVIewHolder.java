/*
 * Shows one group chat row: bindData loads the group photo, sets the group name and sets up a
 * click action. On click, the chat library's cached user info is refreshed for each listed member,
 * then a group conversation opens. onBindViewHolder casts the item and calls bindData, and the two
 * views are filled by RongCloudClubVIewHolder_ViewBinding.
 */
package com.elterel.hy.wsl.elterel.member;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.bean.ChatUserBean;
import com.elterel.hy.wsl.elterel.bean.RongCloudClubBean;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongCloudClubVIewHolder extends BaseViewHolder {


    public RongCloudClubVIewHolder(View itemView) {
        super(itemView);
    }


    @BindView(R.id.img)
    CircleImageView mImg;
    @BindView(R.id.txt)
    TextView mTxt;

    private void startGroupConversation(RongCloudClubBean rongCloudClubBean, View view) {

        // A null or empty member list skips the cache refresh, but the conversation still opens.
        if (null != rongCloudClubBean.userlidt && rongCloudClubBean.userlidt.size() > 0) {
            for (int i = 0; i < rongCloudClubBean.userlidt.size(); i++) {
                ChatUserBean mChatBean = rongCloudClubBean.userlidt.get(i);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(mChatBean.UserID, mChatBean.UserName, Uri.parse("http://cloud.example/" + ImageUtils.toImagePath(mChatBean.UserPhoto))));
            }
        }
        // Uses itemView's context rather than the clicked view, with serid as the target id and
        // groupname as the title.
        RongIM.getInstance().startConversation(itemView.getContext(), Conversation.ConversationType.GROUP, rongCloudClubBean.serid, rongCloudClubBean.groupname);
    }


    public void bindData(View parent, RongCloudClubBean rongCloudClubBean) {
        ImageUtils.loadImage(mImg, "http://cloud.example/" + ImageUtils.toImagePath(rongCloudClubBean.groupphoto));
        mTxt.setText(rongCloudClubBean.groupname);
        // The listener goes on the passed parent view and replaces any earlier one, so a rebound
        // row opens the newest bean.
        parent.setOnClickListener(v -> startGroupConversation(rongCloudClubBean, v));
    }

    @Override
    public int getType() {
        return R.layout.item_all_chat;
    }

    @Override
    public void onBindViewHolder(View view, Object o) {
        // An item that is not a RongCloudClubBean throws ClassCastException here.
        bindData(view, (RongCloudClubBean) o);
    }
}
