/*
 * Binds one member row for a list built on BaseViewHolder. It shows the member's name and avatar,
 * and a tap on the row opens either the user's own profile or a private chat, as MemberActivity's
 * child click does. getType returns the row layout id, and onBindViewHolder hands the item to
 * bindItem.
 */
package com.elterel.hy.wsl.elterel.member;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.info.ChildInfo;
import com.elterel.hy.wsl.elterel.me.AboutMeActivity;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

public class MemberViewHolder extends BaseViewHolder {

    @BindView(R.id.ag_addressbook_elv_children_txtName)
    TextView ag_addressbook_elv_children_txtName;

    @BindView(R.id.ag_addressbook_elv_children_imagetx)
   CircleImageView ag_addressbook_elv_children_imagetx;

    public MemberViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(View view, Object data) {
        // The item must be a ChildInfo; any other type throws ClassCastException.
        ChildInfo childInfo = (ChildInfo) data;
        bindItem(view,childInfo);
    }

    @Override
    public int getType() {
        return R.layout.item_member_small;
    }

    public void bindItem(View view, ChildInfo childInfo){
        ag_addressbook_elv_children_txtName.setTextSize(13f);
        ag_addressbook_elv_children_txtName.setText(childInfo.getUsername());

        //加载照片
        if (!TextUtils.isEmpty(childInfo.getUserphoto())){
            String url="http://media.example"+ImageUtils.formatPhotoPath(childInfo.getUserphoto());
            ImageUtils.loadImage(ag_addressbook_elv_children_imagetx,url);

        }
        else {
            // A null or empty photo path falls back to the built-in default avatar, and no URL is
            // requested.
            ImageUtils.loadImageResource(ag_addressbook_elv_children_imagetx,R.mipmap.touxiangm);
        }


        // A new listener is set on each bind, so a recycled row opens the member it currently
        // shows.
        view.setOnClickListener(optView->{
            openChat(childInfo,optView);
        });
    }
    private void openChat(ChildInfo childInfo, View view) {
        // Your own row opens AboutMeActivity and any other row opens a RongIM private chat; both
        // use mContext from BaseViewHolder.
        if (childInfo.getUserid().equals(BellSchApplicationLike.getUserInfo().getUserId())){
            Intent intent = new Intent(mContext, AboutMeActivity.class);
            mContext.startActivity(intent);
        }else {

            RongIM.getInstance().startPrivateChat(mContext, childInfo.getUserid(), childInfo.getUsername());
        }
    }
}
