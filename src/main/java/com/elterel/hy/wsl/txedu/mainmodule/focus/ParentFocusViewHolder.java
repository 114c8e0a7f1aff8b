/*
 * Row holder for one parent contact: it hides the code and type labels, shows the name and a round
 * avatar, and wires two buttons. The message button opens a private chat with the contact's family
 * id and name. The phone button posts a "click_call_parent" event carrying the contact, so a
 * subscriber performs the call.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.ParentContractBean;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

public class ParentFocusViewHolder extends BaseViewHolder<ParentContractBean> {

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

    public ParentFocusViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_classteacher;
    }

    @Override
    public void onBindViewHolder(View convertView, ParentContractBean data) {
        bindContract(convertView, data);
    }

    public void bindContract(View view , final ParentContractBean contract){
        // Both labels are hidden on every bind, so any recycled row never shows them.
        code.setVisibility(View.GONE);
        type.setVisibility(View.GONE);

        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat uses the contract captured at bind time, so it targets whichever
                // contact this row showed when it was last bound.
                RongIM.getInstance().startPrivateChat(mContext, contract.getFamID(), contract.getName());
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRxManage.post("click_call_parent" , new EventUpdateBean<>(contract));
            }
        });
        userName.setText(contract.getName());
        String famPhoto = ImageUtils.getImageUrl(contract.getFamPhoto());
        // The message button is made INVISIBLE, which keeps its layout space, when the contact's
        // family id equals the signed-in user's id. Setting VISIBLE in the other branch restores
        // it on recycled rows.
        if (BellSchApplication.getUserInfo().getUserId().equals(contract.getFamID())){
            msg.setVisibility(View.INVISIBLE);
        }else{
            msg.setVisibility(View.VISIBLE);
        }
        // getImageUrl's result is appended to Constants_api.BaseURL to form the avatar address.
        ImageUtils.ShowCircleIV(userTX, Constants_api.BaseURL + famPhoto);
    }
}
