/*
 * Shows one scrolling list screen whose content is picked by the launching intent's flags, which
 * onCreate copies into mode; one init method per mode sets the title, request parameters and row
 * view holder on the TRecyclerView. Row widgets talk back through named events on the shared
 * subscriptions bus, such as delete_notice or click_call, and the screen answers with events like
 * delete_item and update_item after a server call. Delete, call and focus actions go through
 * confirm dialogs first, and the add button and right-hand text open a different screen or run a
 * different request depending on mode. Removing a child can log the account in again from scratch
 * and then send the user to ChooseChildActivity.
 */
package com.elterel.hy.wsl.elterel.mainmodule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.accounts.InviteCodeActivity;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.data.JsonStore;
import com.elterel.hy.wsl.elterel.bean.CommonQuestionBean;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.bean.FocusBean;
import com.elterel.hy.wsl.elterel.bean.ParentContractBean;
import com.elterel.hy.wsl.elterel.bean.RemoveOneNoticeSystemUnReadBean;
import com.elterel.hy.wsl.elterel.bean.RemoveOneNoticeUnReadBean;
import com.elterel.hy.wsl.elterel.bean.TNoticeSystemBean;
import com.elterel.hy.wsl.elterel.bean.TSurveyBean;
import com.elterel.hy.wsl.elterel.bean.TTeacherBean;
import com.elterel.hy.wsl.elterel.bean.UpDateData;
import com.elterel.hy.wsl.elterel.info.StuInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.main.ChooseChildActivity;
import com.elterel.hy.wsl.elterel.mainmodule.classhonor.HonorHistoryViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.classhonor.HonorViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.classteacher.ClassTeacherViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.classwork.ClassWorkHistoryViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.focus.FoucusActivity;
import com.elterel.hy.wsl.elterel.mainmodule.focus.ParentFocusViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.focus.TeacherFocusViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.leave.ChildLeaveViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.notice.NoticeHistoryViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.notice.NoticeSystemViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.notice.NoticeViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.notice.ReadInfoViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.parenting.ParentingViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.ranking.RankingViewHolder;
import com.elterel.hy.wsl.elterel.mainmodule.survey.SendSuveyActivity;
import com.elterel.hy.wsl.elterel.mainmodule.survey.SurveyViewHolder;
import com.elterel.hy.wsl.elterel.me.CommonQuestionViewHolder;
import com.elterel.hy.wsl.elterel.me.MangerChildViewHolder;
import com.elterel.hy.wsl.elterel.me.OptionsActivity;
import com.elterel.hy.wsl.elterel.me.adapter.OptionsBackViewHolder;
import com.elterel.hy.wsl.elterel.member.EditAllChatActivity;
import com.elterel.hy.wsl.elterel.member.RongCloudClubVIewHolder;
import com.elterel.hy.wsl.elterel.utils.ActivityNavigator;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.decoration.DividerDecoration;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.rxjava.ApiSubscriber;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxException;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.elterel.hy.wsl.elterel.view.ShowSelectPopupWindow;
import com.elterel.hy.wsl.elterel.view.TRecyclerView;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;
import com.elterel.hy.wsl.elterel.view.dialog.SelectUseDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import org.json.JSONException;

import rx.b_2;
import rx.schedulers.Schedulers;

/**
 * A single activity backs many list screens; mode decides which list is loaded, which delete
 * request a confirm dialog sends, and what the add button opens.
 */
