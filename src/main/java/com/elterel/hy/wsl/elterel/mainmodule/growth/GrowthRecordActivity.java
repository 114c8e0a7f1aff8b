/*
 * Screen for one student's growth records under a collapsing app bar. onCreate binds the views.
 * checkNetwork then reads the student, school and class from the launching intent and starts the
 * first presenter refresh. loadHeader fills the header from those values, and openEmergency wires
 * list paging, the add button and the app bar scroll listener. The presenter calls back through
 * showGrowthRecords, showDeleteDialog and showShareDialog. As the bar collapses, the scrolled
 * fraction fades the large title block out and the toolbar title in. Each fade is tracked by a
 * flag, so an animation starts only on a change of state.
 */
package com.elterel.hy.wsl.elterel.mainmodule.growth;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.ApiService;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.application.di.activity.ActivityModule;
import com.elterel.hy.wsl.elterel.application.di.module.ViewModule;
import com.elterel.hy.wsl.elterel.info.GrowthRecordInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.elterel.mvp.BaseMVPActivity;
import com.elterel.hy.wsl.elterel.share.ShareDialog;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.ShareUtils;
import com.elterel.hy.wsl.elterel.view.SimpleRecycleView;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class GrowthRecordActivity extends BaseMVPActivity<GrowthRecordPresenter> implements GrowthRecordView {

    @BindView(R.id.srcv)
    SimpleRecycleView mSrcv;
    @BindView(R.id.add)
    LinearLayout mAdd;
    @BindView(R.id.header)
    ImageView mHeader;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.flt_title)
    FrameLayout mFltTitle;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.appbarlt)
    AppBarLayout mAppbarlt;
    @BindView(R.id.icon)
    CircleImageView mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.tv_ranking)
    TextView mTvRanking;

    /**
     * 成长记录post地址
     */
    private String apiUrl;
    /**
     * 学生id
     */
    private String stuId;
    private String stuName;
    /**
     * Start values match the opening state: the large title block shown, and the toolbar title
     * faded out in checkNetwork.
     */
    private boolean llTitleVisible = true;
    private boolean titleVisible = false;

    @BindView(R.id.collapsing)
    CollapsingToolbarLayout mCollapsing;
    @BindView(R.id.llt_title)
    LinearLayout mLltTitle;
    private String stuPhoto;
    private String classId;
    private String schId;
    /**
     * Read once when the activity object is built, and used for the school name in share texts.
     */
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    private ShareUtils shareUtils;
    public ApiService component;

    /**
     * 设置当前标题
     */
    private void updateTxtTitle(float alpha) {
        // The flag makes the fade run only on crossing 0.9; for example, fractions 0.95 then 0.97
        // fade the title in once and then do nothing.
        if (alpha >= 0.9f) {
            if (titleVisible == false) {
                fadeView(mTxtTitle, 200, View.VISIBLE);
                titleVisible = true;
            }
        } else {
            if (titleVisible == true) {
                fadeView(mTxtTitle, 200, View.INVISIBLE);
                titleVisible = false;
            }
        }
    }

    /**
     * 跳转到 SimpleTrvActivity
     */
    private void openClassCircle(View view) {
        Intent intent = new Intent(this, SimpleTrvActivity.class);
        Bundle bundle = new Bundle();
        intent.setFlags(10);
        bundle.putString("SCHID", schId);
        bundle.putString("CLASSID", classId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Any visibility other than VISIBLE fades out. Only the drawn alpha changes, and the view's
     * visibility property stays as it was.
     */
    public static void fadeView(View view, long duration, int visibilty) {
        AlphaAnimation alphaAnimation;
        if (visibilty == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0, 1); // 当透明度从0到1时,显示出
        } else {
            alphaAnimation = new AlphaAnimation(1, 0);
        }
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true); // 动画是否在结束后保持最后的状态
        view.startAnimation(alphaAnimation);
    }


    /**
     * 设置标题栏
     */
    private void updateLltTitle(float alpha) {
        // Hides the block from 0.3 collapsed upward, the reverse direction to the toolbar title,
        // so between 0.3 and 0.9 neither title shows.
        if (alpha >= 0.3f) {
            if (llTitleVisible == true) {
                fadeView(mLltTitle, 200, View.INVISIBLE);
                llTitleVisible = false;
            }
        } else {
            if (llTitleVisible == false) {
                fadeView(mLltTitle, 200, View.VISIBLE);
                llTitleVisible = true;
            }
        }
    }


    /**
     * 获取网络头像图片地址
     */
    private void loadHeader() {
        // Same URL rule as the list header: the fixed host plus the formatted stuPhoto, with "../"
        // replaced by "/view/" when apiUrl is set. It relies on checkNetwork having filled
        // stuPhoto, apiUrl and stuName.
        String imgURL = "http://cloud.school-platform.example" + ImageUtils.formatPath(stuPhoto);
        if (!TextUtils.isEmpty(apiUrl)) {
            imgURL = imgURL.replace("../", "/view/");
        }
        ImageUtils.loadImage(mIcon, imgURL);
        mName.setText(stuName);
        mTvRanking.setVisibility(View.VISIBLE);
        // A click opens SimpleTrvActivity with the school and class ids read from the intent.
        mTvRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openClassCircle(view);
            }
        });
        // The same image also feeds the header background, with the source cached on disk.
        Glide.with(this).load(imgURL).a().b(R.mipmap.main).a(R.mipmap.main).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b1, boolean b2) {
                // The listener sets the drawable itself and blurs it in place. Returning true
                // tells Glide the result is handled, so Glide does not set it again.
                mHeader.setImageDrawable(resource);
                Blurry.with(GrowthRecordActivity.this).a(1).a().capture(mHeader).into(mHeader);
                return true;
            }

            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                // Returning false lets Glide carry on with its normal failure handling for
                // mHeader.
                return false;
            }
        }).into(mHeader);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before checkNetwork and loadHeader touch them. checkNetwork must run
        // before loadHeader because it fills the fields loadHeader reads.
        setContentView(R.layout.activity_growthrecord);
        ButterKnife.bind(this);

        checkNetwork();
        loadHeader();
        openEmergency();
    }

    final void adjustTitlePadding() {
        // Pushes the title frame down by half the toolbar height.
        mFltTitle.setPadding(0, mToolbar.getHeight() / 2, 0, 0);
    }

    public void checkNetwork() {
        setupToolbar(mToolbar);
        shareUtils = new ShareUtils(this);
        Intent intent = getIntent();
        apiUrl = intent.getStringExtra("APIURL");
        stuId = intent.getStringExtra("STUID");
        stuName = intent.getStringExtra("STUNAME");
        stuPhoto = intent.getStringExtra("STUPHOTO");
        classId = intent.getStringExtra("CLASSID");
        schId = intent.getStringExtra("SCHID");

        // Keeps only the text before the first dot, so "1024.0" becomes "1024". An id without a
        // dot is kept whole, and a missing STUID extra throws here.
        String[] cc = stuId.split("\\.");
        stuId = cc[0];

        mAdd.setVisibility(View.VISIBLE);
        mSrcv.setView(GrowthRecordViewHolder.class);
        // The presenter needs its parameters before the first refresh requests data.
        presenter.initParams(apiUrl, schId, stuId);
        presenter.refresh();
        mTxtTitle.setText(stuName);
        // A zero duration hides the toolbar title at once, matching titleVisible starting false.
        fadeView(mTxtTitle, 0, View.INVISIBLE);

        // Posted so it runs after layout, when the toolbar height is no longer zero.
        mFltTitle.post(new Runnable() {
            @Override
            public void run() {
                adjustTitlePadding();
            }
        });
    }


    @Override
    public void showDeleteDialog(final int position, final String stuId) {
        BaseConfirmCancelDialogFragment dialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View view) {
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setText("确认删除这条成长记录吗?");
            }
        });
        // Confirm asks the presenter to delete the record at the given position for the given
        // student id and then closes the dialog; cancel only closes it.
        dialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment baseConfirmCancelDialogFragment) {
                baseConfirmCancelDialogFragment.dismiss();
            }

            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment baseConfirmCancelDialogFragment) {
                ((GrowthRecordPresenter) presenter).deleteRecord(position, stuId);
                baseConfirmCancelDialogFragment.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void inject(ActivityModule activityModule, ViewModule viewModule) {
        // Builds the growth component from the view module and the application's shared API
        // component, then injects this activity's fields.
        GrowthComponent.builder().viewModule(viewModule).otherApiComponent(BellSchApplicationLike.getInstance().getOtherApiComponent()).build().inject(this);
    }

    @Override
    public void showShareDialog(final ShareBean2 shareBean) {
        // Every target shares the same URL and closes the dialog after sharing. WeChat and QQ use
        // the fixed bracketed title with the bean's name. Moments, Weibo and Qzone build a text
        // from the school name, the bean's name and the content.
        final String shareUrl = shareBean.getUrl();

        new ShareDialog(this) {
            @Override
            public void shareToWeChat() {
                shareUtils.shareWebpageToWeChat(shareUrl, "【铃铛】成长记录  " + shareBean.getName(), shareBean.getContent(), 0);
                dismiss();
            }

            @Override
            public void shareToWeChatMoments() {
                shareUtils.shareWebpageToWeChat(shareUrl,
                        userInfo.getSchname() + " " + shareBean.getName() + " 发布的成长记录" + shareBean.getContent(), shareBean.getContent(), 1);
                dismiss();
            }


            @Override
            public void shareToWeibo() {
                shareUtils.shareToWeibo(userInfo.getSchname() + " " + shareBean.getName() + " 发布的成长记录" + shareBean.getContent(), shareUrl);
                dismiss();
            }

            @Override
            public void shareToQq() {
                shareUtils.shareToQq(shareUrl, "【铃铛】成长记录  " + shareBean.getName(), shareBean.getContent());
                dismiss();
            }

            @Override
            public void shareToQzone() {
                shareUtils.shareToQzone(shareUrl,
                        userInfo.getSchname() + " " + shareBean.getName() + " 发布的成长记录" + shareBean.getContent(), shareBean.getContent());
                dismiss();
            }
        }.show();
    }

    @Override
    public void showGrowthRecords(List<GrowthRecordInfo> beans, int type) {
        // The type value is passed through unchanged to the list view.
        mSrcv.setBeans(beans, type);
    }

    public void openEmergency() {
        // Pull to refresh and load more go straight to the presenter.
        mSrcv.setDataListener(new SimpleRecycleView.onRecyclerManagerListener() {
            @Override
            public void refresh() {
                presenter.refresh();
            }

            @Override
            public void loadMore() {
                presenter.loadMore();
            }
        });
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GrowthRecordActivity.this, SendGrowthActivity.class);
                // The send screen gets the student id trimmed in checkNetwork, not the raw extra.
                intent.putExtra("APIURL", apiUrl);
                intent.putExtra("STUID", stuId);
                startActivity(intent);
            }
        });
        mAppbarlt.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout mAppBarLayout, int verticalOffset) {
                int maxScroll = mAppBarLayout.getTotalScrollRange();
                // Fraction collapsed, from 0 when fully open to 1 when fully collapsed. An offset
                // of -150 with a range of 300 gives 0.5, which hides the title block and leaves
                // the toolbar title hidden. With a range of 0 and an offset of 0 the result is
                // NaN, so every comparison fails: the block shows and the toolbar title stays
                // hidden.
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
                updateLltTitle(percentage);
                updateTxtTitle(percentage);
            }
        });
    }

    @Override
    public void initSystemBar() {
        mSrcv.setEmpty();
    }

}
