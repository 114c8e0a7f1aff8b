/*
 * Runs the main screen: a ViewPager of three pages (home, conversations, mine) with matching
 * bottom tab buttons, plus a toolbar whose title area changes by page and by role. onCreate binds
 * views, registers with EventBus, then initView sets the push alias, the chat token, the tabs and
 * the role view, and initEvent attaches the listeners. The injected ChooseChildPresenter does the
 * data work and calls back through the IChooseChildView methods here; for example,
 * getAllModularFinsh leads on to showFragments. Tab button state is kept in step from three
 * places: page swipes, button taps in onSelectBottomTab, and each new adapter in showFragments.
 */
package com.elterel.hy.wsl.txedu.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Pay.View.PayAgreementActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.login.LoginActivity;
import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.component.DaggerActivityComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.bean.ChangeRoleBean;
import com.elterel.hy.wsl.txedu.bean.DissolutionGroupBean;
import com.elterel.hy.wsl.txedu.bean.LoginOutBean;
import com.elterel.hy.wsl.txedu.me.AboutMeActivity;
import com.elterel.hy.wsl.txedu.member.MemberActivity;
import com.elterel.hy.wsl.txedu.mvp.BaseMVPActivity;
import com.elterel.hy.wsl.txedu.service.DownloadService;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.txedu.view.WXBottomTabButton;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 界面主要进行选项卡因为需要切换角色 所有有角色Fragment切换功能
 */
