/*
 * Runs the app's main screen: a three-page ViewPager with a matching row of bottom tab buttons,
 * and a toolbar whose title and buttons change per page, all shaped by the user's role from
 * mPresenter.isT() and UserInfo.getIsopen(). onCreate binds views and may ask the presenter to
 * check payment. Then initView and initTab build the tabs and pager, initEvent wires clicks and
 * page changes, and onSelectBottomTab picks the start page. Tab taps and page swipes both go
 * through setFragmentIndicator and setToolbarTitle, so the selected tab and the title stay in
 * step. Events from the io.rong EventBus handle logout, update the message tab's unread count, and
 * route a MessageBean to the screen for its module type.
 */
package com.elterel.hy.wsl.txedu.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Pay.View.PayAgreementActivity;
import com.elterel.hy.wsl.txedu.FragmentActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.component.DaggerActivityComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.bean.LoginOutBean;
import com.elterel.hy.wsl.txedu.bean.MessageBean;
import com.elterel.hy.wsl.txedu.bean.TeacherEvent;
import com.elterel.hy.wsl.txedu.info.RightInfo;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleViewPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.checkwork.StuCheckWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.checkwork.TeacherCheckWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.course.ModuleItemDetailActivity;
import com.elterel.hy.wsl.txedu.mainmodule.growth.GrowthRecordActivity;
import com.elterel.hy.wsl.txedu.mainmodule.health.HealthMainActivity;
import com.elterel.hy.wsl.txedu.mainmodule.leave.ParentLeaveActivity;
import com.elterel.hy.wsl.txedu.mainmodule.student.ClassStuActivity;
import com.elterel.hy.wsl.txedu.me.AboutMeActivity;
import com.elterel.hy.wsl.txedu.media.SelectVideoActivity;
import com.elterel.hy.wsl.txedu.media.VideoRecorderActivity;
import com.elterel.hy.wsl.txedu.member.MemberActivity;
import com.elterel.hy.wsl.txedu.mvp.BaseMVPActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;
import com.elterel.hy.wsl.txedu.view.WXBottomTabButton;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */

