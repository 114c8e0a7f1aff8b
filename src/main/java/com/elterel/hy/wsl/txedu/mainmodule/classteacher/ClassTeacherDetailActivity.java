/*
 * Shows one record's detail screen, built from a JSON intent extra: name, round avatar, blurred
 * header photo, introduction and phone number. A collapsing app bar fades the large name out and
 * the toolbar title in as the user scrolls. When the record's user id matches the logged-in user,
 * an edit button switches the introduction between read-only and editable, and a save sends it to
 * the web API. After a successful save, the record is updated in place and a MessageTeacherEvent
 * is posted with the list position the caller passed in. The phone row asks for CALL_PHONE before
 * dialing, and the message row opens a RongIM private chat.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classteacher;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.MessageTeacherEvent;
import com.elterel.hy.wsl.txedu.bean.TTeacherBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import jp.wasabeef.blurry.Blurry;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassTeacherDetailActivity extends BaseActivity {
    /**
     * These are fractions of the app bar's total scroll range. At 0.9 or more collapsed, the
     * toolbar title fades in; at 0.3 or more, the large name fades out. Fades last 200 ms.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;

    @BindView(R.id.header)
    ImageView mHeader;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.flt_title)
    FrameLayout mFltTitle;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout mCollapsing;
    @BindView(R.id.appbarlt)
    AppBarLayout mAppbarlt;
    @BindView(R.id.edt_introduce)
    EditText mEdtIntroduce;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.icon)
    CircleImageView mIcon;
    @BindView(R.id.txt_phone)
    TextView mTxtPhone;
    @BindView(R.id.ryt_phone)
    RelativeLayout mRytPhone;
    @BindView(R.id.ryt_message)
    RelativeLayout mRytMessage;

    /**
     * Parsed from the intent in initView. The click handlers and the save callback read it, and a
     * successful save changes its introduction in place.
     */
    private TTeacherBean data;
    /**
     * Decides whether a tap on the edit button enters edit mode or saves.
     */
    private boolean isEditing = false;

    /**
     * These record the current faded state, so each threshold crossing starts one animation rather
     * than one per offset callback. The title starts hidden, because initView fades it out at
     * once; the name starts visible.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;

    /**
     * Read from the "position" extra, defaulting to 0, and only echoed back in the event after a
     * save.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_teacher_detail);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        // The record arrives as JSON under Constants.BUNDLE_CONTENT, and every later step reads
        // its fields.
        data = gson.fromJson(getIntent().getStringExtra(Constants.BUNDLE_CONTENT), TTeacherBean.class);
        position = getIntent().getIntExtra("position", 0);
        mName.setText(data.teaname + "老师");
        mTxtTitle.setText(data.teaname + "老师");
        ImageUtils.ShowCircleIV(mIcon, Constants_api.BaseURL + ImageUtils.getImageUrl(data.teaphoto));
        // When the record belongs to the logged-in user, the edit button appears and the chat row
        // is disabled. The listener set below does not re-enable it, so that row stops responding
        // to taps.
        if (data.teaserid.equals(BellSchApplication.getUserInfo().getUserId())) {
            mTvEdit.setVisibility(View.VISIBLE);
            mRytMessage.setEnabled(false);
        }
        // The colour shows whether a real introduction is present. When the introduction is empty,
        // the field keeps the text it already has, drawn in the font_value colour.
        if (!TextUtils.isEmpty(data.TeaIntroduction)) {
            mEdtIntroduce.setTextColor(ContextCompat.getColor(this, R.color.font_dark_1));
            mEdtIntroduce.setText(data.TeaIntroduction);
        } else {
            mEdtIntroduce.setTextColor(ContextCompat.getColor(this, R.color.font_value));
        }

        // With no number, the phone row is disabled, so callPhone is not reached with an empty
        // number from this screen.
        if (!TextUtils.isEmpty(data.teatel)) {
            mTxtPhone.setText(data.teatel);
        } else {
            mRytPhone.setEnabled(false);
        }
        // A zero-duration fade with fill-after hides the toolbar title immediately, matching
        // mIsTheTitleVisible starting as false.
        startAlphaAnimation(mTxtTitle, 0, View.INVISIBLE);
        // Loads the same photo URL as the avatar, using the main mipmap as both placeholder and
        // error image, and caches the source data on disk.
        Glide.with(this).load(Constants_api.BaseURL + ImageUtils.getImageUrl(data.teaphoto)).centerCrop().error(R.mipmap.main).placeholder(R.mipmap.main)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide show the error drawable itself.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning true stops Glide from setting the image, so it is set here first.
                // Blurry then captures the header's current pixels and asynchronously writes a
                // blurred copy back into the same view.
                mHeader.setImageDrawable(resource);
                Blurry.with(ClassTeacherDetailActivity.this).sampling(1).async().capture(mHeader).into(mHeader);
                return true;
            }
        }).into(mHeader);
        // Posted so the toolbar has been laid out; before layout its height reads 0. The title
        // frame is then pushed down by half the toolbar height.
        mFltTitle.post(() -> {
            mFltTitle.setPadding(0, mToolbar.getHeight() / 2, 0, 0);
        });

        mRytMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat is addressed to teaserid, with teaname as its title.
                RongIM.getInstance().startPrivateChat(ClassTeacherDetailActivity.this, data.teaserid, data.teaname);
            }
        });

        mRytPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(data.teatel);
            }
        });
    }

    /**
     * Asks for CALL_PHONE at runtime. If it is denied, nothing happens. ACTION_CALL starts the
     * call directly instead of opening the dialer, which is why the permission is needed.
     */
    private void callPhone(String teaTel) {
        RxPermissions.getInstance(this).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                Intent i = new Intent(Intent.ACTION_CALL);
                i.setData(Uri.parse("tel:" + teaTel));
                startActivity(i);
            }
        });
    }


    @Override
    public void initEvent() {
        mAppbarlt.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and minus the range when it
                // is collapsed. For example, an offset of −270 with a range of 300 gives 0.9,
                // which shows the toolbar title and hides the name.
                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
                handleAlphaOnTitle(percentage);
                handleToolbarTitleVisibility(percentage);
            }
        });

        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap enters edit mode. Text equal to the placeholder string is cleared
                // so it is not saved as the introduction, the button label becomes the save label,
                // and the field is enabled with a bordered background.
                if (!isEditing) {
                    isEditing = true;
                    if ((mEdtIntroduce.getText().toString().trim()).equals("暂无个人简介"))
                        mEdtIntroduce.setText("");
                    mTvEdit.setText("保存");
                    mEdtIntroduce.setEnabled(true);
                    mEdtIntroduce.setBackgroundResource(R.drawable.bac_white_border);
                } else {
                    // A blank or whitespace-only introduction is rejected with a toast and stays
                    // in edit mode.
                    if (TextUtils.isEmpty(mEdtIntroduce.getText().toString().trim())) {
                        showToast("个人简介不能为空");
                    } else {
                        // The request carries the logged-in user's school id, user id and type
                        // plus the trimmed text. It runs on the io scheduler and delivers on the
                        // main thread.
                        UserInfo userinfo = BellSchApplication.getUserInfo();
                        addObservable(createWebAppObservable(
                                ParameterUtil.getEditIntroduceStr(
                                        userinfo.getSchserid(), userinfo.getUserId(),
                                        userinfo.getUserType(), mEdtIntroduce.getText().toString().trim()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DefaultSubscriber<String>(ClassTeacherDetailActivity.this) {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // isEditing stays true, so the text remains editable and the
                                        // next tap retries the save.
                                        showToast("编辑失败");
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        super.onNext(s);
                                        // On success, the screen leaves edit mode and goes back to
                                        // the read-only look: disabled field, dark text and white
                                        // background.
                                        isEditing = false;
                                        mTvEdit.setText("编辑");
                                        mEdtIntroduce.setEnabled(false);
                                        mEdtIntroduce.setTextColor(ContextCompat.getColor(ClassTeacherDetailActivity.this, R.color.font_dark_1));
                                        mEdtIntroduce.setBackgroundColor(ContextCompat.getColor(ClassTeacherDetailActivity.this, R.color.white));

                                        // The activity's own data is updated. The event carries position so the sender
                                        // can refresh that row.
                                        data.TeaIntroduction = mEdtIntroduce.getText().toString().trim();
                                        MessageTeacherEvent teacher = new MessageTeacherEvent();
                                        teacher.setData(data);
                                        teacher.setPosition(position);
                                        EventBus.getDefault().post(teacher);

                                    }
                                }));
                    }
                }
            }
        });
    }

    /**
     * The title fades in only on the step to 0.9 or more, and fades out only on the drop back
     * below it.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mTxtTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }
        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(mTxtTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Works the same way for the large name, using the 0.3 threshold.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mName, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mName, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * visibility only picks the fade direction; the view's visibility property itself is never
     * changed. fillAfter keeps the final alpha, so a faded-out view stays transparent but still
     * takes up space in the layout.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    public void setOnDateChangeListener(ClassTeacherDetailActivity.OnDataEditerChangeLister listener) {
        this.dateChangeListener = listener;
    }

    ClassTeacherDetailActivity.OnDataEditerChangeLister dateChangeListener;

    public interface OnDataEditerChangeLister {
        void onEditerDataChange(int position, TTeacherBean data);
    }
}