public class ChooseChildActivity extends BaseMVPActivity<ChooseChildPresenter> implements View.OnClickListener
        , IChooseChildView, WXBottomTabButton.BottomTabBtnListener {
    /**
     * Each position is at once an index into tabButtons, a ViewPager page and the number given to
     * each button's setIndex; POS_COUNT sizes the array and sets the offscreen page limit.
     */
    private static final int POS_FIRST = 0;
    private static final int POS_MESSAGE = 1;
    private static final int POS_MINE = 2;
    private static final int POS_COUNT = 3;

    /**
     * These views are null until ButterKnife.bind in onCreate fills them, so no method here may
     * touch them earlier.
     */
    @BindView(R.id.contacts)
    TextView contacts;
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Shown in place of tvTitle only while the presenter reports isTandP, both in refreshRoleView
     * and on the home page in updateTitleForTab.
     */
    @BindView(R.id.seg)
    AndroidSegmentedControlView seg;
    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * Three tabs: home, conversations and mine. An index in this array must equal the ViewPager
     * page position, because page callbacks, setShowTip and onSelectBottomTab index it directly.
     */
    private WXBottomTabButton[] tabButtons;
    @BindView(R.id.bbtn_first)
    WXBottomTabButton bbtnFirst;
    @BindView(R.id.bbtn_message)
    WXBottomTabButton bbtnMessage;
    @BindView(R.id.bbtn_mine)
    WXBottomTabButton bbtnMine;

    /**
     * 当角色发生转化的时候 对应的需要选择当前角色
     */
    private void refreshRoleView() {
        //进行角色选择,以及界面的展示负责
        if (mPresenter.isTandP()) {
            seg.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            // Runs on every refresh in this branch, so the items, colours and selection listener
            // are set again each time.
            setupSegment();
        } else {
            seg.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
        }
        // The avatar is reloaded from the presenter's current icon url on each refresh;
        // showNewIcon can replace it later.
        ImageUtils.ShowCircleIV(userTX, mPresenter.getIconUrl());
        // The pages are rebuilt once the module rights are read: getAllModularFinsh asks the
        // presenter for the fragments, and showFragments sets a new adapter each time, including
        // from onNewIntent.
        mPresenter.getAllModular();
        mPresenter.queryNewTip();
        mPresenter.queryCommonQuestions();
        mPresenter.queryClassGroupData();
        mPresenter.getContracts();
        // Only the button states change here; the page the ViewPager shows is not moved.
        selectTab(POS_FIRST);
    }

    /**
     * 选择角色的时候简单的修改
     */
    private void setupSegment() {
        try {
            seg.setColors(Color.WHITE, ContextCompat.getColor(this, R.color.navigationBar));
            // The first item, 班级列表, carries the value "2" and is the default; 学生列表 carries "1".
            seg.setItems(new String[]{"班级列表", "学生列表"}, new String[]{"2", "1"});
            seg.setDefaultSelection(0);
            seg.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
                @Override
                public void newSelection(String title, String value) {
                    // Example: choosing 学生列表 gives the value "1" and posts ChangeRoleBean("p");
                    // 班级列表 gives "2" and posts "t". Any other value posts nothing.
                    switch (value) {
                        case "1":
                            EventBus.getDefault().post(new ChangeRoleBean("p"));
                            break;
                        case "2":
                            EventBus.getDefault().post(new ChangeRoleBean("t"));
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // A failure in the segment setup is only printed, so refreshRoleView still goes on to
            // load the avatar and start the queries.
            e.printStackTrace();
        }
    }

    private void initTabs() {
        // Filled with the button for each position at that index, so tabButtons[i] matches page i.
        tabButtons = new WXBottomTabButton[POS_COUNT];
        tabButtons[POS_FIRST] = bbtnFirst;
        tabButtons[POS_MESSAGE] = bbtnMessage;
        tabButtons[POS_MINE] = bbtnMine;
        // Passes this activity, which implements BottomTabBtnListener, to each button along with
        // the button's position.
        bbtnFirst.setIndex(this, POS_FIRST);
        bbtnMessage.setIndex(this, POS_MESSAGE);
        bbtnMine.setIndex(this, POS_MINE);
        bbtnFirst.setTitle(getString(R.string.first_tab));
        bbtnMessage.setTitle(getString(R.string.message));
        bbtnMine.setTitle(getString(R.string.mine));
        // All start unselected. refreshRoleView then calls selectTab(0), so initTabs must run
        // first, as initView does.
        for (WXBottomTabButton tabButton : tabButtons) {
            tabButton.setBtnSelected(false);
        }
    }

    @Override
    public void initView() {
        // The toolbar's own title is hidden because tvTitle or seg shows the title instead.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //开启推送服务
        mPresenter.setAliasAndTag();
        // 登录界面和启动页都不连接聊天服务，首页取回 token 后连接（会话列表页签依赖它）
        mPresenter.againGetToken();
        initTabs();
        refreshRoleView();
    }

    /**
     * index must be 0 to 2, or the array access throws. The chosen tab is selected first, then
     * every other tab is cleared.
     */
    public void selectTab(int index) {
        tabButtons[index].setBtnSelected(true);
        for (int i = 0; i < tabButtons.length; i++) {
            if (i != index) {
                tabButtons[i].setBtnSelected(false);
            }
        }
    }

    @Override
    public void setUpAppComponent(ApiComponent apiComponent, ActivityModule activityModule) {
        // Builds the activity component from the given module and API component and injects this
        // activity's dependencies into its fields.
        DaggerActivityComponent.builder()
                .activityModule(activityModule)
                .apiComponent(apiComponent)
                .build()
                .inject(this);
    }


    @Override
    public void setShowTip(Boolean aBoolean) {
        // aBoolean must not be null, since the if unboxes it and a null would throw.
        if (aBoolean) {
            // The tip marker belongs to the third tab, the "mine" page.
            tabButtons[POS_MINE].showTip();
        } else {
            tabButtons[POS_MINE].hideTip();
        }
    }

    @Override
    public void showNewIcon(String iconUrl) {
        // The new photo url is passed on as the image source for the avatar.
        ImageUtils.ShowCircleIV(userTX, iconUrl);
    }

    @Override
    public void getAllModularFinsh() {
        mPresenter.getShowFragments();
    }

    @Override
    public void showFragments(List<Fragment> fragments) {
        // A new adapter is set on every call, so the pages are rebuilt from the presenter's
        // current list each time.
        mViewpager.setOffscreenPageLimit(POS_COUNT);
        mViewpager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Makes the buttons and toolbar show the home state after each rebuild.
        selectTab(POS_FIRST);
        updateTitleForTab(POS_FIRST);
    }

    @Override
    public void connectionService(String token) {
        // A null callback is passed, so connection success or failure is not reported to this
        // activity.
        RongIM.connect(token, null);
    }


    /**
     * Uses tabButtons, so it must run after initView, as onCreate does. Each call adds another
     * page listener.
     */
    @Override
    public void initEvent() {
        // The presenter's own listeners start first; the click listeners then cover the contacts
        // button and the avatar area.
        mPresenter.listenerEvent();
        contacts.setOnClickListener(this);
        llIcon.setOnClickListener(this);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is above zero only between two pages, so position + 1 is at most
                // 2 here. Example: at offset 0.3 from page 0, tab 0's icon alpha is 0.7 and tab
                // 1's is 0.3.
                if (positionOffset > 0) {
                    tabButtons[position].setIconAlpha(1 - positionOffset);
                    tabButtons[position + 1].setIconAlpha(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A settled page change updates the buttons and toolbar together, the same pair
                // that onSelectBottomTab and showFragments update.
                selectTab(position);
                updateTitleForTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Positions 0 to 2 are handled; the contacts button shows only on the conversations page.
     * Any other position leaves the toolbar unchanged.
     */
    public void updateTitleForTab(int position) {
        // Each case sets all four header views, contacts, llIcon, tvTitle and seg, so the result
        // does not depend on the previous tab.
        switch (position) {
            case POS_FIRST://首页
                contacts.setVisibility(View.GONE);
                llIcon.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.first_tab));
                if (mPresenter.isTandP()) {
                    //切换父母角色和老师角色的时候必须使用change segment来切换不能用tvTitle
                    tvTitle.setVisibility(View.GONE);
                    seg.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    seg.setVisibility(View.GONE);
                }
                break;
            case POS_MESSAGE://消息
                contacts.setVisibility(View.VISIBLE);
                llIcon.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.message));
                tvTitle.setVisibility(View.VISIBLE);
                seg.setVisibility(View.GONE);
                break;
            case POS_MINE://我
                contacts.setVisibility(View.GONE);
                llIcon.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.mine));
                tvTitle.setVisibility(View.VISIBLE);
                seg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showUpdateDialog(final String s) {
        final BaseConfirmCancelDialogFragment updateDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_double_tv);
        updateDialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View view) {
                TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                // tv_tip gets the fixed question; tv gets the update text, left-aligned.
                tv_tip.setTextSize(17);
                tv_tip.setText("是否确认更新?");
                tv.setTextSize(14);
                tv.setGravity(Gravity.START);
                // A null or empty s leaves tv with its layout text.
                if (!TextUtils.isEmpty(s)) {
                    // The regex "\\:" splits on a literal colon, and each part goes on its own
                    // line. Example: "1.0:fix A:fix B" becomes three lines. Because split drops
                    // trailing empty parts, "notes:" yields one part and is shown unchanged as
                    // "notes:".
                    String[] tempString = s.split("\\:");
                    if (tempString.length > 1) {

                        StringBuilder stringBuffer = new StringBuilder();
                                for (int i = 0; i < tempString.length; i++) {
                                    if (i != tempString.length - 1) {
                                        stringBuffer.append(tempString[i] + "\n");
                                    } else {
                                        stringBuffer.append(tempString[i]);
                                    }
                                }
                                tv.setText(stringBuffer.toString());
                    } else {
                        tv.setText(s);
                    }
                }
            }
        });
        updateDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onCancelClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                showToast("开启后台下载");
                // The update text s is not passed on; the service gets only an Intent naming
                // DownloadService.
                startService(new Intent(ChooseChildActivity.this, DownloadService.class));
            }
        });
        updateDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showNeedPay(String msg) {
        // Not cancelable, so only a button closes it: 暂不支付 just dismisses, and 立即支付 opens
        // PayAgreementActivity.
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("暂不支付", null)
                .setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(ChooseChildActivity.this, PayAgreementActivity.class));
                    }
                });
        builder.show();
    }

    @Override
    public void goMemberActivity(int type) {
        // The type from the presenter is passed through unchanged.
        StartActivityUtils.startActivity(this, MemberActivity.class, type);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether back leaves this screen is decided by the
        // presenter alone.
        mPresenter.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contacts://联系人
                mPresenter.goMemberActivity();
                break;
            case R.id.ll_icon://头像的位置
                // Opens AboutMeActivity with the value 1, while the contacts case goes through the
                // presenter instead.
                StartActivityUtils.startActivity(this, AboutMeActivity.class, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_no_tab);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, which bounds when the onEvent methods
        // below can run.
        EventBus.getDefault().register(this);
        // initView builds the tabs that initEvent's page listener indexes, so this order
        // must stay.
        this.initView();
        this.initEvent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes the dissolved group's conversation; both callbacks are empty, so a failure is
     * ignored.
     */
    public void onEvent(final DissolutionGroupBean dissolutionGroupBean) {
        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, dissolutionGroupBean.groupId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                //do nothing
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Any LoginOutBean posted while this activity is registered closes this screen.
     */
    public void onEvent(LoginOutBean loginOutBean) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "login" action opens the login screen without finishing this one. Any other intent,
        // including one with no action, rebuilds the role view, which reruns the module-rights,
        // tip, common-question, class-group and contacts queries.
        if ("login".equals(intent.getStringExtra("action"))) {
            startActivity(LoginActivity.class);
        } else {
            refreshRoleView();
        }
    }

    @Override
    public void onSelectBottomTab(int tabNum) {
        // Tapping the tab that is already showing does nothing. setCurrentItem with smoothScroll
        // false jumps straight to the page, and the page listener's onPageSelected then sets the
        // same buttons and title again.
        if (tabNum != mViewpager.getCurrentItem()) {
            selectTab(tabNum);
            updateTitleForTab(tabNum);
            mViewpager.setCurrentItem(tabNum,false);
        }
    }
}
