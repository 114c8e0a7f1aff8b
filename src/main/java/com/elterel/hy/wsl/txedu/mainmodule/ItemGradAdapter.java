/*
 * Grid adapter that shows one image for each string in the given array. Each cell is sized from
 * the screen width: three cells across when there are several images, one wide cell 200dp high
 * when there is only one. Paths that contain "/upload" are prefixed with a host, taken from apiUrl
 * or from Constants_api.SERVER. Glide then loads the image, center-cropped, with a loading
 * drawable as placeholder and on error.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ItemGradAdapter  extends BaseAdapter {
    private Context context;
    private String[] image;
    private String apiUrl;
    private String doname;
    private int space;

    public ItemGradAdapter(String[] image, Context context, String apiUrl, String doname, int space) {
        this.image = image;
        this.context = context;
        this.apiUrl = apiUrl;
        this.doname = doname;
        this.space = space;
    }

    @Override
    public int getCount() {
        return image.length;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
        } else {
            // Recycled views can be cast because getView only ever creates ImageViews.
            imageView = (ImageView) convertView;
        }
        String item = ImageUtils.getImageUrl(image[position]);
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        // Screen width 1080px, space 20dp and density 3 give 60px: with several images, (1080 -
        // 60) / 3 - 21 = 319px square cells.
        int width = (metric.widthPixels -  DensityUtil.dip2px(context, space))/(getCount() > 1 ? 3 : 1) - DensityUtil.dip2px(context, 7.0F);
        // A single image spans the width and is 200dp high; otherwise cells are square.
        int height = getCount() == 1 ? DensityUtil.dip2px(context, 200.0F) : width;
        imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        if (item.contains("/upload")) {
            String host;
            if (apiUrl != null && apiUrl.length() > 0) {
                // When apiUrl has the form "X/webapp/Y", the host is "X"; without "/webapp", the
                // whole apiUrl is used.
                host = apiUrl.split("/webapp")[0];
            } else {
                host = Constants_api.SERVER;
            }
            item = host + item;
        }
        Glide.with(context)
                .load(item)
                .asBitmap()
                .centerCrop()
                .error(R.drawable.iv_img_loading)
                .placeholder(R.drawable.iv_img_loading)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(imageView);
        return imageView;
    }
}
