/*
 * Shows one of many server-backed lists in a single TRecyclerView (leave requests, class notices,
 * surveys, honors, feedback, children, teachers, news, reminders, group chats and more), chosen by
 * the integer carried in the launching intent's flags. initView copies that integer into the flag
 * field and calls one init method, which sets the title, the add button, request parameters and a
 * view-holder class on mTrv, and usually calls fetch. initEvent then wires the add button, the
 * right-hand text and the mRxManage events the rows post; those handlers call the server and post
 * "delete_item", "update_item" or "update" back to refresh rows. The flag field is shared state:
 * click handlers, the delete dialog, onResume and onDestroy all branch on it, so it must be set by
 * initView before any of them runs.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.InviteCodeActivity;
import com.elterel.hy.wsl.txedu.accounts.login.LoginActivity;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.CommonQuestionBean;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.FocusBean;
import com.elterel.hy.wsl.txedu.bean.LoginOutBean;
import com.elterel.hy.wsl.txedu.bean.MessageTeacherEvent;
import com.elterel.hy.wsl.txedu.bean.ParentContractBean;
import com.elterel.hy.wsl.txedu.bean.ParentRemindBean;
import com.elterel.hy.wsl.txedu.bean.RemoveOneNoticeSystemUnReadBean;
import com.elterel.hy.wsl.txedu.bean.RemoveOneNoticeUnReadBean;
import com.elterel.hy.wsl.txedu.bean.RemoveOneSchUnReadBean;
import com.elterel.hy.wsl.txedu.bean.SchoolNewsBean;
import com.elterel.hy.wsl.txedu.bean.TNoticeBean;
import com.elterel.hy.wsl.txedu.bean.TNoticeSchBean;
import com.elterel.hy.wsl.txedu.bean.TNoticeSystemBean;
import com.elterel.hy.wsl.txedu.bean.TSurveyBean;
import com.elterel.hy.wsl.txedu.bean.TTeacherBean;
import com.elterel.hy.wsl.txedu.bean.UpDateData;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classhonor.HonorHistoryViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.classhonor.HonorViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.classteacher.ClassTeacherViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.classteacher.ParentMemberViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkHistoryViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.SendVoiceActivity;
import com.elterel.hy.wsl.txedu.mainmodule.focus.FoucusActivity;
import com.elterel.hy.wsl.txedu.mainmodule.focus.ParentFocusViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.focus.TeacherFocusViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.leave.ChildLeaveViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.notice.NoticeHistoryViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.notice.NoticeSchViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.notice.NoticeSystemViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.notice.NoticeViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.notice.ReadInfoViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.parenting.ParentingViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.ranking.RankingViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.remind.ParentRemindViewHolder;
import com.elterel.hy.wsl.txedu.mainmodule.survey.SendSuveyActivity;
import com.elterel.hy.wsl.txedu.mainmodule.survey.SurveyViewHolder;
import com.elterel.hy.wsl.txedu.me.CommonQuestionViewHolder;
import com.elterel.hy.wsl.txedu.me.MangerChildViewHolder;
import com.elterel.hy.wsl.txedu.me.OptionsActivity;
import com.elterel.hy.wsl.txedu.me.adapter.OptionsBackViewHolder;
import com.elterel.hy.wsl.txedu.media.SelectVideoActivity;
import com.elterel.hy.wsl.txedu.media.SendVideoActivity;
import com.elterel.hy.wsl.txedu.media.VideoRecorderActivity;
import com.elterel.hy.wsl.txedu.member.EditAllChatActivity;
import com.elterel.hy.wsl.txedu.member.RongCloudClubVIewHolder;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.FormatJson;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.recyclerView.DividerItemDecoration;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxException;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.elterel.hy.wsl.txedu.view.ShowSelectPopupWindow;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.elterel.hy.wsl.txedu.view.dialog.BaseFillDialogFragment;
import com.elterel.hy.wsl.txedu.view.dialog.SelectUseDialog;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen selection rides on Intent.getFlags(), so a launcher must set exactly the wanted number;
 * extra flag bits change the value and no branch matches.
 */