public class SimpleTrvActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.trv)
    TRecyclerView mTrv;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.add)
    LinearLayout mAdd;
    @BindView(R.id.txtRight)
    TextView mTxtRight;

    /**
     * Built the first time the notice add menu is shown, then reused, so its item listener is
     * attached only once.
     */
    private ShowSelectPopupWindow selectPopup;
    /**
     * Read once when the activity is constructed; initNoticeList, initHonorList's callers and
     * startEmergencyActivity reassign it, and several methods read the application's user info
     * directly instead of this field.
     */
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    private String stuName;
    private String stuId;
    /**
     * Copied from the notice intent and passed on to AllSendPicActivity when a notice is sent.
     */
    private String modeType;
    /**
     * Holds the intent flags; -1 only until checkNetworkAccess runs, so every mode check in
     * handlers and lifecycle methods assumes onCreate has finished.
     */
    private int mode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before the two init calls, because they set parameters and
        // listeners on the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_rcv);
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        // Modes 6 and 268435456 both show the feedback list, and leaving it resets the stored
        // reply count.
        if (mode == 6 || mode == 268435456) {
            clearReplayCount();
        }
        super.onDestroy();
    }

    /**
     * Supplies the child list request for accounts that are parents or both teacher and parent;
     * any other account gets an observable of the placeholder "default", which saveUserJson passes
     * through unchanged.
     */
    private b_2<String> loadUserInfo(UserInfo userInfo) {
        // The single | evaluates both comparisons every time; the result is true if either holds.
        if ("True".equals(userInfo.getIsTandP()) | "P".equals(userInfo.getUserType())) {
            return postSimpleRequest(RequestParams.childListParams(userInfo.getUserId(),
                    userInfo.getSchserid()));
        }
        return b_2.b("default");
    }

    /**
     * Turns the raw login response into either the user detail request or an error carrying a
     * message for the UI.
     */
    private b_2<String> loginUser(String uname, String upwd, String userStr) {
        String exceptionMsg = getString(R.string.get_data_fail);
        // The literal "false" means the user name is unknown, and the literal Chinese phrase means
        // a wrong name or password; each gets its own message.
        if (userStr.equals("false")) {
            exceptionMsg = "用户名不存在";
        } else if (userStr.equals("密码名用户名不正确")) {
            exceptionMsg = "用户名密码不正确";
        } else {
            // Any other text is treated as the user JSON; a null result or a missing user id falls
            // through to the default get_data_fail error.
            UserInfo userInfo = JsonStore.parseUser(userStr);
            if (userInfo != null && userInfo.getUserId() != null) {
                userInfo.setUname(uname);
                userInfo.setUpassword(upwd);
                userInfo.setUserPhoneNum(uname);
                JsonStore.saveUser(userInfo);
                // Saves the parsed user, overriding its name, password and phone with what was
                // typed, before connecting to the chat service with the token from the response.
                RongIM.connect(userInfo.getRcToken(), null);
                String userType = userInfo.getUserType();

                //如果同时是老师或家长,则向服务器请求,
                if (userInfo.getIsTandP().equals("True")) {
                    // A dual teacher and parent account requests its details as "T", so the
                    // teacher profile is the one fetched.
                    userType = "T";
                }
                if (userInfo.getUserId() != null) {
                    return postSimpleRequest(RequestParams.userDetailParams(userInfo.getUserId(), userInfo.getSchserid(), userType));
                }
            }
        }
        // Reached for both recognised failure strings and unparseable data; the RxException
        // message ends up in ApiSubscriber.onFailure as a toast.
        return b_2.b(new RxException(exceptionMsg));
    }

    /**
     * Marks one common question as read on the server and then updates the local unread count and
     * the row.
     */
    private void markQuestionRead(int position, CommonQuestionBean info) {
        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        compositeSubscription.a(apiService
                .post("FAQHandler.ashx", RequestEncoder.encode(RequestParams.readQuestionParams(userInfo.getUserId(),
                        userInfo.getSchserid(), info.Serid)))
                .b(Schedulers.io())
                .d(SimpleTrvActivity::checkJsonPayload).a(rx.a.b.a_2.a())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        // Only the literal "True" counts as success; any other reply leaves the
                        // count and row untouched.
                        if ("True".equals(s)) {
                            SharedPreferences sp = BellSchApplicationLike.getShareUsersp();
                            int count = sp.getInt("QuetsionCount", 0);
                            // Lowers the stored unread count by one, for example 3 becomes 2; it
                            // is not clamped, so a stored 0 becomes -1.
                            sp.edit().putInt("QuetsionCount", count - 1).commit();
                            subscriptions.post("event_new_replay", "");

                            // The bean is changed in place before update_item is posted, so the
                            // row redraws at the same position as read.
                            info.isread = "1";
                            subscriptions.post("update_item", new UpDateData(position, info));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * Result handler for deleteChild: on "True" removes the row, then either logs the account in
     * again or returns to the child chooser.
     */
    private void handleUnfocusResult(int i, UserInfo finalInfo, String s) {
        if ("True".equals(s)) {
            subscriptions.post("delete_item", i);
            // With at most one child left, a teacher or dual account logs in again with the saved
            // phone and password so user and child data are rebuilt; parents and accounts with
            // more children go straight back to the chooser.
            if (AppData.childList.size() <= 1 && (userInfo.getUserType().equals("T") || "True".equals(userInfo.getIsTandP()))) {
                loginWithAccount(finalInfo.getUserPhoneNum(), finalInfo.getUpassword());
            } else {
                //只剩另一个孩子时,保存其学校ID
                if (AppData.childList.size() == 2 && "P".equals(finalInfo.getUserType())) {
                    // With two children the other one sits at index 1 - i, so deleting row 0 keeps
                    // index 1 and vice versa; its school id is stored under both schserid keys.
                    String schid = AppData.childList.get((1 - i)).getSchserId();
                    BellSchApplicationLike.getShareUsersp().edit()
                            .putString("schserid", schid)
                            .putString("realschserid", schid).apply();
                }
                returnToChooseChild();
            }
        } else {
            showToast("取消关注失败");
        }
    }

    /**
     * bizJson is the row's tag, sent as the delete notice parameter; success removes row i through
     * delete_item.
     */
    private void deleteNotice(int i, String bizJson) {
        addSubscription(postRequest("schwebappapi.ashx", RequestParams.deleteNoticeParams(bizJson))
                .a(RxSchedulers.applySchedulers()).b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // A network error and a reply other than "True" both show delete_error,
                        // unlike deleteSurvey, which shows a network message on error.
                        if (s.equals("True")) {
                            subscriptions.post("delete_item", i);
                        } else {
                            showToast(getString(R.string.delete_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showToast(getString(R.string.delete_error));
                    }
                }));
    }

    /**
     * Mode 1: leave records of the student named in STUID and STUNAME, with the title built from
     * the student's name.
     */
    private void initLeaveList(Intent data) {
        stuId = data.getStringExtra("STUID");
        stuName = data.getStringExtra("STUNAME");
        mTvTitle.setText(stuName + "的请假");

        // The %1$d format specifier is passed as text instead of a page number. No fetch is
        // started here; the list loads through the reFetch in onResume, which runs after onCreate
        // for modes 1 and 5.
        mTrv.setParam("key_apiurl", "")
                .setParam("key_all", RequestParams.leaveListParams(stuId,
                userInfo.getUserId(),
                userInfo.getSchserid(),
                userInfo.getClassId(),
                userInfo.getUserType(),
                "%1$d"))
                .setView(ChildLeaveViewHolder.class);
    }

    /**
     * Modes 4 and 15: current notices or notice history, sharing user, school and type parameters
     * and differing in class id, date range and row holder.
     */
    private void initNoticeList(Intent intent, boolean isHistory) {
        mTvTitle.setText(getString(R.string.notice));
        // Refreshed from the application so the type and ids match the account active when this
        // screen opens.
        userInfo = BellSchApplicationLike.getUserInfo();
        if (userInfo.getUserType().equals("T")) {
            mAdd.setVisibility(View.VISIBLE);
        }
        modeType = intent.getStringExtra("modeType"); //保存发送的类型

        String userId = userInfo.getUserId();
        String schid = userInfo.getSchserid();
        String classid = userInfo.getClassId();
        String userType = userInfo.getUserType();
        // A parent asks for the notices of the current student, so the student's id and class are
        // used and the type becomes "S".
        if (userType.equals("P")) {
            StuInfo stuInfo = AppData.currentStudent;
            classid = stuInfo.getClassId();
            userId = stuInfo.getStuId();
            userType = "S";
        }

        // key_position carries "True" for history and "False" otherwise.
        mTrv.setParam("key_user_id", userId)
                .setParam("key_school_id", schid)
                .setParam("key_user_type", userType)
                .setParam("key_position", isHistory ? "True" : "False");
        // History takes its class from the ClassID extra rather than the account, and hides the
        // add button even for teachers.
        if (isHistory) {
            String classID = getIntent().getExtras().getString("ClassID");
            mAdd.setVisibility(View.GONE);

            // Keeps the text before the first space and swaps slashes for hyphens, so "a/b/c d"
            // becomes "a-b-c"; a missing StartDate or EndDate extra throws here.
            String startTime = getIntent().getExtras().getString("StartDate").split(" ")[0].replace("/", "-");
            String endTime = getIntent().getExtras().getString("EndDate").split(" ")[0].replace("/", "-");
            mTrv.setParam("key_start_time", startTime)
                    .setParam("key_end_time", endTime)
                    .setParam("key_class_id", classID)
                    .setView(NoticeHistoryViewHolder.class);
        } else {
            mTrv.setParam("key_class_id", classid).setView(NoticeViewHolder.class);
        }
        // Only the notice, honor, emergency and other list modes call fetch themselves; modes 1
        // and 5 wait for onResume.
        mTrv.fetch();
    }

    /**
     * Sets up the toolbar and then runs exactly one init method chosen by the intent flags; a
     * value outside the listed ones leaves the list without parameters or a row view.
     */
    public void checkNetworkAccess() {
        //设置toolbar
        initToolbar(toolbar);

        Intent data = getIntent();
        // The flags double as the screen mode, so callers launch this activity with setFlags(n)
        // instead of an extra.
        mode = data.getFlags();
        if (mode == 1) {
            //请假
            initLeaveList(data);
        } else if (mode == 2) {
            initParenting();
        } else if (mode == 3) {
            initFocusTeacher();
        } else if (mode == 4) {
            initNoticeList(data, false);
        } else if (mode == 5) {
            initSurveyList();
        } else if (mode == 6 || mode == 268435456) {
            initFeedbackList();
        } else if (mode == 7) {
            initPublishList();
        } else if (mode == 8) {
            initHonorList(false);
        } else if (mode == 9) {
            initManageChild();
        } else if (mode == 10) {
            initRanking(data);
        } else if (mode == 11) {
            initReadDetail(data);
        } else if (mode == 12) {
            initClassTeacher();
        } else if (mode == 13) {
            initParentFocus();
        } else if (mode == 14) {
            initCommonQuestion();
        } else if (mode == 15) {
            initNoticeList(data, true);
        } else if (mode == 16) {
            initClassActive();
        } else if (mode == 17) {
            initHonorList(true);
        } else if (mode == 18) {
            initAllChat();
        } else if (mode == 19) {
            startEmergencyActivity();
        }
    }

    /**
     * Logs in again and reloads the user and children, then leaves for ChooseChildActivity; any
     * step that fails shows its message as a toast.
     */
    protected void loginWithAccount(String phone, String pwd) {
        // The login reply goes to loginUser, the user detail reply to parseUserInfo, the stored
        // user to loadUserInfo, and the child list reply to saveUserJson, each step taking the
        // previous one's result.
        addSubscription(postSimpleRequest(RequestParams.loginParams(phone, pwd))
                .c(s -> loginUser(phone, pwd, s)).d(SimpleTrvActivity::parseUserInfo)
                .c(this::loadUserInfo).d(SimpleTrvActivity::saveUserJson)
                .a(rx.a.b.a_2.a())
                .b(new ApiSubscriber<String>() {
                    @Override
                    public void onFailure(String s) {
                        dismissLoadingDialog();
                        showToast(s);
                    }

                    @Override
                    public void onSuccess(String s) {
                        returnToChooseChild();
                    }
                }));
    }

    /**
     * Wires the add buttons and subscribes to every row event this screen answers; it runs after
     * checkNetworkAccess, so the listeners exist before any user click.
     */
    public void initStatusBar() {
        mAdd.setOnClickListener(this::showAddMenu);
        mTxtRight.setOnClickListener(this::onAddClick);

        // The notice, survey, honor and child delete events all end in showDeleteConfirm, where
        // mode picks the request.
        subscriptions.on("delete_notice", this::onDeleteNoticeEvent);

        subscriptions.on("delete_survey", this::onDeleteSurveyEvent);

        subscriptions.on("delete_honor", this::onDeleteHonorEvent);

        subscriptions.on("delete_child", this::onDeleteChildEvent);

        subscriptions.on("click_focus_item", this::onFocusClick);

        subscriptions.on("click_call", this::showCallTeacherDialog);

        subscriptions.on("click_call_parent", this::showCallParentDialog);

        // event_new_replay is also posted by this class itself after reads and by
        // clearReplayCount, and only the feedback modes answer by reloading.
        subscriptions.on("event_new_replay", this::onRefreshEvent);

        subscriptions.on("click_common_question", this::onQuestionEvent);

        subscriptions.on("click_system_notice", this::onNoticeReadEvent);

    }

    /**
     * Mode 19: the system notice list for the current user, ten rows a page.
     */
    public void startEmergencyActivity() {
        mTvTitle.setText(getString(R.string.notice_system));
        userInfo = BellSchApplicationLike.getUserInfo();
        mTrv.setParam("key_all", RequestParams.systemNoticeParams(userInfo.getUserId(), "%1$d"));
        mTrv.setPageNum(10);
        mTrv.setView(NoticeSystemViewHolder.class);
        mTrv.fetch();
    }

    /**
     * Marks one system notice as read, lowers both unread badges through EventBus and redraws the
     * row.
     */
    private void markSystemNoticeRead(EventUpdateBean data) {
        // A null event does nothing; otherwise the object is cast to TNoticeSystemBean, so the
        // event must come from a system notice row.
        if (data != null) {
            TNoticeSystemBean item = (TNoticeSystemBean) data.getOj();
            addSubscription(postRequest("schwebappapi.ashx", RequestParams.readSystemNoticeParams(item.serid,
                    userInfo.getUserId(),
                    item.userid,
                    userInfo.getSchserid(),
                    userInfo.getClassId()))
                    .a(rx.a.b.a_2.a()).b(new DefaultSubscriber<String>(this) {
                        @Override
                        public void onNext(String s) {
                            // The reply text is not compared with "True" here; any value delivered
                            // to onNext counts as success.
                            super.onNext(s);
                            EventBus.getDefault().post(new RemoveOneNoticeUnReadBean());
                            EventBus.getDefault().post(new RemoveOneNoticeSystemUnReadBean());
                            item.isread = "1";
                            subscriptions.post("update_item", new UpDateData(data.getI(), item));
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }));
        }
    }

    /**
     * Opens a common question's contents in IncludeWebActivity, marking it read on the server in
     * parallel.
     */
    private void onQuestionEvent(Object obj) {
        EventUpdateBean data = (EventUpdateBean) obj;
        CommonQuestionBean info = (CommonQuestionBean) data.getOj();
        // A question with empty contents is ignored entirely, so it is neither opened nor marked
        // read.
        if (!TextUtils.isEmpty(info.contents)) {
            markQuestionRead(data.getI(), info);
            Intent intent = new Intent(this, IncludeWebActivity.class);
            intent.putExtra("url", info.contents);
            intent.putExtra("title", getString(R.string.common_question));
            intent.putExtra("txtTitle", info.title);
            // Flag 3 selects the mode of IncludeWebActivity, using the same flags as mode scheme
            // this class uses.
            intent.setFlags(3);
            startActivity(intent);
        }
    }

    /**
     * Modes 8 and 17: current class honors or honor history; parents never see the add button.
     */
    private void initHonorList(boolean isHistory) {
        mTvTitle.setText(getString(R.string.class_honor));
        initToolbar(toolbar);
        if (userInfo.getUserType().equals("P")) {
            mAdd.setVisibility(View.GONE);
        } else {
            mAdd.setVisibility(View.VISIBLE);
        }

        String userId = userInfo.getUserId();
        String classId = userInfo.getClassId();
        if (userInfo.getUserType().equals("P")) {
            StuInfo stuInfo = AppData.currentStudent;
            userId = stuInfo.getStuId();
            classId = stuInfo.getClassId();
        }

        // This is the only place key_is_history is set, to "True" or to the literal "Flase".
        mTrv.setParam("key_is_history", isHistory ? "True" : "Flase");
        // History reads class id and date range from the extras, trimmed as in initNoticeList; the
        // current list instead sends one key_all parameter with the %1$d page specifier.
        if (isHistory) {
            String classID = getIntent().getExtras().getString("ClassID");
            mAdd.setVisibility(View.GONE);

            String startTime = getIntent().getExtras().getString("StartDate").split(" ")[0].replace("/", "-");
            String endTime = getIntent().getExtras().getString("EndDate").split(" ")[0].replace("/", "-");
            mTrv.setParam("key_user_id", userId)
                    .setParam("key_school_id", userInfo.getSchserid())
                    .setParam("key_class_id", classID)
                    .setParam("key_start_time", startTime)
                    .setParam("key_end_time", endTime)
                    .setView(HonorHistoryViewHolder.class);
        } else {
            mTrv.setParam("key_apiurl", "")
                    .setParam("key_all", RequestParams.honorListParams(userId, userInfo.getSchserid(), classId, "%1$d"))
                    .setView(HonorViewHolder.class);
        }
        mTrv.fetch();
    }

    private void onUnfocusError(Throwable throwable) {
        showToast("取消关注失败");
    }

    /**
     * Opens the notice composer; a type of 1 adds send_type "text", and the stored modeType is
     * always passed on.
     */
    private void openSendPic(int type) {
        Intent intent = new Intent(SimpleTrvActivity.this, AllSendPicActivity.class);
        intent.setFlags(0);
        if (type == 1) {
            intent.putExtra("send_type", "text");
        }
        intent.putExtra("modeType", modeType);
        startActivity(intent);
    }

    /**
     * style is the survey id from the row; success removes row i, a refusal shows delete_error and
     * a failed request shows a network message.
     */
    private void deleteSurvey(int i, String style) {
        addSubscription(postRequest("SurveyHandler.ashx", RequestParams.deleteSurveyParams(style))
                .a(RxSchedulers.applySchedulers()).b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (s.equals("True")) {
                            subscriptions.post("delete_item", i);
                        } else {
                            showToast(getString(R.string.delete_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * Mode 10: ranking for the school and class given in SCHID and CLASSID, loaded as one unpaged
     * list.
     */
    private void initRanking(Intent data) {
        mTvTitle.setText(getString(R.string.growth_ranking));
        String schId = data.getExtras().getString("SCHID");
        String classId = data.getExtras().getString("CLASSID");
        mTrv.addItemDecoration(new DividerDecoration(this, 1, R.drawable.divider_light));
        mTrv.setParam("key_all", RequestParams.rankingParams(schId, classId)).setView(RankingViewHolder.class);
        mTrv.setNoPage(true);
        mTrv.fetch();
    }

    /**
     * Fills the shared delete dialog's text by mode; modes other than 4, 5, 8 and 9 leave it
     * empty.
     */
    private void setDeleteDialogText(View rootView) {
        TextView tv = (TextView) rootView.findViewById(R.id.tv);
        String str = "";
        switch (mode){
            case 4:
                str = getString(R.string.delete_notify);
                break;
            case 5:
                str = "确认删除这条调查问卷吗?";
                break;
            case 8:
                str = "确认删除这条班级荣誉吗?";
                break;
            case 9:
                str = getString(R.string.confirm_delete_child);
                break;

        }
        tv.setText(str);
    }

    /**
     * Click on the right-hand text: in mode 18 it opens the group chat editor with flag 1,
     * otherwise it marks every common question read.
     */
    private void onAddClick(View v) {
        if (mode == 18) {
            ActivityNavigator.startWithFlags(this, EditAllChatActivity.class, 1);
        } else {
            markQuestionsRead();
        }
    }

    /**
     * Reloads only the feedback list; other modes ignore event_new_replay.
     */
    private void onRefreshEvent(Object obj) {
        if (mode == 6 || mode == 268435456) {
            mTrv.reFetch();
        }
    }

    /**
     * Removes a child from the account; the reply goes through checkJsonResult and then to
     * handleUnfocusResult with the child's row index.
     */
    private void deleteChild(int i, String sTuId) {
        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        compositeSubscription.a(apiService
                .post("webappapi.ashx", RequestEncoder.encode(RequestParams.deleteChildParams(userInfo.getSchserid(),
                        sTuId, userInfo.getUserId())))
                .b(Schedulers.io())
                .d(SimpleTrvActivity::checkJsonResult).a(rx.a.b.a_2.a())
                .a(s -> handleUnfocusResult(i, userInfo, s), this::onUnfocusError));
    }

    /**
     * Add button click: mode 4 shows the notice type menu, and modes 5, 6, 8 and 9 each open their
     * own screen with its flags; other modes do nothing.
     */
    private void showAddMenu(View v) {
        Intent intent = null;
        switch (mode){
            case 4:
                // The popup is only created on the first click and then shown again at the clicked
                // view.
                if (selectPopup == null) {
                    String[] detailPath = new String[]{"图文通知", "文本通知"};
                    selectPopup = new ShowSelectPopupWindow(SimpleTrvActivity.this, detailPath);
                    selectPopup.setOnItemPopClickListener(this::openSendPic);
                }
                selectPopup.show(v);
                break;
            case 5:
                intent = new Intent(this, SendSuveyActivity.class);
                intent.putExtra("APIURL", "");
                break;
            case 6:
            case 268435456:
                intent = new Intent(this, OptionsActivity.class);
                intent.setFlags(1);
                break;
            case 8:
                intent = new Intent(this, AllSendPicActivity.class);
                intent.setFlags(2);
                break;
            case 9:
                UserInfo userInfo = BellSchApplicationLike.getUserInfo();
                 intent = new Intent(this, InviteCodeActivity.class);
                intent.setFlags(1); //邀请码添加孩子
                intent.putExtra("PHONE", userInfo.getUserPhoneNum());
                intent.putExtra("PASSWORD", userInfo.getUpassword());
                intent.putExtra("TYPE", "P");
                break;
        }
        // Stays null for mode 4 and for unlisted modes, so no activity is started then.
        if (intent != null){
            startActivity(intent);
        }
    }

    /**
     * Shows a confirm dialog with the contact's name and number and places the call only after the
     * CALL_PHONE permission is granted.
     */
    private void showCallParentDialog(Object o) {
        ParentContractBean item = (ParentContractBean) ((EventUpdateBean) o).getOj();
        BaseConfirmCancelDialogFragment dialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View rootView) {
                TextView tv = (TextView) rootView.findViewById(R.id.tv);
                tv.setText("是否拨打" + item.getName() + "老师的电话？" + "\n电话号码：" + item.getTel());
            }
        });
        dialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onCancelClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + item.getTel()));
                // The permission request is added as a subscription, so its result is tied to this
                // activity's subscriptions.
                addSubscription(RxPermissions.getInstance(SimpleTrvActivity.this)
                        .request(android.Manifest.permission.CALL_PHONE).a(granted -> startIfGranted(intent, granted)));
            }

            // A denied permission does nothing, so the dialog closes with no call and no message.
            final void startIfGranted(Intent intent, Boolean granted) {
                if (granted) {
                    startActivity(intent);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Same flow as showCallParentDialog for TTeacherBean rows, reading teaname and teatel fields
     * instead of getters.
     */
    final void showCallTeacherDialog(Object o) {
        TTeacherBean item = (TTeacherBean) ((EventUpdateBean) o).getOj();
        BaseConfirmCancelDialogFragment dialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View rootView) {
                TextView tv = (TextView) rootView.findViewById(R.id.tv);
                tv.setText("是否拨打" + item.teaname + "老师的电话？" + "\n电话号码：" + item.teatel);
            }
        });
        dialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onCancelClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + item.teatel));
                addSubscription(RxPermissions.getInstance(SimpleTrvActivity.this)
                        .request(android.Manifest.permission.CALL_PHONE).a(granted -> startIfGranted(intent, granted)));
            }

            final void startIfGranted(Intent intent, Boolean granted) {
                if (granted) {
                    startActivity(intent);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Mode 18: group chats for the school and user as one unpaged list; only teachers see the
     * create text.
     */
    private void initAllChat() {
        mTvTitle.setText(getString(R.string.all_chat));
        mAdd.setVisibility(View.GONE);
        String userType = BellSchApplicationLike.getUserInfo().getUserType();
        // Only accounts typed "T" get the create text; dual accounts are not checked here.
        if ("T".equals(userType)) {
            mTxtRight.setVisibility(View.VISIBLE);
            mTxtRight.setText(R.string.created);
        }
        mTrv.setParam("key_all", RequestParams.allChatParams(userInfo.getSchserid(), userInfo.getUserId()));
        mTrv.addItemDecoration(new DividerDecoration(this, 1, R.drawable.divider_light));
        mTrv.setView(RongCloudClubVIewHolder.class);
        mTrv.setNoPage(true);
        mTrv.fetch();
    }

    /**
     * Casts the event's object to FocusBean, so click_focus_item must carry one.
     */
    final void onFocusClick(Object o) {
        showFocusDialog((FocusBean) ((EventUpdateBean) o).getOj());
    }

    /**
     * Mode 16: class activity history with class and date range from the extras, trimmed as in
     * initNoticeList.
     */
    private void initClassActive() {
        mTvTitle.setText(getString(R.string.class_active));
        mAdd.setVisibility(View.GONE);
        String classID = getIntent().getExtras().getString("ClassID");
        String startTime = getIntent().getExtras().getString("StartDate").split(" ")[0].replace("/", "-");
        String endTime = getIntent().getExtras().getString("EndDate").split(" ")[0].replace("/", "-");
        mTrv.setParam("key_start_time", startTime)
                .setParam("key_end_time", endTime)
                .setParam("key_school_id", userInfo.getSchserid())
                .setParam("key_class_id", classID)
                .setView(ClassWorkHistoryViewHolder.class);
        mTrv.fetch();
    }

    /**
     * Opens the shared delete confirm; which delete runs is decided by mode when the user
     * confirms.
     */
    final void onDeleteNoticeEvent(Object o) {
        EventUpdateBean data = (EventUpdateBean) o;
        showDeleteConfirm(data);
    }

    /**
     * Mode 9: the account's children, with the add button shown; no parameters are set, so the
     * holder's defaults decide the request.
     */
    private void initManageChild() {
        mTvTitle.setText(getString(R.string.manage_child));
        mAdd.setVisibility(View.VISIBLE);
        mTrv.setView(MangerChildViewHolder.class);
        mTrv.addItemDecoration(new DividerDecoration(this, 1, R.drawable.divider_light));
        mTrv.fetch();
    }

    final void onDeleteHonorEvent(Object o) {
        EventUpdateBean data = (EventUpdateBean) o;
        showDeleteConfirm(data);
    }

    /**
     * One confirm dialog serves all four delete events; cancel only closes it.
     */
    private void showDeleteConfirm(EventUpdateBean data) {
        BaseConfirmCancelDialogFragment dialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);

        // The text is set when the dialog's view is built, so it reflects mode at that moment.
        dialog.setViewListener(this::setDeleteDialogText);

        dialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onCancelClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                // Notices and honors delete by the event's tag, surveys by the TSurveyBean id, and
                // children by the StuInfo student id; the row index goes along so the right row is
                // removed later.
                switch (mode){
                    case 4:
                        deleteNotice(data.getI(), data.getTag());
                        break;
                    case 5:
                        deleteSurvey(data.getI(), ((TSurveyBean) data.getOj()).id);
                        break;
                    case 8:
                        deleteHonor(data.getI(), data.getTag());
                        break;
                    case 9:
                        deleteChild(data.getI(), ((StuInfo) data.getOj()).getStuId());
                        break;
                }
                // The dialog closes right away; the request's outcome shows later as a row removal
                // or a toast.
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Lets the user open parent focus for a student in this same activity, or open FoucusActivity.
     */
    private void showFocusDialog(FocusBean item) {
        SelectUseDialog dialog = SelectUseDialog.getInstance(item.getStuName());
        dialog.setOnUseClickListener(new SelectUseDialog.onUseClickListener() {
            @Override
            public void onTellClickListener(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
                Intent intent = new Intent(SimpleTrvActivity.this, SimpleTrvActivity.class);
                intent.setFlags(13);
                // Removes every ".0" from the student serial, so "123.0" becomes "123"; flag 13
                // makes the new instance run initParentFocus with these extras.
                intent.putExtra("STUID", item.getStuSerID().replace(".0", ""));
                intent.putExtra("STUNAME", item.getStuName());
                intent.putExtra("SCHID", userInfo.getSchserid());
                intent.putExtra("CLASSID", userInfo.getClassId());
                startActivity(intent);
            }

            @Override
            public void onInviteClickListener(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
                Intent intent = new Intent(SimpleTrvActivity.this, FoucusActivity.class);
                intent.putExtra("STUID", item.getStuSerID().replace(".0", ""));
                intent.putExtra("STUNAME", item.getStuName());
                startActivity(intent);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Hands a click_system_notice event to markSystemNoticeRead, which skips null events.
     */
    private void onNoticeReadEvent(Object o) {
        EventUpdateBean data = (EventUpdateBean) o;
        markSystemNoticeRead(data);
    }

    /**
     * Mode 7: published items for the user or, for a parent, the current student, twenty rows a
     * page.
     */
    private void initPublishList() {
        String userId = userInfo.getUserId();
        String classId = userInfo.getClassId();
        if (userInfo.getUserType().equals("P")) {
            StuInfo stuInfo = AppData.currentStudent;
            // The student id loses every ".0" here, as in showFocusDialog.
            userId = stuInfo.getStuId().replace(".0", "");
            classId = stuInfo.getClassId();
        }

        mTvTitle.setText("发布列表");
        mTrv.setPageNum(20);
        mTrv.addItemDecoration(new DividerDecoration(this, 1, R.drawable.divider_light));
        mTrv.setParam("key_school_id", userInfo.getSchserid())
                .setParam("key_class_id", classId)
                .setParam("key_user_id", userId)
                .setView(AllSendViewHolder.class);
        mTrv.fetch();
    }

    final void onDeleteSurveyEvent(Object obj) {
        EventUpdateBean data = (EventUpdateBean) obj;
        showDeleteConfirm(data);
    }

    /**
     * Last step of loginWithAccount: stores the child list when the reply decodes, and maps
     * everything else to "default".
     */
    private static String saveUserJson(String s) {
        // A reply that does not decode still succeeds as "default"; only a JSONException while
        // storing gives null.
        if ((ResponseDecoder.decode(s)) != null) {
            try {
                JsonStore.storeChildren(s);
            } catch (JSONException e) {
                return null;
            }
            return "default";
        } else {
            return "default";
        }
    }

    /**
     * Modes 6 and 268435456: feedback list for the user's school and class, with the add button
     * opening OptionsActivity.
     */
    private void initFeedbackList() {
        mAdd.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.feedback_list));
        mTrv.setParam("key_apiurl", "")
                .setParam("key_all", RequestParams.feedbackListParams(BellSchApplicationLike.getUserInfo().getSchserid(),
                BellSchApplicationLike.getUserInfo().getUserId(),
                "%1$d",
                BellSchApplicationLike.getUserInfo().getClassId()))
                .setView(OptionsBackViewHolder.class);
        mTrv.fetch();
    }

    private void onDeleteChildEvent(Object o) {
        EventUpdateBean data = (EventUpdateBean) o;
        showDeleteConfirm(data);
    }

    /**
     * Mode 2: parenting articles, using only the row holder and no extra parameters.
     */
    private void initParenting() {
        mTvTitle.setText(getString(R.string.parenting));
        mTrv.setView(ParentingViewHolder.class);
        mTrv.fetch();
    }

    /**
     * Deletes one honor by the event's tag; success removes row i, and errors show a message
     * asking the user to check the network.
     */
    private void deleteHonor(int i, String honorId) {
        addSubscription(postRequest("classhonorHandler.ashx", RequestParams.deleteHonorParams(honorId))
                .a(rx.a.b.a_2.a()).b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (s.equals("True")) {
                            subscriptions.post("delete_item", i);
                        } else {
                            showToast(getString(R.string.delete_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showToast("删除失败,请检查网络");
                    }
                }));
    }

    /**
     * Mode 11: who has read an item, by the SERID and TYPE extras for the user's school and class,
     * as one unpaged list.
     */
    private void initReadDetail(Intent data) {
        mTvTitle.setText(getString(R.string.read_detail));
        String serId = data.getStringExtra("SERID");
        String type = data.getStringExtra("TYPE");
        mTrv.setParam("key_all", RequestParams.readDetailParams(userInfo.getSchserid(),
                userInfo.getClassId(), serId, type)).setView(ReadInfoViewHolder.class);
        mTrv.addItemDecoration(new DividerDecoration(this, 1, R.drawable.divider_light));
        mTrv.setNoPage(true);
        mTrv.fetch();
    }

    /**
     * Stores the user detail reply and returns the application's user read back from the store; a
     * JSONException returns null.
     */
    static UserInfo parseUserInfo(String s) {
        UserInfo userInfo = null;
        try {
            JsonStore.storeUser(s);
            userInfo = BellSchApplicationLike.getUserInfo();
        } catch (JSONException e) {
            return null;
        }
        return userInfo;
    }

    /**
     * Mode 5: surveys for the user or, for a parent, the current student; teachers get the add
     * button.
     */
    private void initSurveyList() {
        mTvTitle.setText(getString(R.string.survey));

        initToolbar(toolbar);

        if (userInfo.getUserType().equals("T")) {
            mAdd.setVisibility(View.VISIBLE);
        } else {
            mAdd.setVisibility(View.GONE);
        }

        String userId = userInfo.getUserId();
        String classId = userInfo.getClassId();

        if (userInfo.getUserType().equals("P")) {
            StuInfo stuInfo = AppData.currentStudent;
            userId = stuInfo.getStuId();
            classId = stuInfo.getClassId();
        }

        // Sets parameters and row view only; the list is loaded by the reFetch in onResume, which
        // also reloads it after returning from SendSuveyActivity.
        mTrv.setParam("key_all", RequestParams.surveyListParams(userId,
                classId, userInfo.getSchserid(), "%1$d")).setView(SurveyViewHolder.class);
    }

    /**
     * Both response checkers only call ResponseDecoder.decode and return its result unchanged.
     */
    static String checkJsonResult(String s) {
        return ResponseDecoder.decode(s);
    }

    static String checkJsonPayload(String s) {
        return ResponseDecoder.decode(s);
    }

    /**
     * Mode 3: teacher focus list for the user's school and class.
     */
    private void initFocusTeacher() {
        mTvTitle.setText("关注亲");
        mTrv.addItemDecoration(new DividerDecoration(this, 1, R.drawable.divider_light));
        mTrv.setParam("key_all", RequestParams.focusTeacherParams(userInfo.getSchserid(), userInfo.getClassId()))
                .setView(TeacherFocusViewHolder.class);
        mTrv.fetch();
    }

    /**
     * Mode 12: teachers of the class, unpaged; a parent is replaced by the current student with
     * type "S", as in initNoticeList.
     */
    private void initClassTeacher() {
        mTvTitle.setText("任课教师");
        String userId = userInfo.getUserId();
        String classId = userInfo.getClassId();
        String userType = userInfo.getUserType();
        if (userType.equals("P")) {
            StuInfo stuInfo = AppData.currentStudent;
            userId = stuInfo.getStuId();
            classId = stuInfo.getClassId();
            userType = "S";
        }
        mTrv.addItemDecoration(new DividerDecoration(this, 1, R.drawable.divider_light));
        mTrv.setParam("key_all", RequestParams.classTeacherParams(userId, userType, classId,
                userInfo.getSchserid())).setView(ClassTeacherViewHolder.class);
        mTrv.setNoPage(true);
        mTrv.fetch();
    }

    /**
     * Mode 13: parent focus for the student, school and class passed in the extras, as set by
     * showFocusDialog.
     */
    private void initParentFocus() {
        mTvTitle.setText("家长关注");
        String stuId = getIntent().getStringExtra("STUID");
        String schId = getIntent().getStringExtra("SCHID");
        String classId = getIntent().getStringExtra("CLASSID");
        mTrv.addItemDecoration(new DividerDecoration(this, 1, R.drawable.divider_light));
        mTrv.setParam("key_all", RequestParams.parentFocusParams(stuId, schId, classId))
                .setView(ParentFocusViewHolder.class);
        mTrv.fetch();
    }


    /**
     * Mode 14: common questions, with the right-hand text shown so onAddClick can mark all
     * questions read.
     */
    private void initCommonQuestion() {
        mTvTitle.setText(getString(R.string.common_question));
        mTxtRight.setVisibility(View.VISIBLE);

        String type = userInfo.getUserType();
        // Dual teacher and parent accounts ask for type "P-T", the same type markQuestionsRead
        // sends.
        if ("True".equals(userInfo.getIsTandP())) {
            type = "P-T";
        }
        mTrv.addItemDecoration(new DividerDecoration(this, 1, R.drawable.divider_light));
        mTrv.setParam("key_all", RequestParams.commonQuestionParams(userInfo.getUserId(), userInfo.getSchserid(), type))
                .setView(CommonQuestionViewHolder.class);
        mTrv.setNoPage(true);
        mTrv.fetch();
    }

    /**
     * Marks every common question read for this account type, then zeroes the stored count and
     * asks listeners to refresh.
     */
    private void markQuestionsRead() {
        String type = userInfo.getUserType();
        if ("True".equals(userInfo.getIsTandP())) {
            type = "P-T";
        }
        compositeSubscription.a(apiService
                .post("FAQHandler.ashx", RequestEncoder.encode(RequestParams.readAllQuestionsParams(userInfo.getUserId(),
                        userInfo.getSchserid(), type))).d(SimpleTrvActivity::checkJsonResult)
                .a(RxSchedulers.applySchedulers())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        // On "True" the count is set to 0 rather than lowered, and both
                        // event_new_replay and update are posted so badges and the list redraw.
                        if ("True".equals(s)) {
                            showToast("标记已读成功");

                            //更新sp
                            SharedPreferences sp = BellSchApplicationLike.getShareUsersp();
                            sp.edit().putInt("QuetsionCount", 0).commit();

                            subscriptions.post("event_new_replay", "");

                            subscriptions.post("update", "");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * Closes any loading dialog, opens ChooseChildActivity and finishes this screen, so back does
     * not return here.
     */
    private void returnToChooseChild() {
        dismissLoadingDialog();
        ActivityNavigator.startActivity(SimpleTrvActivity.this, ChooseChildActivity.class, true);
        finish();
    }

    /**
     * Sets the stored ReplayCount to 0 and posts event_new_replay so listeners update their
     * badges.
     */
    private void clearReplayCount() {
        BellSchApplicationLike.getShareUsersp().edit().putInt("ReplayCount", 0).commit();
        subscriptions.post("event_new_replay", "");
    }

    /**
     * Each return to this screen reloads the leave and survey lists, which is also how they load
     * for the first time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mode == 1 || mode == 5) {
            mTrv.reFetch();
        }
    }
}
