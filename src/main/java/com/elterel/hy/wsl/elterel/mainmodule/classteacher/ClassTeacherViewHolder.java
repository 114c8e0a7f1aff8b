/*
 * Binds one TTeacherBean into a teacher list row: the name, the photo, a subject label with a
 * per-subject colour, and the chat and call buttons. onBindViewHolder casts the item and hands it
 * to bindView, which replaces the listeners on every bind so that a reused row acts on its current
 * bean. Tapping the row serialises the bean to JSON and opens ClassTeacherDetailActivity, which
 * parses it back. The call button does not dial itself but posts an event for another component.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classteacher;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.bean.TTeacherBean;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

public class ClassTeacherViewHolder extends BaseViewHolder {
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

    /**
     * The "bundle_content" key and the Gson encoding must match what ClassTeacherDetailActivity
     * reads back.
     */
    private void openDetail(TTeacherBean bean, View v) {
        Intent intent = new Intent(mContext,ClassTeacherDetailActivity.class);
        intent.putExtra("bundle_content", new Gson().toJson(bean));
        mContext.startActivity(intent);
    }

    public void bindView(View itemView, final TTeacherBean bean) {
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.getInstance().startPrivateChat(mContext, bean.teaserid, bean.teaname);
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is dialed here; the bean is wrapped and posted under the "click_call"
                // tag for whichever subscriber listens for it.
                mRxManage.post("click_call", new EventUpdateBean(bean));

            }
        });

        userName.setText(bean.teaname);
        String imgUrl =bean.teaphoto;
        // With an empty photo no load is started and the image view is left as it is.
        if(!TextUtils.isEmpty(imgUrl)){
            ImageUtils.loadImage(userTX, "http://cloud.campus-app.example"+ImageUtils.getPhotoPath(imgUrl));
        }

        // The signed-in user's own row hides the chat button; INVISIBLE keeps its space, so the
        // row layout does not shift.
        if (BellSchApplicationLike.getUserInfo().getUserId().equals(bean.teaserid)) {
            msg.setVisibility(View.INVISIBLE);
        } else {
            msg.setVisibility(View.VISIBLE);
        }
        String codeNameStr = bean.codename;
        code.setText(codeNameStr);
        // Subject label colour by subject name
        int codeColor;
        // A null codename is switched on as an empty string, because switching on a null String
        // throws; null and any unlisted subject both fall through to the qita colour.
        switch (codeNameStr == null ? "" : codeNameStr) {
            case "语文":
                codeColor = R.color.yuwen;
                break;
            case "英语":
                codeColor = R.color.yingyu;
                break;
            case "物理":
                codeColor = R.color.wuli;
                break;
            case "化学":
                codeColor = R.color.hauxue;
                break;
            case "历史":
                codeColor = R.color.lishi;
                break;
            case "政治":
                codeColor = R.color.zhengzhi;
                break;
            case "地理":
                codeColor = R.color.dili;
                break;
            case "体育":
                codeColor = R.color.tiyu;
                break;
            case "信息":
                codeColor = R.color.xinxi;
                break;
            case "数学":
                codeColor = R.color.shuxue;
                break;
            default:
                codeColor = R.color.qita;
                break;
        }
        code.setBackgroundColor(ContextCompat.getColor(mContext, codeColor));
        itemView.setOnClickListener((View v) -> {
            openDetail(bean, v);
        });
    }

    @Override
    public int getType() {
        // The row's layout id doubles as its view type.
        return R.layout.listview_item_classteacher;
    }

    @Override
    public void onBindViewHolder(View itemView, Object bean) {
        // Throws ClassCastException if the item is not a TTeacherBean.
        TTeacherBean b =(TTeacherBean) bean;
        bindView(itemView,b);
    }
}
