/*
 * Builds a two-page screen whose content depends on the Intent flags: 0 shows food lists, 1 leave
 * lists and 2 homework lists, each page getting a request-parameter string through
 * LeaveTabAdapter. onCreate binds the views first. checkNetworkAccess then reads the user and the
 * page type, picks the titles and parameters, and starts the request that decides whether the add
 * button appears. initStatusBar keeps the segmented control and the pager in step, and subscribes
 * to event keys that open confirmation dialogs. Confirmed deletions call the server and post
 * delete_item on a True reply; a confirmed call asks for CALL_PHONE first.
 */
package com.elterel.hy.wsl.elterel.mainmodule;

import android.Manifest;
import android.content.Intent;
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

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.bean.TFoodInfo;
import com.elterel.hy.wsl.elterel.bean.THomeWorkInfo;
import com.elterel.hy.wsl.elterel.common.AppData;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.mainmodule.food.AddFoodActivity;
import com.elterel.hy.wsl.elterel.mainmodule.leave.LeaveTabAdapter;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 食物安排、请假信息、作业共用的双页签界面，页面类型由 Intent 的 flags 决定
 */
public class SimpleViewPagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Add button; only the food-manager check and the teacher-code lookup make it visible, and
     * onClick chooses where it leads from pageType.
     */
    @BindView(R.id.add)
    LinearLayout add;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.seg)
    AndroidSegmentedControlView mSeg;

    /**
     * Current user, read at the start of checkNetworkAccess; every parameter builder and request
     * below dereferences it, so it must be set before any of them runs.
     */
    private UserInfo userInfo;
    /**
     * Intent flags value stored by checkNetworkAccess; it stays -1 until then, and onClick
     * branches on it.
     */
    private int pageType = -1;
    /**
     * Reply body from loadTeacherCode, passed on as the TEACHERCODE extra; it stays null for
     * non-teachers or until that reply arrives.
     */
    private String teacherCode;

    /**
     * Sends the delete for the homework ID held in the bean. Only the exact reply "True" counts as
     * success, which posts bean.getI() on delete_item; any other reply, or a network error, shows
     * a toast instead.
     */
    private void deleteHomework(final EventUpdateBean<THomeWorkInfo> bean) {
        addSubscription(postRequestWithSession("homework/HomeworkHandler.ashx", RequestParams
                .deleteHomeworkParams(bean.getOj().ID))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if ("True".equals(s)) {
                            subscriptions.post("delete_item", bean.getI());
                        } else {
                            showToast(getString(R.string.delete_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * obj must be an EventUpdateBean whose object is a THomeWorkInfo; the generic cast on confirm
     * is unchecked, so a wrong payload only fails when deleteHomework reads its ID.
     */
    private void confirmDeleteHomework(final Object obj) {
        final BaseConfirmCancelDialogFragment dialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View rootView) {
                TextView textView = (TextView) rootView.findViewById(R.id.tv);
                textView.setText("确认删除这条作业吗?");
            }
        });
        dialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment dialogFragment) {
                final EventUpdateBean<THomeWorkInfo> bean = (EventUpdateBean<THomeWorkInfo>) obj;
                deleteHomework(bean);
                // The dialog closes at once, without waiting for the server reply.
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment dialogFragment) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Phone is concatenated as text, so whatever object is posted on key_call_phone ends up in
     * both the prompt and the tel: URI.
     */
    private void confirmCallPhone(final Object Phone) {
        final BaseConfirmCancelDialogFragment dialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View rootView) {
                TextView textView = (TextView) rootView.findViewById(R.id.tv);
                textView.setText("是否拨打电话号码：" + Phone);
            }
        });
        dialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment dialogFragment) {
                dialogFragment.dismiss();
                final Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + Phone));
                // The call starts only once CALL_PHONE is granted; a denial does nothing and shows
                // no message.
                addSubscription(RxPermissions.getInstance(SimpleViewPagerActivity.this)
                        .request(new String[]{Manifest.permission.CALL_PHONE})
                        .subscribe(granted -> startCallIfPermitted(intent, granted)));
            }

            final void startCallIfPermitted(Intent intent, Boolean granted) {
                if (granted) {
                    startActivity(intent);
                }
            }

            @Override
            public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * model must be an EventUpdateBean wrapping a TFoodInfo, whose serid is the id sent for
     * deletion.
     */
    private void confirmDeleteFood(final Object model) {
        final BaseConfirmCancelDialogFragment dialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View rootView) {
                TextView textView = (TextView) rootView.findViewById(R.id.tv);
                textView.setText(getString(R.string.delete_food));
            }
        });
        dialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View view, final BaseConfirmCancelDialogFragment dialogFragment) {
                // Unlike the homework path, this builds the request itself: it encodes the params,
                // runs on the io scheduler, decodes the reply and handles it on the main thread.
                compositeSubscription.add(apiService.request("foodHandler.ashx", RequestEncoder.encode(RequestParams
                        .deleteFoodParams(((TFoodInfo) ((EventUpdateBean) model).getOj()).serid)))
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String s) {
                                return ResponseDecoder.decode(s);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<String>(SimpleViewPagerActivity.this) {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                // As with homework, only the exact reply "True" means the item was
                                // deleted.
                                if ("True".equals(s)) {
                                    subscriptions.post("delete_item", ((EventUpdateBean) model).getI());
                                } else {
                                    showToast(getString(R.string.delete_fail));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showToast(getString(R.string.delete_fail));
                            }

                            // The dialog closes only here, and Rx does not call onCompleted after
                            // onError, so after a failure the dialog stays open behind the toast.
                            @Override
                            public void onCompleted() {
                                dialogFragment.dismiss();
                            }
                        }));
            }

            @Override
            public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment dialogFragment) {
                dialogFragment.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Fetches the food-manager list for the user's school and shows the add button only when the
     * current user is in it.
     */
    private void startEmergencyActivity() {
        addSubscription(postRequest("foodHandler.ashx", RequestParams.foodManagersParams(userInfo
                .getSchserid())).map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return ResponseDecoder.decode(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onNext(String response) {
                super.onNext(response);
                try {
                    // 逗号分隔，避免一个用户 ID 误匹配到另一个 ID 的片段
                    String users=",";
                    JSONArray arr = new JSONArray(response);
                    if (arr.length()!=0){
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jsonContent = (JSONObject) arr.get(i);
                            // Ids "12.0" and "345" give ",12,345,"; replace drops every ".0", so
                            // ids that arrive as decimals compare equal to the plain user id.
                            users+=jsonContent.getString("userid").replace(".0","")+",";
                        }
                    }
                    // With that list, user 34 searches for ",34," and is not found, while user 12
                    // is; an empty array leaves just "," and no one matches.
                    if (users.contains(","+userInfo.getUserId()+",")){
                        add.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.exception_network_connection));
            }
        }));
    }

    /**
     * Builds food-list parameters for the user's school with status "1" or "2", leaving %1$d in
     * the string as an integer format slot instead of a concrete value.
     */
    private String parseStatusResult(String status) {
        return RequestParams.foodListParams(userInfo.getSchserid(), "%1$d", status);
    }

    /**
     * Builds homework-list parameters with type "1" or "2" and the same %1$d slot. For user type
     * "P", the school, class and user ids come from AppData.childInfo instead of the logged-in
     * user.
     */
    private String transformResponse(String type) {
        String userid = userInfo.getUserId();
        String classid = userInfo.getClassId();
        String schoolid = userInfo.getSchserid();
        if (userInfo.getUserType().equals("P")) {
            userid = AppData.childInfo.getStuId();
            classid = AppData.childInfo.getClassId();
            schoolid = AppData.childInfo.getSchserId();
        }
        return RequestParams.homeworkListParams(schoolid, classid, userid, type, "%1$d");
    }

    /**
     * Asks for the teacher code for the user's school and class. Any reply, even an empty one, is
     * stored and makes add visible; an error leaves both unchanged and shows a toast.
     */
    private void loadTeacherCode(){
        String userid=userInfo.getUserId();
        addSubscription(SimpleViewPagerActivity.this.postRequestWithSession("homework/HomeworkHandler.ashx", RequestParams.teacherCodeParams(userInfo.getSchserid(), userid, userInfo.getClassId())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(SimpleViewPagerActivity.this) {
                    @Override
                    public void onNext(String content) {
                        super.onNext(content);
                        add.setVisibility(View.VISIBLE);
                        teacherCode=content;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("查询任教信息失败");
                    }
                }));
    }

    /**
     * Configures the page for the Intent's type. It must run after ButterKnife.bind, because it
     * uses toolbar, mSeg and add, and it fills userInfo before any request helper reads it.
     */
    public void checkNetworkAccess() {
        userInfo = BellSchApplicationLike.getUserInfo();
        initToolbar(toolbar);
        Intent intent = getIntent();
        //0 for FOOD and 1 for LEAVE
        pageType = intent.getFlags();
        String[] titles = null;
        LeaveTabAdapter adapter = null;
        // A flags value other than 0, 1 or 2 leaves both titles and adapter null.
        switch (pageType) {
            case 0:
                titles = getResources().getStringArray(R.array.food);
                // Food: both tabs list food, with status 1 and status 2, and the manager check
                // decides whether add appears.
                startEmergencyActivity();
                adapter = new LeaveTabAdapter(getSupportFragmentManager(),
                        new String[]{parseStatusResult("1"), parseStatusResult("2")}, "", new String[]
                        {"TodayFoodViewHolder", "AllFoodViewHolder"});
                break;
            case 1:
                titles = getResources().getStringArray(R.array.leave);
                // Leave: the first tab lists this user's leave with the %1$d slot, while the
                // second lists the class's leave with a literal "1" in that position.
                String tabTwo = RequestParams.classLeaveParams(userInfo.getSchserid(), userInfo
                        .getClassId(), "1");
                String tabOne = RequestParams.userLeaveParams(userInfo.getUserId(), userInfo.getSchserid(),
                        userInfo.getClassId(), userInfo.getUserType(), "%1$d");
                adapter = new LeaveTabAdapter(getSupportFragmentManager(), new String[]{tabOne, tabTwo}, "", new String[]
                        {"ChildLeaveViewHolder_TODAY", "AllLeaveViewHolder"});
                break;
            case 2:
                titles = getResources().getStringArray(R.array.homework);
                // Homework: only teachers (type "T") look up the code that enables adding; both
                // tabs use the same view holder, with type 1 and type 2.
                if (userInfo.getUserType().equals("T")){
                    loadTeacherCode();
                }
                adapter = new LeaveTabAdapter(getSupportFragmentManager(), new String[]{transformResponse("1"), transformResponse("2")}, "",
                        new String[]{"HomeWorkViewHolder", "HomeWorkViewHolder"});
                break;
        }
        // Exceptions from setting up the segmented control are printed and swallowed, so the pager
        // still gets its adapter.
        try {
            mSeg.setColors(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R
                    .color.navigationBar));
            // Tags "1" and "2" are the values that the selection listener in initStatusBar maps to
            // pages 0 and 1.
            mSeg.setItems(titles, new String[]{"1", "2"});
            mSeg.setDefaultSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewpager.setAdapter(adapter);
    }

    /**
     * Runs after the pages exist and wires up the click handler, the two-way sync between segment
     * and pager, and the event-bus keys that open the dialogs.
     */
    public void initStatusBar() {
        add.setOnClickListener(this);
        mSeg.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
            @Override
            public void newSelection(String tag, String name) {
                // "1" selects page 0 and "2" selects page 1; any other value is ignored.
                switch (name){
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
                    // Swiping the pager moves the segment selection to the same index, which keeps
                    // both controls in agreement.
                    mSeg.setDefaultSelection(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each key's payload goes straight to its dialog method, which casts it or turns it into
        // text.
        subscriptions.subscribe("delete_food", o -> confirmDeleteFood(o));
        subscriptions.subscribe("key_call_phone", o -> confirmCallPhone(o));
        subscriptions.subscribe("delete_home_work", o -> confirmDeleteHomework(o));
    }

    @Override
    public void onClick(View v) {
        // Type 0 opens AddFoodActivity, and type 2 opens AllSendPicActivity with the teacher code
        // and flags 4; both get an empty APIURL extra.
        if (v == add) {
            Intent intent = null;
            switch (pageType) {
                case 0:
                    intent = new Intent(this, AddFoodActivity.class);
                    break;
                case 2:
                    intent = new Intent(this, AllSendPicActivity.class);
                    intent.putExtra("TEACHERCODE",teacherCode);
                    intent.setFlags(4);
                    break;
            }
            intent.putExtra("APIURL", "");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_viewpager);
        ButterKnife.bind(this);
        // Views are bound first, then the page is configured, then the listeners attached, which
        // is the order the two methods rely on.
        checkNetworkAccess();
        initStatusBar();
    }

}
