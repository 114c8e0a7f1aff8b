/*
 * Binds one row of a student leave list, showing the student's name and photo, a count badge and a
 * phone icon. onBindViewHolder casts the row object to TAllLeaveBean and passes it to bindData.
 * bindData fills the views that the matching ViewBinding class looked up, then attaches two click
 * handlers: one opens the student's page and one requests a call.
 */
package com.elterel.hy.wsl.elterel.mainmodule.leave;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllLeaveViewHolder extends BaseViewHolder {

    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.phone)
    ImageView phone;


    public AllLeaveViewHolder(View itemView) {
        super(itemView);
    }

    private void callPhone(TAllLeaveBean emergencyBean, View view) {
        // Publishes the bean's phone number on the shared message bus under key_call_phone.
        // Whatever subscribes to that key acts on it.
        mRxManage.post("key_call_phone", emergencyBean.stucurrenttel);
    }

    final void openStudentPage(TAllLeaveBean bean, View view) {
        Intent intent = new Intent(mContext, SimpleTrvActivity.class);
        // Keeps only the text before the first dot, so an id such as 123.0 is sent as 123. An id
        // with no dot passes unchanged.
        intent.putExtra("STUID", bean.stuserid.split("\\.")[0]);
        intent.putExtra("STUNAME", bean.stuname);
        intent.setFlags(1);
        mContext.startActivity(intent);
    }

    public void bindData(View itemView, TAllLeaveBean bean) {
        userName.setText(bean.stuname);
        String stuTX = ImageUtils.getPhotoPath(bean.stuphoto);
        ImageUtils.loadImage(userTX, "http://cloud.example/EC" + stuTX);
        // The badge is hidden for a null or empty count and for the literal "0". Otherwise it
        // shows the count text as given.
        if (TextUtils.isEmpty(bean.stucon) || "0".equals(bean.stucon)) {
            count.setVisibility(View.GONE);
        } else {
            count.setVisibility(View.VISIBLE);
            count.setText(bean.stucon);
        }

        itemView.setOnClickListener(v -> openStudentPage(bean, v));
        // INVISIBLE keeps the icon's space in the row, unlike GONE. The click listener below is
        // attached even when the icon is hidden.
        if (TextUtils.isEmpty(bean.stucurrenttel))
            phone.setVisibility(View.INVISIBLE);
        else
            phone.setVisibility(View.VISIBLE);
        phone.setOnClickListener(v -> callPhone(bean, v));

    }

    @Override
    public int getType() {
        return R.layout.listview_item_teacherleave_all;
    }

    @Override
    public void onBindViewHolder(View itemView, Object o) {
        // Throws ClassCastException if the adapter passes any object that is not a TAllLeaveBean.
        bindData(itemView, (TAllLeaveBean) o);
    }
}
