/*
 * Binds one group-chat entry into a list row by showing the group photo and name. On tap, it
 * pushes each member's name and photo into the RongIM user-info cache and then opens a GROUP
 * conversation keyed by serid. The layout id returned by getType is this holder's row type, and
 * mImg and mTxt are assigned by RongCloudClubVIewHolder_ViewBinding.
 */
package com.elterel.hy.wsl.txedu.member;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ChatUserBean;
import com.elterel.hy.wsl.txedu.bean.RongCloudClubBean;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongCloudClubVIewHolder extends BaseViewHolder<RongCloudClubBean> {

    @BindView(R.id.img)
    CircleImageView mImg;
    @BindView(R.id.txt)
    TextView mTxt;

    public RongCloudClubVIewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.item_all_chat;
    }

    @Override
    public void onBindViewHolder(View view, RongCloudClubBean obj) {
        // Image paths are relative, so BaseURL is prefixed to the ImageUtils.getImageUrl result,
        // both here and for each member photo in the click handler.
        ImageUtils.ShowCircleIV(mImg, Constants_api.BaseURL + ImageUtils.getImageUrl(obj.groupphoto));
        mTxt.setText(obj.groupname);
        view.setOnClickListener(v -> {
            // 重新刷新一下群组里成员的姓名与头像
            if(obj.userlidt!=null&&obj.userlidt.size()>0){
                for(int i=0;i<obj.userlidt.size();i++){
                    ChatUserBean data=obj.userlidt.get(i);
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(data.UserID,data.UserName,
                            Uri.parse(Constants_api.BaseURL+ImageUtils.getImageUrl(data.UserPhoto))));
                }
            }
            // The group name is passed as the conversation title. obj is captured by this
            // listener, so rebinding the row installs a new listener for the new bean.
            RongIM.getInstance().startConversation(itemView.getContext(), Conversation.ConversationType.GROUP, obj.serid, obj.groupname);
        });
    }
}