public class MainActivity extends BaseMVPActivity<MainPresenter> implements IMainViewView, WXBottomTabButton.BottomTabBtnListener, View.OnClickListener {
    /**
     * Tab positions double as ViewPager page indices, so the fragment list from the presenter must
     * follow the same order: 0 class, 1 message, 2 mine.
     */
    private static final int POS_CLASS = 0;
    private static final int POS_MESSAGE = 1;
    private static final int POS_MINE = 2;
    /**
     * Number of bottom tabs; it sizes tabBtns, so every index passed to setFragmentIndicator,
     * setToolbarTitle or onSelectBottomTab must be below 3.
     */
    private static final int POS_COUNT = 3;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.add)
    LinearLayout mAdd;
    @BindView(R.id.container)
    ViewPager container;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.bbtn_class)
    WXBottomTabButton bbtnClass;
    @BindView(R.id.bbtn_message)
    WXBottomTabButton bbtnMessage;
    @BindView(R.id.bbtn_mine)
    WXBottomTabButton bbtnMine;
    @BindView(R.id.contacts)
    TextView contacts;
    @BindView(R.id.userTX)
    CircleImageView userTX;

    /**
     * Tab buttons indexed by the POS_ constants; filled in initTab, which must run before any
     * selection, tip or unread-count update reads it.
     */
    private WXBottomTabButton[] tabBtns;

    /**
     * Video-type dialog obtained from the presenter on the first short-video tap, then reused for
     * later taps.
     */
    private BaseConfirmCancelDialogFragment baseConfirmCancelDialogFragment;

    /**
     * Popup for choosing what to send; created on the first showPopupWindow call and kept for
     * reuse.
     */
    private PopupWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_no_tab);

        // Views must be bound before initView and initTab, because both read the bound fields.
        ButterKnife.bind(this);

        //判断是否付费
        if ((!mPresenter.isT()) && getString(R.string.app_name).equals("桐乡教育")) {
            // Only non-isT users are checked, and only when the app_name resource equals this
            // fixed name; under any other app name the payment check is skipped entirely.
            mPresenter.checkNeedPay();
        }
        initView();
        initEvent();

        //家长默认主页
        int itemPage = POS_CLASS;
        // Example: an isT user whose getIsopen() is "true" starts on POS_MINE (2); every other isT
        // user and every non-isT user starts on POS_CLASS (0).
        if (mPresenter.isT()) {
            //园长默认机构管理 教师默认家长
            itemPage = BellSchApplication.getUserInfo().getIsopen().equals("true") ? POS_MINE : POS_CLASS;
        }
        // Selects the tab, sets the title and moves the pager in one call; initTab left all tabs
        // unselected, so this is what gives the screen its first selected tab.
        onSelectBottomTab(itemPage);
        // Registered only after initView has filled tabBtns, so onEvent(Message) never sees an
        // empty array; onDestroy removes this registration.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeacherEvent event) {

    }

    @Override
    public void getAllModularFinsh() {

    }

    @Override
    public void initView() {
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden because tvTitle shows the page title, set per page in
        // setToolbarTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.mipmap.back));
        initTab();
        mPresenter.queryNewTip();
        mPresenter.listenerEvent();
        // 本班通讯录（CacheData.homegroups），onEvent(MessageBean) 据此判断消息是否属于自己的班级
        mPresenter.queryData();
        // The avatar is loaded once here; showNewIcon reloads it later when the presenter reports
        // a new icon.
        String IconUrl=mPresenter.getIconUrl();
        ImageUtils.ShowCircleIV(userTX,IconUrl);
        List<Fragment> fragments = mPresenter.getFragments();
        // Pages come from the presenter in POS_ order; each page position is used directly as a
        // tabBtns index, so the pager must not hold more pages than there are tabs.
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        // A limit of 4 is above the three pages, so every page fragment stays alive while
        // switching tabs.
        container.setOffscreenPageLimit(4);
        container.setAdapter(adapter);

    }

    /**
     * 设置当前页。把当前Tab设为选中状态
     *
     * @param currentIndex 显示第几页
     */
    private void setFragmentIndicator(int currentIndex) {
        // Selects the requested tab first and then clears every other one, so exactly one tab ends
        // up selected; an index outside 0..2 throws ArrayIndexOutOfBoundsException.
        tabBtns[currentIndex].setBtnSelected(true);
        for (int i = 0; i < tabBtns.length; i++) {
            if (i != currentIndex) {
                tabBtns[i].setBtnSelected(false);
            }
        }
    }

    /**
     * 底部导航栏（3个Tab按钮）界面初始化
     */
    private void initTab() {
        // Slots follow the POS_ constants, so a pager position maps straight to its button.
        tabBtns = new WXBottomTabButton[POS_COUNT];
        tabBtns[POS_CLASS] = bbtnClass;
        tabBtns[POS_MESSAGE] = bbtnMessage;
        tabBtns[POS_MINE] = bbtnMine;
        // Each button gets its position and this activity as listener, so a tap comes back as
        // onSelectBottomTab with that position.
        bbtnClass.setIndex(this, POS_CLASS);
        bbtnMessage.setIndex(this, POS_MESSAGE);
        bbtnMine.setIndex(this, POS_MINE);

        if (mPresenter.isT()) {
            //园长
            if (BellSchApplication.getUserInfo().getIsopen().equals("true")) {
                bbtnMine.setTitle(getString(R.string.home_sch));
                bbtnMine.setSelectedImg(R.mipmap.classg);
                bbtnMine.setNormalImg(R.mipmap.classb);

                bbtnClass.setTitle(getString(R.string.office));
                bbtnClass.setSelectedImg(R.mipmap.officeg);
                bbtnClass.setNormalImg(R.mipmap.officeb);

            } else {
                //教师
                bbtnMine.setTitle(getString(R.string.mine));
                bbtnMine.setSelectedImg(R.mipmap.meg);
                bbtnMine.setNormalImg(R.mipmap.meb);
                bbtnClass.setTitle(getString(R.string.home_sch));
                bbtnClass.setSelectedImg(R.mipmap.classg);
                bbtnClass.setNormalImg(R.mipmap.classb);
            }
        } else {
            //家长
            bbtnMine.setTitle(getString(R.string.mine));

        }
        // All three tabs start unselected; onCreate selects the start tab right after initView
        // returns.
        tabBtns[POS_CLASS].setBtnSelected(false);
        tabBtns[POS_MESSAGE].setBtnSelected(false);
        tabBtns[POS_MINE].setBtnSelected(false);
    }


    @Override
    public void initEvent() {
        mAdd.setOnClickListener(this);
        llIcon.setOnClickListener(this);
        contacts.setOnClickListener(this);

        container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Cross-fades the two tab icons during a swipe. Example: moving from page 0 at
                // offset 0.25 gives tab 0 alpha 0.75 and tab 1 alpha 0.25. At rest on the last
                // page the offset is 0, so the guard also keeps position + 1 inside the array.
                if (positionOffset > 0) {
                    tabBtns[position].setIconAlpha(1 - positionOffset);
                    tabBtns[position + 1].setIconAlpha(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the tabs and toolbar the same way tab taps do through
                // onSelectBottomTab.
                setFragmentIndicator(position);
                setToolbarTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setUpAppComponent(ApiComponent apiComponent, ActivityModule activityModule) {
        // Builds the Dagger activity component from the shared api component and this activity's
        // module, then injects this activity.
        DaggerActivityComponent
                .builder()
                .activityModule(activityModule)
                .apiComponent(apiComponent)
                .build()
                .inject(this);
    }

    public void setToolbarTitle(int position) {
        // Decides which toolbar controls show and what the title reads for each page; mAdd stays
        // GONE on every page in this method.
        switch (position) {
            case POS_CLASS:
                mAdd.setVisibility(View.GONE);
                contacts.setVisibility(View.GONE);
                llIcon.setVisibility(View.VISIBLE);
                if (mPresenter.isT()) {
                    if (BellSchApplication.getUserInfo().getIsopen().equals("true")) {
                        tvTitle.setText(getString(R.string.office));
                    } else {
                        tvTitle.setText(BellSchApplication.getUserInfo().getClassName());
                    }
                } else {
                    // Non-isT users take the title from CacheData.stuInfo, so cached student info
                    // must be loaded before this page is shown.
                    tvTitle.setText(CacheData.stuInfo.getClassName());
                }
                break;
            case POS_MESSAGE:
                mAdd.setVisibility(View.GONE);
                contacts.setVisibility(View.VISIBLE);
                llIcon.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.message));
                break;
            case POS_MINE:
                mAdd.setVisibility(View.GONE);
                contacts.setVisibility(View.GONE);
                llIcon.setVisibility(View.VISIBLE);
                UserInfo userInfo = BellSchApplication.getUserInfo();
                if (!mPresenter.isT()) {
                    tvTitle.setText(getString(R.string.mine));
                } else {
                    // The class name set here is kept only when getIsopen() is "true". Every other
                    // isT user is switched to the mine string, so in the end only those users see
                    // a class name on this page.
                    tvTitle.setText(userInfo.getClassName());
                    if (!BellSchApplication.getUserInfo().getIsopen().equals("true")) {
                        tvTitle.setText(getString(R.string.mine));
                    }
                }


                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectBottomTab(int id) {
        setFragmentIndicator(id);
        setToolbarTitle(id);
        // false jumps straight to the page without a smooth-scroll animation.
        container.setCurrentItem(id, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_icon:
                //区分园长和教师的基本信息
                if (mPresenter.isT()) {
                    if (BellSchApplication.getUserInfo().getIsopen().equals("true")) {
                        // isT users with getIsopen() "true" open FragmentActivity; every other
                        // user opens AboutMeActivity; all three calls pass 1 to
                        // StartActivityUtils.
                        StartActivityUtils.startActivity(this, FragmentActivity.class, 1);
                    } else {
                        StartActivityUtils.startActivity(this, AboutMeActivity.class, 1);
                    }
                } else {
                    StartActivityUtils.startActivity(this, AboutMeActivity.class, 1);
                }

                break;
            case R.id.add:
                //发送班级圈：图片或小视频
                mPresenter.sendClassCircle();
                break;
            case R.id.contacts:
                //通讯录
                if (mPresenter.isTeacher()) {
                    mPresenter.goMemberActivity();
                } else {
                    mPresenter.goMemberActivity();
                }
                break;
            default:
                break;
        }
    }

    private void initpopupWindow(View view) {
        // The view with id tv_pic gets the short-video label and opens the video-type dialog,
        // while tv_text gets the picture label and starts AllSendPicActivity.
        TextView tv_pic = (TextView) view.findViewById(R.id.tv_pic);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);

        tv_text.setText("发送图片");
        tv_pic.setText("小视频");

        LinearLayout ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseConfirmCancelDialogFragment == null) {
                    // Created only on the first tap; later taps show the same dialog instance
                    // again.
                    baseConfirmCancelDialogFragment = mPresenter.getSelectVideoTypeDialog();
                }
                baseConfirmCancelDialogFragment.show(getSupportFragmentManager(), "");
                popWindow.dismiss();
            }
        });
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the popup; the picture option closes it before starting
                // AllSendPicActivity, and 3 is passed as for goAllSendPicActivity.
                popWindow.dismiss();
                StartActivityUtils.startActivity(MainActivity.this, AllSendPicActivity.class, 3);
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    @Override
    public void setShowTip(Boolean isShow) {
        // The tip can appear only for non-isT users; isT users always get it hidden. A null isShow
        // throws when it is unboxed, which happens only for non-isT users.
        if (!mPresenter.isT() && isShow) {
            tabBtns[POS_MINE].showTip();
        } else {
            tabBtns[POS_MINE].hideTip();
        }
    }

    @Override
    public void showNewIcon(String iconStr) {
        // Same avatar loading as in initView, here with the icon string the presenter supplies.
        ImageUtils.ShowCircleIV(userTX, iconStr);
    }

    @Override
    public void showPopupWindow() {
        if (popWindow == null) {
            View view = View.inflate(MainActivity.this, R.layout.pop_select_notice_type, null);
            // Full-window size, and focusable from construction, so the popup covers the screen
            // and takes touches until dismissed.
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initpopupWindow(view);
        }
        // Built once; every call, the first included, reapplies the settings and shows it.
        popWindow.setAnimationStyle(android.R.style.Animation_Toast);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), ""));
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // container only supplies the window to attach to; Gravity.CENTER with zero offsets
        // centres the popup in it.
        popWindow.showAtLocation(container, Gravity.CENTER, 0, 0);
    }


    @Override
    public void connectionService(String token) {

    }


    @Override
    public void goMemberActivity(int type) {
        // type is passed unchanged to StartActivityUtils together with MemberActivity.
        StartActivityUtils.startActivity(this, MemberActivity.class, type);
    }

    @Override
    public void showUpdateDialog(String description) {

    }

    @Override
    public void showFragments(List<Fragment> fragments) {

    }

    @Override
    public void goVideoRecorderActivity(String url) {
        // Both video launchers pass the presenter's URL under the APIURL extra and set the intent
        // flags to 1 before starting the screen.
        Intent i = new Intent(MainActivity.this, VideoRecorderActivity.class);
        i.putExtra("APIURL", url);
        i.setFlags(1);
        startActivity(i);
    }

    @Override
    public void goSelectVideoActivity(String url) {
        Intent i = new Intent(MainActivity.this, SelectVideoActivity.class);
        i.putExtra("APIURL", url);
        i.setFlags(1);
        startActivity(i);
    }

    @Override
    public void goAllSendPicActivity() {
        StartActivityUtils.startActivity(MainActivity.this, AllSendPicActivity.class, 3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops holding this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到退出登录事件时关闭该界面
     */
    public void onEvent(LoginOutBean data) {
        // A logout event closes the main screen.
        finish();
    }

    public void onEvent(Message message) {
        // Every incoming message triggers a fresh query for the total unread count instead of
        // counting locally; the result reaches the message tab asynchronously, and on error the
        // shown count is left as it was.
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (tabBtns[POS_MESSAGE] != null) {
                    tabBtns[POS_MESSAGE].setCount(integer);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public void onEvent(MessageBean messageBean) {
        UserInfo info = BellSchApplication.getUserInfo();
        // Messages with no class id, or a class id that none of the user's classes has, are only
        // marked read in Rong and open nothing.
        if (TextUtils.isEmpty(messageBean.classId) || checkNullThisClass(messageBean.classId)) {
            //不属于当前任何班级的消息 进行已读操作
            RongIM.getInstance().clearMessagesUnreadStatus(messageBean.conversationType,
                    messageBean.targetId, null);
            return;
        }

        //与当前用户无关联  不予响应
        if (!messageBean.classId.equals(info.getClassId())
                || TextUtils.isEmpty(messageBean.modeType)
                || !(messageBean.userType.equals(info.getUserType()) || "TP".equals(messageBean.userType))) {
            return;
        }

        // A non-numeric modeType throws NumberFormatException here; the string form is used for
        // the plugin lookup below.
        int modeType = Integer.parseInt(messageBean.modeType);
        // With no cached plugin rights nothing opens, and the message keeps its unread status.
        if (CacheData.rightList.size() == 0) {
            return;
        }

        // The module must appear in the user's rights list; otherwise the message is ignored and
        // stays unread.
        RightInfo rightInfo = getPluginData(messageBean.modeType);
        if (rightInfo == null) {
            return;
        }
        Intent i = null;
        // Picks the target screen by module type. Example: a "T" user with modeType "8" gets
        // TeacherCheckWorkActivity with the plugin URL. Types not listed leave i null.
        switch (modeType) {
            case 10:
                if (info.getUserType().equals("T")) {
                    //健康信息
                    i = new Intent(this, ClassStuActivity.class);
                    i.setFlags(1);
                } else {
                    i = new Intent(this, HealthMainActivity.class);
                }
                break;
            case 5:
                if (info.getUserType().equals("T")) {
                    //成长档案
                    i = new Intent(this, ClassStuActivity.class);
                    i.setFlags(0);
                    i.putExtra("APIURL", rightInfo.getApourl());
                } else {
                    StuInfo stu = CacheData.stuInfo;
                    String stuId = stu.getStuId();
                    // Parents get getStuId() by default; a non-empty plugin URL switches the id to
                    // getStuOlderId().
                    if (rightInfo.getApourl().length() != 0) {
                        stuId = stu.getStuOlderId();
                    }

                    i = new Intent(this, GrowthRecordActivity.class);
                    i.putExtra("APIURL", rightInfo.getApourl());
                    i.putExtra("STUID", stuId);
                    i.putExtra("CLASSID", stu.getClassId());
                    i.putExtra("SCHID", stu.getSchserId());
                    i.putExtra("STUNAME", stu.getStuName());
                    i.putExtra("STUPHOTO", stu.getStuPhoto());
                }
                break;
            case 1:
                i = new Intent(this, SimpleTrvActivity.class);
                i.putExtra("APIURL", rightInfo.getApourl());
                i.putExtra("modeType", rightInfo.getModetype());
                i.setFlags(4);
                break;
            case 15:
                i = new Intent(this, SimpleTrvActivity.class);
                i.putExtra("APIURL", rightInfo.getApourl());
                i.putExtra("modeType", rightInfo.getModetype());
                i.setFlags(8);
                break;
            case 6:
                if (info.getUserType().equals("T")) {
                    //班级请假
                    i = new Intent(this, SimpleViewPagerActivity.class);
                    i.setFlags(1);
                } else {
                    //我的请假
                    i = new Intent(this, ParentLeaveActivity.class);
                    i.putExtra("APIURL", rightInfo.getApourl());
                }
                break;
            case 4:
                i = new Intent(this, ModuleItemDetailActivity.class);
                i.setFlags(2);
                break;
            case 3:
                i = new Intent(this, SimpleTrvActivity.class);
                i.setFlags(12);
                break;
            case 7:
                i = new Intent(this, SimpleViewPagerActivity.class);
                i.setFlags(0);
                break;
            case 11:
                //活动直播
                i = new Intent(this, TestActivity.class);
                i.putExtra("TITLE", "活动直播");
                break;
            case 14:
                //在线学堂
                i = new Intent(this, TestActivity.class);
                i.putExtra("TITLE", "在线学堂");
                break;
            case 9:
                i = new Intent(this, SimpleViewPagerActivity.class);
                i.setFlags(2);
                break;
            case 16:
                i = new Intent(this, SimpleTrvActivity.class);
                i.putExtra("APIURL", rightInfo.getApourl());
                i.setFlags(5);
                break;
            case 12:
                if (info.getUserType().equals("T")) {
                    //成绩查询
                    i = new Intent(this, ClassStuActivity.class);
                    i.setFlags(2);
                    i.putExtra("url", rightInfo.getApourl());
                } else {
                    i = new Intent(this, IncludeWebActivity.class);
                    // Parents open the plugin URL in a web screen, with the student's older id
                    // appended as the userid query parameter.
                    i.putExtra("url", rightInfo.getApourl() + "?userid=" + CacheData.stuInfo.getStuOlderId());
                    i.putExtra("title", getString(R.string.query_score));
                }
                break;
            case 13:
                // Parents keep this IncludeWebActivity with the ?id= URL, but no title extra; "T"
                // users have it replaced by ClassStuActivity.
                i = new Intent(this, IncludeWebActivity.class);
                if (info.getUserType().equals("T")) {
                    i = new Intent(this, ClassStuActivity.class);
                    i.setFlags(3);
                    i.putExtra("url", rightInfo.getApourl());
                } else {
                    i.putExtra("url", rightInfo.getApourl() + "?id=" + CacheData.stuInfo.getStuOlderId());
                }
                break;
            case 8:
                if (info.getUserType().equals("T")) {
                    i = new Intent(this, TeacherCheckWorkActivity.class);
                    i.putExtra("APIURL", rightInfo.getApourl());
                } else {
                    i = new Intent(this, StuCheckWorkActivity.class);
                    i.putExtra("APIURL", rightInfo.getApourl());
                    i.putExtra("STUID", CacheData.stuInfo.getStuId());
                }
                break;
            case 17:
                i = new Intent(this, SimpleTrvActivity.class);
                i.setFlags(2);
                break;
            case 2:
                i = new Intent(this, ClassWorkActivity.class);
                i.putExtra("APIURL", rightInfo.getApourl());
                break;
        }

        // Reached for every message that passed the checks, even when no screen matched. It clears
        // the Rong unread status and stores 0 under the targetId key in the user preferences.
        RongIM.getInstance().clearMessagesUnreadStatus(messageBean.conversationType,
                messageBean.targetId, null);
        SharedPreferences sharedPreferences = BellSchApplication.getShareUsersp();
        sharedPreferences.edit().putInt(messageBean.targetId, 0).apply();


        if (i == null) {
            return;
        }
        // The plugin name goes with every launched screen under the "name" extra.
        String name = rightInfo.getPlugname();
        i.putExtra("name", name);
        startActivity(i);
    }

    /**
     * 判断classId是否不属于当前用户的任何班级
     */
    private boolean checkNullThisClass(String classId) {
        // Collects class ids from cached students and then home groups, adding a group id only if
        // it is not already present. Example: students in A and groups A and B give [A, B];
        // classId C then returns true.
        List<String> classIdIn = new ArrayList<>();
        for (int i = 0; i < CacheData.stuList.size(); i++) {
            classIdIn.add(CacheData.stuList.get(i).getClassId());
        }
        for (int i = 0; i < CacheData.homegroups.size(); i++) {
            String classIdOther = CacheData.homegroups.get(i).getSerid();
            if (!classIdIn.contains(classIdOther)) {
                classIdIn.add(classIdOther);
            }
        }
        if (classIdIn.contains(classId)) {
            return false;
        } else {
            return true;
        }
    }

    //获取对应插件的数据
    private RightInfo getPluginData(String pluginKey) {
        // Linear scan that returns the first entry whose modetype string equals the key, or null
        // when none matches or the list is empty.
        for (RightInfo rig : CacheData.rightList) {
            if (rig.getModetype().equals(pluginKey)) {
                return rig;
            }
        }
        return null;
    }

    @Override
    public void showNeedPay(String msg) {
        // The dialog cannot be cancelled by back or outside touch; the negative button only closes
        // it, and the positive button opens PayAgreementActivity.
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("暂不支付", null)
                .setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, PayAgreementActivity.class);
                        startActivity(intent);
                    }
                });
        builder.show();
    }
}
