/*
 * Drives a home screen whose data comes from three loads. onCreateView binds the views, registers
 * for bus events and sets userInfo. It then calls initView, which hides both panels and starts the
 * counts and loadTitleImages, and finally loadRightInfo fetches the module list. Each response
 * stops the swipe spinner on the main thread and slides its panel in the first time data arrives.
 * The paused flag is set by onStop and onDestroyView and cleared by onStart; while it is set,
 * module updates and bus-driven count reloads skip the view. unreadCount is shared by the counts
 * response and the notice events, and decides whether the system-notice badge shows.
 */
package com.elterel.hy.wsl.txedu.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.RemoveOneNoticeSystemUnReadBean;
import com.elterel.hy.wsl.txedu.bean.RemoveOneSchUnReadBean;
import com.elterel.hy.wsl.txedu.bean.ShouldRefreshUnReadBean;
import com.elterel.hy.wsl.txedu.info.RightInfo;
import com.elterel.hy.wsl.txedu.mainmodule.AllModuleFragmentAdapter;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.focus.ParentFocusActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.FormatJson;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.view.AutoViewPager;
import com.elterel.hy.wsl.txedu.view.vpindicator.CirclePageIndicator;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home screen fragment with three parts: a row of shortcuts with counts (notices, send, focus), a
 * pager of modules built from the user's rights, and a banner of school images.
 */
