/*
 * Binds one TTeacherBean into a class-teacher row: name, circular photo, and a subject label whose
 * background color is picked from the subject name. Each bind wires three clicks. The message icon
 * opens a RongIM private chat with the teacher. The phone icon posts the teacher through
 * mRxManage. The row opens ClassTeacherDetailActivity with the teacher as JSON plus its adapter
 * position. The message icon is hidden on the logged-in user's own row.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classteacher;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.TTeacherBean;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

public class ClassTeacherViewHolder extends BaseViewHolder<TTeacherBean> {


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

    public ClassTeacherViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        // Returns the row layout id as this holder's type; ParentMemberViewHolder returns the same
        // layout.
        return R.layout.listview_item_classteacher;
    }

    @Override
    public void onBindViewHolder(View view, TTeacherBean obj) {
        // Listeners are set again on every bind so a recycled row acts on the teacher it now
        // shows, not the one it was first bound to.
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.getInstance().startPrivateChat(mContext, obj.teaserid, obj.teaname);
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No call is placed here; the click only posts the teacher under the "click_call"
                // tag.
                mRxManage.post("click_call", new EventUpdateBean<TTeacherBean>(obj));
            }
        });
        userName.setText(obj.teaname);
        String photo = obj.teaphoto;
        photo = ImageUtils.getImageUrl(photo);
        // Both branches set visibility because the row may be recycled from the user's own entry;
        // INVISIBLE keeps the icon's space so the row layout does not shift.
        if (BellSchApplication.getUserInfo().getUserId().equals(obj.teaserid)) {
            msg.setVisibility(View.INVISIBLE);
        } else {
            msg.setVisibility(View.VISIBLE);
        }
        // The path returned by getImageUrl is appended to Constants_api.BaseURL to form the full
        // image address.
        ImageUtils.ShowCircleIV(userTX, Constants_api.BaseURL + photo);
        String codename = obj.codename;
        code.setText(codename);
        int colorId;
        // A null codename is switched on as "". Any subject not listed falls back to R.color.qita.
        switch (codename == null ? "" : codename) {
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
        // colorId is a color resource id, so it is resolved to an actual color through the context
        // before use.
        code.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ClassTeacherDetailActivity.class);
            // The bean is serialized to JSON so it can travel as a single String extra.
            intent.putExtra(Constants.BUNDLE_CONTENT, new Gson().toJson(obj));
            // The detail screen sends the edited teacher back with this row's position.
            intent.putExtra("position", getAdapterPosition());
            mContext.startActivity(intent);
        });
    }
}
