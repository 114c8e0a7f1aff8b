/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching intent. onCreate
 * binds views, then checkNetworkAccess builds one ImageView per URL, starts a load into each, and
 * hands the list to ImagePagerAdapter; initStatusBar then registers the activity as page listener
 * so the counter follows swipes. When a bitmap arrives, a PhotoViewAttacher is attached: tapping
 * the photo closes the activity and a long press opens a dialog that saves the bitmap under a
 * typed name. The loading dialog shown before the loads is closed from the load callback.
 */
package com.elterel.hy.wsl.elterel.images;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.StorageUtils;
import com.elterel.hy.wsl.elterel.view.HackyViewPager;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;
import com.bumptech.glide.g;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.a.c;
import com.bumptech.glide.request.target.b;

import io.rong.photoview.PhotoViewAttacher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoVPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Assigned in checkNetworkAccess; initStatusBar reads it, so it must run after that method.
     */
    private HackyViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private TextView countView;
    /**
     * Holds every page view, created before the adapter is set; the adapter and the counter both
     * read this same list.
     */
    private List<View> imageViews;

    /**
     * Reassigned on each non-null load, so it holds the attacher of whichever image finished last.
     */
    private PhotoViewAttacher photoViewAttacher;

    /**
     * Loads url into imageView with source disk caching; in the callback, super runs first so the
     * base handling completes before the attacher wraps the view.
     */
    private void loadImage(final String url, final ImageView imageView) {
        g.a(this).a(url).j().b()
                .a(DiskCacheStrategy.SOURCE)
                .a(new b(imageView) {
                    @Override
                    public void a(final Bitmap bitmap, c transition) {
                        super.a(bitmap, transition);
                        // A null bitmap gets a plain background colour and no tap, zoom or save
                        // gestures.
                        if (bitmap != null) {
                            //使用PhotoView
                            photoViewAttacher = new PhotoViewAttacher(imageView);
                            //单击图片关闭页面
                            photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                                @Override
                                public void onPhotoTap(View view, float x, float y) {
                                    finish();
                                }

                                @Override
                                public void onOutsidePhotoTap() {

                                }
                            });
                            //长按保存图片
                            photoViewAttacher.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // The dialog is built from a layout holding a text view and an
                                    // edit field; the view listener fills in the title and hint
                                    // once that view exists.
                                    final BaseConfirmCancelDialogFragment instance = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv_edt);
                                    instance.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                                        @Override
                                        public void onSuperInItView(View inItView) {
                                            TextView textView = (TextView) inItView.findViewById(R.id.tv);
                                            EditText editText = (EditText) inItView.findViewById(R.id.edt);
                                            editText.setHint(getString(R.string.save_name_tip));
                                            textView.setText(getString(R.string.confirm_save));
                                        }
                                    });
                                    instance.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                                        @Override
                                        public void onCancelClickListener(View v, BaseConfirmCancelDialogFragment dialogFragment) {
                                            dialogFragment.dismiss();
                                        }

                                        @Override
                                        public void onConfirmClickListener(View v, BaseConfirmCancelDialogFragment dialogFragment) {
                                            EditText editText = (EditText) v.findViewById(R.id.edt);
                                            try {
                                                // The file name is the trimmed text of the dialog
                                                // field. An IOException is logged and shows the
                                                // failure toast, and the dialog is still closed.
                                                if(StorageUtils.saveBitmap(bitmap, editText.getText().toString().trim(),PhotoVPagerActivity.this)){
                                                    showToast("保存成功");
                                                }else{
                                                    showToast("保存失败");
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                showToast("保存失败");

                                            }
                                            dialogFragment.dismiss();
                                        }
                                    });
                                    instance.show(getSupportFragmentManager(), "");
                                    // Returning false reports the long press as not consumed.
                                    return false;
                                }
                            });
                        } else {
                            imageView.setBackgroundResource(R.color.textlight);
                        }
                        // Runs for null and non-null bitmaps alike, so with several pages the
                        // first load to finish closes the loading dialog.
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void checkNetworkAccess() {
        resetStatusBarColor();
        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        // 获取页面控件
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        countView = (TextView) findViewById(R.id.count);

        imageViews = new ArrayList<View>();

        // 获取传值

        Bundle extras = getIntent().getExtras();

        // The intent must carry extras with an "img" array; with the flag path below only its
        // first entry is used.
        String[] imgArr = extras.getStringArray("img");

        // getInt returns 0 when "position" is absent, so the gallery then opens on the first page.
        int position = extras.getInt("position");
        String apiUrl = extras.getString("apiurl");
        showLoadingDialog("图片加载中...");
        // Compares the whole flag set to 1: only then is the first entry loaded as a full URL and
        // a single page built.
        if (getIntent().getFlags() == 1) {
            ImageView imageView = new ImageView(this);
            loadImage(imgArr[0], imageView);
            imageViews.add(imageView);
        } else {
            for (int i = 0; i < imgArr.length; i++) {
                // Each entry becomes a path appended to a fixed host; when apiurl is non-empty
                // that host is swapped for the user's getDoname value and every "/EC" is removed.
                String imgUrl = "http://cloud.school-app.example" + ImageUtils.getImagePath(imgArr[i]);
                if (!TextUtils.isEmpty(apiUrl)) {
                    imgUrl = imgUrl.replace("http://cloud.school-app.example", userInfo.getDoname()).replace("/EC", "");
                }
                ImageView imageView = new ImageView(this);
                loadImage(imgUrl, imageView);
                imageViews.add(imageView);
            }
        }

        // 填充适配器数据
        pagerAdapter = new ImagePagerAdapter(imageViews);
        viewPager.setAdapter(pagerAdapter);

        // 设置计数
        countView.setText((position + 1) + "/" + imageViews.size());

        // viewPager设置
        viewPager.setCurrentItem(position);

    }

    @Override
    public void initStatusBar() {
        // Registers this activity as page listener so onPageSelected updates the counter.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photopager);
        ButterKnife.bind(this);
        // ButterKnife.bind must come first so tvTip is set, and checkNetworkAccess must precede
        // initStatusBar, which uses viewPager.
        checkNetworkAccess();
        initStatusBar();
    }


    class ImagePagerAdapter extends PagerAdapter {
        List<View> images;

        public ImagePagerAdapter(List<View> images) {
            super();
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored for that position, matching the one instantiateItem added.
            container.removeView(images.get(position));
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, so isViewFromObject can compare by
            // identity.
            container.addView(images.get(position), 0);
            return images.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            return view == arg1;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Nothing to do
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Nothing to do
    }

    @Override
    public void onPageSelected(int arg0) {
        countView.setText((arg0 + 1) + "/" + imageViews.size());
        // Hides the tip on the first page change; no shown code makes it visible again.
        tvTip.setVisibility(View.GONE);
    }
}
