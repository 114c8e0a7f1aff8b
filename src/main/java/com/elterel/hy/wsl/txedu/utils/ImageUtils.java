/*
 * Image helpers: getImageUrl cleans server paths, and the Show methods load a URL or a resource
 * into an ImageView through Glide, keeping the downloaded source on disk for URLs and turning off
 * Glide's fade-in.
 */
package com.elterel.hy.wsl.txedu.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elterel.hy.wsl.txedu.R;

public class ImageUtils {

    /**
     * 服务器给的相对路径（"../x.jpg"）去掉上级目录部分，接在服务器地址之后。
     */
    public static String getImageUrl(String path) {
        // A null path gives an empty string; otherwise every "../" is removed wherever it appears,
        // so "../../upload/a.jpg" becomes "upload/a.jpg".
        if (path == null) {
            return "";
        }
        return path.replace("../", "");
    }

    public static void ShowCircleIV(ImageView imageView, String url) {
        // A failed load shows the R.mipmap.touxiangm image instead.
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.touxiangm).dontAnimate().into(imageView);
    }

    public static void ShowCircleIV(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).dontAnimate().into(imageView);
    }

    public static void ShowRoundIV(ImageView imageView, String url) {
        ShowCircleIV(imageView, url);
    }

    public static void ShowIV(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }
}
