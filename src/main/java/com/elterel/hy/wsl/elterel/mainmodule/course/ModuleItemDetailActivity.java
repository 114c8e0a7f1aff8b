/*
 * Shows the detail of one item (a notice, a food entry, a class timetable or a homework) as text
 * plus a swipeable pager of zoomable images. onCreate binds the views, then initData reads the
 * content type from the launching intent's flags and fills the shared imageUrls list, the title
 * and the labels, either from a JSON extra or, for the timetable, from a server response. The
 * pager adapter reads imageUrls directly, so every change to that list is followed by
 * notifyDataSetChanged or a new adapter. Notices and homework can be marked read through network
 * calls that update the screen and post events. Teachers of their own class can pick a new
 * timetable image and upload it after confirming, and any image can be tapped to toggle full
 * screen or long-pressed to be saved.
 */
package com.elterel.hy.wsl.elterel.mainmodule.course;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.bean.HomeWorkCommitBean;
import com.elterel.hy.wsl.elterel.bean.RemoveOneHomeWorkUnReadBean;
import com.elterel.hy.wsl.elterel.bean.RemoveOneNoticeUnReadBean;
import com.elterel.hy.wsl.elterel.bean.TFoodInfo;
import com.elterel.hy.wsl.elterel.bean.THomeWorkInfo;
import com.elterel.hy.wsl.elterel.bean.TNoticeBean;
import com.elterel.hy.wsl.elterel.bean.UpDateData;
import com.elterel.hy.wsl.elterel.images.RCSelectImageActivity;
import com.elterel.hy.wsl.elterel.info.StuInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.main.BaseSendPicActivity;
import com.elterel.hy.wsl.elterel.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.elterel.mainmodule.homework.HomeWorkContentActivity;
import com.elterel.hy.wsl.elterel.member.MemberActivity;
import com.elterel.hy.wsl.elterel.utils.AppInfoProvider;
import com.elterel.hy.wsl.elterel.utils.DateFormatUtils;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.DialogListeners;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.StorageUtils;
import com.elterel.hy.wsl.elterel.utils.TextFormatter;
import com.elterel.hy.wsl.elterel.utils.rxjava.ApiSubscriber;
import com.elterel.hy.wsl.elterel.utils.rxjava.ListObservable;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.view.HackyViewPager;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.eventbus.EventBus;
import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class ModuleItemDetailActivity extends BaseSendPicActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lyt_content)
    LinearLayout mLytContent;
    @BindView(R.id.txt_content)
    TextView mTxtContent;
    @BindView(R.id.txt_information)
    TextView mTxtInformation;
    @BindView(R.id.viewpager)
    HackyViewPager mViewpager;
    @BindView(R.id.txt_commit_count)
    TextView mTxtCommitCount;
    @BindView(R.id.lyt_commit)
    LinearLayout mLytCommit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lyt_tip)
    LinearLayout mLytTip;
    @BindView(R.id.txt_tip)
    TextView mTxtTip;
    @BindView(R.id.img_flag_read)
    ImageView mImgFlagRead;
    @BindView(R.id.lyt_other_control)
    LinearLayout mLytOtherControl;
    @BindView(R.id.add)
    LinearLayout mAdd;

    /**
     * Reads imageUrls on every call, so it holds no copy of the data; it is replaced outright
     * after a new timetable image is picked.
     */
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Flipped on each tap of an image; true means the toolbar and content panel have been animated
     * out of view.
     */
    private boolean isFullScreen;
    /**
     * Built lazily on the first full-screen tap and reused afterwards, so the offsets it animates
     * to are read from the view heights at that first tap.
     */
    private AnimatorSet hideAnimator;
    private AnimatorSet showAnimator;

    /**
     * Set only in homework mode and only for a user of type "P", from the current student; onStart
     * passes it to loadCommitCount.
     */
    private String stuId;
    /**
     * The homework ID, set at the end of initHomeWorkView and used by onStart to query the commit
     * count.
     */
    private String itemId;
    /**
     * Text shown in the information line by buildDetailIndexText; set by the notice, homework and
     * food views, not by the class-course view.
     */
    private String title;
    private ClipboardManager clipboardManager;
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Stays -1 until initData copies the intent flags in; an unknown value matches no case, so no
     * content view is filled.
     */
    private int contentType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_item_detail);
        // Binding has to happen before initData, because every init method writes to the bound
        // views.
        ButterKnife.bind(this);

        initStatusBar();
        initData();
        // The page listener is attached after initData, so the information line for page 0 is set
        // by the init methods themselves rather than by onPageSelected.
        startEmergencyActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 3: homework
        if (contentType == 3) {
            // Runs on every start, not only on create, so returning from HomeWorkContentActivity
            // shows a fresh commit count.
            loadCommitCount(itemId, stuId);
        }
    }

    public void initStatusBar() {
        initToolbar(mToolbar);
    }

    private void initData() {
        contentType = getIntent().getFlags();
        // Re-reads the user even though the field initializer already did, so the value is the one
        // current when the activity is created.
        userInfo = BellSchApplicationLike.getUserInfo();
        pagerAdapter = new PhotoPagerAdapter();
        // The adapter is attached while imageUrls is still empty; the init methods fill the list
        // and then call notifyDataSetChanged.
        mViewpager.setAdapter(pagerAdapter);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // The intent flags carry the content type: 0 notice, 1 food, 2 class course, 3 homework
        switch (contentType) {
            case 0:
                initNoticeView();
                break;
            case 1:
                initFoodView();
                break;
            case 2:
                initClassCourseView();
                break;
            case 3:
                initHomeWorkView();
                break;
        }

    }

    public void startEmergencyActivity() {
        // Keeps the "n/total" prefix of the information line in step with the visible page.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // In class-course mode the information line holds the teacher name and upload date
                // from parseClassCourseResult, so the page index must not overwrite it.
                if (contentType != 2) {
                    mTxtInformation.setText(buildDetailIndexText(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fills the screen from the notice JSON in the "bundle_content" extra and picks the bottom
     * controls by history flag, user type and read state.
     */
    private void initNoticeView() {
        if (getIntent().getBooleanExtra("isSystem", false)) {
            mTvTitle.setText(getString(R.string.message_detail));
        } else {
            mTvTitle.setText(getString(R.string.notice_detail));
        }

        final TNoticeBean bean = gson.fromJson(getIntent().getStringExtra("bundle_content"), TNoticeBean.class);
        boolean isHistory = getIntent().getBooleanExtra("key_is_history", false);
        title = TextFormatter.format(bean.title);
        mTxtContent.setVisibility(View.VISIBLE);
        mTxtContent.setText(TextFormatter.format(bean.msg));

        String fileUrl = bean.fileurl;
        // Image paths arrive as one string separated by "|"; for example "a.jpg|b.jpg" yields two
        // pager entries, each formatted by ImageUtils.formatPath and prefixed with the image host.
        String[] urls = fileUrl.split("\\|");
        if ((urls.length > 0) && !TextUtils.isEmpty(fileUrl) && !"../..".equals(fileUrl)) {
            for (String url: urls) {
                imageUrls.add("http://cloud.example" + ImageUtils.formatPath(url));
            }
            pagerAdapter.notifyDataSetChanged();
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.toolbar);
            mLytContent.setLayoutParams(params);
            mTxtContent.setTextColor(ContextCompat.getColor(this, R.color.font_dark_2));
            mTxtInformation.setTextColor(ContextCompat.getColor(this, R.color.font_dark_2));
            mViewpager.setVisibility(View.GONE);
        }
        mTxtInformation.setText(buildDetailIndexText(0));

        // A notice opened from history shows no read controls at all.
        if (isHistory) {
            mLytOtherControl.setVisibility(View.GONE);
        } else {
            mLytOtherControl.setVisibility(View.VISIBLE);
            String userType = userInfo.getUserType();

            // Teachers get a tip that opens the read-detail list instead of a read flag.
            if ("T".equals(userType)) {
                mLytTip.setVisibility(View.VISIBLE);
                mTxtTip.setText(R.string.read_detail);

                mLytTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openNoticeSimpleView(bean, view);
                    }
                });
            } else if (getIntent().getBooleanExtra("isSystem", false)) {
                mTvTitle.setText(getString(R.string.message_detail));
                mLytOtherControl.setVisibility(View.GONE);
            } else {
                mImgFlagRead.setVisibility(View.VISIBLE);

                // Any non-empty isread value counts as read; only an empty or null value shows the
                // unread icon and the mark-read tip.
                if (!TextUtils.isEmpty(bean.isread)) {
                    mImgFlagRead.setImageResource(R.drawable.ic_read);
                } else {
                    mImgFlagRead.setImageResource(R.drawable.ic_unread);
                    mLytTip.setVisibility(View.VISIBLE);
                    mTxtTip.setText(R.string.read_set);

                    mLytTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onNoticeReadClick(bean, view);
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the information line: with 0 or 1 images only the title, otherwise the
     * detail_info_index string filled with the 1-based page, the image count and the title. For
     * example pos 1 of 3 images passes 2, 3 and the title, and the first character of the result
     * is enlarged to 20 dp.
     */
    private SpannableString buildDetailIndexText(int pos) {
        SpannableString ss;
        if ((imageUrls.size() == 1| imageUrls.size() == 0)) {
            ss = new SpannableString(title);
        } else {
            ss = new SpannableString(getString(R.string.detail_info_index, pos + 1, imageUrls.size(), title));
            ss.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    private void onNoticeReadClick(final TNoticeBean bean, View view) {
        // The list position of the notice travels with the update event so the list screen can
        // refresh that row; 1 is used when the extra is missing.
        int position = getIntent().getIntExtra("bundle_position", 1);
        markNoticeRead(bean, position);
    }

    /**
     * Opens SimpleTrvActivity for this notice's serid with TYPE "1"; openHomeWorkSimpleView does
     * the same for homework with TYPE "2".
     */
    private void openNoticeSimpleView(TNoticeBean bean, View view) {
        Intent intent = new Intent(ModuleItemDetailActivity.this, SimpleTrvActivity.class);
        intent.putExtra("SERID", bean.serid);
        intent.putExtra("TYPE", "1");
        intent.setFlags(11);
        startActivity(intent);
    }

    /**
     * Shown when the server returns no timetable. canAddCourse selects both the second line of
     * text and the confirm action: picking an image here, or opening MemberActivity to reach
     * someone who can add one.
     */
    private void showNoClassTableDialog(final boolean canAddCourse) {
        BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_double_tv);
        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View view) {
                TextView tvSecond = (TextView) view.findViewById(R.id.tv);
                TextView tvFirst = (TextView) view.findViewById(R.id.tv_tip);
                tvFirst.setText("当前暂无课程表");
                tvSecond.setText(canAddCourse ? "是否添加课程表" : "是否联系班主任添加课程表");
            }
        });
        dialogFragment.setListener(new DialogListeners.OnConfirmClickListener() {
            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment dialogFragment) {
                dialogFragment.dismiss();

                if (canAddCourse) {
                    addCourse();
                } else {
                    Intent intent = new Intent(ModuleItemDetailActivity.this, MemberActivity.class);
                    // Launch flags tell MemberActivity the user type: 0 for a teacher, 1 for
                    // anyone else.
                    intent.setFlags("T".equals(userInfo.getUserType()) ? 0 : 1);
                    startActivity(intent);
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Asks for a file name and saves the long-pressed bitmap under it; the name is trimmed before
     * StorageUtils.saveBitmap sees it, whose boolean result picks the success or failure toast.
     */
    private void showSaveImageDialog(final Bitmap bitmap) {
        BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv_edt);
        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View view) {
                TextView tvConfirm = (TextView) view.findViewById(R.id.tv);
                EditText editText = (EditText) view.findViewById(R.id.edt);
                editText.setHint(getString(R.string.save_name_tip));
                tvConfirm.setText(getString(R.string.confirm_save));
            }
        });
        dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment dialogFragment) {
                EditText editText = (EditText) view.findViewById(R.id.edt);
                // An IOException is logged and reported with a toast. The dialog is dismissed in
                // every case.
                try {
                    if (StorageUtils.saveBitmap(bitmap, editText.getText().toString().trim(), ModuleItemDetailActivity.this)) {
                        showToast("保存成功");
                    } else {
                        showToast("保存失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("保存失败");
                }

                dialogFragment.dismiss();
            }

            @Override
            public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Bound to the add button and also called from the no-timetable dialog; lets the user pick one
     * image, and request code 2 is matched in onActivityResult.
     */
    @OnClick(R.id.add)
    public void addCourse() {
        Intent intent = new Intent(this, RCSelectImageActivity.class);
        intent.putExtra("imgsSize", 1);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker started by addCourse is handled; any other
        // result leaves the current images untouched.
        if ((requestCode == 2) && (resultCode == Activity.RESULT_OK)) {
            // The picked paths replace the shown images, so the user sees the chosen picture
            // before confirming the upload.
            imageUrls.clear();
            imageUrls.addAll(data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT));
            // A fresh adapter is set instead of calling notifyDataSetChanged, which rebuilds every
            // page for the new list.
            pagerAdapter = new PhotoPagerAdapter();
            mViewpager.setAdapter(pagerAdapter);
            showUploadClassCourseDialog();
        }
    }

    /**
     * Asks whether the picked image should become the class timetable; cancelling only closes the
     * dialog and the picked image stays on screen.
     */
    private void showUploadClassCourseDialog() {
        BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View view) {
                TextView tvConfirm = (TextView) view.findViewById(R.id.tv);
                tvConfirm.setText("是否把当前图片设为班级课程表？");
            }
        });
        dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment dialogFragment) {
                dialogFragment.dismiss();
                // The loading dialog opened here is closed in onFinished of the subscriber in
                // transformResponse.
                showLoadingDialog(getString(R.string.upLoading));
                // Every path now in imageUrls, which after onActivityResult is the picked image,
                // is handed to an UploadPicSubscriber tied to this activity.
                compositeSubscription.a(ListObservable.from(imageUrls)
                        .b(new UploadPicSubscriber(ModuleItemDetailActivity.this)));
            }

            @Override
            public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Copies the content text, the notice message, homework text or food name, to the clipboard
     * under the label "bellText".
     */
    @OnClick(R.id.btn_copy)
    public void copyData() {
        ClipData clipData = ClipData.newPlainText("bellText", mTxtContent.getText().toString());
        clipboardManager.setPrimaryClip(clipData);
        showToast("已复制文本");
    }

    /**
     * Builds the XML request body around an uploaded image path together with the user's type, ID,
     * school and class. If building the string runs out of memory, the preset "OutOfMemoryError"
     * text is returned instead of the XML.
     */
    @Override
    public String parseStatusResult(String path) {
        String header, tail;
        String xml = "OutOfMemoryError";

        try {
            // The t element is fixed at "2"; the path goes unescaped inside imgurl.
            header = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><t>" + "2" +
                    "</t>" + "<imgurl>" + path;
            tail = "</imgurl><usertype>" + userInfo.getUserType() + "</usertype><userid>" + userInfo.getUserId() + "</userid>"
                    + "<schid>" + userInfo.getSchserid() + "</schid><classid>" + userInfo.getClassId() + "</classid></rss>";
            xml = header + tail;
        } catch (OutOfMemoryError ignored) {}

        return xml;
    }

    /**
     * Posts an XML body to the class-lesson endpoint with the session, then reports the outcome
     * with a toast.
     */
    @Override
    public void transformResponse(final String xml) {
        addSubscription(postRequestWithSession("ClassLesson/classlesson.ashx", xml)
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String result) {
                        super.a(result);
                        // Only the exact body "True" counts as success; any other text shows the
                        // upload error toast.
                        if (result.equals("True")) {
                            showToast("上传课程表成功");
                            // The information line stays empty in class-course mode until a
                            // timetable has been parsed, so an empty line means none was shown yet
                            // and the course is loaded to display the new one.
                            if (TextUtils.isEmpty(mTxtInformation.getText().toString())) {
                                loadClassCourse();
                            }
                        } else {
                            showToast(getString(R.string.upLoading_error));
                        }
                    }

                    @Override
                    public void onFinished() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * Reports a notice as read for the current student. Nothing is sent when no student is
     * selected or the bean is null.
     */
    private void markNoticeRead(final TNoticeBean bean, final int position) {
        StuInfo stuInfo = AppData.currentStuInfo;
        if (stuInfo == null || bean == null) {
            return;
        }

        String stuId = stuInfo.getStuId();
        addSubscription(postRequest("schwebappapi.ashx", RequestParams.noticeRead(bean.serid, stuId,
                bean.userid, userInfo.getSchserid(), userInfo.getClassId()))
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String result) {
                        super.a(result);
                        // Posts an event so other screens can lower their unread notice count,
                        // then updates this screen to the read state.
                        EventBus.getDefault().post(new RemoveOneNoticeUnReadBean());
                        mImgFlagRead.setImageResource(R.drawable.ic_read);
                        mLytTip.setVisibility(View.GONE);
                        // The bean is marked read before it is sent in the "update_item" post, so
                        // the receiver gets the updated item for that position.
                        bean.isread = "1";
                        subscriptions.post("update_item", new UpDateData(position, bean));
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * Used for class-course load failures; the error itself is not shown, only the network toast.
     */
    private void onLoadError(Throwable e) {
        showToast(getString(R.string.exception_network_connection));
    }

    /**
     * Pager over imageUrls where each page is a zoomable PhotoView; a tap toggles full screen and
     * a long press offers to save the image.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        private PhotoPagerAdapter() {
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the views returned from instantiateItem, so removing that object removes
            // the page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    // Each tap flips the state, so taps alternate between hiding and showing the
                    // bars.
                    isFullScreen = !isFullScreen;
                    int statusBarHeight = AppInfoProvider.getStatusBarHeight(ModuleItemDetailActivity.this);

                    // Before Jelly Bean the window fullscreen flag is used; from Jelly Bean on,
                    // the system UI visibility flag is set and the status bar colour follows its
                    // visibility.
                    if (isFullScreen) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            View decorView = getWindow().getDecorView();
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility) {
                                    if (visibility == View.VISIBLE) {
                                        setStatusBarColor(ContextCompat.getColor(ModuleItemDetailActivity.this, R.color.navigationBar));
                                    } else {
                                        setStatusBarColor(ContextCompat.getColor(ModuleItemDetailActivity.this, android.R.color.black));
                                    }
                                }
                            });
                        }

                        if (hideAnimator == null) {
                            hideAnimator = new AnimatorSet();
                            // Slides the toolbar up by its height plus the status bar height and
                            // the content panel down by its own height, both over 400 ms.
                            hideAnimator.playTogether(
                                    ObjectAnimator.ofFloat(mToolbar, "translationY", -mToolbar.getHeight() - statusBarHeight),
                                    ObjectAnimator.ofFloat(mLytContent, "translationY", mLytContent.getHeight())
                            );
                            hideAnimator.setDuration(400);
                        }
                        hideAnimator.start();
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            View decorView = getWindow().getDecorView();
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility) {
                                    if (visibility == View.VISIBLE) {
                                        setStatusBarColor(ContextCompat.getColor(ModuleItemDetailActivity.this, R.color.navigationBar));
                                    } else {
                                        setStatusBarColor(ContextCompat.getColor(ModuleItemDetailActivity.this, android.R.color.black));
                                    }
                                }
                            });
                        }
                        // Slides both back to translation 0, their laid-out positions, undoing the
                        // hide animation.
                        if (showAnimator == null) {
                            showAnimator = new AnimatorSet();
                            showAnimator.playTogether(
                                    ObjectAnimator.ofFloat(mToolbar, "translationY", 0),
                                    ObjectAnimator.ofFloat(mLytContent, "translationY", 0)
                            );
                            showAnimator.setDuration(400);
                        }
                        showAnimator.start();
                    }
                }
            });

            // The view is added before the image loads so the page shows at once; Glide fills it
            // in later.
            container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            String url = imageUrls.get(position);
            Glide.with(ModuleItemDetailActivity.this)
                    .load(url)
                    .j()
                    .b()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new BitmapImageViewTarget(photoView) {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The base class shows the bitmap first; the drawable is then set
                            // again, built with the application's resources.
                            super.onResourceReady(bitmap, glideAnimation);

                            if (bitmap != null) {
                                photoView.setImageDrawable(new BitmapDrawable(bellSchApplication.getResources(), bitmap));
                                // The save option is only wired up when a bitmap actually arrived;
                                // a failed load shows the default placeholder and has no
                                // long-press action.
                                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        // Asks for write-storage permission first; the grant
                                        // result reaches onPermissionResult, and the save dialog
                                        // opens only when it is granted.
                                        RxPermissions.getInstance(ModuleItemDetailActivity.this)
                                                .b("android.permission.WRITE_EXTERNAL_STORAGE")
                                                .a(granted -> onPermissionResult(bitmap, granted));

                                        // Returning false reports the long click as not consumed.
                                        return false;
                                    }

                                    void onPermissionResult(Bitmap bitmap, Boolean result) {
                                        if (result) {
                                            showSaveImageDialog(bitmap);
                                        }
                                    }
                                });
                            } else {
                                photoView.setImageResource(R.drawable.rc_grid_image_default);
                            }
                        }
                    });

            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Valid because instantiateItem returns the PhotoView itself as the page key.
            return view == object;
        }

    }

    private void openHomeWorkSimpleView(THomeWorkInfo info, View view) {
        Intent intent = new Intent(ModuleItemDetailActivity.this, SimpleTrvActivity.class);
        intent.putExtra("SERID", info.ID);
        intent.putExtra("TYPE", "2");
        intent.setFlags(11);
        startActivity(intent);
    }

    /**
     * Marks the homework read; the clicked view is not used.
     */
    private void onHomeWorkReadClick(final THomeWorkInfo info, View view) {
        markHomeWorkRead(info);
    }

    /**
     * Reports the homework as read for the current student. The student ID loses any ".0" text, so
     * "123.0" is sent as "123", and an empty ID is sent as "".
     */
    private void markHomeWorkRead(final THomeWorkInfo info) {
        StuInfo stuInfo = AppData.currentStuInfo;
        String stuId = stuInfo.getStuId();
        addSubscription(postRequest("schwebappapi.ashx", RequestParams.homeWorkRead(
                TextUtils.isEmpty(stuId) ? "" : stuId.replace(".0", ""),
                stuInfo.getSchserId(),
                stuInfo.getClassId(), info.ID))
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String result) {
                        super.a(result);
                        // Posts an event so other screens can lower their unread homework count,
                        // then switches this screen to the read state.
                        EventBus.getDefault().post(new RemoveOneHomeWorkUnReadBean());
                        info.isread = "1";
                        mLytTip.setVisibility(View.GONE);
                        mImgFlagRead.setImageResource(R.drawable.ic_read);
                        // Sends the updated item with the list position from "key_position", 0
                        // when that extra is missing.
                        subscriptions.post("update_item", new UpDateData(getIntent().getIntExtra("key_position", 0), info));
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * Opens the homework commit screen with the same JSON this activity received, so both screens
     * describe the same homework.
     */
    private void openHomeWorkContent(View view) {
        Intent intent = new Intent(this, HomeWorkContentActivity.class);
        intent.putExtra("bundle_content", getIntent().getStringExtra("bundle_content"));
        startActivity(intent);
    }

    /**
     * Fills the screen from the homework JSON in "bundle_content" and sets the read or read-info
     * controls by user type.
     */
    private void initHomeWorkView() {
        mTvTitle.setText(R.string.homework_detail);
        final THomeWorkInfo info = gson.fromJson(getIntent().getStringExtra("bundle_content"), THomeWorkInfo.class);
        title = TextFormatter.format(info.title);

        mTxtContent.setVisibility(View.VISIBLE);
        mTxtContent.setText(TextFormatter.format(info.contents));
        mLytOtherControl.setVisibility(View.VISIBLE);
        mLytCommit.setVisibility(View.VISIBLE);

        // For a user of type "P" the commit count queried in onStart is for the current student.
        if ("P".equals(userInfo.getUserType())) {
            stuId = AppData.currentStuInfo.getStuId();
        }

        mLytCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHomeWorkContent(view);
            }
        });

        // A "P" user sees the read flag and can mark the homework read; any other user gets a tip
        // that opens the read-info list.
        if ("P".equals(userInfo.getUserType())) {
            mImgFlagRead.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(info.isread)) {
                mImgFlagRead.setImageResource(R.drawable.ic_unread);
                mLytTip.setVisibility(View.VISIBLE);
                mTxtTip.setText(R.string.read_set);

                mLytTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onHomeWorkReadClick(info, view);
                    }
                });
            } else {
                mImgFlagRead.setImageResource(R.drawable.ic_read);
            }
        } else {
            mLytTip.setVisibility(View.VISIBLE);
            mTxtTip.setText(R.string.read_info);
            mLytTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openHomeWorkSimpleView(info, view);
                }
            });
        }

        // Same "|"-separated image parsing as for notices: an empty value or "../.." means no
        // images and a full-height text layout.
        String[] urls = info.url.split("\\|");
        if ((urls.length > 0) && !TextUtils.isEmpty(info.url) && !"../..".equals(info.url)) {
            for (String url : urls) {
                imageUrls.add("http://cloud.example" + ImageUtils.formatPath(url));
            }
            pagerAdapter.notifyDataSetChanged();
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.toolbar);
            mLytContent.setLayoutParams(params);
            mTxtContent.setTextColor(ContextCompat.getColor(this, R.color.font_dark_2));
            mTxtInformation.setTextColor(ContextCompat.getColor(this, R.color.font_dark_2));
            mViewpager.setVisibility(View.GONE);
        }

        mTxtInformation.setText(buildDetailIndexText(0));
        // Set last; onStart runs after onCreate, so the commit-count query already has this ID.
        itemId = info.ID;
    }

    /**
     * Fills the screen from the food JSON; the title is the date rewritten from yyyy-MM-dd to the
     * yyyy年MM月dd日 pattern, followed by two spaces and the weekday.
     */
    private void initFoodView() {
        mTvTitle.setText(getString(R.string.food_detail));
        mTxtContent.setVisibility(View.VISIBLE);
        TFoodInfo info = gson.fromJson(getIntent().getStringExtra("bundle_content"), TFoodInfo.class);
        String newPattern = "yyyy-MM-dd";
        String targetPattern = "yyyy年MM月dd日";
        title = DateFormatUtils.convert(newPattern, targetPattern, info.datetime) + "  " + DateFormatUtils.getWeekDay(info.datetime);
        mTxtContent.setVisibility(View.VISIBLE);
        mTxtContent.setText(TextFormatter.format(info.foodname));

        // Unlike notices and homework, every split segment is added, with no check for an empty or
        // placeholder value.
        String[] urls = info.imgurl.split("\\|");

        for (String url : urls) {
            imageUrls.add("http://cloud.example" + ImageUtils.formatPath(url));
        }

        mTxtInformation.setText(buildDetailIndexText(0));

        // The count is read after the list is filled, so the pager is refreshed when at least one
        // path was added.
        if (imageUrls.size() > 0) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The add button appears only for a teacher whose current class is the class they teach; the
     * timetable itself comes from the server.
     */
    private void initClassCourseView() {
        mTvTitle.setText(getString(R.string.class_course));

        if ((userInfo.getUserType().equals("T") && userInfo.getClassId().equals(userInfo.getTeaClassId()))) {
            mAdd.setVisibility(View.VISIBLE);
        }
        loadClassCourse();
    }

    /**
     * Reads the "selectstatic" array of the class-lesson response and shows only its first entry;
     * a null body does nothing and malformed JSON is only printed.
     */
    final void parseClassCourseResult(final String json) {
        try {
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("selectstatic");

                if (jsonArray.length() != 0) {
                    JSONObject o = (JSONObject) jsonArray.get(0);
                    // Every "|" is stripped from the stored path rather than split on, because a
                    // timetable is shown as a single image.
                    String url = "http://cloud.example" + ImageUtils.formatPath(o.getString("imageURL").trim().replace("|", ""));
                    // The list is cleared first so a reload after an upload replaces the old
                    // timetable instead of adding to it.
                    imageUrls.clear();
                    imageUrls.add(url);
                    pagerAdapter.notifyDataSetChanged();
                    mTvTitle.setText(getString(R.string.class_course_title, o.getString("classname")));
                    // In this mode the information line holds the teacher name and the upload date
                    // in the yyyy年MM月dd日 pattern, which is why onPageSelected skips it.
                    mTxtInformation.setText(getString(R.string.class_course_info, o.getString("teaname").trim(),
                            DateFormatUtils.convert("yyyy-MM-dd", "yyyy年MM月dd日", o.getString("datatime").trim())));
                } else {
                    // Same teacher-of-own-class test as in initClassCourseView decides whether the
                    // empty-timetable dialog offers to add one.
                    boolean canAddCourse = (userInfo.getUserType().equals("T") && userInfo.getClassId().equals(userInfo.getTeaClassId()));
                    showNoClassTableDialog(canAddCourse);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the timetable with the session; the response goes to parseClassCourseResult and any
     * error to onLoadError.
     */
    private void loadClassCourse() {
        final String schId = userInfo.getSchserid();
        String userId = userInfo.getUserId();
        String classId = userInfo.getClassId();
        String type = userInfo.getUserType();

        // Parents query the class course of their child as a student
        if (type.equals("P")) {
            StuInfo stuInfo = AppData.currentStuInfo;
            userId = stuInfo.getStuId();
            classId = stuInfo.getClassId();
            type = "S";
        }

        // The school ID always comes from the logged-in user, even when the user and class IDs are
        // the student's.
        addSubscription(postRequestWithSession("ClassLesson/classlesson.ashx", RequestParams.classCourse(userId, type, classId, schId))
                .a(AndroidSchedulers.mainThread())
                .a(json -> parseClassCourseResult(json), e -> onLoadError(e)));
    }

    /**
     * Parses the body with Gson as a list of HomeWorkCommitBean and returns the size of the list
     * ResponseDecoder.decode gives back for that body and list.
     */
    final Integer countCommitItems(final String json) {
        List<HomeWorkCommitBean> classWorks = gson.fromJson(json, new TypeToken<List<HomeWorkCommitBean>>() {}.getType());
        return ResponseDecoder.decode(json, classWorks).size();
    }

    /**
     * Fetches the commits for one homework and student and shows their number as a badge, hidden
     * when it is 0; on failure the badge is left as it is.
     */
    private void loadCommitCount(String itemId, String stuId) {
        addSubscription(postRequest("schwebappapi.ashx", RequestParams.homeWorkCommits(itemId, stuId))
                .d(json -> countCommitItems(json))
                .a(AndroidSchedulers.mainThread())
                .b(new ApiSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // Visibility and text are both set, so a count of 0 hides the badge, while
                        // 3 shows it with "3".
                        mTxtCommitCount.setVisibility(integer > 0 ? View.VISIBLE : View.GONE);
                        mTxtCommitCount.setText(String.valueOf(integer));
                    }

                    @Override
                    public void onFailure(String errMsg) {

                    }
                }));
    }

}