public class SimpleTrvActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.trv)
    TRecyclerView mTrv;
    /**
     * Raw "modeType" extra, read for every screen; again and again2 send it in their request.
     */
    String modetype;
    /**
     * Captured when the activity is constructed; initSystemNotice, initSchNotice and initNotice
     * re-read it from BellSchApplication before use.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    @BindView(R.id.add)
    LinearLayout mAdd;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.txtRight)
    TextView mTxtRight;
    @BindView(R.id.linear_class_cui2)
    LinearLayout layout_cui;
    @BindView(R.id.btn_cui2)
    Button btn_cui;
    @BindView(R.id.btn_global_cui_all)
    Button mbtn;
    /**
     * One popup field, reused by the add button on flag 4 (two notice kinds) and flag 21 (four
     * reminder kinds); each click builds a new popup.
     */
    private ShowSelectPopupWindow window;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Stays -1 until initView copies the intent flags, so anything that branches on it before then
     * matches no case.
     */
    private int flag = -1;
    /**
     * Separate from modetype: set only by initNotice and forwarded to AllSendPicActivity from the
     * flag 4 popup, so it is null on every other screen.
     */
    private String modeType;

    //学生id,名字
    private String stuid;
    /**
     * Both are set only by initStudentLeave from the STUID and STUNAME extras.
     */
    private String stuname;
    /**
     * Built lazily the first time the video reminder option is picked, then reused, so its
     * listeners are attached only once.
     */
    private BaseConfirmCancelDialogFragment baseConfirmCancelDialogFragment;


    /**
     * The order matters: views are bound before initView touches them, and the EventBus check runs
     * after initView because flag is still -1 until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_rcv);
        ButterKnife.bind(this);
        // Sets flag and configures mTrv for the selected screen.
        initView();
        // The class-teacher list (flag 12) takes the teacher edited on ClassTeacherDetailActivity
        // in onMessageEvent.
        if (flag == 12) org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Registers click and bus handlers; they read flag when they fire, not when they are
        // registered.
        initEvent();
    }

    /**
     * Dispatches on the intent's flags. For example, an intent with flag 4 plus
     * FLAG_ACTIVITY_NEW_TASK gives a sum that equals no branch, so the list is never configured,
     * while FLAG_ACTIVITY_NEW_TASK alone is treated like 6, the feedback list.
     */
    @Override
    public void initView() {
        initBackActivity(toolbar);
        Intent intent = getIntent();
        modetype = intent.getStringExtra("modeType");
        // From here on, flag is the screen id that every later branch reads.
        flag = intent.getFlags();
        if (flag == 1) {  //学生请假
            initStudentLeave(intent);
        } else if (flag == 2) {  //家园共育
            initParenting();
        } else if (flag == 3) { //关注students
            initFocusRanking();
        } else if (flag == 4) { //班级通知
            initNotice(intent, false);
        } else if (flag == 5) { //班级调查问卷
            initSurvey();
        } else if (flag == 6 || flag == Intent.FLAG_ACTIVITY_NEW_TASK) { //反馈列表
            initOptionsBack();
        } else if (flag == 7) { //学校通知
            initSchNotice();

        } else if (flag == 8) { //班级荣誉
            initClassHonor(false);
            mbtn.setVisibility(View.VISIBLE);

        } else if (flag == 9) {  //管理孩子
            initManagerChild();

        } else if (flag == 10) { //学生成长排行
            initStuGrowthRanking(intent);

        } else if (flag == 11) { //查询阅读记录
            initReadInfo(intent);

        } else if (flag == 12) { //学生任课教师
            initClassTeacher();

        } else if (flag == 13) { //家长关注
            initParentFocus();

        } else if (flag == 14) { //常见问题
            initCommonQuestion();

        } else if (flag == 15) {  //班级通知历史
            initNotice(intent, true);

        } else if (flag == 16) {  //班级活动
            initClassWork();

        } else if (flag == 17) {  //班级历史荣誉
            initClassHonor(true);

        } else if (flag == 18) {  //校园新闻也，教育新闻
            initSchoolNews();

        } else if (flag == 20) {  //教师：班级成员&&家长：班级成员
            initParentMembers();

        } else if (flag == 21) {  //家长端：家长叮嘱
            initParentRemind();

        }else if(flag==22){  //系统通知
            initSystemNotice();

        }else if(flag==23){  // 全部群聊
            initAllChat();

        }

        // Runs after the init method, so a non-empty "name" extra replaces whatever title that
        // method set.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            mTvTitle.setText(getIntent().getStringExtra("name"));
        }


    }




    /**
     * Every handler wired here looks at flag at the moment it fires; events that do not fit the
     * current screen either do nothing or fall into a switch with no matching case.
     */
    @Override
    public void initEvent() {
        // Flags 4 and 21 open a popup and start activities from its callback, so intent stays null
        // for them; flags 5, 8, 9 and 6 (or FLAG_ACTIVITY_NEW_TASK) build an intent that is
        // started at the end; any other flag does nothing.
        mAdd.setOnClickListener(view -> {
            Intent intent = null;
            switch (flag) {

                case 4: { //班级通知
                    // Both popup entries open AllSendPicActivity; only position 0 adds send_type
                    // "text", so position 1 opens it without that extra.
                    window = new ShowSelectPopupWindow(SimpleTrvActivity.this, new String[]{"文本通知", "图文通知"});
                    window.setOnItemPopClickListener(position -> {
                        Intent intent1 = new Intent(SimpleTrvActivity.this, AllSendPicActivity.class);//进入图文通知界面
                        intent1.setFlags(0);
                        // Position 1 skips this, so the send_type extra is absent for the picture
                        // notice.
                        if (position == 0) {
                            intent1.putExtra("send_type", "text");
                        }
                        intent1.putExtra("modeType", modeType);
                        startActivity(intent1);
                    });
                    window.show(view);
                }
                break;
                case 5:
                    intent = new Intent(SimpleTrvActivity.this, SendSuveyActivity.class);
                    // An empty APIURL extra is passed to the survey sender.
                    intent.putExtra("APIURL", "");
                    break;
                case 8: //班级荣誉
                    intent = new Intent(SimpleTrvActivity.this, AllSendPicActivity.class);
                    intent.setFlags(2);
                    break;
                case 9:
                    intent = new Intent(SimpleTrvActivity.this, InviteCodeActivity.class);
                    intent.setFlags(1);
                    // The invite-code screen is handed the stored phone, the stored password and
                    // type "P".
                    intent.putExtra("PHONE", BellSchApplication.getUserInfo().getUserPhoneNum());
                    intent.putExtra("PASSWORD", BellSchApplication.getUserInfo().getUpassword());
                    intent.putExtra("TYPE", "P");
                    break;
                case 6:
                case Intent.FLAG_ACTIVITY_NEW_TASK:
                    intent = new Intent(SimpleTrvActivity.this, OptionsActivity.class);
                    intent.setFlags(1);
                    break;
                case 21:{
                 // Four options, in this order: text, picture, video and voice reminder; the
                 // position numbers below follow this array.
                 window=new ShowSelectPopupWindow(SimpleTrvActivity.this,new String[]{"文字叮咛","图文叮咛","视频叮咛","语音叮咛"});
                    window.setOnItemPopClickListener(position -> {
                        Intent intent1=null;
                        switch (position){
                            case 0:
                                // The text option sends through a dialog in this activity, so
                                // intent1 stays null and nothing is launched.
                                showSendRemindDialog();
                                break;
                            case 1:
                                intent1 = new Intent(SimpleTrvActivity.this, AllSendPicActivity.class);//进入图文叮咛界面
                                intent1.setFlags(8);
                                break;
                            case 2:
                                // Builds the video-source dialog on first use only; later clicks
                                // show the same instance again.
                                if (baseConfirmCancelDialogFragment==null){
                                    initSelectVideoTypeDialog();
                                }
                                baseConfirmCancelDialogFragment.show(getSupportFragmentManager(), "");
                                break;
                            case 3:
                                intent1=new Intent(SimpleTrvActivity.this, SendVoiceActivity.class);
                                intent1.setFlags(3);
                                break;
                        }
                        // Needed because positions 0 and 2 leave intent1 null.
                        if (intent1!=null){
                            startActivity(intent1);
                        }


                    });
                    window.show(view);
                }break;
            }
            // Null for the popup flags and for any flag without a case.
            if (intent != null) {
                startActivity(intent);
            }

        });
        mTxtRight.setOnClickListener(v -> {
            // Flag 23's text creates a group; only flag 14's marks the common questions read.
            if (flag==23){
                StartActivityUtils.startActivity(this,EditAllChatActivity.class,1);
            } else
            setAllRead();
        });
        // All four delete events share one dialog; its text and its delete call are picked by
        // flag, not by event name, so an event posted on a screen whose flag has no case shows an
        // empty prompt and deletes nothing.
        mRxManage.on("delete_notice", data -> showDeleteDialog((EventUpdateBean) data));

        mRxManage.on("delete_survey", data -> showDeleteDialog((EventUpdateBean) data));

        mRxManage.on("delete_honor", data -> showDeleteDialog((EventUpdateBean) data));
        mRxManage.on("delete_child", data -> showDeleteDialog((EventUpdateBean) data));
        // An attention count of exactly "0" goes straight to the invite screen; any other value,
        // including null, shows the choice dialog.
        mRxManage.on("click_focus_item", ndata -> {
            FocusBean data = (FocusBean) ((EventUpdateBean) ndata).getOj();
            if ("0".equals(data.getAttCount())) {
                goInvaiteChild(data);
            } else {
                showFocusDialog(data);
            }
        });
        // false selects the school-notice unread event and the school-notice cache key inside
        // setReadSystemNotice.
        mRxManage.on("event_click_sch_notice", data -> setReadSystemNotice((EventUpdateBean) data,false));
        mRxManage.on("click_news", nData -> {
            SchoolNewsBean data = (SchoolNewsBean) ((EventUpdateBean) nData).getOj();
            // Marks the news item read on the server, then bumps the local read count so the row
            // updates without a reload.
            compositeSubscriptions.add(apiService.setReadNews("2", user.getSchserid(), user.getUserType(), data.id, DecodeUtil.get2Utf8Str(data.title))
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(s -> {
                        // Worked example: readcount "7" becomes "8"; a non-numeric count makes
                        // Integer.valueOf throw, so no update_item is posted.
                        int readCount = Integer.valueOf(data.readcount);
                        ++readCount;
                        data.readcount = String.valueOf(readCount);
                        mRxManage.post("update_item", new UpDateData<>(((EventUpdateBean) nData).getI(), data));
                    }, throwable -> KLog.e(throwable.toString())));
        });
        // Confirms before dialing the teacher's number shown in the prompt.
        mRxManage.on("click_call", data -> {

            final TTeacherBean teacherInfo = (TTeacherBean) ((EventUpdateBean) data).getOj();
            BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
            dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                @Override
                public void onSuperInItView(View cusView) {
                    TextView tv = (TextView) cusView.findViewById(R.id.tv);
                    tv.setText("是否拨打" + teacherInfo.teaname+"老师的电话？"+"\n电话号码："+teacherInfo.teatel);
                }
            });
            dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                @Override
                public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    dialog.dismiss();
                    try {
                        // ACTION_CALL needs the CALL_PHONE permission; if it fails, the catch only
                        // prints the stack trace and the user gets no message.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + teacherInfo.teatel));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    dialog.dismiss();
                }
            });

            dialogFragment.show(getSupportFragmentManager(), "");

        });
        // Same confirm-then-dial flow as click_call, but the name and number come from a
        // ParentContractBean.
        mRxManage.on("click_call_parent", data ->{
            final ParentContractBean teacherInfo = (ParentContractBean) ((EventUpdateBean) data).getOj();
            BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
            dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                @Override
                public void onSuperInItView(View cusView) {
                    TextView tv = (TextView) cusView.findViewById(R.id.tv);
                    tv.setText("是否拨打" + teacherInfo.getName()+"老师的电话？"+"\n电话号码："+teacherInfo.getTel());
                }
            });
            dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                @Override
                public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    dialog.dismiss();
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + teacherInfo.getTel()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    dialog.dismiss();
                }
            });

            dialogFragment.show(getSupportFragmentManager(), "");

        });
        // Only the feedback screens reload on this event; setOneRead, setAllRead and clearCount in
        // this activity also post it.
        mRxManage.on("event_new_replay", data -> {
            if (flag == 6 ||
                    flag == Intent.FLAG_ACTIVITY_NEW_TASK) {
                mTrv.reFetch();
            }
        });
        // Items with empty contents are ignored; otherwise contents is used as the web page URL
        // and the read mark is sent alongside the navigation.
        mRxManage.on("click_common_question", data -> {
            CommonQuestionBean cData = (CommonQuestionBean) ((EventUpdateBean) data).getOj();
            if (!TextUtils.isEmpty(cData.contents)) {
                // Runs asynchronously, so the web page opens whether or not the read mark
                // succeeds.
                setOneRead(((EventUpdateBean) data).getI(), cData);
                Intent intent = new Intent(SimpleTrvActivity.this, IncludeWebActivity.class);
                intent.putExtra("url", cData.contents);
                intent.putExtra("title", getString(R.string.common_question));
                intent.putExtra("txtTitle", cData.title);
                intent.setFlags(3);
                startActivity(intent);
            }

        });
        // After confirmation, deleteRemind gets the reminder's serid and the row position from the
        // event wrapper.
        mRxManage.on("click_delete_remind",data -> {
            EventUpdateBean<ParentRemindBean> wrapData = (EventUpdateBean<ParentRemindBean>) data;
            ParentRemindBean nData=wrapData.getOj();
            BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
            dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                @Override
                public void onSuperInItView(View cusView) {
                    TextView tv = (TextView) cusView.findViewById(R.id.tv);
                    tv.setText("是否删除这条叮咛?");
                }
            });
            dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                @Override
                public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    dialog.dismiss();
                    deleteRemind(nData.getSerid(),wrapData.getI());
                }

                @Override
                public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                    dialog.dismiss();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "");

        });
        // true selects the system-notice unread event and cache key.
        mRxManage.on("click_system_notice", data ->  setReadSystemNotice((EventUpdateBean) data,true));

    }

    /**
     * Public, unlike the other init methods; it re-reads the user and uses pages of 10.
     */
    public void initSystemNotice() {
        mTvTitle.setText(getString(R.string.notice_system));
        user = BellSchApplication.getUserInfo();
        // "%1$d" is left as an integer format placeholder, so the parameter is a template and not
        // a finished request.
        mTrv.setParam("key_all", ParameterUtil.getSystemNotice(
                user.getUserId(), "%1$d"));
        mTrv.setPageNum(10);
        mTrv.setView(NoticeSystemViewHolder.class);
        mTrv.fetch();
    }

    /**
     * Loads the group-chat list in a single request with no paging; the add button is hidden here
     * and mTxtRight is used instead.
     */
    private void initAllChat() {
        mTvTitle.setText(getString(R.string.all_chat));
        mAdd.setVisibility(View.GONE);
        // Only type "T" users get the create entry, which initEvent routes to EditAllChatActivity.
        if ("T".equals(BellSchApplication.getUserInfo().getUserType())) {
            mTxtRight.setVisibility(View.VISIBLE);
            mTxtRight.setText(R.string.created);
        }
        mTrv.setParam("key_all", ParameterUtil.getRongCloudListStr(user.getSchserid(),user.getUserId()));
        mTrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        mTrv.setView(RongCloudClubVIewHolder.class);
        mTrv.setNoPage(true);
        mTrv.fetch();
    }

    /**
     * Requires ClassID, StartDate and EndDate extras; if the extras or a date is missing,
     * getExtras or split throws.
     */
    private void initClassWork() {
        mTvTitle.setText(getString(R.string.class_active));
        mAdd.setVisibility(View.GONE);
        String classid = getIntent().getExtras().getString("ClassID");
        // Keeps the text before the first space and swaps slashes for dashes, so "yyyy/M/d
        // H:mm:ss" becomes "yyyy-M-d".
        String startDate = getIntent().getExtras().getString("StartDate").split(" ")[0].replace("/", "-");
        String endDate = getIntent().getExtras().getString("EndDate").split(" ")[0].replace("/", "-");
        mTrv.setParam("key_start_time", startDate).setParam("key_end_time", endDate).setParam("key_school_id"
                , user.getSchserid()).setParam("key_class_id", classid).setView(ClassWorkHistoryViewHolder.class);
        mTrv.fetch();
    }
    /**
     * Parents query by their cached child and class and may add reminders; other users query by
     * their own class with an empty student id.
     */
    private void initParentRemind() {
        mLlAll.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        mTvTitle.setText(getString(R.string.parent_remind));
        String classid = null, stuserid = "";
        // Relies on CacheData.stuInfo already being filled for parent users.
        if (user.getUserType().equals("P")) {
            mAdd.setVisibility(View.VISIBLE);
            stuserid = CacheData.stuInfo.getStuId();
            classid = CacheData.stuInfo.getClassId();
        } else {
            classid = user.getClassId();
        }
        // "%s" stays as a format placeholder inside the request string.
        mTrv.setParam("key_all", ParameterUtil.getRemindListStr(user.getUserId(), classid,
                stuserid, user.getUserType(), user.getSchserid(), "%s"));
        mTrv.setView(ParentRemindViewHolder.class);
        mTrv.fetch();

    }

    /**
     * For parents the query id is the cached child's id instead of the user id.
     */
    private void initSchNotice() {
        mTvTitle.setText(getString(R.string.notice_sch));
        user = BellSchApplication.getUserInfo();
        String id = user.getUserId();
        // A parent without a cached stuInfo fails here.
        if (user.getUserType().equals("P")) {
            StuInfo stuInfo = CacheData.stuInfo;
            id = stuInfo.getStuId();
        }
        mTrv.setParam("key_all", ParameterUtil.getSchNoticeStr(
                id, user.getSchserid(), "%1$d"));
        mTrv.setView(NoticeSchViewHolder.class);
        mTrv.fetch();
    }

    /**
     * Sets no request parameters, only the holder, divider and no-paging mode, before fetching.
     */
    private void initManagerChild() {
        mTvTitle.setText(getString(R.string.manage_child));
        mAdd.setVisibility(View.VISIBLE);
        // The whole list arrives in one request.
        mTrv.setNoPage(true);
        mTrv.setView(MangerChildViewHolder.class);
        mTrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        mTrv.fetch();
    }

    //班级荣誉     第二个参数是否为历史记录
    private void initClassHonor(boolean isHistory) {
        // Serves both honor screens. Flag 8 is current honors, where only this path makes mbtn
        // visible, and flag 17 is the dated history. mbtn's click sends again2.
        mbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                again2();
            }
        });
        // Parents cannot add honors; other users see the add button.
        mTvTitle.setText(getString(R.string.class_honor));
        initBackActivity(toolbar);
        if (user.getUserType().equals("P")) {
            mAdd.setVisibility(View.GONE);
        } else {
            mAdd.setVisibility(View.VISIBLE);
        }

        // Parents are queried by the cached child's id and class; the history branch below
        // replaces classid with the intent's ClassID.
        String id = user.getUserId(), classid = user.getClassId();
        if (user.getUserType().equals("P")) {//家长端
            StuInfo stuInfo = CacheData.stuInfo;
            id = stuInfo.getStuId();
            classid = stuInfo.getClassId();
        }
        // Constants.TRUE or Constants.FALSE tells the list which mode applies.
        mTrv.setParam("key_is_history", isHistory? Constants.TRUE: Constants.FALSE);
        // History needs ClassID, StartDate and EndDate extras and trims the dates the same way
        // initClassWork does.
        if (isHistory) {
            classid = getIntent().getExtras().getString("ClassID");
            mAdd.setVisibility(View.GONE);
            String startDate = getIntent().getExtras().getString("StartDate").split(" ")[0].replace("/", "-");
            String endDate = getIntent().getExtras().getString("EndDate").split(" ")[0].replace("/", "-");

            mTrv.setParam("key_user_id", id).setParam("key_school_id", user.getSchserid())
                    .setParam("key_class_id", classid).setParam("key_start_time", startDate)
                    .setParam("key_end_time", endDate).setView(HonorHistoryViewHolder.class);
        } else {
            // The current view uses a single templated "key_all" request and a HonorDataListener
            // on mTrv.
            mTrv.setParam("key_apiurl", "").setParam("key_all"
                    , ParameterUtil.getClassHonorStr(id, user.getSchserid(), classid, "%1$d")).setView(HonorViewHolder.class);
            mTrv.setOnHonorDataFinshListener(new HonorDataListener(this));
        }
        mTrv.fetch();
    }

    /**
     * Sends the request built from the school, class, modetype and user id of the stored user; any
     * non-empty reply counts as success and hides mbtn, an empty reply or an error shows a toast.
     */
    private void again2() {
        addObservable(apiService.getCui2(RequestBodyUtil.getStringBody(ParameterUtil.getCui(BellSchApplication.getUserInfo().getSchserid(), BellSchApplication.getUserInfo().getClassId(),
                modetype, BellSchApplication.getUserInfo().getUserId())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Success is judged only by a non-empty reply, not by its content.
                    if (!s.equals("")) {
                        mbtn.setVisibility(View.GONE);
                    } else Toast.makeText(this, "催发失败哦", Toast.LENGTH_SHORT).show();
                },
                throwable -> Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show()));
    }

    /**
     * Same request and reply check as again2, but success hides the layout_cui row instead of
     * mbtn.
     */
    final void again() {
        addObservable(apiService.getCui2(RequestBodyUtil.getStringBody(ParameterUtil.getCui(BellSchApplication.getUserInfo().getSchserid(), BellSchApplication.getUserInfo().getClassId(),
                modetype, BellSchApplication.getUserInfo().getUserId())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (!s.equals("")) {
                        layout_cui.setVisibility(View.GONE);
                    } else Toast.makeText(this, "催发失败哦", Toast.LENGTH_SHORT).show();
                },
                throwable -> Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show()));
    }


    /**
     * For parents, ".0" is stripped from the cached child id, so "57.0" becomes "57"; it loads
     * pages of 20.
     */
    private void initAllSend() {
        String id = user.getUserId();
        String classid = user.getClassId();
        if (user.getUserType().equals("P")) {
            StuInfo stuInfo = CacheData.stuInfo;
            // replace removes every ".0" in the string, not just a trailing one.
            id = stuInfo.getStuId().replace(".0", "");
            classid = stuInfo.getClassId();
        }
        mTvTitle.setText("发布列表");
        mTrv.setPageNum(20);
        mTrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        mTrv.setParam("key_school_id", user.getSchserid()).setParam("key_class_id", classid)
                .setParam("key_user_id", id).setView(AllSendViewHolder.class);
        mTrv.fetch();
    }

    /**
     * Flag 6 and FLAG_ACTIVITY_NEW_TASK both land here; the add button opens OptionsActivity.
     */
    private void initOptionsBack() {
        mAdd.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.feedback_list));
        mTrv.setParam("key_apiurl", "")
                .setParam("key_all",
                        ParameterUtil.getFeedBackListStr(BellSchApplication.getUserInfo().getSchserid(),
                                BellSchApplication.getUserInfo().getUserId(),
                                "%1$d",
                                BellSchApplication.getUserInfo().getClassId()))
                .setView(OptionsBackViewHolder.class);
        mTrv.fetch();
    }

    /**
     * Only teachers ("T") get the add button; no fetch here, because onResume reloads flag 5 and
     * so does the first load.
     */
    private void initSurvey() {
        mTvTitle.setText(getString(R.string.survey));
        initBackActivity(toolbar);
        if (user.getUserType().equals("T")) {
            mAdd.setVisibility(View.VISIBLE);
        } else {
            mAdd.setVisibility(View.GONE);
        }
        String id = user.getUserId(), classid = user.getClassId();
        if (user.getUserType().equals("P")) {//家长端
            StuInfo stuInfo = CacheData.stuInfo;
            id = stuInfo.getStuId();
            classid = stuInfo.getClassId();
        }
        // The request is built with ParameterUtil.getClassCircleStr and the id and class resolved
        // above.
        mTrv.setParam("key_all"
                , ParameterUtil.getClassCircleStr(id, classid,
                        user.getSchserid(), "%1$d")).setView(SurveyViewHolder.class);
    }

    /**
     * 班级通知
     *
     * @param isHistory 是否班级通知历史记录
     */
    private void initNotice(Intent intent, boolean isHistory) {
        // Serves flag 4 (current) and flag 15 (history); parents are queried as type "S" with
        // their cached child's id and class.
        mTvTitle.setText(getString(R.string.notice));
        user = BellSchApplication.getUserInfo();
        if (user.getUserType().equals("T"))
            mAdd.setVisibility(View.VISIBLE);
        // Stored in the field so the flag 4 popup can forward it to AllSendPicActivity.
        modeType = intent.getStringExtra("modeType");
        String classid = user.getClassId();
        String userid = user.getUserId();
        String usertype = user.getUserType();
        // Parents switch user id, class and type to the child's, so the server sees a student
        // request.
        if (usertype.equals("P")) {
            StuInfo stuInfo = CacheData.stuInfo;
            classid = stuInfo.getClassId();
            userid = stuInfo.getStuId();
            usertype = "S";
        }
        // key_is_history uses Constants values, while key_position below uses the literals "True"
        // and "False"; both derive from isHistory.
        mTrv.setParam("key_is_history", isHistory? Constants.TRUE: Constants.FALSE); //是否显示历史
        mTrv.setParam("key_user_id", userid).setParam("key_school_id", user.getSchserid())
                .setParam("key_user_type", usertype).setParam("key_position",isHistory?"True":"False");
        // History hides the add button and needs ClassID, StartDate and EndDate extras, trimmed as
        // in initClassWork.
        if (isHistory) {//通知历史
            classid = getIntent().getExtras().getString("ClassID");
            mAdd.setVisibility(View.GONE);
            String startDate = getIntent().getExtras().getString("StartDate").split(" ")[0].replace("/", "-");
            String endDate = getIntent().getExtras().getString("EndDate").split(" ")[0].replace("/", "-");
            mTrv.setParam("key_start_time", startDate).setParam("key_end_time", endDate)
                    .setParam("key_class_id", classid).setView(NoticeHistoryViewHolder.class);
        } else {
            mTrv.setParam("key_class_id", classid).setView(NoticeViewHolder.class);
        }
        mTrv.fetch();
    }

    /**
     * Sets no request parameters, only the holder, before fetching.
     */
    private void initParenting() {
        mTvTitle.setText(getString(R.string.parenting));
        mTrv.setView(ParentingViewHolder.class);
        mTrv.fetch();
    }


    /**
     * Title is the STUNAME extra plus a fixed suffix; no fetch here, since onResume reloads flag
     * 1.
     */
    private void initStudentLeave(Intent intent) {//学生请假
        stuid = intent.getStringExtra("STUID");
        stuname = intent.getStringExtra("STUNAME");
        mTvTitle.setText(stuname + "的请假");
        // The templated request uses STUID with the current user's id, school, class and type.
        mTrv.setParam("key_apiurl", "")
                .setParam("key_all", ParameterUtil.getStudentLeaveStr(stuid, user.getUserId(), user.getSchserid()
                        , user.getClassId(), user.getUserType(), "%1$d")).setView(ChildLeaveViewHolder.class);

    }

    /**
     * Teacher-side attention list for the user's own class, loaded whole with no paging.
     */
    private void initFocusRanking() {
        mTvTitle.setText("关注亲");
        mTrv.setNoPage(true);
        mTrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        mTrv.setParam("key_all", ParameterUtil.getStudentFocusStr(
                user.getSchserid(), user.getClassId())).setView(TeacherFocusViewHolder.class);
        mTrv.fetch();
    }

    /**
     * School and class come from the SCHID and CLASSID extras, not from the user.
     */
    private void initStuGrowthRanking(Intent intent) {//学生成长排行
        mTvTitle.setText(getString(R.string.growth_ranking));
        String schID = intent.getExtras().getString("SCHID");
        String classID = intent.getExtras().getString("CLASSID");
        mTrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST
                , R.drawable.divider_light));
        mTrv.setParam("key_all", ParameterUtil.getGrowthRankingStr(schID
                , classID)).setView(RankingViewHolder.class);
        mTrv.setNoPage(true);
        mTrv.fetch();
    }

    /**
     * Read records for the notice in the SERID extra, with TYPE passed through unchanged.
     */
    private void initReadInfo(Intent intent) {
        mTvTitle.setText(getString(R.string.read_detail));
        String serid = intent.getStringExtra("SERID");
        String type = intent.getStringExtra("TYPE");
        mTrv.setParam("key_all", ParameterUtil.getQueryNoticeReadStr(
                user.getSchserid(), user.getClassId(), serid, type))
                .setView(ReadInfoViewHolder.class);
        mTrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST
                , R.drawable.divider_light));
        mTrv.setNoPage(true);
        mTrv.fetch();
    }

    /**
     * Receives greenrobot events only on flag 12, the only case that registers; it replaces the
     * row at the event's position with the edited teacher.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageTeacherEvent event) {
        //更改关注状态
        int position = event.getPosition();
        TTeacherBean tt = event.getData();
        if (mTrv != null) {
            mTrv.upDateItem(position, tt);
        }
    }

    /**
     * Parents are queried as type "S" with their cached child; the same request feeds
     * initParentMembers with another holder.
     */
    private void initClassTeacher() {
        mTvTitle.setText("任课教师");
        String id = user.getUserId(), classid = user.getClassId();
        String usertype = user.getUserType();
        // Switches id, class and type so the server answers for the child.
        if (usertype.equals("P")) {
            StuInfo stuInfo = CacheData.stuInfo;
            id = stuInfo.getStuId();
            classid = stuInfo.getClassId();
            usertype = "S";
        }
        mTrv.setNoPage(true);
        mTrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        mTrv.setParam("key_all", ParameterUtil.getTeacherListStr(id, usertype, classid, user.getSchserid()))
                .setView(ClassTeacherViewHolder.class);
        mTrv.fetch();

    }

    /**
     * Reached from showFocusDialog, which supplies STUID, SCHID and CLASSID.
     */
    private void initParentFocus() {
        mTvTitle.setText("家长关注");
        String stuid = getIntent().getStringExtra("STUID");
        String schID = getIntent().getStringExtra("SCHID");
        String classID = getIntent().getStringExtra("CLASSID");
        mTrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        mTrv.setParam("key_all", ParameterUtil.getParentContractStr(stuid, schID, classID))
                .setView(ParentFocusViewHolder.class);
        mTrv.setNoPage(true);
        mTrv.fetch();

    }

    /**
     * Shows mTxtRight, whose click runs setAllRead on this screen.
     */
    private void initCommonQuestion() {
        mTvTitle.setText(getString(R.string.common_question));
        mTxtRight.setVisibility(View.VISIBLE);
        String sType = user.getUserType();
        // Users whose IsTandP is "True" query as "P-T"; setAllRead applies the same rule and must
        // stay in step.
        if ("True".equals(user.getIsTandP())) {
            sType = "P-T";
        }
        mTrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        mTrv.setParam("key_all", ParameterUtil.getCommonQuestionStr(
                user.getUserId(),
                user.getSchserid(),
                sType,
                getString(R.string.FAQ)))
                .setView(CommonQuestionViewHolder.class);
        mTrv.setNoPage(true);
        mTrv.fetch();
    }

    /**
     * t "1" is school news for the "newss" extra; any other value uses "3" and the education-news
     * title. The list is configured later by getApiUrl's reply.
     */
    private void initSchoolNews() {
        mTvTitle.setText(R.string.sch_news);
        String t = "";
        // A missing newssType extra takes the "3" branch.
        if ("newss".equals(getIntent().getStringExtra("newssType"))) {
            t = "1";
        } else {
            t = "3";
            mTvTitle.setText("教育新闻");
        }
        mTxtRight.setVisibility(View.GONE);
        mTrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        getApiUrl(t);

    }

    /**
     * Same request as initClassTeacher, including the parent-to-student switch, but rendered with
     * ParentMemberViewHolder.
     */
    private void initParentMembers() {
        mTvTitle.setText(R.string.member);
        String id = user.getUserId(), classid = user.getClassId();
        String usertype = user.getUserType();
        if (usertype.equals("P")) {
            StuInfo stuInfo = CacheData.stuInfo;
            id = stuInfo.getStuId();
            classid = stuInfo.getClassId();
            usertype = "S";
        }
        mTrv.setNoPage(true);
        mTrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        mTrv.setParam("key_all", ParameterUtil.getTeacherListStr(id, usertype, classid, user.getSchserid()))
                .setView(ParentMemberViewHolder.class);
        mTrv.fetch();
    }

    /**
     * Looks up the news source first; the list is configured and fetched only after a good reply.
     */
    private void getApiUrl(String t) {
        // == works because t is always one of the interned literals from initSchoolNews; a
        // run-time string "1" would fall to the else branch.
        if (t == "1" && BellSchApplication.getUserInfo().getUserType().equals("P")) {//家长的校园新闻
            compositeSubscriptions.add(apiService.getSchIDNewsApiUrl("4", BellSchApplication.getUserInfo().getSchserid(), "13")
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(s -> {
                        // A reply of exactly "1" ends in a toast asking for a news address to be
                        // set, and no list.
                        if ("1".equals(s)) {
                            ToastUtil.showShort(this, "请联系管理员添加学校新闻地址");
                        } else {
                            try {
                                // Otherwise the reply must be a JSON array whose first object has
                                // apiurl, webappurl and imgdomname; any missing key raises
                                // JSONException and a failure toast.
                                JSONObject jsonObject = (new JSONArray(s)).getJSONObject(0);
                                mTrv.setPageNum(10);
                                mTrv.setParam("key_apiurl", jsonObject.getString("apiurl"))
                                        .setParam("webappurl", jsonObject.getString("webappurl"))
                                        .setParam("imgdomname", jsonObject.getString("imgdomname"))
                                        .setView(SchoolNewVIewHolder.class);
                                mTrv.fetch();
                            } catch (JSONException e) {
                                ToastUtil.showShort(this, "查询学校新闻失败");
                            }

                        }
                    }, throwable -> ToastUtil.showShort(this, "查询学校新闻失败")));

        } else {
            // The host comes from getDoname when getIscloud is "true", otherwise from
            // getIsHomeUrl; the reply is handled the same way as above.
            compositeSubscriptions.add(apiService.getSchNewsApiUrl(t, BellSchApplication.getUserInfo().getIscloud().equals("true") ? BellSchApplication.getUserInfo().getDoname() : BellSchApplication.getUserInfo().getIsHomeUrl(), "13")
                    .compose(RxSchedulersHelper.io_main())
                    .subscribe(s -> {
                        if ("1".equals(s)) {
                            ToastUtil.showShort(this, "请联系管理员添加学校新闻地址");
                        } else {
                            try {
                                JSONObject jsonObject = (new JSONArray(s)).getJSONObject(0);
                                mTrv.setPageNum(10);
                                mTrv.setParam("key_apiurl", jsonObject.getString("apiurl"))
                                        .setParam("webappurl", jsonObject.getString("webappurl"))
                                        .setParam("imgdomname", jsonObject.getString("imgdomname"))
                                        .setView(SchoolNewVIewHolder.class);
                                mTrv.fetch();
                            } catch (JSONException e) {
                                ToastUtil.showShort(this, "查询学校新闻失败");
                            }

                        }
                    }, throwable -> ToastUtil.showShort(this, "查询学校新闻失败")));

        }
    }


    /**
     * Tell opens this activity again on the parent-focus screen (flag 13) for the student; invite
     * goes to FoucusActivity.
     */
    private void showFocusDialog(final FocusBean data) {
        SelectUseDialog dialog = SelectUseDialog.getInstance(data.getStuName());
        dialog.setOnUseClickListener(new SelectUseDialog.onUseClickListener() {
            @Override
            public void onTellClickListener(DialogFragment dialog) {
                dialog.dismiss();
                // SCHID and CLASSID come from the current user, and ".0" is stripped from the
                // student serial id.
                Intent intent = new Intent(SimpleTrvActivity.this, SimpleTrvActivity.class);
                intent.setFlags(13);
                intent.putExtra("STUID", data.getStuSerID().replace(".0", ""));
                intent.putExtra("STUNAME", data.getStuName());
                intent.putExtra("SCHID", user.getSchserid());
                intent.putExtra("CLASSID", user.getClassId());
                startActivity(intent);
            }

            @Override
            public void onInviteClickListener(DialogFragment dialog) {
                dialog.dismiss();
                goInvaiteChild(data);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Sends the student id with ".0" removed, plus the name.
     */
    private void goInvaiteChild(FocusBean data) {
        Intent intent = new Intent(SimpleTrvActivity.this, FoucusActivity.class);
        // Strips every ".0" occurrence, so "57.0" becomes "57".
        intent.putExtra("STUID", data.getStuSerID().replace(".0", ""));
        intent.putExtra("STUNAME", data.getStuName());
        startActivity(intent);
    }

    /**
     * Prompt text and delete call are chosen by flag; only 4, 5, 8 and 9 have cases.
     */
    private void showDeleteDialog(final EventUpdateBean data) {
        BaseConfirmCancelDialogFragment deleteDialog = BaseConfirmCancelDialogFragment.
                getInstance(R.layout.dialog_fragment_tv);
        deleteDialog.setViewListener(view -> {
            TextView tv = (TextView) view.findViewById(R.id.tv);
            String text = "";
            // Any other flag leaves the prompt empty.
            switch (flag) {
                case 4:
                    text = getString(R.string.delete_notify);
                    break;
                case 5:
                    text = "确认删除这条调查问卷吗?";
                    break;
                case 8:
                    text = "确认删除这条班级荣誉吗?";
                    break;
                case 9:
                    text = getString(R.string.confirm_delete_child);
                    break;
            }
            tv.setText(text);
        });
        deleteDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                // Notices and honors are deleted by the event tag; surveys and children by an id
                // read from the event object.
                switch (flag) {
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
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        deleteDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * A reply code of "200" counts as success; anything else, or an error, shows the delete-error
     * toast.
     */
    private void deleteNotice(final int position, String serid) {
        addObservable(apiService.deleteNotice("3", serid).compose(RxSchedulersHelper.io_main())
                .subscribe(result -> {
                    // Removes the row through "delete_item" only after the server confirms.
                    if (result.code.equals("200")) {//删除成功
                        // Positions 0 to 10 clear the cached notice list; for example, position 3
                        // clears it and position 15 keeps it.
                        if (position <= 10) {
                            ModuleCache.sListCacche.remove(TNoticeBean.key);
                        }
                        mRxManage.post("delete_item", position);
                    } else {
                        showToast(getString(R.string.delete_error));
                    }
                }, (error) -> {
                    showToast(getString(R.string.delete_error));
                }));
    }

    /**
     * The literal reply "True" is success and removes the row; any other reply gives an error
     * toast, and a failed request gives a network toast.
     */
    private void deleteSurvey(final int position, String serid) {
        addObservable(createNameObservable("SurveyHandler.ashx", ParameterUtil.getDeleteFoodStr(serid))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // The comparison is case-sensitive, so "true" counts as failure.
                        if (s.equals("True")) {//删除成功
                            mRxManage.post("delete_item", position);
                        } else {
                            showToast(getString(R.string.delete_error));
                        }
                    }
                }));

    }

    /**
     * Same "True" check as deleteSurvey; results are delivered on the main thread.
     */
    private void deleteHonor(int position, String serid) {
        addObservable(createNameObservable("classhonorHandler.ashx", ParameterUtil.getDeleteHonorStr(serid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("删除失败,请检查网络");
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (s.equals("True")) {//删除成功
                            mRxManage.post("delete_item", position);
                        } else {
                            showToast(getString(R.string.delete_error));
                        }
                    }
                }));

    }

    /**
     * Removes the child row, then either logs in again or switches child, based on how many
     * children are cached.
     */
    private void deleteChild(final int position, String id) {
        // The loading dialog is hidden by notifyLoading, by the login error path or when the delete fails.
        showDialog(getString(R.string.loading));
        compositeSubscriptions.add(apiService.requestByName("webappapi.ashx"
                , RequestBodyUtil.getStringBody(ParameterUtil.getDeleteChildStr(
                        BellSchApplication.getUserInfo().getSchserid(), id
                        , BellSchApplication.getUserInfo().getUserId())))
                .subscribeOn(Schedulers.io())
                .map((s) -> ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Compares the reply after ResultUtils.getResult.
                    if (Constants.TRUE.equals(s)) {
                        mRxManage.post("delete_item", position);
                        // With one or no cached children it logs in again to reload data; with two
                        // or more it opens ChooseChildActivity through notifyLoading.
                        if (CacheData.stuList.size() <= 1) {
                            login(BellSchApplication.getUserInfo().getUserPhoneNum(), BellSchApplication.getUserInfo().getUpassword());
                        } else {
                            notifyLoading();
                        }
                    } else {
                        hideLoadingDialog();
                        showToast("取消关注失败");
                    }
                }, throwable -> {
                    hideLoadingDialog();
                    showToast("取消关注失败");
                }));
    }

    /*  下面这几个是常见问题的内容   */
    private void setOneRead(int i, final CommonQuestionBean cdata) {
        // Marks one question read; on a TRUE reply it lowers the stored count by one, notifies
        // listeners and updates the row.
        compositeSubscriptions.add(apiService.requestByName("FAQHandler.ashx",
                RequestBodyUtil.getStringBody(ParameterUtil.getCommonQuestionUpdateReadStr(BellSchApplication.getUserInfo().getUserId(),
                        BellSchApplication.getUserInfo().getSchserid(), cdata.Serid)))
                .subscribeOn(Schedulers.io())
                .map((s) -> ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String data) {
                        // Non-TRUE replies are ignored without a message.
                        if (Constants.TRUE.equals(data)) {
                            // A missing key counts as 0 before the decrement.
                            BellSchApplication.getShareUsersp().edit().putInt("QuetsionCount", BellSchApplication.getShareUsersp().getInt("QuetsionCount", 0) - 1).apply();
                            mRxManage.post("event_new_replay", "");
                            cdata.isread = "1";
                            mRxManage.post("update_item", new UpDateData<>(i, cdata));

                        }
                    }
                }));
    }

    /**
     * Marks every question read with the same "P-T" type rule as initCommonQuestion, then resets
     * the stored count to 0 and posts "update".
     */
    private void setAllRead() {
        String sType = user.getUserType();
        // Must match the type chosen in initCommonQuestion.
        if ("True".equals(user.getIsTandP())) {
            sType = "P-T";
        }
        compositeSubscriptions.add(apiService.requestByName("FAQHandler.ashx",
                RequestBodyUtil.getStringBody(ParameterUtil.getCommonQuestionUpdateAllReadStr(user.getUserId(),
                        user.getSchserid(), sType)))
                .map((s) -> ResultUtils.getResult(s))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String data) {
                        if (Constants.TRUE.equals(data)) {
                            showToast("标记已读成功");
                            BellSchApplication.getShareUsersp().edit().putInt("QuetsionCount", 0).apply();
                            mRxManage.post("event_new_replay", "");
                            mRxManage.post("update", "");
                        }
                    }
                }));
    }

    /**
     * Hides the loading dialog, opens ChooseChildActivity with action "changeChild", and finishes
     * this screen.
     */
    private void notifyLoading() {
        hideLoadingDialog();
        Intent intent = new Intent(SimpleTrvActivity.this, ChooseChildActivity.class);
        intent.putExtra("action", "changeChild");
        startActivity(intent);
        finish();
    }

    /**
     * Called from onDestroy on the feedback screens: resets the stored reply count to 0 and tells
     * listeners.
     */
    private void clearCount() {
        BellSchApplication.getShareUsersp().edit().putInt("ReplayCount", 0)
                .apply();
        mRxManage.post("event_new_replay", "");
    }

    //重新登录获取关注数据
    protected void login(String tel, String passWord) {
        //登陆获取Member

        Observable observable = apiService.requestByName("UserLogin.ashx",
                RequestBodyUtil.getStringBody(ParameterUtil.getLoginNewStr(tel, passWord)))
                .subscribeOn(Schedulers.io())
                .flatMap(json -> {
                    // Starts a four-step chain on the io scheduler: log in, load member data, load
                    // student data when needed, parse it. Each failure becomes an RxException
                    // whose message reaches _onError.
                    String msg = getString(R.string.get_data_fail);
                    try {
                        JSONObject object = new JSONObject(json);
                        String code = object.getString("code");
                        // Codes "1" and "2" map to their own messages, which _onError checks; any
                        // other non-200 code keeps the generic message.
                        if (code.equals("1")) {
                            msg = getString(R.string.login_tip_null);
                        } else if (code.equals("2")) {
                            msg = getString(R.string.login_tip_error);
                        } else if (code.equals("200")) {
                            // Only a parsed user with a non-null id continues; otherwise the chain
                            // errors with the current message.
                            UserInfo user = FormatJson.FormatJsonLogin(json);

                            if (user != null && user.getUserId() != null) {
                                user.setUname(tel);
                                user.setUpassword(passWord);
                                user.setUserPhoneNum(tel);
                                FormatJson.keepUser(user);
                                //自动重连
                                RongIM.connect(user.getRcToken(), null);
                                // Users whose IsTandP is "True" load member data as "T".
                                String type = user.getUserType();
                                if (user.getIsTandP().equals("True")) {
                                    type = "T";
                                }

                                if (user.getUserId() != null) {
                                    return createWebAppObservable(ParameterUtil
                                            .getMemberTaskStr(user.getUserId(), user.getSchserid(), type));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached for every path that did not return the member request.
                    return Observable.error(new RxException(msg));

                })
                .map(json -> {
                    // A JSONException leaves user null, and the next step turns that into an
                    // error.
                    UserInfo user = null;
                    try {
                        FormatJson.FormatJsonMemberThrowException(json);
                        user = BellSchApplication.getUserInfo();
                    } catch (JSONException e) {

                    }
                    return user;
                }).flatMap(user -> {
                    // Null means the member reply could not be parsed.
                    if (user == null) {
                        return Observable.error(new RxException(getString(R.string.get_data_fail)));
                    }
                    // Parents and IsTandP users fetch student info; other users pass
                    // Constants.DEFAULT straight on.
                    if ("True".equals(user.getIsTandP()) | "P".equals(user.getUserType())) {
                        return createWebAppObservable(ParameterUtil.getStudentInfoStr(user.getUserId(), user.getSchserid()));
                    } else {
                        return Observable.just(Constants.DEFAULT);
                    }
                })
                .map(json -> {
                    // A JSONException while parsing student info emits null instead of an error,
                    // so _onNext still runs.
                    if (ResultUtils.getResult(json) != null) {
                        try {
                            FormatJson.FormatJasonStudentThrowException(json);
                        } catch (JSONException e) {
                            return null;
                        }
                    }
                    return Constants.DEFAULT;

                }).observeOn(AndroidSchedulers.mainThread());


        // The subscription is added with addObservable; _onNext always ends in notifyLoading.
        addObservable(observable.subscribe(new RxSubscriber<String>() {
            @Override
            public void _onError(String message) {
                hideLoadingDialog();
                showToast(message);
                // Matching is by message text, so these string resources must stay the same as
                // those used in the flatMap.
                if (TextUtils.equals(message, getString(R.string.login_tip_null))
                        || TextUtils.equals(message, getString(R.string.login_tip_error))) {
                    // Posted on the Rong EventBus imported here, not the greenrobot bus used for
                    // onMessageEvent.
                    EventBus.getDefault().post(new LoginOutBean());
                    startActivity(new Intent(SimpleTrvActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void _onNext(String s) {
                // Any emitted value, including null, switches child.
                notifyLoading();
            }
        }));
    }

    /**
     * Empty or whitespace-only input shows a toast and keeps the dialog open; otherwise it sends
     * and dismisses.
     */
    private void showSendRemindDialog() {
        BaseFillDialogFragment dialogFragment = BaseFillDialogFragment.getInstance(R.layout.dialog_send_remind);
        dialogFragment.setViewListener(new BaseFillDialogFragment.OnViewInItListener() {
            @Override
            public void onViewInIt(View v) {
                final EditText editText = (EditText) v.findViewById(R.id.et_content);
                final TextView titleTxt = (TextView) v.findViewById(R.id.txt_title);
                v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = editText.getText().toString().trim();
                        // The content is trimmed first, so spaces alone count as empty.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showShort(SimpleTrvActivity.this, titleTxt.getText() + "内容不能为空");
                            return;
                        }
                        sendRemind(content);
                        dialogFragment.dismiss();

                    }
                });
            }
        });
        dialogFragment.setCancelable(true);
        dialogFragment.show(getSupportFragmentManager(), "");

    }
    /**
     * Requires CacheData.stuInfo for the class and student ids; a TRUE reply posts "update" to
     * reload, anything else shows the send-error toast.
     */
    final void sendRemind(String content) {
        addObservable(apiService.requestByName("HY_ExhortHandler.ashx", RequestBodyUtil.getStringBody(ParameterUtil.sendRemindStr(
                user.getUserId(),content,user.getSchserid(),CacheData.stuInfo.getClassId(), CacheData.stuInfo.getStuId(),"","4")))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(s -> {
                    // Compared with Constants.TRUE without passing through ResultUtils.getResult,
                    // unlike the FAQ calls.
                    if (Constants.TRUE.equals(s)) {
                        mRxManage.post("update", "");
                    } else {
                        showToast(getString(R.string.send_error));
                    }
                }, throwable -> showToast(getString(R.string.send_error))));
}
    /**
     * A non-TRUE reply leaves the row in place without a message; only a request error shows a
     * toast.
     */
    private void deleteRemind(String serId, int position) {
        addObservable(apiService.requestByName("HY_ExhortHandler.ashx", RequestBodyUtil.getStringBody(ParameterUtil.
                deleteRemindStr(serId)))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(s -> {
                    // Removes the row at the position captured when the delete was confirmed.
                    if (Constants.TRUE.equals(s)) {
                        mRxManage.post("delete_item", position);
                    }
                }, throwable -> showToast(getString(R.string.delete_error))));
    }
    /*****************************叮嘱续*******************************************/
    private void initSelectVideoTypeDialog() {
        // Reuses the confirm/cancel dialog as a two-way choice: cancel records a video, confirm
        // picks a local one.
        baseConfirmCancelDialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        baseConfirmCancelDialogFragment.setIsCancelOutSide(true);
        baseConfirmCancelDialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {

            @Override
            public void onSuperInItView(View cusView) {
                TextView tv = (TextView) cusView.findViewById(R.id.tv);
                Button btnCancel = (Button) cusView.findViewById(R.id.btn_cancel);
                Button btnConfirm = (Button) cusView.findViewById(R.id.btn_confirm);
                // The cancel button is relabeled to record and the confirm button to local upload,
                // matching the listeners below.
                btnCancel.setText("录制上传");
                btnConfirm.setText("本地上传");
                tv.setText("请选择上传视频的种类");
            }
        });
        baseConfirmCancelDialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                // Local upload opens the picker.
                goSelectVideoActivity();
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                // Recording needs permissions first.
                checkPermission();

            }
        });
    }
    /**
     * Request code 2 is the one onActivityResult expects.
     */
    public void goSelectVideoActivity(){
        Intent intent=new Intent(this,SelectVideoActivity.class);
        intent.setFlags(2);
        startActivityForResult(intent, 2);
    }
    /**
     * Requests audio, camera and storage together; the single boolean is true only when all are
     * granted.
     */
    public void checkPermission(){
        addObservable(RxPermissions.getInstance(BellSchApplication.getInstance())
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // If any permission is denied, nothing happens.
                    if (granted){
                        goVideoRecorderActivity();
                    }
                }));
    }

    /**
     * Same request code 2 as the picker, so both results take one path.
     */
    public void goVideoRecorderActivity(){
        Intent intent=new Intent(this, VideoRecorderActivity.class);
        intent.setFlags(2);
        startActivityForResult(intent, 2);
    }

    /** The picked or recorded video (flags 2 hand back "filePath") goes on to be sent as a video reminder. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes data is non-null whenever the result is RESULT_OK.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, SendVideoActivity.class);
            intent.setFlags(2);
            intent.putExtra("FILENAME", data.getStringExtra("filePath"));
            startActivity(intent);
        }
    }


    /**
     * Reloads flags 1 and 5 on each resume; their init methods do not fetch, so this is also their
     * first load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Other screens keep their rows when the user comes back.
        if ((flag==1)||(flag==5)) {
            mTrv.reFetch();
        }
    }

    /**
     * Shared by school and system notices; both event objects must carry a TNoticeBean.
     */
    private void setReadSystemNotice(final EventUpdateBean eData,final boolean system) {
        if (eData != null) {
            final TNoticeBean data = (TNoticeBean) eData.getOj();
            // Reads the notice's serid and author userid plus the current user, school and class.
            addObservable(createNameObservable("schwebappapi.ashx", ParameterUtil.getNoticeChangeReadStr(data.serid, user.getUserId(), data.userid, user.getSchserid(), user.getClassId()))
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
                            // Every success posts the general unread decrement, then one of two
                            // specific ones; the reply content is not checked.
                            EventBus.getDefault().post(system?new RemoveOneNoticeSystemUnReadBean(): new RemoveOneSchUnReadBean());
                            data.isread = "1";
                            /*因为读了通知后，首页的通知会更新，所以应该把本地缓存的通知清除掉*/
                            ModuleCache.sListCacche.remove(system?TNoticeSystemBean.key:TNoticeSchBean.key);
                            // Marks the row read locally so it redraws without a fetch.
                            mRxManage.post("update_item", new UpDateData<>(eData.getI(), data));
                        }
                    }));

        }
    }

    /**
     * clearCount runs only for the feedback screens.
     */
    @Override
    protected void onDestroy() {
        if (flag == 6 ||
                flag == Intent.FLAG_ACTIVITY_NEW_TASK) {
            clearCount();
        }
        // Matches the register condition in onCreate; flag does not change after initView, so
        // register and unregister always pair.
        if (flag == 12) org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


}
