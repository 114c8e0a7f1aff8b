/*
 * Binds one TTeacherBean into the same row layout as ClassTeacherViewHolder, showing name,
 * circular photo and a subject label colored by subject name. The message icon is always hidden.
 * The phone icon shows only when teatel is non-empty. Tapping anywhere on the row opens a RongIM
 * private chat with the person instead.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classteacher;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.TTeacherBean;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

public
class ParentMemberViewHolder extends BaseViewHolder<TTeacherBean> {


    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.msg)
    ImageView msg;
    @BindView(R.id.phone)
    ImageView phone;

    public ParentMemberViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        // Same layout id as ClassTeacherViewHolder, so both holders bind the same six views.
        return R.layout.listview_item_classteacher;
    }

    @Override
    public void onBindViewHolder(View view, TTeacherBean obj) {
        userName.setText(obj.teaname);
        String photo = obj.teaphoto;
        photo = ImageUtils.getImageUrl(photo);
        msg.setVisibility(View.INVISIBLE);
        // Visibility is set on each bind in both directions so a recycled row does not keep the
        // previous person's state; TextUtils.isEmpty treats null and "" alike.
        phone.setVisibility(TextUtils.isEmpty(obj.teatel)?View.INVISIBLE:View.VISIBLE);
        ImageUtils.ShowCircleIV(userTX, Constants_api.BaseURL + photo);
        String codename = obj.codename;
        code.setText(codename);
        int colorId;
        // Subjects not listed below fall back to R.color.qita.
        switch (codename) {
            case "数学":
                colorId = R.color.shuxue;
                break;
            case "语文":
                colorId = R.color.yuwen;
                break;
            case "英语":
                colorId = R.color.yingyu;
                break;
            case "物理":
                colorId = R.color.wuli;
                break;
            case "化学":
                colorId = R.color.hauxue;
                break;
            case "历史":
                colorId = R.color.lishi;
                break;
            case "政治":
                colorId = R.color.zhengzhi;
                break;
            case "地理":
                colorId = R.color.dili;
                break;
            case "体育":
                colorId = R.color.tiyu;
                break;
            case "信息":
                colorId = R.color.xinxi;
                break;
            default:
                colorId = R.color.qita;
                break;
        }
        code.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
        // The row listener is replaced on each bind, so the chat opens for the person currently
        // shown rather than one bound earlier.
        itemView.setOnClickListener(v -> {
            RongIM.getInstance().startPrivateChat(mContext, obj.teaserid, obj.teaname);

        });
    }
}
