/*
 * Fills one row of the all-leave list from a TAllLeaveBean, showing the student's name, a round
 * avatar, a count badge and a phone icon. AllLeaveViewHolder_ViewBinding fills the four view
 * fields from the ids in the @BindView annotations, so they must be bound before onBindViewHolder
 * runs. Tapping the row opens SimpleTrvActivity for that student. Tapping the phone icon posts the
 * student's number on the shared mRxManage bus.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllLeaveViewHolder extends BaseViewHolder<TAllLeaveBean>{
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

    @Override
    public int getType() {
        return R.layout.listview_item_teacherleave_all;
    }

    @Override
    public void onBindViewHolder(View view, TAllLeaveBean obj) {
        userName.setText(obj.stuname);
        String photo = obj.stuphoto;
        // If getImageUrl returns "../upload/a.jpg", this gives "/view/upload/a.jpg", and the next
        // line puts BaseURL in front of it.
        photo=ImageUtils.getImageUrl(photo).replace("../","/view/");
        ImageUtils.ShowCircleIV(userTX, Constants_api.BaseURL+photo);
        // The badge is GONE, which frees its space, when stucon is null, empty or "0".
        if (!TextUtils.isEmpty(obj.stucon) && !"0".equals(obj.stucon)){
            count.setVisibility(View.VISIBLE);
            count.setText(obj.stucon);
        }else {
            count.setVisibility(View.GONE);
        }
        // INVISIBLE, unlike GONE, keeps the icon's space in the layout when the student has no
        // number.
        if (TextUtils.isEmpty(obj.stucurrenttel)){
            phone.setVisibility(View.INVISIBLE);
        }else {
            phone.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind, so a recycled row acts on its current bean and
        // not on the one it showed before.
        itemView.setOnClickListener(v->{
            Intent intent = new Intent(mContext, SimpleTrvActivity.class);
            // Only the part before the first dot is passed on, so "1024.0" gives "1024".
            intent.putExtra("STUID", obj.stuserid.split("\\.")[0]);
            intent.putExtra("STUNAME", obj.stuname);
            intent.setFlags(1);
            mContext.startActivity(intent);
        });
        phone.setOnClickListener(v->{
            mRxManage.post("key_call_phone", obj.stucurrenttel);
        });
    }
}
