/*
 * Shows a contact list built from cached group data, with an alphabet index bar and an animated
 * search panel, and places phone calls for tapped contacts. onCreate binds views, registers with
 * EventBus and runs initView then initEvent; initEvent either downloads the groups first
 * (getGroupData) or goes straight to initData, which builds allMembers from CacheBuffer. Each
 * member gets a pinyin letter and first letter, and the list is sorted by first letter; the list,
 * its section titles, its dividers and the index bar all share the one allMembers list. Typed
 * search text is matched against that same list, and a ClickPhone event leads to the CALL_PHONE
 * permission check in tellPhone.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.recyclerView.DividerItemDecoration;
import com.elterel.hy.wsl.txedu.utils.recyclerView.MemberDividerItemDecoration;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.socks.library.KLog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddRessBook extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.recyclerView_search)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.txt_search)
    TextView mTxtSearch;
    @BindView(R.id.img_search_cancel)
    ImageView mImgSearchCancel;
    @BindView(R.id.ryt_search_use)
    RelativeLayout mRytSearchUse;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.img_cancel)
    ImageView mImgCancel;
    @BindView(R.id.lyt_search)
    LinearLayout mLytSearch;
    @BindView(R.id.ryt_search_show)
    RelativeLayout mRytSearchShow;
    @BindView(R.id.ll_loading_content)
    LinearLayout mLoadingContent;
    @BindView(R.id.lyt_content)
    LinearLayout mLytContent;

    /**
     * Request code that onRequestPermissionsResult matches to tell the call-permission answer
     * apart from other requests.
     */
    private static final int REQUEST_CODE_CALL_PERMISSION = 1;

    /**
     * Show and hide animators are created on the first click of showSearch or hideSearch and then
     * reused; each pair moves the same view in opposite directions.
     */
    private ObjectAnimator mShowTranslationYAnimator;
    private ObjectAnimator mHideTranslationYAnimator;

    private ObjectAnimator mShowScaleXAnimator;
    private ObjectAnimator mHideScaleXAnimator;

    private ObjectAnimator mShowTranslationXAnimator;
    private ObjectAnimator mHideTranslationXAnimator;

    private ObjectAnimator mShowAlphaAnimator;
    private ObjectAnimator mHideAlphaAnimator;

    private ObjectAnimator mShowTranslationYToolbarAnimator;
    private ObjectAnimator mHideTranslationYToolbarAnimator;

    /**
     * Both sets are created in initView so the lazy setup in showSearch and hideSearch can add
     * animators and listeners to them.
     */
    private AnimatorSet mAnimatorSetShow;
    private AnimatorSet mAnimatorSetHide;

    private InputMethodManager imm;

    /**
     * Adapter of the search result list; a new one is made for the first hit of each query and
     * later hits of that query are appended to it.
     */
    private MemberAdapter searchAdapter;

    /**
     * Set true for each query that passes the debounce and filter, and cleared after the first hit
     * is shown, so onNext can tell a new result list from a continuing one. A query with no hits
     * leaves it true until the next hit.
     */
    private boolean newRequest = false;

    /**
     * Members whose name starts with a Chinese character, each with its letter fields set, sorted
     * by first letter once loading completes; the same instance feeds the adapter, both
     * decorations, the index bar and the search.
     */
    private List<ChildrenInfo> allMembers = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ress_book);
        ButterKnife.bind(this);
        // Registration lets onEvent(ClickPhone) receive taps from the list; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        mTvTitle.setText("通讯录");
        mAnimatorSetShow = new AnimatorSet();
        mAnimatorSetHide = new AnimatorSet();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the search list is set up here; the main list gets its layout manager, decorations
        // and adapter in initData once the members are known.
        mRecyclerViewSearch.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(AddRessBook.this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initEvent() {

        // A download is made only when both the school and home group caches are empty; if either
        // holds data, the cached members are used as they are.
        if (CacheBuffer.groups.size() == 0 && CacheBuffer.homeGroups.size() == 0) {
            getGroupData(BellSchApplication.getUserInfo());
        }else {
            initData();
        }


    }

    private void initData() {
        // The loading view is hidden here, so it stays on screen if the download in getGroupData
        // fails and initData is never reached.
        mLoadingContent.setVisibility(View.GONE);
        compositeSubscriptions.add(Observable.from(getAllMember())
                .filter(new Func1<ChildrenInfo, Boolean>() {
                    @Override
                    public Boolean call(ChildrenInfo data) {
                        // Members with no name, or whose name does not start with a Chinese
                        // character, are dropped and never appear in the list or in search
                        // results.
                        return !TextUtils.isEmpty(data.getChildName()) && Pinyin.isChinese(data.getChildName().charAt(0));
                    }
                })
                .map(new Func1<ChildrenInfo, ChildrenInfo>() {
                    @Override
                    public ChildrenInfo call(ChildrenInfo data) {
                        // Only the first character is converted, so for a name starting with 张 the
                        // letter is "ZHANG" and the first letter is "Z"; the search compares typed
                        // Latin text against this letter in upper case.
                        String letter = String.valueOf(Pinyin.toPinyin(data.getChildName().charAt(0)));
                        data.setLetter(letter);
                        data.setFirstLetter(String.valueOf(letter.charAt(0)));
                        return data;
                    }
                }).compose(RxSchedulerHelper.<ChildrenInfo>io_main()).subscribe(new Subscriber<ChildrenInfo>() {
                    @Override
                    public void onCompleted() {
                        // Collections.sort is stable, so members sharing a first letter keep the
                        // order getAllMember gave them (school groups before home groups). Only
                        // the first letter is compared, so "LI" and "LIU" are not ordered among
                        // themselves.
                        if (allMembers.size() > 1) {
                            Collections.sort(allMembers, new Comparator<ChildrenInfo>() {
                                @Override
                                public int compare(ChildrenInfo lhs, ChildrenInfo rhs) {
                                    return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
                                }
                            });
                        }
                        // The decorations, index bar and adapter are all built after every member
                        // has been added and sorted, because they read allMembers by position.
                        TitleItemDecoration titleItemDecoration = new TitleItemDecoration(AddRessBook.this, allMembers);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AddRessBook.this, LinearLayoutManager.VERTICAL, false);
                        mRecyclerView.setLayoutManager(linearLayoutManager);
                        mRecyclerView.addItemDecoration(titleItemDecoration);
                        MemberDividerItemDecoration mDividerItemDecoration = new MemberDividerItemDecoration(AddRessBook.this, allMembers);
                        mRecyclerView.addItemDecoration(mDividerItemDecoration);
                        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                                .setNeedRealIndex(true)//设置需要真实的索引
                                .setmLayoutManager(linearLayoutManager)//设置RecyclerView的LayoutManager
                                .setmSourceDatas(allMembers);//设置数据
                        MemberAdapter adapter = new MemberAdapter(allMembers);
                        mRecyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable e) {

                        KLog.e("没走onError");
                    }

                    @Override
                    public void onNext(ChildrenInfo childrenInfo) {
                        KLog.e("没走onNext0");
                        // Each converted member is appended as it arrives; sorting waits for
                        // onCompleted.
                        allMembers.add(childrenInfo);
                    }
                }));


        compositeSubscriptions.add(RxTextView.textChanges(mEdtSearch)
                .debounce(400, TimeUnit.MILLISECONDS)
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence s) {
                        return s.length() > 0;
                    }
                })
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence s) {
                        newRequest = true;
                        return s;
                    }
                })
                .switchMap(new Func1<CharSequence, Observable<ChildrenInfo>>() {
                    @Override
                    public Observable<ChildrenInfo> call(final CharSequence s) {
                        return Observable
                                .from(allMembers)
                                .filter(new Func1<ChildrenInfo, Boolean>() {
                                    @Override
                                    public Boolean call(ChildrenInfo data) {
                                        Boolean b;
                                        // Only the first typed character decides the mode: a
                                        // Chinese first character means a substring match on the
                                        // name, anything else a prefix match on the pinyin letter.
                                        if (Pinyin.isChinese(s.charAt(0))) {
                                            // Chinese input is looked for in the name (the letter
                                            // holds pinyin only, which Chinese never matches).
                                            b = data.getChildName().contains(s);
                                        } else {
                                            String inputPinYin = s.toString().toUpperCase();
                                            // The compared length is the shorter of the two
                                            // strings. Typing "zh" gives "ZH" against "ZHANG",
                                            // both cut to 2 characters, a match; typing "zhangs"
                                            // gives length 5, and "ZHANG" does not equal "ZHANGS",
                                            // so no match.
                                            int length = inputPinYin.length() > data.getLetter().length() ? data.getLetter().length() : inputPinYin.length();
                                            b = data.getLetter().substring(0, length).equals(inputPinYin);

                                        }
                                        return b;
                                    }
                                });
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<ChildrenInfo>>() {
                    @Override
                    public Observable<ChildrenInfo> call(Throwable t) {
                        return Observable.just(new ChildrenInfo());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChildrenInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e("onError   " + e.toString());
                    }

                    @Override
                    public void onNext(ChildrenInfo childInfo) {
                        KLog.e("没走onNext");
                        if (!TextUtils.isEmpty(childInfo.getChildName())) {
                            // The first hit of a query replaces the whole result list with a new
                            // adapter holding just that member; later hits of the same query are
                            // appended by addData.
                            if (newRequest) {
                                List<ChildrenInfo> datas = new ArrayList<>();
                                try {
                                    KLog.e(datas.size() + "..........");
                                } catch (Exception e) {
                                    KLog.e(e.getMessage());
                                }

                                datas.add(childInfo);
                                searchAdapter = new MemberAdapter(datas);
                                mRecyclerViewSearch.setAdapter(searchAdapter);
                            } else {
                                searchAdapter.addData(childInfo);
                            }
                            newRequest = false;
                        }
                    }
                }));


    }

    private void getGroupData(UserInfo data) {
        /**
         * GUserAll.ashx 获取群组下面的所有用户
         */
        KLog.e(data.getUserId() + "SSS" + data.getSchserid());
        // The request sends the school id, user id and "T" built by ParameterHelper.getHomeAsync
        // to GUserAll.ashx; the response is logged and handed to formatJsonAllPerson inside map,
        // so that work runs on the io scheduler before initData runs on the main thread.
        addObservable(apiService.requestByNametwo(
                Constants_api.BaseURL + "webapp/apps/GUserAll.ashx",
                RequestBodyUtil.getStringBody(ParameterHelper.getHomeAsync(data.getSchserid(), data.getUserId(), "T")))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                         @Override
                         public String call(String s) {
                             KLog.e("通讯录数据返回：" + s);
                             FormatJsonImptwo.formatJsonAllPerson(s, data.getUserType(), "doc");
                             return s;
                         }
                     }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        initData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e("获取通讯录异常");
                        // Only HTTP errors show a message; other failures are logged only, and in
                        // both cases initData is not called.
                        if (throwable instanceof HttpException) {
                            ToastUtil.showShort(application, application.getString(R.string.server_error));
                        }
                    }
                }));
    }

    /**
     * Builds one flat list: for each index i, the members stored in CacheBuffer.list at i under
     * the group name at groups index i, then the same for homeList and homeGroups; a null entry is
     * skipped.
     */
    private List<ChildrenInfo> getAllMember() {

        List<ChildrenInfo> datas = new ArrayList<>();
        for (int i = 0; i < CacheBuffer.groups.size(); i++) {
            if (CacheBuffer.list.get(i).get(CacheBuffer.groups.get(i)) != null) {
                datas.addAll(CacheBuffer.list.get(i).get(CacheBuffer.groups.get(i)));
            }
        }
        for (int i = 0; i < CacheBuffer.homeGroups.size(); i++) {
            if (CacheBuffer.homeList.get(i).get(CacheBuffer.homeGroups.get(i)) != null) {
                datas.addAll(CacheBuffer.homeList.get(i).get(CacheBuffer.homeGroups.get(i)));
            }
        }

        return datas;
    }

    /**
     * Called by EventBus when a ClickPhone event is posted while this activity is registered.
     */
    public void onEvent(ClickPhone data) {
        tellPhone(data.phone);
    }

    public void tellPhone(String phone) {
        // With permission already granted the call is placed at once; otherwise nothing is dialed
        // now.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // When Android says a rationale should be shown, the user is sent to this app's
            // settings page instead of being asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权！！", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PERMISSION);
            }
        } else {
            placeCall(phone);
        }
    }

    /**
     * ACTION_CALL dials straight away without a confirmation screen, which is why CALL_PHONE must
     * be granted first; the number is used as given after "tel:".
     */
    public void placeCall(String phonenumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phonenumber));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CALL_PERMISSION:
                // A grant only ends the switch: the number from tellPhone is not kept, so the user
                // has to tap the contact again to call.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                Toast.makeText(this, "没有权限！", Toast.LENGTH_SHORT).show();
                showToast("没有权限");
                // If the user denied and Android no longer offers a rationale, the system will not
                // show the dialog again, so the app's settings page is opened where the permission
                // can be switched on.
                if (grantResults.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CALL_PHONE)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
                break;
            default:
                Toast.makeText(this, "没有权限！", Toast.LENGTH_SHORT).show();
                showToast("没有权限");
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    @OnClick(R.id.ryt_search_show)
    public void showSearch() {
        // Toolbar height and width are read here, on the first click after layout, because they
        // are zero before the views are measured; mShowScaleXAnimator being null marks that none
        // of the show animators exist yet.
        if (mShowScaleXAnimator == null) {
            // The search panel slides up from one toolbar height below into place while the
            // toolbar moves up out of view by its own height.
            mShowTranslationYAnimator = ObjectAnimator.ofFloat(mLytSearch, "translationY", mToolbar.getHeight(), 0);
            mShowScaleXAnimator = ObjectAnimator.ofFloat(mRytSearchUse, "scaleX", 0f, 1f);
            // The search field both grows from zero width and slides in from one toolbar width to
            // the left.
            mShowTranslationXAnimator = ObjectAnimator.ofFloat(mRytSearchUse, "translationX", -mToolbar.getWidth(), 0);
            mShowTranslationYToolbarAnimator = ObjectAnimator.ofFloat(mToolbar, "translationY", 0, -mToolbar.getHeight());
            // The search button fades from 0.3 to fully transparent.
            mShowAlphaAnimator = ObjectAnimator.ofFloat(mRytSearchShow, "alpha", 0.3f, 0);

            mAnimatorSetShow.setDuration(500);
            mAnimatorSetShow.addListener(new AnimatorListenerAdapter() {
                // The panel is made visible at the start so it can be seen while it slides in.
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mLytSearch.setVisibility(View.VISIBLE);
                }

                // Focus and the keyboard wait for the end of the animation so the field is in its
                // final place when typing starts.
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mEdtSearch.requestFocus();
                    imm.showSoftInput(mEdtSearch, InputMethodManager.SHOW_FORCED);
                }
            });
            // All five animations run together for 500 ms.
            mAnimatorSetShow.playTogether(mShowTranslationYAnimator, mShowScaleXAnimator, mShowTranslationXAnimator, mShowTranslationYToolbarAnimator, mShowAlphaAnimator);
        }

        mAnimatorSetShow.start();

    }

    @OnClick(R.id.img_cancel)
    public void hideSearch() {
        // The hide animators mirror the show ones: panel down by the toolbar height, field
        // shrinking and sliding left, toolbar back to 0 and the button fading in to full opacity.
        if (mHideScaleXAnimator == null) {
            mHideTranslationYAnimator = ObjectAnimator.ofFloat(mLytSearch, "translationY", 0, mToolbar.getHeight());
            mHideScaleXAnimator = ObjectAnimator.ofFloat(mRytSearchUse, "scaleX", 1f, 0f);
            mHideTranslationXAnimator = ObjectAnimator.ofFloat(mRytSearchUse, "translationX", 0, -mToolbar.getWidth());
            mHideTranslationYToolbarAnimator = ObjectAnimator.ofFloat(mToolbar, "translationY", -mToolbar.getHeight(), 0);
            mHideAlphaAnimator = ObjectAnimator.ofFloat(mRytSearchShow, "alpha", 0f, 1f);

            mAnimatorSetHide.setDuration(500);
            mAnimatorSetHide.addListener(new AnimatorListenerAdapter() {
                // The panel is hidden only after it has slid out, so the slide stays visible.
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mLytSearch.setVisibility(View.GONE);
                }

                // The keyboard is closed at the start so it does not cover the panel as it leaves.
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
                }
            });
            mAnimatorSetHide.playTogether(mHideTranslationYAnimator, mHideScaleXAnimator, mHideTranslationXAnimator, mHideTranslationYToolbarAnimator, mHideAlphaAnimator);
        }

        mAnimatorSetHide.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering ClickPhone events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
