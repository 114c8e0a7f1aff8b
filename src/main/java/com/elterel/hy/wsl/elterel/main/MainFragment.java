package com.elterel.hy.wsl.elterel.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseFragment;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.data.JsonStore;
import com.elterel.hy.wsl.elterel.bean.NotificationArrivedBean;
import com.elterel.hy.wsl.elterel.bean.RemoveOneNoticeSystemUnReadBean;
import com.elterel.hy.wsl.elterel.bean.TitleImageBean;
import com.elterel.hy.wsl.elterel.info.RightInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.elterel.mainmodule.MainPagerAdapter;
import com.elterel.hy.wsl.elterel.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.elterel.mainmodule.SimpleViewPagerActivity;
import com.elterel.hy.wsl.elterel.mainmodule.classwork.ClassWorkActivity;
import com.elterel.hy.wsl.elterel.mainmodule.focus.ParentFocusActivity;
import com.elterel.hy.wsl.elterel.mainmodule.leave.ParentLeaveActivity;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.elterel.hy.wsl.elterel.view.AutoViewPager;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;
import com.elterel.hy.wsl.elterel.view.vpindicator.CirclePageIndicator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * Home screen fragment with three parts: a row of counts (sign-in, send, focus), a pager of
 * modules built from the user's rights, and a banner of school images.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener,
        com.bigkoo.convenientbanner.c.b {
    @BindView(R.id.viewpager)
    AutoViewPager viewpager;
    @BindView(R.id.dot_indicator)
    CirclePageIndicator dotIndicator;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    private TextView signInText;
    private TextView sendText;
    private TextView focusText;
    private MainPagerAdapter pagerAdapter;
    /**
     * Starts as AppData.rights. It is reassigned only after loadRightInfo succeeds.
     */
    private List<RightInfo> rightInfos = AppData.rights;
    /**
     * True from onStop until onStart, and after onDestroyView. Late network results and events
     * check it so they skip UI work while the fragment is not shown.
     */
    private boolean paused = false;
    private UserInfo userInfo;
    private List<TitleImageBean> titleImages;
    @BindView(R.id.lyt_editor)
    LinearLayout mLytEditor;
    @BindView(R.id.lyt_vp)
    LinearLayout mLytVp;
    @BindView(R.id.tip)
    TextView mTip;

    private AnimatorSet editorAnimator;


    /**
     * Set from the first of the three statistics values and lowered by one for each
     * RemoveOneNoticeSystemUnReadBean event.
     */
    private int unreadCount;

    /**
     * The adapter starts with an empty list. The indicator stays as initView sets it until
     * loadRightInfo supplies the modules. The counts and banner requests start here, so userInfo
     * must already be set.
     */
    @Override
    protected void initView() {
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), new ArrayList<RightInfo>());
        viewpager.setAdapter(pagerAdapter);
        if (pagerAdapter.getCount() > 0) {
            dotIndicator.setVisibility(View.VISIBLE);
        } else {
            dotIndicator.setVisibility(View.INVISIBLE);
        }
        dotIndicator.setViewPager(viewpager);
        dotIndicator.setSnap(true);
        dotIndicator.setCurrentItem(0);
        loadStatistics();
        loadTitleImages();
    }

    // Banner item click: opens the linked school page when the item has a url
    @Override
    public void a(int position) {
        // titleImages is assigned only when banner data arrives. The banner pages are built from
        // the same list in the same order, so position maps straight back to an entry.
        if (titleImages.size() > 0) {
            // An empty url and the literal text "null" both count as no link, and the click is
            // ignored.
            if (!TextUtils.isEmpty(titleImages.get(position).getUrl()) &
                    !"null".equals(titleImages.get(position).getUrl())) {
                Intent intent = new Intent(getActivity(), IncludeWebActivity.class);
                // For a url of "/a/b" and serid 42 this gives the host, then the formatted "/a/b",
                // then "?id=42".
                intent.putExtra("url", "http://cloud.app-host.example" + ImageUtils.formatUrl(titleImages.get(position).getUrl())
                        + "?id=" + titleImages.get(position).getSerid());
                intent.putExtra("title", "学校");
                startActivity(intent);
            }
        }
    }


    @Override
    protected void bindListeners() {
        signInText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        focusText.setOnClickListener(this);
    }

    /**
     * The cached id has the form modetype&&id&&role. For example, modetype "1", class id "305" and
     * role "T" give "1&&305&&T". i indexes idList.
     */
    private void refreshUserCache(int i, String modetype, List<String> idList, String avatarUrl, String name, String type) {
        String userId = modetype + "&&" + idList.get(i) + "&&" + type;
        RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(userId, name, Uri.parse(avatarUrl)));
    }

    /**
     * Both panels start one editor-width to the right and slide to 0 over 600 ms. The view becomes
     * visible only when the motion starts, so it does not show at its final place first.
     */
    private void animateSlideIn(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", mLytEditor.getWidth(), 0);
        animator.setDuration(600);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }


    /**
     * The badge shows only for a positive count and is hidden at zero or below.
     */
    public void updateUnreadTip() {
        if (unreadCount > 0) {
            mTip.setVisibility(View.VISIBLE);
            mTip.setText(String.valueOf(unreadCount));
        } else {
            mTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == signInText) {
            Intent intent = new Intent(getActivity(), SimpleTrvActivity.class);
            intent.setFlags(19);
            startActivity(intent);
        } else if (v == sendText) {
            Intent intent = new Intent(getActivity(), SimpleTrvActivity.class);
            intent.setFlags(7);
            startActivity(intent);
        } else if (v == focusText) {
            // Teachers ("T") open the list screen. Everyone else opens the parent focus screen for
            // the current student.
            if (userInfo.getUserType().equals("T")) {
                Intent intent = new Intent(getActivity(), SimpleTrvActivity.class);
                intent.setFlags(3);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ParentFocusActivity.class);
                // replace removes every ".0" in the id. For example, "123.0" becomes "123".
                intent.putExtra("STUID", AppData.student.getStuId().replace(".0", ""));
                intent.putExtra("SCHID", AppData.student.getSchserId().replace(".0", ""));
                intent.putExtra("CLSID", AppData.student.getClassId().replace(".0", ""));
                intent.putExtra("STUNAME", AppData.student.getStuName());
                startActivity(intent);
            }

        }
    }

    /**
     * Routes by the bracketed type label and uses the application's current user, not the field.
     * Unknown labels open nothing.
     */
    private void handleNotification(NotificationArrivedBean event) {
        Intent intent = null;
        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        switch (event.getType()) {
            case "[作业备忘]":
                intent = new Intent(getActivity(), SimpleViewPagerActivity.class);
                intent.setFlags(2);
                break;
            case "[班级通知]":
                intent = new Intent(getActivity(), SimpleTrvActivity.class);
                intent.putExtra("APIURL", findApUrl("1"));
                intent.setFlags(4);
                break;

            case "[请假管理]":
                if (userInfo.getUserType().equals("T")) {
                    intent = new Intent(getActivity(), SimpleViewPagerActivity.class);
                    intent.setFlags(1);
                } else {
                    intent = new Intent(getActivity(), ParentLeaveActivity.class);
                    intent.putExtra("APIURL", findApUrl("6"));
                }
                break;

            case "[班级荣誉]":
                intent = new Intent(getActivity(), SimpleTrvActivity.class);
                intent.putExtra("APIURL", findApUrl("15"));
                intent.setFlags(8);
                break;

            case "[班级活动]":
                intent = new Intent(getActivity(), ClassWorkActivity.class);
                intent.putExtra("APIURL", findApUrl("2"));
                break;

            case "[铃铛育儿]":
                intent = new Intent(getActivity(), SimpleTrvActivity.class);
                intent.setFlags(2);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Returns the apourl of the first module whose modetype matches. Returns null when no module
     * matches or the pager has no rights yet.
     */
    private String findApUrl(String type) {
        String Apurl = null;
        List<RightInfo> rightInfos = pagerAdapter.getRightInfos();
        for (int i = 0; i < rightInfos.size(); i++) {
            if (type.equals(rightInfos.get(i).getModetype())) {
                Apurl = rightInfos.get(i).getApourl();
                break;
            }
        }
        return Apurl;
    }

    /**
     * A user who is both teacher and parent sends the role "P,T". Parents also send the current
     * student id.
     */
    private void loadStatistics() {
        addSubscription(apiService.request("ad_Announcement.ashx",
                        RequestEncoder.encode(RequestParams.announcementCounts(
                                userInfo.getUserId(),
                                userInfo.getClassId(),
                                userInfo.getSchserid(),
                                "True".equals(BellSchApplicationLike.getUserInfo().getIsTandP()) ? "P,T" : userInfo.getUserType(),
                                userInfo.getUserType().equals("P") ? AppData.student.getStuId() : "")))
                        .a(ResponseDecoder.decodeTransformer())
                        .d(new rx.b.f<String, String>() {
                            @Override
                            public String call(String s) {
                                // Joins the three counts into one string. For example, Readcounts
                                // "3", SendCount "5" and FocusOnCount "80" give "3,5,80". If
                                // parsing fails, the result is null.
                                String statistics = null;
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    statistics = jsonObject.getString("Readcounts") + "," + jsonObject.getString("SendCount") + "," + jsonObject.getString("FocusOnCount");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return statistics;
                            }
                        })
                .a(RxSchedulers.applySchedulers()).b(new DefaultSubscriber<String>(subscriptions) {
            @Override
            public void a(String s) {
                super.a(s);
                String[] strings = s.split(",");
                // The counts change only when exactly three parts come back. A value holding a
                // comma leaves them untouched, but the editor still slides in.
                if (strings.length == 3) {
                    unreadCount = Integer.valueOf(strings[0]);
                    updateUnreadTip();
                    sendText.setText(getString(R.string.commit_str, strings[1]));
                    if ("T".equals(userInfo.getUserType())) {
                        focusText.setText(getString(R.string.focus_rate, strings[2]));
                    } else {
                        focusText.setText(getString(R.string.focus, strings[2]));
                    }
                }
                // After the first slide the editor is VISIBLE, so later refreshes do not animate
                // it again.
                if (mLytEditor.getVisibility() == View.INVISIBLE) {
                    animateSlideIn(mLytEditor);
                }
            }

            @Override
            public void a(Throwable e) {
                super.a(e);
                showToast(getString(R.string.exception_network_connection));
            }
        }));
    }

    /**
     * Returns "True" when JsonStore.parseRights accepts the result and null when it throws. The
     * subscriber then reads AppData.rights.
     */
    static String checkJsonOk(String result) {
        String ok = null;
        try {
            JsonStore.parseRights(result);
            ok = "True";
        } catch (JSONException e) {
        }
        return ok;
    }

    /**
     * Failures are only logged. The banner then stays empty and titleImages stays null.
     */
    private void loadTitleImages() {
        okHttpClient.a(apiService.requestDefault(RequestEncoder.encode(RequestParams.titleImages(userInfo.getSchserid()))).b(Schedulers.io())
                .d(new rx.b.f<String, String>() {
                    @Override
                    public String call(String s) {
                        return ResponseDecoder.decode(s);
                    }
                })
                .d(new rx.b.f<String, List<TitleImageBean>>() {
                    @Override
                    public List<TitleImageBean> call(String s) {
                        return gson.fromJson(s, new TypeToken<List<TitleImageBean>>() {
                        }.getType());
                    }
                })
                .a(rx.a.b.a_2.a())
                .b(new rx.h<List<TitleImageBean>>() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(Throwable e) {
                        com.a.a.a_2.a(e.toString());
                    }

                    @Override
                    public void a(List<TitleImageBean> strings) {
                        titleImages = strings;
                        List<String> httpList = new ArrayList<>();
                        for (int i = 0; i < strings.size(); i++) {
                            // Image paths from the server are relative and get the host prefix.
                            // The list order matches titleImages.
                            httpList.add("http://cloud.app-host.example" + strings.get(i).getImgurl());
                        }
                        convenientBanner.a(new com.bigkoo.convenientbanner.b.a_2() {
                                    @Override
                                    public BannerHolder b() {
                                        return new BannerHolder();
                                    }
                                }, httpList)
                                .a(new int[]{R.mipmap.ic_circle_white, R.mipmap.ic_circle_navigation})
                                .a(MainFragment.this)
                                .a(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    }
                }));
    }

    /**
     * Parents ask for rights as their student: the student id with type "S".
     */
    private void loadRightInfo() {
        String userId = userInfo.getUserId();
        String userType = userInfo.getUserType();
        if (userType.equals("P")) {
            userId = AppData.student.getStuId();
            userType = "S";
        }
        okHttpClient.a(apiService.requestDefault(
                RequestEncoder.encode(RequestParams.userRights(
                        userId,
                        userInfo.getClassId(),
                        userInfo.getSchserid(),
                        userType))).b(Schedulers.io())
                .d(MainFragment::checkJsonOk)
                .a(rx.a.b.a_2.a())
                .b(new DefaultSubscriber<String>(getActivity()) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        rightInfos = AppData.rights;
                        refreshAllUserInfo();
                        // While stopped or destroyed, only the user cache is refreshed. The pager
                        // and the API component are left alone.
                        if (!paused) {
                            // The other API component is created once, from the first module url
                            // that is not on the portal host.
                            if (applicationLike.getOtherApiComponent() == null) {
                                for (int i = 0; i < rightInfos.size(); i++) {
                                    if (!TextUtils.isEmpty(rightInfos.get(i).getApourl())) {
                                        if (!rightInfos.get(i).getApourl().contains("me.portal-host.example")) {
                                            applicationLike.createOtherApiComponent(rightInfos.get(i).getApourl());
                                            break;
                                        }
                                    }
                                }
                            }
                            // This fallback means the component exists after every successful
                            // load, and after a failed one too.
                            if (applicationLike.getOtherApiComponent() == null) {
                                applicationLike.createOtherApiComponent("http://cloud.app-host.example/");
                            }
                            pagerAdapter.setRightInfos(rightInfos);
                            if (pagerAdapter.getCount() > 0) {
                                dotIndicator.setVisibility(View.VISIBLE);
                            } else {
                                dotIndicator.setVisibility(View.INVISIBLE);
                            }
                            // The pager panel slides in only on the first successful load.
                            if (mLytVp.getVisibility() == View.INVISIBLE) {
                                animateSlideIn(mLytVp);
                            }
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        if (applicationLike.getOtherApiComponent() == null) {
                            applicationLike.createOtherApiComponent("http://cloud.app-host.example/");
                        }
                    }

                    @Override
                    public void b_() {
                        super.b_();
                    }
                }));
    }

    // Caches name and icon of every module's chat user for each class id and role
    private void refreshAllUserInfo() {
        // idList holds the class ids, then any kid school id not already in the list. Duplicates
        // among the class ids themselves are kept.
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < AppData.classes.size(); i++) {
            idList.add(AppData.classes.get(i).getClassId());
        }
        for (int i = 0; i < AppData.kids.size(); i++) {
            String schserid = AppData.kids.get(i).getSerid();
            if (!idList.contains(schserid)) {
                idList.add(schserid);
            }
        }
        // Each id is paired with each module that has a modetype, under three roles. For example,
        // 2 ids and 4 modules make 24 cache entries.
        for (int i = 0; i < idList.size(); i++) {
            for (int j = 0; j < AppData.rights.size(); j++) {
                RightInfo rightInfo = AppData.rights.get(j);
                String modetype = rightInfo.getModetype();
                if (!TextUtils.isEmpty(modetype)) {
                    String avatarUrl = "http://cloud.app-host.example/EC/webapp/BellMainIMG/" + modetype + ".png";
                    String name = rightInfo.getPlugname();
                    refreshUserCache(i, rightInfo.getModetype(), idList, avatarUrl, name, "T");
                    refreshUserCache(i, rightInfo.getModetype(), idList, avatarUrl, name, "P");
                    refreshUserCache(i, rightInfo.getModetype(), idList, avatarUrl, name, "TP");
                }
            }
        }
    }

    /**
     * ButterKnife binding comes first, so initView can use the bound views. userInfo is read
     * before initView because both requests use it. The EventBus registration here is undone in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mainclass, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        signInText = (TextView) view.findViewById(R.id.signIn);
        sendText = (TextView) view.findViewById(R.id.send);
        focusText = (TextView) view.findViewById(R.id.focus);
        userInfo = BellSchApplicationLike.getUserInfo();
        initView();
        bindListeners();
        loadRightInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Set before unregistering, so callbacks still in flight skip UI updates once the view is
        // gone.
        paused = true;
        EventBus.getDefault().unregister(this);
        if (editorAnimator != null && editorAnimator.isRunning()) {
            editorAnimator.cancel();
        }
        super.onDestroyView();
    }


    /**
     * Acts only while started and once modules are loaded, because the handlers look up module
     * urls in the pager's rights.
     */
    public void onEvent(final NotificationArrivedBean event) {
        if (!paused) {
            if (pagerAdapter.getRightInfos().size() > 0) {
                // With a dialog, the screen opens only on confirm. Cancel just dismisses it.
                if (event.isShowDialog()) {
                    BaseConfirmCancelDialogFragment instance = BaseConfirmCancelDialogFragment
                            .getInstance(R.layout.dialog_fragment_double_tv);
                    instance.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                        @Override
                        public void onSuperInItView(View view) {
                            TextView textView = (TextView) view.findViewById(R.id.tv_tip);
                            TextView tv = (TextView) view.findViewById(R.id.tv);
                            Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
                            textView.setText("新消息");
                            tv.setText(event.getContent());
                            btn_confirm.setText("立即查看");
                        }
                    });

                    instance.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                        @Override
                        public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment fragment) {
                            fragment.dismiss();
                        }

                        @Override
                        public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment fragment) {
                            fragment.dismiss();
                            handleNotification(event);
                        }
                    });

                    instance.show(getChildFragmentManager(), "");
                } else {
                    handleNotification(event);
                }
            }
        }
    }

    /**
     * One removed notice lowers the badge by one.
     */
    public void onEvent(RemoveOneNoticeSystemUnReadBean event) {
        this.unreadCount--;
        updateUnreadTip();
    }

    /**
     * Any incoming chat message redraws the pager pages.
     */
    public void onEvent(Message message) {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.a();
    }

    /**
     * The pager is redrawn on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        convenientBanner.a(3000L);
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    /**
     * Makes one ImageView per banner page, stretched to fill the page.
     */
    public class BannerHolder implements com.bigkoo.convenientbanner.b.b<String> {
        private ImageView imageView;

        @Override
        public View a(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void a(Context context, int position, String data) {
            // Picks a bundled image by position: 1 gets mainthree, 2 gets maintwo, and 0 or
            // anything above 2 gets mainone.
            int resId = R.mipmap.mainone;
            switch (position) {
                case 0:
                    break;
                case 1:
                    resId = R.mipmap.mainthree;
                    break;
                case 2:
                    resId = R.mipmap.maintwo;
                    break;
            }
            com.bumptech.glide.g.a(getActivity())
                    .a(data)
                    .a()
                    .b(R.drawable.iv_img_loading)
                    .a(resId)
                    .a(DiskCacheStrategy.SOURCE)
                    .c()
                    .a(imageView);
        }
    }

}
