/*
 * Shows one of three two-page screens, picked by the integer flags of the launching intent: 0 for
 * food menus, 1 for leave records and 2 for homework. initView builds query strings from the
 * logged-in user and hands them, with view-holder names, to a pager adapter. Listeners set in
 * initEvent keep a segmented control and the ViewPager in step. initEvent also subscribes to bus
 * events for deleting a food item, calling a phone number and deleting homework, and each one asks
 * for confirmation in a dialog first. A successful delete posts "delete_item" with the event's
 * getI() value, and the add button appears only after a server reply.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.TFoodInfo;
import com.elterel.hy.wsl.txedu.bean.THomeWorkInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.food.AddFoodActivity;
import com.elterel.hy.wsl.txedu.mainmodule.leave.SimpleRcvFragmentPagerAdapter;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 用来显示食谱、请假和作业的分页页面
 */
public class SimpleViewPagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.seg)
    AndroidSegmentedControlView mSeg;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.add)
    LinearLayout add;
    /**
     * Page kind read from the intent in initView; onClick reads it again to choose the add screen,
     * so both depend on the same value.
     */
    private int flag = -1;
    private UserInfo user;

    /**
     * Raw reply of the class-teacher query. It stays null until that query succeeds and is passed
     * unchanged to the homework add screen.
     */
    private String teacherCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before initView and initEvent run, because both use the bound
        // fields straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_viewpager);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        user = BellSchApplication.getUserInfo();
        initBackActivity(toolbar);
        SimpleRcvFragmentPagerAdapter adapter = null;
        // The intent's flag bits serve as the page selector here. A value other than 0, 1 or 2
        // leaves both arrays and adapter null.
        flag = getIntent().getFlags();
        String[] arrays = null;
        switch (flag) {
            case 0:
                arrays = getResources().getStringArray(R.array.food);
                // The permission check runs asynchronously, so the add button stays hidden until
                // the reply arrives.
                checkAddFood();
                // Both food pages use the same school query and differ only in isshow, "1" or "2".
                // The second array gives the view holder for each page, in the same order as the
                // query strings.
                adapter = new SimpleRcvFragmentPagerAdapter(getSupportFragmentManager(), new String[]{getQueryFoodStr("1"), getQueryFoodStr("2")}, "", new String[]{"TodayFoodViewHolder", "AllFoodViewHolder"});
                break;
            case 1:
                arrays = getResources().getStringArray(R.array.leave);
                String allLeaveStr = ParameterUtil.getAllStudentLeaveStr(user.getSchserid(), user.getClassId(), "1");
                // The today query is built with a literal "%1$d" integer format placeholder, which
                // is not filled in by this class.
                String todayLeaveStr = ParameterUtil.getTeacherTodayLeaveStr(user.getUserId(), user.getSchserid(), user.getClassId(), user.getUserType(), "%1$d");
                adapter = new SimpleRcvFragmentPagerAdapter(getSupportFragmentManager(), new String[]{todayLeaveStr, allLeaveStr}, "", new String[]{"ChildLeaveViewHolder_TODAY", "AllLeaveViewHolder"});
                break;
            case 2:
                arrays = getResources().getStringArray(R.array.homework);
                // Only teachers (type "T") run the class-teacher query, and its reply is what
                // shows the add button on the homework screen.
                if (user.getUserType().equals("T")) {
                    queryClassTeacher();
                }
                adapter = new SimpleRcvFragmentPagerAdapter(getSupportFragmentManager(), new String[]{getQueryHomeworkStr("1"), getQueryHomeworkStr("2")}, "", new String[]{"HomeWorkViewHolder_TODAY", "HomeWorkViewHolder"});
                break;
            default:
                break;
        }
        // Exceptions from the segmented control are printed and swallowed, so the pager still
        // receives its adapter if they fail.
        try {
            mSeg.setColors(Color.WHITE, ContextCompat.getColor(this, R.color.navigationBar));
            // The identifiers "1" and "2" are the values newSelection switches on to choose page 0
            // or 1.
            mSeg.setItems(arrays, new String[]{"1", "2"});
            mSeg.setDefaultSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewpager.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        add.setOnClickListener(this);
        mSeg.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
            @Override
            public void newSelection(String identifier, String value) {
                // Maps the segment value to a page index: "1" goes to page 0 and "2" to page 1.
                // Any other value leaves the pager where it is.
                switch (value) {
                    case "1":
                        mViewpager.setCurrentItem(0);
                        break;
                    case "2":
                        mViewpager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Moves the segment highlight to match a swiped page, so both controls always
                    // show the same page.
                    mSeg.setDefaultSelection(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The payload is cast to EventUpdateBean<TFoodInfo>. Its getOj().serid identifies the food
        // item sent to foodHandler.ashx, and its getI() value is posted back on success.
        mRxManage.on("delete_food", data -> {
            BaseConfirmCancelDialogFragment dialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
            dialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                @Override
                public void onSuperInItView(View cusView) {
                    TextView tv = (TextView) cusView.findViewById(R.id.tv);
                    tv.setText(getString(R.string.delete_food));
                }
            });
            dialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                @Override
                public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    // The request runs on the io scheduler and ResultUtils.getResult unwraps the
                    // reply. The subscriber then runs on the main thread, and the subscription is
                    // kept in compositeSubscriptions.
                    compositeSubscriptions.add(apiService.requestByName("foodHandler.ashx", RequestBodyUtil.getStringBody(ParameterUtil.getDeleteFoodStr(((EventUpdateBean<TFoodInfo>) data).getOj().serid)))
                            .subscribeOn(Schedulers.io())
                            .map(new Func1<String, String>() {
                                @Override
                                public String call(String s) {
                                    return ResultUtils.getResult(s);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultSubscriber<String>(SimpleViewPagerActivity.this) {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    showToast(getString(R.string.delete_fail));
                                }

                                @Override
                                public void onNext(String s) {
                                    super.onNext(s);
                                    // Only a reply equal to Constants.TRUE counts as a deleted
                                    // item. Any other reply shows the same failure toast as a
                                    // network error.
                                    if (Constants.TRUE.equals(s)) {
                                        mRxManage.post("delete_item", ((EventUpdateBean<TFoodInfo>) data).getI());
                                    } else {
                                        showToast(getString(R.string.delete_fail));
                                    }
                                }

                                @Override
                                public void stopLoading() {
                                    dialog.dismiss();
                                }
                            }));
                }

                @Override
                public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        });
        // The payload is used directly in the prompt text and in the "tel:" URI.
        mRxManage.on("key_call_phone", phone -> {
            BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
            dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                @Override
                public void onSuperInItView(View cusView) {
                    TextView tv = (TextView) cusView.findViewById(R.id.tv);
                    tv.setText("是否拨打电话号码：" + phone);
                }
            });
            dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                @Override
                public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    // CALL_PHONE is requested only after the user confirms. The call starts only
                    // if the permission is granted; a denial does nothing.
                    addObservable(RxPermissions.getInstance(SimpleViewPagerActivity.this).
                            request(Manifest.permission.CALL_PHONE)
                            .subscribe(granted -> {
                                if (granted) {
                                    startActivity(intent);
                                }
                            }));
                }

                @Override
                public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    dialog.dismiss();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "");
        });
        // The payload is cast to EventUpdateBean<THomeWorkInfo> when the user confirms.
        mRxManage.on("delete_home_work", data -> {
            BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
            dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                @Override
                public void onSuperInItView(View cusView) {
                    TextView tv = (TextView) cusView.findViewById(R.id.tv);
                    tv.setText("确认删除这条作业吗?");
                }
            });
            dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                @Override
                public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    // Unlike the food delete, this dialog closes as soon as the request starts,
                    // and any result is reported only by toast or by the "delete_item" post.
                    deleteHomework((EventUpdateBean<THomeWorkInfo>) data);
                    dialogFragment.dismiss();
                }

                @Override
                public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    dialogFragment.dismiss();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "");
        });
    }

    private String getQueryFoodStr(String isshow) {
        // The page argument is left as the "%1$d" placeholder. isshow is the only thing that
        // varies between the two food pages.
        return ParameterUtil.getFoodDataStr(user.getSchserid(), "%1$d", isshow);
    }

    private String getQueryHomeworkStr(String type) {
        // Other user types query with their own ids. Parents ("P") query with the ids of the
        // student cached in CacheData.stuInfo, so that cache must be filled before a parent opens
        // this screen.
        String userid = user.getUserId();
        String classid = user.getClassId();
        String schId = user.getSchserid();
        if (user.getUserType().equals("P")) {
            userid = CacheData.stuInfo.getStuId();
            classid = CacheData.stuInfo.getClassId();
            schId = CacheData.stuInfo.getSchserId();
        }
        return ParameterUtil.getQueryHomeWorkStr(schId, classid, userid, type, "%1$d");
    }

    /**
     * 查询当前用户是否有添加食谱的权限
     */
    private void checkAddFood() {
        // Asks foodHandler.ashx which users may add food for the school. Errors are only passed to
        // the default handling, so on failure the button simply stays hidden.
        addObservable(createNameObservable("foodHandler.ashx", ParameterUtil.getCheckCookerStr(user.getSchserid()))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return ResultUtils.getResult(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONArray ja = new JSONArray(s);
                            String rightid = "";
                            // The server's user ids are joined into one string after every ".0" is
                            // removed, each followed by a comma. For example, "12.0" and "345.0"
                            // give "12,345,". The check below looks for the whole id between commas.
                            if (ja.length() != 0) {
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = (JSONObject) ja.get(i);
                                    String uid = jo.getString("userid").replace(".0", "");
                                    rightid += uid + ",";
                                }
                            }
                            // Putting commas on both sides makes the match exact: user "34" does
                            // not match inside ",12,345,", but "345" does.
                            if (("," + rightid).contains("," + user.getUserId() + ",")) {
                                add.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    private void queryClassTeacher() {
        String userId = user.getUserId();
        // The reply is not parsed; any successful reply shows the add button and is stored whole
        // as teacherCode.
        addObservable(createAppNameObservable("homework/HomeworkHandler.ashx", ParameterUtil
                .getQueryClassTeacherStr(user.getSchserid(), userId, user.getClassId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("查询任教信息失败");
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // 不对任教信息做判定，默认展示添加
                        add.setVisibility(View.VISIBLE);
                        teacherCode = s;
                    }
                }));
    }

    private void deleteHomework(EventUpdateBean<THomeWorkInfo> data) {
        // The homework's ID is sent to HomeworkHandler.ashx. A failed request shows a network
        // error, while a non-TRUE reply shows a delete error.
        addObservable(createAppNameObservable("homework/HomeworkHandler.ashx", ParameterUtil
                .getDeleteHomeWorkStr(data.getOj().ID))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(SimpleViewPagerActivity.this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // A Constants.TRUE reply posts the event's getI() value on "delete_item".
                        if (Constants.TRUE.equals(s)) {
                            mRxManage.post("delete_item", data.getI());
                        } else {
                            showToast(getString(R.string.delete_error));
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Flag 0 opens the food add screen. Flag 2 opens AllSendPicActivity with the teacher code
        // and intent flags 4.
        if (v == add) {
            Intent intent = null;
            switch (flag) {
                case 0:
                    intent = new Intent(this, AddFoodActivity.class);
                    break;
                case 2:
                    intent = new Intent(this, AllSendPicActivity.class);
                    intent.putExtra("TEACHERCODE", teacherCode);
                    intent.setFlags(4);
                    break;
                default:
                    break;
            }
            // Every add screen receives an empty "APIURL" extra.
            intent.putExtra("APIURL", "");
            startActivity(intent);
        }
    }
}
