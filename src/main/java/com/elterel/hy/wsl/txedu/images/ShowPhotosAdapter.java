/*
 * Backs a four-column image grid whose last entry is an empty string, drawn as a camera "add
 * picture" cell. addAllData replaces the paths and appends that placeholder, and firstLoad only
 * appends it. getDatas hands back a copy without a trailing placeholder. Each cell is a square
 * sized from the screen width.
 */
package com.elterel.hy.wsl.txedu.images;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotosAdapter extends BaseAdapter {

    private Context context;
    private List<String> datas;
    private int space;

    public ShowPhotosAdapter(Context context, List<String> datas, int space) {
        this.context = context;
        this.datas = datas;
        this.space = space;
    }

    /**
     * Returns a fresh copy and drops only a trailing empty entry, so ["a","b",""] gives ["a","b"].
     * On an empty list the get(-1) throws IndexOutOfBoundsException.
     */
    public List<String> getDatas() {
        List<String> datas2 = new ArrayList<>();
        datas2.addAll(datas);
        if (TextUtils.isEmpty(datas2.get(datas2.size() - 1))) {
            datas2.remove(datas2.size() - 1);
        }
        return datas2;
    }

    public ArrayList<String> getArrayListDatas() {
        // The cast succeeds because getDatas always builds an ArrayList.
        return (ArrayList<String>) getDatas();
    }

    @Override
   public int getCount() {
        return datas.size();
    }

    public void addAllData(List<String> datas) {
        this.datas.clear();
        this.datas.addAll(datas);

        AddNullPosition();

    }

    /*
    设置 “添加图片” 位置
     */
    public void AddNullPosition() {
        // Every call appends one more placeholder, so calling firstLoad after addAllData would
        // show two camera cells.
        datas.add("");
        notifyDataSetChanged();
    }

    /*
    首次加载时添加 “添加图片” 位置
     */
    public void firstLoad() {
        AddNullPosition();
    }

    @Override
    public Object getItem(int position) {

        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView;

        // A recycled view already has FIT_XY from when it was created, so only new views set it.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView = (ImageView) convertView;
        }

        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);

        // Four cells share the width left after space dp. For example, 1080 px with space
        // converting to 60 px and 4 dp to 12 px gives (1080 − 60) / 4 − 12 = 243 px per side.
        int width = (metric.widthPixels - DensityUtil.dip2px(context, space)) / 4 - DensityUtil.dip2px(context, 4);
        imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));

        // The empty-string placeholder shows the camera drawable in place of a photo.
        if ("".equals(datas.get(position))) {
            Glide.with(context).load(R.drawable.personal_writepj_camera).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(imageView);
        } else {
            // thumbnail(0.1f) first shows a copy loaded at one tenth of the size while the full
            // image loads.
            Glide.with(context).load(getItem(position)).asBitmap().centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).thumbnail(0.1f)
                    .into(imageView);
        }

        return imageView;
    }
}
