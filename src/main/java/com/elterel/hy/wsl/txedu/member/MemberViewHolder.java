/*
 * Binds one ChildInfo to a small member row showing the name and a round avatar, and makes a tap
 * on the row open a private chat with that member. The two view fields are filled by
 * MemberViewHolder_ViewBinding, and getType supplies the row layout.
 */
package com.elterel.hy.wsl.txedu.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.ChildInfo;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

public class MemberViewHolder extends BaseViewHolder<ChildInfo> {
    public MemberViewHolder(View v) {
        super(v);
    }

    @BindView(R.id.ag_addressbook_elv_children_imagetx)
    CircleImageView ag_addressbook_elv_children_imagetx;
    @BindView(R.id.ag_addressbook_elv_children_txtName)
    TextView ag_addressbook_elv_children_txtName;

    @Override
    public int getType() {
        // Returns the row's layout resource id as its view type.
        return R.layout.item_member_small;
    }

    @Override
    public void onBindViewHolder(View view, final ChildInfo obj) {
        ag_addressbook_elv_children_txtName.setTextSize(13);
        ag_addressbook_elv_children_txtName.setText(obj.getUsername());
        // An empty or null photo shows the touxiangm mipmap. Otherwise the URL is prefixed with
        // Constants_api.BaseURL, unlike the SERVER prefix used by the activity's list.
        if (!TextUtils.isEmpty(obj.getUserphoto())) {
            String imgStr = Constants_api.BaseURL + ImageUtils.getImageUrl(obj.getUserphoto());
            ImageUtils.ShowCircleIV(ag_addressbook_elv_children_imagetx, imgStr);
        } else ImageUtils.ShowCircleIV(ag_addressbook_elv_children_imagetx, R.mipmap.touxiangm);

        // The whole row opens a chat keyed by user id and titled with the username, using the
        // holder's mContext.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.getInstance().startPrivateChat(mContext, obj.getUserid(), obj.getUsername());

            }
        });

    }
}
