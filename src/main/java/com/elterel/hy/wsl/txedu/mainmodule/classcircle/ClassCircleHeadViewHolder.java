/*
 * Header row of the class circle list, showing the signed-in user's avatar and name.
 * ClassCircleHeadViewHolder_ViewBinding fills the four view fields. onBindViewHolder takes the
 * user data from BellSchApplication and does not use its data argument.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

public class ClassCircleHeadViewHolder extends BaseViewHolder {


    @BindView(R.id.userTX)
    ImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.tv_ranking)
    TextView tv_ranking;
    @BindView(R.id.header)
    ImageView header;

    public ClassCircleHeadViewHolder(View v) {
        super(v);
    }

    @Override
    public int getType() {
        return R.layout.listview_header_classcircle;
    }

    @Override
    public void onBindViewHolder(View view, Object data) {
        UserInfo mUserInfo = BellSchApplication.getUserInfo();
        // The avatar URL is Constants_api.SERVER followed by the path from ImageUtils.getImageUrl,
        // and the image is drawn round.
        ImageUtils.ShowRoundIV(userTX, Constants_api.SERVER + ImageUtils.getImageUrl("T".equals(mUserInfo.getUserType()) ? mUserInfo.getUserPhoto() : mUserInfo.getUserPhoto()));
        userName.setText("T".equals(mUserInfo.getUserType()) ? mUserInfo.getUsername() : mUserInfo.getUsername());
    }
}
