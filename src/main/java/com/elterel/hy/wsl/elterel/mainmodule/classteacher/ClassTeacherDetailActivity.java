/*
 * Shows one teacher's profile in a collapsing-header screen, built from a TTeacherBean that
 * arrives as JSON in the "bundle_content" intent extra. onCreate binds the views, then
 * checkNetworkAccess fills them in and wires the chat and call rows, and initStatusBar installs
 * the scroll and edit handlers. Scrolling the app bar drives two fades, and the titleShown and
 * nameShown flags make each fade run only when its flag flips. When the viewed teacher is the
 * signed-in user, an edit button lets them change and save their introduction, and the editing
 * flag tracks which of the button's two clicks comes next.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classteacher;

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

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.TTeacherBean;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.bumptech.glide.g;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.c;
import com.bumptech.glide.request.target.i;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import jp.wasabeef.blurry.Blurry;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassTeacherDetailActivity extends BaseActivity {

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
     * True from the edit button's first click until a successful save; the same button reads it to
     * decide between entering edit mode and submitting.
     */
    private boolean editing = false;
    /**
     * Records whether mTxtTitle was last faded in, so a fade fires once per threshold crossing
     * rather than on every offset change; it starts false to match the title hidden in
     * checkNetworkAccess.
     */
    private boolean titleShown = false;
    /**
     * Starts true because the name is visible while the header is fully expanded.
     */
    private boolean nameShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_teacher_detail);
        // Views must be bound before the two setup calls below, which read the bound fields.
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }

    /**
     * Reads the teacher from the intent, fills the header, introduction and phone views from it,
     * and attaches the chat and call listeners, which capture that same teacher object.
     */
    public void checkNetworkAccess() {
        initToolbar(mToolbar);
        // The extra is written by ClassTeacherViewHolder.openDetail with Gson.toJson, so the
        // bean's field names must stay the same on both sides.
        final TTeacherBean teacher = gson.fromJson(getIntent().getStringExtra("bundle_content"), TTeacherBean.class);
        mName.setText(teacher.teaname + "老师");
        mTxtTitle.setText(teacher.teaname);
        ImageUtils.loadImage(mIcon, "http://cloud.campus-app.example/" + ImageUtils.getPhotoPath(teacher.teaphoto));
        // The comparison is against the signed-in user's id; on one's own profile the edit button
        // appears and the chat row is disabled.
        if (teacher.teaserid.equals(BellSchApplicationLike.getUserInfo().getUserId())) {
            mTvEdit.setVisibility(View.VISIBLE);
            mRytMessage.setEnabled(false);
        }
        // A present introduction is shown in font_dark_1; when it is empty the field keeps its
        // existing text and gets the lighter font_value colour.
        if (!TextUtils.isEmpty(teacher.TeaIntroduction)) {
            mEdtIntroduce.setTextColor(ContextCompat.getColor(this, R.color.font_dark_1));
            mEdtIntroduce.setText(teacher.TeaIntroduction);
        } else {
            mEdtIntroduce.setTextColor(ContextCompat.getColor(this, R.color.font_value));
        }
        // With no number the row is disabled, and a disabled view does not perform clicks, so the
        // listener below never dials an empty number.
        if (!TextUtils.isEmpty(teacher.teatel)) {
            mTxtPhone.setText(teacher.teatel);
        } else {
            mRytPhone.setEnabled(false);
        }
        // A zero-length fade-out hides the toolbar title at start, in line with titleShown being
        // false until the header is almost collapsed.
        fadeView(mTxtTitle, 0L, View.INVISIBLE);

        // Header shows the teacher's photo, blurred once it has loaded
        g.a(this)
                .a("http://cloud.campus-app.example/" + ImageUtils.getPhotoPath(teacher.teaphoto))
                .a()
                .b(R.mipmap.main)
                .a(R.mipmap.main)
                .a(DiskCacheStrategy.SOURCE)
                .a(new c<String, com.bumptech.glide.load.resource.a.b>() {
                    @Override
                    public boolean a(com.bumptech.glide.load.resource.a.b resource, String model, i<com.bumptech.glide.load.resource.a.b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The drawable is set on mHeader here, before the blur step on the next
                        // line, which is also given mHeader.
                        mHeader.setImageDrawable(resource);
                        Blurry.a(ClassTeacherDetailActivity.this).a(1).a().a(mHeader).a(mHeader);
                        return true;
                    }

                    @Override
                    public boolean a(Exception e, String model, i<com.bumptech.glide.load.resource.a.b> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .a(mHeader);
        // Posting defers the padding change until after layout, when mToolbar.getHeight() has a
        // measured value; called directly it could read 0.
        mFltTitle.post(() -> startEmergencyActivity());

        mRytMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a private chat keyed by the teacher's teaserid, with teaname as the
                // conversation title.
                RongIM.getInstance().startPrivateChat(ClassTeacherDetailActivity.this, teacher.teaserid, teacher.teaname);
            }
        });

        mRytPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parseStatusResult(teacher.teatel);
            }
        });
    }

    /**
     * Installs the app-bar scroll listener and the edit button's two-step click handler; the state
     * both depend on lives in the three flag fields.
     */
    public void initStatusBar() {
        mAppbarlt.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Converts the offset into a collapse ratio: with a scroll range of 400 px and an
                // offset of -360, the ratio is 0.9, which fades the title in, while the name
                // already faded out when the ratio reached 0.3 at offset -120.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset is zero when the bar is expanded and negative while it collapses,
                // so Math.abs gives the distance collapsed.
                float ratio = (float) Math.abs(verticalOffset) / (float) totalScrollRange;
                updateNameVisibility(ratio);
                updateTitleVisibility(ratio);
            }
        });
        // First click switches to edit mode, second click saves the introduction
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editing) {
                    editing = true;
                    // Clears the field when it holds the fixed default text, so the user starts
                    // typing into an empty box.
                    if (mEdtIntroduce.getText().toString().trim().equals("暂无个人简介")) {
                        mEdtIntroduce.setText("");
                    }
                    mTvEdit.setText("保存");
                    mEdtIntroduce.setEnabled(true);
                    mEdtIntroduce.setBackgroundResource(R.drawable.bac_white_border);
                } else {
                    // A blank introduction is refused with a toast, and edit mode stays on.
                    if (TextUtils.isEmpty(mEdtIntroduce.getText().toString().trim())) {
                        showToast("个人简介不能为空");
                        return;
                    }
                    // The request carries the signed-in user's school id, user id and type; this
                    // is the person on screen, because mTvEdit is only made visible when teaserid
                    // matches that user id.
                    UserInfo userInfo = BellSchApplicationLike.getUserInfo();
                    addSubscription(postSimpleRequest(RequestParams.buildIntroduceParams(
                            userInfo.getSchserid(), userInfo.getUserId(), userInfo.getUserType(), mEdtIntroduce.getText().toString().trim()))
                            .b(Schedulers.io())
                            .a(AndroidSchedulers.mainThread())
                            .b(new DefaultSubscriber<String>(ClassTeacherDetailActivity.this) {
                                @Override
                                public void onNext(String s) {
                                    super.onNext(s);
                                    // Only a successful response leaves edit mode and locks the
                                    // field again; onError leaves editing true, so the next click
                                    // retries the save.
                                    editing = false;
                                    mTvEdit.setText("编辑");
                                    mEdtIntroduce.setEnabled(false);
                                    mEdtIntroduce.setTextColor(ContextCompat.getColor(ClassTeacherDetailActivity.this, R.color.font_dark_1));
                                    mEdtIntroduce.setBackgroundColor(ContextCompat.getColor(ClassTeacherDetailActivity.this, R.color.white));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    showToast("编辑失败");
                                }
                            }));
                }
            }
        });
    }

    /**
     * The title fades in at 90% collapse or more and fades out below that; the flag stops repeated
     * offset callbacks on one side of 0.9 from restarting the animation.
     */
    private void updateTitleVisibility(float ratio) {
        if (ratio >= 0.9f) {
            if (!titleShown) {
                fadeView(mTxtTitle, 200L, View.VISIBLE);
                titleShown = true;
            }
        } else {
            if (titleShown) {
                fadeView(mTxtTitle, 200L, View.INVISIBLE);
                titleShown = false;
            }
        }
    }

    // Fades the view in for VISIBLE, out for anything else
    public static void fadeView(final View pView, long duration, int visibility) {

        AlphaAnimation alphaAnimation;
        if (visibility == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0f, 1f);
        } else {
            alphaAnimation = new AlphaAnimation(1f, 0f);
        }
        alphaAnimation.setDuration(duration);
        // Keeps the end alpha after the animation finishes; the view's visibility property itself
        // is never changed, so a faded-out view still takes layout space.
        alphaAnimation.setFillAfter(true);
        pView.startAnimation(alphaAnimation);
    }

    /**
     * aBoolean is the permission result passed from parseStatusResult; when it is false nothing
     * happens, and when true ACTION_CALL places the call directly rather than opening the dialer.
     */
    private void callPhone(String tel, Boolean aBoolean) {
        if (aBoolean) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + tel));
            startActivity(callIntent);
        }
    }

    /**
     * Mirrors updateTitleVisibility with a lower 0.3 threshold, so the large name disappears well
     * before the toolbar title appears; between 0.3 and 0.9 neither one is shown.
     */
    private void updateNameVisibility(float ratio) {
        if (ratio >= 0.3f) {
            if (nameShown) {
                fadeView(mName, 200L, View.INVISIBLE);
                nameShown = false;
            }
        } else {
            if (!nameShown) {
                fadeView(mName, 200L, View.VISIBLE);
                nameShown = true;
            }
        }
    }

    /**
     * Pushes mFltTitle's content down by half the toolbar height; it needs a laid-out toolbar,
     * which is why checkNetworkAccess posts it.
     */
    final void startEmergencyActivity() {
        mFltTitle.setPadding(0, mToolbar.getHeight() / 2, 0, 0);
    }

    // Requests the CALL_PHONE permission and dials once the result arrives
    private void parseStatusResult(String phone) {
        // The lambda receives the permission result and forwards it to callPhone together with the
        // number captured here.
        com.tbruyelle.rxpermissions.b.a(this).b(new String[]{Manifest.permission.CALL_PHONE}).a(granted -> callPhone(phone, granted));
    }

}
