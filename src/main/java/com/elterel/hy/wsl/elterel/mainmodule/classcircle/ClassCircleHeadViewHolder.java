/*
 * Fills the class-circle list header from the signed-in user. For user type "T" it uses that
 * user's photo path and name; for any other type it uses the stored student photo and name. The
 * photo URL is loaded into the small avatar and, through Glide, into the header background, which
 * is then blurred in place.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classcircle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.blurry.Blurry;

/**
 * Holds the four header views that the matching binding class assigns; tv_ranking is bound but
 * never set here.
 */
public class ClassCircleHeadViewHolder extends BaseViewHolder {
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.userTX)
    ImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.tv_ranking)
    TextView tv_ranking;
    public ClassCircleHeadViewHolder(View itemView) {
        super(itemView);
    }
    @Override
    public int getType() {
        // The header layout's resource id doubles as this holder's type.
        return R.layout.listview_header_classcircle;
    }
    @Override
    public void onBindViewHolder(View view, Object object) {
        // The user type is read once and drives both the photo choice and the name choice below.
        UserInfo info=BellSchApplicationLike.getUserInfo();
        // When the stored photo is empty or null it is appended unchanged, so the URL becomes the
        // bare host, or the host followed by "null".
        String headurl=AppData.instance.getStuPhoto();
        // Teachers show their own photo, parents show the student's photo
        String url="http://cloud.campus.example"+(
                "T".equals(info.getUserType())?info.getUserPhoto()
                        :(!TextUtils.isEmpty(headurl)?ImageUtils.toRelativePath(headurl):headurl));
        // The avatar goes through ImageUtils; the Glide request below targets only the header.
        ImageUtils.loadImage(userTX,url);
        userName.setText("T".equals(info.getUserType())?info.getUsername(): AppData.instance.getStuName());
        // DiskCacheStrategy.SOURCE makes Glide 3 cache the downloaded original rather than a
        // resized copy.
        Glide.with(mContext).load(url).a().b(R.mipmap.main).a(R.mipmap.main)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning true tells Glide the listener has handled the result, so Glide
                    // does not set the drawable itself; the header is set by hand before it is
                    // blurred.
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                     Target<GlideDrawable> target, boolean isFromMemoryCache,
                                     boolean isFirstResource) {
                        // Use a blurred copy of the photo as the header background
                        header.setImageDrawable(resource);
                        // capture reads what the header shows right now, so it must follow
                        // setImageDrawable; the blurred result is written back into the same view.
                        Blurry.with(mContext).a(1).a().capture(header).into(header);
                        return true;
                    }
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                     boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, which then applies its
                        // normal error behaviour to the header target.
                        return false;
                    }
                }).into(header);
    }
}