public class MainFragment extends SchoolBannerFragment {
    @BindView(R.id.viewpager)
    AutoViewPager viewpager;
    @BindView(R.id.dot_indicator)
    CirclePageIndicator dotIndicator;
    @BindView(R.id.lyt_editor)
    LinearLayout mLytEditor;
    @BindView(R.id.lyt_vp)
    LinearLayout mLytVp;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.img_notice_system)
    ImageView mImgNoticeSystem;
    @BindView(R.id.lyt_notice)
    LinearLayout mLytNotice;
    @BindView(R.id.lyt_send)
    LinearLayout mLytSend;
    @BindView(R.id.lyt_focus)
    LinearLayout mLytFocus;
    @BindView(R.id.img_notice_notice)
    ImageView mImgNoticeNotice;
    /**
     * Found with findViewById in onCreateView rather than bound; loadStatistics writes the send
     * and focus counts into them.
     */
    private TextView sendText;
    private TextView focusText;
    private AllModuleFragmentAdapter pagerAdapter;
    /**
     * True from onStop or onDestroyView until the next onStart; while true, a rights response
     * leaves the pager alone and ShouldRefreshUnReadBean events load nothing.
     */
    private boolean paused = false;


    /**
     * Unread system notices: set from the first of the three counts and lowered by one per
     * RemoveOneNoticeSystemUnReadBean; only whether it is above zero reaches the view.
     */
    private int unreadCount;

    @Override
    protected void initView() {
        // The adapter starts with an empty rights list; modules arrive later through upDateAll in
        // loadRightInfo.
        pagerAdapter = new AllModuleFragmentAdapter(getChildFragmentManager(), new ArrayList<RightInfo>());
        viewpager.setAdapter(pagerAdapter);
        if (pagerAdapter.getCount() > 0) {
            dotIndicator.setVisibility(View.VISIBLE);
        } else {
            dotIndicator.setVisibility(View.INVISIBLE);
        }
        dotIndicator.setViewPager(viewpager);
        dotIndicator.setSnap(true);
        dotIndicator.setCurrentItem(0);
        // Both panels wait hidden until their first data arrives and then slide in.
        mLytEditor.setVisibility(View.INVISIBLE);
        mLytVp.setVisibility(View.INVISIBLE);
        mImgNoticeNotice.setVisibility(View.GONE);
        // Shows the badge from whatever unreadCount already holds until the new counts arrive.
        updateUnreadTip();
        // The counts and the title images start here; the module list is loaded separately by
        // onCreateView after initEvent.
        loadStatistics();
        loadTitleImages();
    }

    @Override
    protected void initEvent() {
        // A pull reloads the counts and the modules; the banner keeps its pages.
        mSwiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStatistics();
                loadRightInfo();
            }
        });
    }

    /**
     * Registers a chat user whose id joins module type, id and role with "&&", e.g. "news", "12",
     * "T" gives "news&&12&&T", with the module's name and icon.
     */
    private void refreshUserCache(int i, String modetype, List<String> idList, String avatarUrl, String name, String type) {
        String userId = modetype + "&&" + idList.get(i) + "&&" + type;
        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(userId, name, Uri.parse(avatarUrl)));
    }

    private void animateSlideIn(final View view) {
        // Both panels start one editor-width to the right and move to their place over 600 ms; if
        // the editor has not been laid out yet, its width is 0 and the panel simply appears.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", mLytEditor.getWidth(), 0);
        animator.setDuration(600);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The panel is made visible as the movement starts, so it never shows at rest
                // before sliding.
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }


    public void updateUnreadTip() {
        // The badge shows only for a positive count; zero or below hides it.
        if (unreadCount > 0) {
            mImgNoticeSystem.setVisibility(View.VISIBLE);
        } else {
            mImgNoticeSystem.setVisibility(View.GONE);
        }
    }

    /**
     * 系统通知
     */
    @OnClick(R.id.lyt_notice)
    public void goNotice() {
        // Notices (22), sends (7) and the teacher focus list (3) all open SimpleTrvActivity and
        // differ only in the value given to setFlags.
        Intent intent = new Intent(getActivity(), SimpleTrvActivity.class);
        intent.setFlags(22);
        startActivity(intent);
    }

    /**
     * 学校通知
     */
    @OnClick(R.id.lyt_send)
    public void goAllSend() {
        Intent intent = new Intent(getActivity(), SimpleTrvActivity.class);
        intent.setFlags(7);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_focus)
    public void goFocus() {
        // Teachers ("T") get the focus list; every other user type opens ParentFocusActivity for
        // the cached student.
        if (userInfo.getUserType().equals("T")) {
            Intent intent = new Intent(getActivity(), SimpleTrvActivity.class);
            intent.setFlags(3);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ParentFocusActivity.class);
            // replace removes each ".0" from the cached ids, e.g. "123.0" becomes "123".
            intent.putExtra("STUID", CacheData.stuInfo.getStuId().replace(".0", ""));
            intent.putExtra("SCHID", CacheData.stuInfo.getSchserId().replace(".0", ""));
            intent.putExtra("CLSID", CacheData.stuInfo.getClassId().replace(".0", ""));
            intent.putExtra("STUNAME", CacheData.stuInfo.getStuName());
            startActivity(intent);
        }
    }

    private void loadStatistics() {
        // The role sent is "P,T" when the user is both teacher and parent, otherwise their own
        // type; only parents ("P") send the student id, others an empty string.
        addObservable(apiService.requestByName("ad_Announcement.ashx",
                        RequestBodyUtil.getStringBody(ParameterUtil.getAnnouncementCountsStr(
                                userInfo.getUserId(),
                                userInfo.getClassId(),
                                userInfo.getSchserid(),
                                "True".equals(BellSchApplication.getUserInfo().getIsTandP()) ? "P,T" : userInfo.getUserType(),
                                userInfo.getUserType().equals("P") ? CacheData.stuInfo.getStuId() : "")))
                        .map(s -> ResultUtils.getResult(s))
                        .map(s -> {
                                // Joins the three counts into one string, e.g. Readcounts "2",
                                // SendCount "5", FocusOnCount "1" give "2,5,1"; on a JSON error
                                // the string stays null.
                                String statistics = null;
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    statistics = jsonObject.getString("Readcounts") + "," + jsonObject.getString("SendCount") + "," + jsonObject.getString("FocusOnCount");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return statistics;
                        })
                .compose(RxSchedulersHelper.<String>io_main()).subscribe(new DefaultSubscriber<String>(mContext) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                mSwiperefresh.setRefreshing(false);
                // A null result gives zero parts, so the texts keep their old values but the panel
                // still slides in.
                String[] strings = s == null ? new String[0] : s.split(",");
                if (strings.length == 3) {
                    // Only a response with exactly three parts updates the badge and both texts.
                    unreadCount = Integer.valueOf(strings[0]);
                    updateUnreadTip();
                    sendText.setText(getString(R.string.commit_str, strings[1]));
                    if ("T".equals(userInfo.getUserType())) {
                        // Teachers see the count in the rate string, all others in the plain focus
                        // string.
                        focusText.setText(getString(R.string.focus_rate, strings[2]));
                    } else {
                        focusText.setText(getString(R.string.focus, strings[2]));
                    }
                }
                // Only the first response slides the panel in; on later refreshes it is already
                // visible.
                if (mLytEditor.getVisibility() == View.INVISIBLE) {
                    animateSlideIn(mLytEditor);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The spinner is stopped and a network toast shown; after a failed first load the
                // panel stays hidden.
                mSwiperefresh.setRefreshing(false);
                showToast(getString(R.string.exception_network_connection));
            }
        }));
    }

    /**
     * Returns "True" when FormatJson.FormatJsonRightThrowExceotion accepts the result and null
     * when it throws. The subscriber then reads CacheData.rightList.
     */
    static String checkJsonOk(String result) {
        String ok = null;
        try {
            FormatJson.FormatJsonRightThrowExceotion(result);
            ok = "True";
        } catch (JSONException e) {
        }
        return ok;
    }

    private void loadRightInfo() {
        String userId = userInfo.getUserId();
        String userType = userInfo.getUserType();
        // Parents ask for the rights of their cached student, sent with type "S" and the student's
        // id.
        if (userType.equals("P")) {
            userId = CacheData.stuInfo.getStuId();
            userType = "S";
        }
        // Unlike loadStatistics, this chain sets its schedulers itself: network and parsing on io,
        // the subscriber on the main thread.
        addObservable(apiService.request(
                RequestBodyUtil.getStringBody(ParameterUtil.getUserRightsStr(
                        userId,
                        userInfo.getClassId(),
                        userInfo.getSchserid(),
                        userType))).subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .map(MainFragment::checkJsonOk)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(mContext) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mSwiperefresh.setRefreshing(false);
                        // A failed parse or an empty cached list ends here, with the pager keeping
                        // its previous modules and the panel still hidden if nothing ever arrived.
                        if (s == null || CacheData.rightList.isEmpty()) {
                            return;
                        }
                        // The chat user cache is refreshed even while paused.
                        refreshAllUserInfo();
                        // While stopped or destroyed, only the user cache is refreshed. The pager
                        // is left alone.
                        if (!paused) {
                            pagerAdapter.upDateAll(CacheData.rightList);
                            // Redraws the dots for the new page count.
                            dotIndicator.invalidate();
                            if (pagerAdapter.getCount() > 0) {
                                dotIndicator.setVisibility(View.VISIBLE);
                            } else {
                                dotIndicator.setVisibility(View.INVISIBLE);
                            }
                            if (mLytVp.getVisibility() == View.INVISIBLE) {
                                animateSlideIn(mLytVp);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike the counts load, a failed rights load shows no toast; only the
                        // spinner stops.
                        mSwiperefresh.setRefreshing(false);
                    }
                }));
    }

    // Caches name and icon of every module's chat user for each class id and role
    private void refreshAllUserInfo() {
        // idList holds the class ids, then the id of each contact group (CacheData.homegroups) not
        // already in the list. Duplicates among the class ids themselves are kept.
        List<String> idList = new ArrayList<>();
        if (CacheData.stuList != null) {
            for (int i = 0; i < CacheData.stuList.size(); i++) {
                idList.add(CacheData.stuList.get(i).getClassId());
            }
        }
        if (CacheData.homegroups != null) {
            for (int i = 0; i < CacheData.homegroups.size(); i++) {
                String groupId = CacheData.homegroups.get(i).getSerid();
                if (!idList.contains(groupId)) {
                    idList.add(groupId);
                }
            }
        }
        // Every id is paired with every module that has a non-empty type, giving three cache
        // entries per pair, one per role; e.g. 2 ids and 3 such modules give 18 entries.
        for (int i = 0; i < idList.size(); i++) {
            for (int j = 0; j < CacheData.rightList.size(); j++) {
                RightInfo rightInfo = CacheData.rightList.get(j);
                String modetype = rightInfo.getModetype();
                if (!TextUtils.isEmpty(modetype)) {
                    // The icon URL ends in the module type, e.g. type "news" gives BaseURL +
                    // "EC/webapp/BellMainIMG/news.png".
                    String avatarUrl = Constants_api.BaseURL + "EC/webapp/BellMainIMG/" + modetype + ".png";
                    String name = rightInfo.getPlugname();
                    refreshUserCache(i, rightInfo.getModetype(), idList, avatarUrl, name, "T");
                    refreshUserCache(i, rightInfo.getModetype(), idList, avatarUrl, name, "P");
                    refreshUserCache(i, rightInfo.getModetype(), idList, avatarUrl, name, "TP");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainclass, container, false);
        // Binding must come before initView, which reads the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so bus events reach only a fragment
        // with a live view.
        EventBus.getDefault().register(this);
        sendText = (TextView) view.findViewById(R.id.send);
        focusText = (TextView) view.findViewById(R.id.focus);
        // userInfo must be set before initView, since loadStatistics reads it to build the
        // request.
        userInfo = BellSchApplication.getUserInfo();
        initView();
        initEvent();
        loadRightInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Setting paused here means a rights response that arrives after the view is gone skips
        // the pager and indicator updates.
        paused = true;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * One read system notice lowers the badge by one.
     */
    public void onEvent(RemoveOneNoticeSystemUnReadBean event) {
        // Each read notice lowers the count by one and re-checks the badge.
        this.unreadCount--;
        updateUnreadTip();
    }

    /**
     * A read school notice clears its badge.
     */
    public void onEvent(RemoveOneSchUnReadBean event) {
        mImgNoticeNotice.setVisibility(View.GONE);
    }

    /**
     * Something was sent: the counts are loaded again.
     */
    public void onEvent(ShouldRefreshUnReadBean event) {
        // While stopped, the reload is skipped and waits for the next pull.
        if (!paused) {
            loadStatistics();
        }
    }

    /**
     * Each chat Message posted on the bus makes the pager rebuild its pages.
     */
    public void onEvent(Message message) {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // pagerAdapter is created in initView, so it is null until the first view has been built.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Clears the flag so responses and bus events update the view again.
        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop, so responses that arrive in the background leave the pager untouched.
        paused = true;
    }

}
