/*
 * Shows one or more images full screen in a ViewPager and lets the user save them. The images come
 * from intent extras, and each one gets an ImageView that Glide loads before the adapter is built.
 * When a bitmap arrives, a PhotoViewAttacher adds zooming: tapping the photo closes the screen,
 * and a long press opens a dialog that saves the bitmap under a typed name. A one-based "n/total"
 * counter follows the selected page, and the tip view is hidden once another page is selected. A
 * loading dialog is shown before the loads start and is dismissed from each load callback.
 */
package com.elterel.hy.wsl.txedu.images;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.BitmapHelp;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.HackyViewPager;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import io.rong.photoview.PhotoViewAttacher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片以及保存图片
 */
public class PhotoVPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private HackyViewPager pager;
    private TextView count;
    private List<View> views;
    private MyAdapter adapter;
    /**
     * Each finished load replaces this attacher, so it holds only the most recently loaded image's
     * attacher.
     */
    private PhotoViewAttacher mAttacher;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photopager);
        // Binding must happen before any page change, because onPageSelected uses tvTip.
        ButterKnife.bind(this);

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        setTransparent();

        UserInfo user = BellSchApplication.getUserInfo();
        pager = (HackyViewPager) findViewById(R.id.viewPager);
        count = (TextView) findViewById(R.id.count);

        views = new ArrayList<View>();
        Intent intent = getIntent();
        // The extras are dereferenced directly, so the activity must be started with a bundle. The
        // "img" array and "position" are both read from it.
        Bundle bundle = intent.getExtras();

        String[] img = bundle.getStringArray("img");
        int position = bundle.getInt("position");
        String apiurl = bundle.getString("apiurl");
        // The load callbacks dismiss dialog_load, so the first image to finish or fail closes it,
        // even when several images are loading.
        showDialog("图片加载中...");
        // Flags exactly equal to 1 means single-image mode: the "img" extra is read as one string
        // and used as the URL unchanged. Any other flags value treats "img" as an array of paths.
        if (getIntent().getFlags() == 1) {
            ImageView view = new ImageView(this);
            getPic(intent.getStringExtra("img"), view);
            views.add(view);
        } else {
            for (int i = 0; i < img.length; i++) {

                // Each path goes through ImageUtils.getImageUrl and is prefixed with
                // Constants_api.BaseURL.
                String url = ImageUtils.getImageUrl(img[i]);
                String imgurl = Constants_api.BaseURL + url;
                // With a non-empty apiurl, the Constants_api.SERVER part of the URL is swapped for
                // the user's doname, and the result goes through getImageUrl again.
                if (apiurl != null && apiurl.length() != 0) {
                    imgurl = ImageUtils.getImageUrl(imgurl.replace(Constants_api.SERVER, user.getDoname()));
                }
                ImageView view = new ImageView(this);
                getPic(imgurl, view);
                views.add(view);
            }
        }

        adapter = new MyAdapter(views);
        pager.setAdapter(adapter);
        // position + 1 is added as integers before string joining, so position 0 with three images
        // shows "1/3".
        count.setText(position + 1 + "/" + views.size());
        // The starting page is selected only after the adapter is set, so the pager already has
        // its pages.
        pager.setCurrentItem(position);
    }

    @Override
    public void initEvent() {
        pager.addOnPageChangeListener(this);
    }

    /**
     * 加载图片
     */
    private void getPic(String imgUrl, final ImageView imgView) {
        // asBitmap makes the resource a Bitmap that the save dialog can write out.
        // DiskCacheStrategy.SOURCE caches the downloaded original.
        Glide.with(this).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imgView) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                // The super call puts the bitmap into the ImageView before the attacher is wrapped
                // around it.
                super.onResourceReady(resource, glideAnimation);
                if (resource != null) {
                    mAttacher = new PhotoViewAttacher(imgView);
                    mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float v, float v1) {
                            // A tap on the photo closes the activity, while a tap outside it does
                            // nothing.
                            finish();
                        }

                        @Override
                        public void onOutsidePhotoTap() {

                        }
                    });
                    mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The dialog_fragment_tv_edt layout must contain the tv and edt ids,
                            // which both dialog callbacks look up.
                            BaseConfirmCancelDialogFragment saveDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv_edt);
                            saveDialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                                @Override
                                public void onSuperInItView(View contentView) {
                                    TextView tv_dialog = (TextView) contentView.findViewById(R.id.tv);
                                    EditText edt = (EditText) contentView.findViewById(R.id.edt);
                                    edt.setHint(getString(R.string.save_name_tip));
                                    tv_dialog.setText(getString(R.string.confirm_save));
                                }
                            });
                            saveDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                                @Override
                                public void onConfirmClickListener(View contentView, BaseConfirmCancelDialogFragment dialog) {
                                    EditText edt = (EditText) contentView.findViewById(R.id.edt);
                                    try {
                                        // The file name is the trimmed text typed in the dialog.
                                        // An IOException is printed and shows the failure toast.
                                        // The dialog is dismissed in every case.
                                        if (BitmapHelp.saveBitmapToSDCard(resource, edt.getText().toString().trim(), PhotoVPagerActivity.this)) {
                                            showToast("保存成功");
                                        } else {
                                            showToast("保存失败");
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        showToast("保存失败");
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClickListener(View contentView, BaseConfirmCancelDialogFragment dialog) {
                                    dialog.dismiss();
                                }
                            });
                            saveDialog.show(getSupportFragmentManager(), "");
                            // Returning false reports the long click as not consumed.
                            return false;
                        }
                    });
                } else {
                    // A null bitmap leaves a plain background with no zoom or save handlers.
                    imgView.setBackgroundResource(R.color.textlight);
                }

                dialog_load.dismiss();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // A failed load gets the same plain background and still dismisses the loading
                // dialog.
                imgView.setBackgroundResource(R.color.textlight);
                dialog_load.dismiss();
            }
        });
    }

    /**
     * Serves the ImageViews built in initView. instantiateItem inserts the stored view and returns
     * that same view as the page key, which is why isViewFromObject compares by identity.
     * destroyItem removes the view from the container, but the list keeps it for later reuse.
     */
    class MyAdapter extends PagerAdapter {
        List<View> views;

        public MyAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list gives a pager with no pages instead of throwing.
            return views != null ? views.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same one-based "n/total" format as initView.
        count.setText(position + 1 + "/" + views.size());
        tvTip.setVisibility(View.GONE);
    }
}
