/*
 * Fills the health list header from a HealthCardInfo: avatar, name, birth line, weight, height,
 * blood type and vision, plus a link to the card screen. onBindViewHolder hands each item to
 * bindHealthCard, which loads the photo with Glide, writes the labelled texts and sets a click
 * listener that passes the whole card on as JSON.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.HealthCardInfo;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

public class HealthHeadViewHolder extends BaseViewHolder<HealthCardInfo> {
    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.birthDay)
    TextView birthDay;
    @BindView(R.id.blood)
    TextView blood;
    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.vision)
    TextView vision;
    @BindView(R.id.healtCard)
    TextView healtCard;



    public HealthHeadViewHolder(View itemView) {
        super(itemView);
    }
    public void bindHealthCard(View view,final HealthCardInfo info){
        // Relative paths are mapped before being joined to Constants_api.BaseURL:
        // "../../img/a.jpg" becomes "/img/a.jpg" and "../img/a.jpg" becomes "/view/img/a.jpg". The
        // "../.." replacement must run first, or the second replace would act on both segments.
        String trans = info.getUserphoto().replace("../..","").replace("../","/view/");
          // If the image fails to load, the touxiangm placeholder shows; DiskCacheStrategy.SOURCE
          // caches the downloaded source data.
          Glide.with(mContext).load(Constants_api.BaseURL+trans).fitCenter().error(R.mipmap.touxiangm).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userTX);
        userName.setText(info.getUsername());
        // The "T" date-time separator becomes a space before DateUtil formats it.
        String birth = DateUtil.getWeek(info.getBirth().replace("T"," ")).replace("Y", "-").replace("M", "-").replace("D", " ");
        birthDay.setText("出生于"+birth);
        weight.setText("体重："+info.getWeight());
        height.setText("身高："+info.getHeight());
        blood.setText("血型："+info.getBlood());
        vision.setText("视力："+info.getVision());
        // Only type "P" makes the link visible; nothing here hides it for other types.
        if(BellSchApplication.getUserInfo().getUserType().equals("P")){
            healtCard.setVisibility(View.VISIBLE);
        }
        // The listener captures this bind's info, so each rebind replaces it with the current
        // card.
        healtCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the card screen with the card as JSON ("key_all").
                Intent intent = new Intent(mContext, HealthCardActivity.class);
                intent.putExtra("key_all", mGson.toJson(info));
                mContext.startActivity(intent);
            }
        });


    }
    @Override
    public int getType() {
     return R.layout.listview_header_health;
    }

    @Override
    public void onBindViewHolder(View view, HealthCardInfo object) {
        bindHealthCard(view,object);
    }
}
