/*
 * Shows the detail screen for one of four item kinds, chosen by the launching intent's flags: 0 is
 * a notice, 1 is a food entry, 2 is the class course timetable and 3 is a homework assignment.
 * initView reads the flag, shows one of three layout sections and calls the matching init method,
 * which parses the intent's JSON extra with gson into a bean. Image addresses collect in mUrls,
 * which PreviewAdapter pages through in the ViewPager, and getIndexDetailInfo builds the caption
 * from mUrls and mInformation. For the timetable, query reads ModuleCache or the server and
 * dealCourse shows the result; a permitted teacher can pick a new image, confirm it and upload it
 * through the sendPic and getDatas overrides. Marking a notice or homework as read calls the
 * server, then posts an EventBus event and an "update_item" message through mRxManage.
 */
package com.elterel.hy.wsl.txedu.mainmodule.course;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.HomeWorkCommitBean;
import com.elterel.hy.wsl.txedu.bean.RemoveOneHomeWorkUnReadBean;
import com.elterel.hy.wsl.txedu.bean.RemoveOneNoticeUnReadBean;
import com.elterel.hy.wsl.txedu.bean.TFoodInfo;
import com.elterel.hy.wsl.txedu.bean.THomeWorkAll;
import com.elterel.hy.wsl.txedu.bean.THomeWorkInfo;
import com.elterel.hy.wsl.txedu.bean.TNoticeBean;
import com.elterel.hy.wsl.txedu.bean.UpDateData;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.main.BaseSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.homework.HomeWorkCommitAdapter;
import com.elterel.hy.wsl.txedu.mainmodule.homework.HomeWorkContentActivity;
import com.elterel.hy.wsl.txedu.member.MemberActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.BitmapHelp;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.DialogUtils;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.ScreenUtil;
import com.elterel.hy.wsl.txedu.utils.TimeUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.elterel.hy.wsl.txedu.view.HackyViewPager;
import com.elterel.hy.wsl.txedu.view.ShowSelectPopupWindow;
import com.elterel.hy.wsl.txedu.view.WrapGridView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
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
    Intent intent;
    /**
     * Caption text that getIndexDetailInfo shows; it holds the decoded title for notices and
     * homework and the formatted date for food entries.
     */
    private String mInformation;
    /**
     * Flipped on every tap of a preview page; true means the toolbar and content panel have been
     * animated off screen.
     */
    private boolean mFullScreen;
    /**
     * Both animator sets are built on first use and then reused, so the toolbar and content
     * heights they move by are the ones measured at that first tap.
     */
    private AnimatorSet mShowAnimatorSet;
    private AnimatorSet mHideAnimatorSet;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpager)
    HackyViewPager mViewpager;
    @BindView(R.id.img_flag_read)
    ImageView mImgFlagRead;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.txt_content)
    TextView mTxtContent;
    @BindView(R.id.lyt_other_control)
    LinearLayout mLytOtherControl;
    @BindView(R.id.txt_information)
    TextView mTxtInformation;
    @BindView(R.id.txt_tip)
    TextView mTxtTip;
    @BindView(R.id.lyt_tip)
    LinearLayout mLytTip;
    @BindView(R.id.lyt_content)
    LinearLayout mLytContent;
    @BindView(R.id.add)
    LinearLayout mAdd;

    /**
     * Created for kinds 0, 2 and 3 and replaced after an image pick; kind 1 never creates it, so
     * it stays null for food entries.
     */
    private PreviewAdapter mAdapter;
    /**
     * Read once when the activity object is built; sKeyCourse below depends on it, so this field
     * must stay declared before that one.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    /**
     * Absolute image addresses shared by PreviewAdapter (page count and sources),
     * getIndexDetailInfo (size checks) and the upload in showConfirmDialog.
     */
    private List<String> mUrls = new ArrayList<String>();
    /**
     * ModuleCache key for the timetable, built at construction from user type and class id, for
     * example "class_honor" followed by "T" and the class id; sKeyCourse is the same for every
     * item viewed by the same user and class.
     */
    public String sKeyCourse = "class_honor" + user.getUserType() + user.getClassId();
    /**
     * Holds getIntent().getFlags(); values 0 to 3 pick the item kind, and any other value leaves
     * every section at its layout default.
     */
    private int mCurrentFlag = 0;


    @BindView(R.id.tv_food_content)
    TextView tv_content;
    @BindView(R.id.tv_food_time)
    TextView tv_time;
    @BindView(R.id.gridView)
    WrapGridView gd_food;
    @BindView(R.id.linear_food)
    LinearLayout linearLayout;
    @BindView(R.id.layout_yidu)
    LinearLayout layout_yidu;
    @BindView(R.id.layout_weidu)
    LinearLayout layout_weidu;
    @BindView(R.id.relativelayout)
    RelativeLayout relativelayout;

    @BindView(R.id.work_linearlayout)
    RelativeLayout layout_work;
    @BindView(R.id.gridView_work)
    WrapGridView gd_work;
    @BindView(R.id.work_title)
    TextView tv_title_work;
    @BindView(R.id.work_xiaobianti)
    TextView tv_title_xiao;
    @BindView(R.id.work_tv_no)
    LinearLayout txt_no;
    @BindView(R.id.tv_ping)
    TextView tv_ping;
    @BindView(R.id.tv_work_content)
    TextView tv_content_work;

    @BindView(R.id.tv_teacher_comment)
    TextView mtxt_teacher;
    @BindView(R.id.tv_read)
    TextView mtxt_read;

    @BindView(R.id.lyt_commit)
    LinearLayout mLytCommit;

    @BindView(R.id.txt_commit_count)
    TextView mTxtCommitCount;

    private String work_name;//科目
    private String time_work;//时间
    /**
     * Filled by initHomework (mStuID only for parent users) and read by onStart to fetch the
     * submission count.
     */
    private String mHomeWorkID;//作业id
    private String mStuID;//学生id
    private int commitCount = 0;//已提交作业次数


    private ShowSelectPopupWindow window;
    /**
     * Request code for the image picker started by addCourse and matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;

    private HomeWorkCommitAdapter adapter;


    /**
     * Parsed from the intent extra in initView whatever the item kind; initHomework parses its own
     * copy again.
     */
    private THomeWorkInfo homeWorkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classcourse);
        // Binding must come before initView, which writes to the bound views right away.
        ButterKnife.bind(this);
        initView();
        // initEvent runs after initView so the page listener is attached once the pager already
        // has its adapter.
        initEvent();
    }

    @Override
    public void initView() {
        mtxt_teacher.setText("评论");
        mtxt_read.setText("阅读情况");

        initBackActivity(mToolbar);
        // The same BUNDLE_CONTENT extra is parsed again per kind by initNotice, initFood and
        // initHomework into their own bean types.
        homeWorkInfo = gson.fromJson(getIntent().getStringExtra(Constants.BUNDLE_CONTENT), THomeWorkInfo.class);
        mCurrentFlag = getIntent().getFlags();
        user = BellSchApplication.getUserInfo();
        // Held for copyData and released in onDestroy.
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


        // Each branch shows exactly one of the three layout sections and hides the other two
        // before filling it.
        switch (mCurrentFlag) {
            case 0:
                relativelayout.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                layout_work.setVisibility(View.GONE);
                // The adapter is attached while mUrls is still empty; the init methods fill mUrls
                // afterwards and notify or replace the adapter.
                mAdapter = new PreviewAdapter();
                mViewpager.setAdapter(mAdapter);
                initNotice();
                break;
            case 1:
                linearLayout.setVisibility(View.VISIBLE);
                layout_work.setVisibility(View.GONE);
                relativelayout.setVisibility(View.GONE);
                // Food is the only kind that does not create mAdapter, so the ViewPager gets no
                // adapter here.
                gd_food.setVisibility(View.VISIBLE);
                initFood();
                break;
            case 2:
                relativelayout.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                layout_work.setVisibility(View.GONE);
                mAdapter = new PreviewAdapter();
                mViewpager.setAdapter(mAdapter);
                initClassCourse();
                break;
            case 3:
                layout_work.setVisibility(View.VISIBLE);
                gd_work.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                relativelayout.setVisibility(View.GONE);
                // The homework kind also gives the pager an adapter, though its images are shown
                // through gd_work.
                mAdapter = new PreviewAdapter();
                mViewpager.setAdapter(mAdapter);
                initHomework();
                break;
            default:
                break;
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on every return to this screen, so the submission badge is refreshed
        // each time; mHomeWorkID and mStuID are already set because initView runs earlier in
        // onCreate.
        if (mCurrentFlag == 3) queryCommitCount(mHomeWorkID, mStuID);
    }

    private ClipboardManager mClipboardManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the system service reference does not outlive the activity.
        mClipboardManager = null;
    }

    @OnClick(R.id.copy)
    public void copyData() {
        // Copies the homework body as plain text with the label "bellText".
        mClipboardManager.setPrimaryClip(ClipData.newPlainText("bellText", tv_content_work.getText().toString()));
        showToast("已复制文本");
    }

    private void initHomework() {
        mTvTitle.setText(R.string.homework_detail);
        final THomeWorkInfo data = gson.fromJson(getIntent().getStringExtra(Constants.BUNDLE_CONTENT), THomeWorkInfo.class);
        // Converts edittime from yyyy-MM-dd to the Chinese year, month and day form, then appends
        // two spaces and the weekday from TimeUtil.getWeek.
        time_work = TimeUtil.dateStrToDateStr("yyyy-MM-dd", "yyyy年MM月dd日",
                data.edittime) + "  " + TimeUtil.getWeek(data.edittime);
        mInformation = DecodeUtil.getUtf8Str(data.title);
        tv_title_xiao.setText(time_work);//时间
        mTxtContent.setVisibility(View.VISIBLE);
        tv_title_work.setText(mInformation);//标题
        tv_content_work.setText(DecodeUtil.getUtf8Str(data.contents));//内容

        if ("P".equals(user.getUserType())) {
            // Parents act for the child cached in CacheData.stuInfo; for other user types mStuID
            // stays null.
            mStuID = CacheData.stuInfo.getStuId();
        }


        // Opens the comment screen and passes it the raw JSON extra unchanged, not the parsed
        // bean.
        mtxt_teacher.setOnClickListener(v -> {
            Intent intent = new Intent(ModuleItemDetailActivity.this, HomeWorkContentActivity.class);
            intent.putExtra(Constants.BUNDLE_CONTENT, getIntent().getStringExtra(Constants.BUNDLE_CONTENT));
            startActivity(intent);
        });

        if ("P".equals(user.getUserType())) {
            layout_weidu.setVisibility(View.VISIBLE);
            mtxt_teacher.setText("家长回复");
            // An empty isread means unread; the click sends the read mark once, removes its own
            // listener so repeated taps send nothing more, and switches the labels at once without
            // waiting for the server reply.
            if (TextUtils.isEmpty(data.isread)) {
                mtxt_read.setText(R.string.read_set);
                mtxt_read.setOnClickListener(v -> {
                    setReadHomeWork(data);
                    mtxt_read.setOnClickListener(null);
                    layout_weidu.setVisibility(View.GONE);
                    layout_yidu.setVisibility(View.VISIBLE);
                    mtxt_read.setText("已读");
                    mtxt_read.setTextColor(getResources().getColor(android.R.color.holo_blue_bright));
                });
            } else {
                mtxt_read.setText("已读");
                mtxt_read.setTextColor(getResources().getColor(android.R.color.holo_blue_bright));
                layout_weidu.setVisibility(View.GONE);
                layout_yidu.setVisibility(View.VISIBLE);
            }
        } else {
            // Non-parent users open the reading-status list, with TYPE "2" for homework (notices
            // use "1") and the flag value 11.
            mtxt_read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ModuleItemDetailActivity.this, SimpleTrvActivity.class);
                    intent.putExtra("SERID", data.ID);
                    intent.putExtra("TYPE", "2");
                    intent.setFlags(11);
                    startActivity(intent);
                }
            });
        }

        // split on an empty url returns one empty element, so length > 0 always holds and the
        // emptiness test and the "../.." comparison decide whether there are images.
        final String[] urls = data.url.split("\\|");
        if (urls.length > 0 && !TextUtils.isEmpty(data.url) && !"../..".equals(data.url)) {
            for (String url : urls) {
                // mUrls gets server-prefixed addresses, while the grid adapter and the photo
                // viewer below receive the raw split array.
                mUrls.add(Constants_api.SERVER + ImageUtils.getImageUrl(url));
            }
            ItemGradAdapter adapter = new ItemGradAdapter(urls, this, "", "", 10);
            gd_work.setWrapAdapter(adapter);
            // txt_no is shown only when there are images and hidden together with the grid
            // otherwise.
            txt_no.setVisibility(View.VISIBLE);
        } else {
            txt_no.setVisibility(View.GONE);
            gd_work.setVisibility(View.GONE);
        }
        mHomeWorkID =  data.ID;
        // Registered even when the grid is hidden; position is the tapped grid cell and indexes
        // the raw urls array sent to PhotoVPagerActivity.
        gd_work.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ModuleItemDetailActivity.this, PhotoVPagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArray("img", urls);
                bundle.putString("apiurl", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initNotice() {
        mTvTitle.setText(getString(R.string.notice_detail));
        final TNoticeBean data = gson.fromJson(getIntent().getStringExtra(Constants.BUNDLE_CONTENT), TNoticeBean.class);
        // Only the exact string "True" counts as a history item; a missing extra gives false.
        final boolean isHistory = "True".equals(getIntent().getStringExtra("ISHISTORY"));
        mInformation = DecodeUtil.getUtf8Str(data.title);
        mTxtContent.setVisibility(View.VISIBLE);
        mTxtContent.setText(DecodeUtil.getUtf8Str(data.msg));

        //显示附件
        String[] urls = data.fileurl.split("\\|");
        if (urls.length > 0 && !TextUtils.isEmpty(data.fileurl) && !"../..".equals(data.fileurl)) {
            for (String url : urls) {
                mUrls.add(Constants_api.SERVER + ImageUtils.getImageUrl(url));
            }
            // The adapter was attached before mUrls grew, so the pager must be told its page count
            // changed.
            mAdapter.notifyDataSetChanged();
        } else {
            // With no attachments the pager is hidden, the content block is laid out to fill the
            // space below the toolbar, and both text views switch to the darker font colour.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.toolbar);
            mLytContent.setLayoutParams(params);
            mTxtContent.setTextColor(ContextCompat.getColor(this, R.color.font_dark_2));
            mTxtInformation.setTextColor(ContextCompat.getColor(this, R.color.font_dark_2));
            mViewpager.setVisibility(View.GONE);
        }

        // Position 0 is passed, but getIndexDetailInfo ignores the position and builds the caption
        // from mUrls size and mInformation.
        mTxtInformation.setText(getIndexDetailInfo(0));

        //判断是否要显示已读与未读的标记
        if (isHistory || getIntent().getBooleanExtra("isSch", false)) {
            // History items and items opened with isSch true show no read controls at all.
            mLytOtherControl.setVisibility(View.GONE);
        } else {
            mLytOtherControl.setVisibility(View.VISIBLE);
            //老师查看阅读状况
            if ("T".equals(user.getUserType())) {
                mLytTip.setVisibility(View.VISIBLE);
                mTxtTip.setText(R.string.read_detail_click);
                // Teachers see a tip that opens the reading-status list for this notice's serid
                // with TYPE "1".
                mLytTip.setOnClickListener(v -> {
                    Intent intent = new Intent(ModuleItemDetailActivity.this, SimpleTrvActivity.class);
                    intent.putExtra("SERID", data.serid);
                    intent.putExtra("TYPE", "1");
                    intent.setFlags(11);
                    startActivity(intent);
                });
            } else {
                mImgFlagRead.setVisibility(View.VISIBLE);
                // A non-empty isread shows the read icon; otherwise the unread icon plus a tip
                // that calls changeRead with the list position from BUNDLE_POSITION, defaulting to
                // 1.
                if (!TextUtils.isEmpty(data.isread)) {
                    mImgFlagRead.setImageResource(R.drawable.ic_read);
                } else {
                    mImgFlagRead.setImageResource(R.drawable.ic_unread);
                    mLytTip.setVisibility(View.VISIBLE);
                    mTxtTip.setText(R.string.read_set);
                    mLytTip.setOnClickListener(v -> changeRead(data, getIntent().getIntExtra(Constants.BUNDLE_POSITION, 1)));
                }
            }
        }
    }

    private void initClassCourse() {
        mTvTitle.setText(getString(R.string.class_course));
        // The add button appears only for a teacher whose current class id equals their teaching
        // class id; showTipDialog uses the same test.
        if (user.getUserType().equals("T") && user.getClassId().equals(user.getTeaClassId())) {
            mAdd.setVisibility(View.VISIBLE);
        }
        query();
    }

    private void initFood() {
        mTvTitle.setText(getString(R.string.food_detail));
        final TFoodInfo data = gson.fromJson(getIntent().getStringExtra(Constants.BUNDLE_CONTENT), TFoodInfo.class);

        // For food the caption is the formatted date plus weekday, not a title.
        mInformation = TimeUtil.dateStrToDateStr("yyyy-MM-dd", "yyyy年MM月dd日", data.datetime) + "  " + TimeUtil.getWeek(data.datetime);
        tv_content.setText(DecodeUtil.getUtf8Str(data.foodname));
        // Every split element, including the single element an empty imgurl yields, adds an entry.
        // So the size check below always passes, and the emptiness tests decide.
        final String[] urls = data.imgurl.split("\\|");
        for (String url : urls) {
            mUrls.add(Constants_api.SERVER + ImageUtils.getImageUrl(url));
        }
        // Called after mUrls is filled, so the caption form depends on how many entries the split
        // produced.
        tv_time.setText(getIndexDetailInfo(0));

        if (mUrls.size() > 0 && !TextUtils.isEmpty(data.imgurl) && !"../..".equals(data.imgurl)) {
            ItemGradAdapter adapter = new ItemGradAdapter(urls, this, "", "", 10);
            gd_food.setWrapAdapter(adapter);
            gd_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ModuleItemDetailActivity.this, PhotoVPagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArray("img", urls);
                    bundle.putString("apiurl", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void initEvent() {
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Timetable pages keep the teacher and date line that dealCourse wrote, so page
                // changes must not overwrite it.
                if (mCurrentFlag == 2) {
                    return;
                }
                // For other kinds the caption is rebuilt on each page change, though it does not
                // depend on the page index.
                mTxtInformation.setText(getIndexDetailInfo(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.add)
    public void addCourse() {
        Intent selectPhotoIntent = new Intent(this, RCSelectImageActivity.class);
        // Limits the picker to one image; the result comes back in onActivityResult under
        // REQUEST_IMAGE.
        selectPhotoIntent.putExtra("imgsSize", 1);
        startActivityForResult(selectPhotoIntent, REQUEST_IMAGE);
    }

    /**
     * position is not used. With zero or one URL the timetable gets the bare mInformation and
     * other kinds get "标题: " with an ASCII colon; with two or more URLs every kind gets "标题：" with
     * a full-width colon and the first character set to 20dip. Example: three URLs and
     * mInformation "X" give "标题：X", its first character at 20dip.
     */
    private SpannableString getIndexDetailInfo(final int position) {
        SpannableString spannableString;
        if (mUrls.size() == 1 || mUrls.size() == 0) {
            spannableString = new SpannableString((mCurrentFlag == 2 ? "" : "标题: ") + mInformation);
        } else {
            spannableString = new SpannableString("标题：" + mInformation);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * Pages are built straight from mUrls; since instantiateItem returns the PhotoView itself,
     * isViewFromObject is an identity test and destroyItem removes that same view.
     */
    class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            // Each tap toggles full-screen mode and slides the toolbar up and the content panel
            // down, or brings both back.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    mFullScreen = !mFullScreen;
                    // The status bar height is added so the toolbar leaves the screen fully; with
                    // a 56px toolbar and a 24px status bar it moves to -80px.
                    int statusHeight = ScreenUtil.getStatusBarHeight(ModuleItemDetailActivity.this);
                    if (mFullScreen) {
                        // Below Jelly Bean the window fullscreen flag is used; newer systems use
                        // decor view UI flags plus a listener that recolours the bar through
                        // setTranslucentColor when the system UI reappears or hides.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            View decorView = getWindow().getDecorView();
                            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                            decorView.setSystemUiVisibility(uiOptions);
                            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility) {
                                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                                        setTranslucentColor(ContextCompat.getColor(ModuleItemDetailActivity.this, R.color.navigationBar));
                                    } else {
                                        setTranslucentColor(ContextCompat.getColor(ModuleItemDetailActivity.this, android.R.color.black));
                                    }
                                }
                            });
                        }
                        if (mHideAnimatorSet == null) {
                            mHideAnimatorSet = new AnimatorSet();
                            // The content panel moves down by its own height, so it ends just
                            // below the bottom edge.
                            mHideAnimatorSet.playTogether(ObjectAnimator.ofFloat(mToolbar, "translationY", -mToolbar.getHeight() - statusHeight),
                                    ObjectAnimator.ofFloat(mLytContent, "translationY", mLytContent.getHeight()));
                            mHideAnimatorSet.setDuration(400);
                        }
                        mHideAnimatorSet.start();
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            View decorView = getWindow().getDecorView();
                            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                            decorView.setSystemUiVisibility(uiOptions);
                            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility) {
                                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                                        setTranslucentColor(ContextCompat.getColor(ModuleItemDetailActivity.this, R.color.navigationBar));
                                    } else {
                                        setTranslucentColor(ContextCompat.getColor(ModuleItemDetailActivity.this, android.R.color.black));
                                    }
                                }
                            });
                        }

                        // The show set returns both views to translation 0, undoing whatever the
                        // hide set did.
                        if (mShowAnimatorSet == null) {
                            mShowAnimatorSet = new AnimatorSet();
                            mShowAnimatorSet.playTogether(ObjectAnimator.ofFloat(mToolbar, "translationY", 0),
                                    ObjectAnimator.ofFloat(mLytContent, "translationY", 0));
                            mShowAnimatorSet.setDuration(400);
                        }
                        mShowAnimatorSet.start();
                    }
                }
            });
            // The view is added to the container before loading, so the page exists while Glide
            // fetches the image.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final String path = mUrls.get(position);
            // Loads as a bitmap scaled to fit and caches the source data on disk; the bitmap is
            // kept for the save-on-long-press path.
            Glide.with(ModuleItemDetailActivity.this).load(path).asBitmap().fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new BitmapImageViewTarget(photoView) {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            // A null bitmap shows the default grid image, and no long-press save
                            // is registered for it.
                            if (resource != null) {
                                photoView.setImageDrawable(
                                        new BitmapDrawable(application.getResources(), resource));
                                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        // The save dialog opens only if write storage permission
                                        // is granted; returning false leaves the long click
                                        // unconsumed.
                                        RxPermissions.getInstance(ModuleItemDetailActivity.this)
                                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .subscribe(granted -> {
                                                    if (granted) {
                                                        showSaveBitmapDialog(resource);
                                                    }
                                                });
                                        return false;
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
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public String getDatas(String content) {
        String result = "";
        try {
            String tail = "</imgurl><usertype>" + user.getUserType()
                    + "</usertype><userid>" + user.getUserId() + "</userid><schid>"
                    + user.getSchserid() + "</schid><classid>"
                    + user.getClassId() + "</classid></rss>";
            String head = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><t>" +
                    2
                    + "</t>" + "<imgurl>";
            result = head + content + tail;

        } catch (OutOfMemoryError e) {
            result = Constants.OOM_FLAG;
        }
        return result;
    }

    /**
     * 发送图片
     */
    @Override
    public void sendPic(String str) {
        // Posts the prepared text to the class lesson handler; only the exact reply "True" counts
        // as success.
        addObservable(
                createAppNameObservable("ClassLesson/classlesson.ashx", str)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<String>(this) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showToast(getString(R.string.exception_network_connection));
                            }

                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                if (s.equals("True")) {
                                    showToast("上传课程表成功");
                                    // Dropping the cached timetable makes query fetch the new one
                                    // from the server rather than show the old cached copy.
                                    ModuleCache.sCache.remove(sKeyCourse);
                                    query();
                                } else {
                                    showToast(getString(R.string.upLoading_error));
                                }
                            }

                            @Override
                            public void stopLoading() {
                                // Dismisses the loading dialog whether the upload succeeded or
                                // failed.
                                dialog_load.dismiss();
                            }
                        }));
    }

    private void query() {
        if (ModuleCache.sCache.containsKey(sKeyCourse)) {
            // A cache hit skips the network call and reuses the stored value's string form.
            dealCourse(ModuleCache.sCache.get(sKeyCourse).toString());
        } else {
            String userid = user.getUserId();
            String classid = user.getClassId();
            String usertype = user.getUserType();
            // Parents query as the student (type "S") with the cached child's id and class id
            // instead of their own.
            if (usertype.equals("P")) {
                StuInfo stuInfo = CacheData.stuInfo;
                userid = stuInfo.getStuId();
                classid = stuInfo.getClassId();
                usertype = "S";
            }
            addObservable(
                    createAppNameObservable("ClassLesson/classlesson.ashx",
                            ParameterUtil.getClassCursorStr(userid, usertype, classid, user.getSchserid()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                // The raw reply is cached before parsing; dealCourse removes it
                                // again if it is not valid JSON.
                                ModuleCache.sCache.put(sKeyCourse, s);
                                dealCourse(s);
                            }, throwable -> showToast(getString(R.string.exception_network_connection))));
        }
    }

    private void dealCourse(String json) {
        try {
            if (json != null) {
                // Expects an object with a "selectstatic" array; only its first element is read.
                JSONObject odata = new JSONObject(json);
                JSONArray ja = odata.getJSONArray("selectstatic");
                if (ja.length() != 0) {
                    ModuleCache.sCache.put(sKeyCourse, json);
                    JSONObject jo = (JSONObject) ja.get(0);
                    String str = jo.getString("imageURL").trim();
                    // Pipe characters are removed from imageURL before it is prefixed with
                    // BaseURL, which differs from the SERVER prefix the other kinds use.
                    String url = Constants_api.BaseURL + ImageUtils.getImageUrl(str.replace("|", ""));
                    // Clearing first leaves exactly one page, whatever mUrls held before.
                    mUrls.clear();
                    mUrls.add(url);
                    mAdapter.notifyDataSetChanged();
                    mTvTitle.setText(getString(R.string.class_course_title, jo.getString("classname")));
                    mTxtInformation.setText(getString(R.string.class_course_info, jo.getString("teaname").trim(),
                            TimeUtil.dateStrToDateStr("yyyy-MM-dd", "yyyy年MM月dd日", jo.getString("datatime").trim())));
                } else {
                    // An empty array means no timetable yet; the dialog offers to add one using
                    // the same teacher and class test as the add button.
                    showTipDialog((user.getUserType().equals("T") && user.getClassId().equals(user.getTeaClassId())));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Evicting the bad entry makes the next query call fetch again instead of failing on
            // the same cached text.
            ModuleCache.sCache.remove(sKeyCourse);
            showToast(getString(R.string.exception_network_connection));
        }
    }

    /**
     * Sends the read mark for a notice using the cached child's student id; on success it posts
     * RemoveOneNoticeUnReadBean, switches to the read icon, hides the tip, sets isread to "1" on
     * this bean and every cached notice with the same serid, and then posts "update_item" with the
     * list position.
     */
    private void changeRead(final TNoticeBean data, final int position) {
        StuInfo stuInfo = CacheData.stuInfo;
        String userid = stuInfo.getStuId();
        addObservable(
                createNameObservable("schwebappapi.ashx", ParameterUtil.getNoticeChangeReadStr(data.serid, userid,
                        data.userid, user.getSchserid(), user.getClassId()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<String>(this) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showToast(getString(R.string.exception_network_connection));
                            }

                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                EventBus.getDefault().post(new RemoveOneNoticeUnReadBean());
                                mImgFlagRead.setImageResource(R.drawable.ic_read);
                                mLytTip.setVisibility(View.GONE);
                                data.isread = "1";
                                //更新其他未读数据
                                if (ModuleCache.sListCacche.get(TNoticeBean.key).size() > 0) {
                                    List<TNoticeBean> datas = ModuleCache.sListCacche.get(TNoticeBean.key);
                                    for (TNoticeBean ndata : datas) {
                                        if (data.serid.equals(ndata.serid))
                                            ndata.isread = "1";
                                    }
                                }
                                // The position comes from BUNDLE_POSITION so the list screen can
                                // replace that one row with the updated bean.
                                mRxManage.post("update_item", new UpDateData<TNoticeBean>(position, data));
                            }
                        }));
    }

    private void showTipDialog(final boolean canAdd) {
        // If canAdd is true, confirming opens the image picker. Otherwise it opens the member list so
        // the user can ask someone else to add the course.
        final BaseConfirmCancelDialogFragment tipDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_double_tv);
        tipDialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextView tv = (TextView) cusView.findViewById(R.id.tv);
                TextView tv_tip = (TextView) cusView.findViewById(R.id.tv_tip);
                tv_tip.setText("当前暂无课程表");
                tv.setText(canAdd ? "是否添加课程表" : "是否联系班主任添加课程表");
            }
        });

        tipDialog.setListener(new DialogUtils.BaseDismissListener() {
            @Override
            public void onConfirmClickListener(final View cusView, final BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                if (canAdd) {
                    addCourse();
                } else {
                    Intent intent = new Intent(ModuleItemDetailActivity.this, MemberActivity.class);
                    // The member screen is opened with flag 0 for teachers and 1 for everyone
                    // else.
                    intent.setFlags("T".equals(user.getUserType()) ? 0 : 1);
                    startActivity(intent);
                }

            }
        });
        tipDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Asks for a file name and saves the long-pressed bitmap to storage; cancel only closes the
     * dialog.
     */
    final void showSaveBitmapDialog(final Bitmap resource) {
        final BaseConfirmCancelDialogFragment saveDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv_edt);
        saveDialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextView tv = (TextView) cusView.findViewById(R.id.tv);
                EditText edt = (EditText) cusView.findViewById(R.id.edt);
                edt.setHint(getString(R.string.save_name_tip));
                tv.setText(getString(R.string.confirm_save));
            }
        });

        saveDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(final View cusView, final BaseConfirmCancelDialogFragment dialog) {
                EditText edt = (EditText) cusView.findViewById(R.id.edt);
                try {
                    // The file name is the trimmed text from the edit box. An IOException shows a
                    // failure toast, and the dialog closes either way.
                    if (BitmapHelp.saveBitmapToSDCard(resource, edt.getText().toString().trim(), ModuleItemDetailActivity.this)) {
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
            public void onCancelClickListener(final View cusView, final BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        saveDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed pick replaces mUrls with the picked image paths and installs a fresh adapter
        // so the pager rebuilds to show them before the upload is confirmed.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mUrls.clear();
            // The picker returns its paths as a string list under this extra key.
            mUrls.addAll(data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT"));
            mAdapter = new PreviewAdapter();
            mViewpager.setAdapter(mAdapter);
            showConfirmDialog();
        }
    }

    /**
     * Sends the homework read mark for the cached child; ".0" is removed from the student id, so
     * "123.0" becomes "123". On success it posts RemoveOneHomeWorkUnReadBean, sets isread to "1"
     * and posts "update_item".
     */
    private void setReadHomeWork(THomeWorkInfo data) {

        StuInfo stuInfo = CacheData.stuInfo;
        String userId = stuInfo.getStuId().replace(".0","");
        addObservable(createNameObservable("schwebappapi.ashx", ParameterUtil.getHomeworkChangeReadStr(userId, stuInfo.getSchserId(), stuInfo.getClassId(), data.ID))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        EventBus.getDefault().post(new RemoveOneHomeWorkUnReadBean());
                        data.isread = "1";
                        //当在第一页的时候才直接删除缓存
                        if (getIntent().getIntExtra("key_position", 0) < 10) {
                            ModuleCache.sListCacche.remove(THomeWorkInfo.key);
                            ModuleCache.sListCacche.remove(THomeWorkAll.key);
                        }
                        mRxManage.post("update_item", new UpDateData<THomeWorkInfo>(getIntent().getIntExtra("key_position", 0), data));
                    }
                }));
    }

    private void showConfirmDialog() {
        BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextView tv = (TextView) cusView.findViewById(R.id.tv);
                tv.setText("是否把当前图片设为班级课程表？");
            }
        });

        dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(final View cusView, final BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                showDialog(getString(R.string.upLoading));
                //压缩所选图片后上传
                compositeSubscriptions.add(RxUtil.createCompressClearObservable(mUrls)
                        .subscribe(new MDefaultSubscriber(ModuleItemDetailActivity.this)));
            }

            @Override
            public void onCancelClickListener(final View cusView, final BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Fetches the submissions for one homework and student and maps the reply to the number of
     * entries; the badge is shown only when that count is above zero, and on error it is left
     * unchanged.
     */
    private void queryCommitCount(final String homeworkID, final String stuID) {
        addObservable(
                createNameObservable("schwebappapi.ashx", ParameterUtil.getHomeWorkCommitStr(homeworkID, stuID))
                        .map(json -> {
                            List<HomeWorkCommitBean> datas = ResultUtils.getListResult(json,
                                    gson.fromJson(json, new TypeToken<List<HomeWorkCommitBean>>() {
                                    }.getType()));
                            return datas.size();
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscriber<Integer>() {
                            @Override
                            public void _onError(String message) {

                            }

                            @Override
                            public void _onNext(Integer s) {
                                mTxtCommitCount.setVisibility(s > 0 ? View.VISIBLE : View.GONE);
                                mTxtCommitCount.setText(String.valueOf(s));
                            }
                        })
        );
    }


}
