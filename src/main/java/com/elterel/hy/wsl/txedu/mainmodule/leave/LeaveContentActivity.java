/*
 * Shows one leave request, which arrives as JSON in the "bundle_content" extra: the start and end
 * days with their weekday, the parent, the student and the decoded reason. A teacher who is this
 * class's own teacher, or who opens it with a "key_type" extra, also sees the read state and a
 * mark-read button. Tapping that button while the request is unread sends the mark-read call. On
 * success the views switch to read, an EventBus event clears one unread prompt, and "update_item"
 * carries the row's "key_position" and the changed leaveInfo back to the list. onCreate binds
 * views first, then runs initView (which calls showLeave) and finally initEvent.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.RemoveOneLeaveUnReadBean;
import com.elterel.hy.wsl.txedu.bean.TLeaveInfo;
import com.elterel.hy.wsl.txedu.bean.UpDateData;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;

import io.rong.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;

public class LeaveContentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_find_detail)
    RelativeLayout mRlFindDetail;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView studentView;
    private TextView reasonView;
    private TextView parentView;
    private ImageView readIcon;
    private TextView readText;
    private TextView markReadButton;
    private TLeaveInfo leaveInfo;
    /**
     * Read once when the activity object is built; showLeave, markAsRead and the role checks all
     * use this same instance.
     */
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    private void showLeave() {
        // leaveInfo is set only here, and markAsRead and onClick read it, so showLeave has to run
        // before any click is handled.
        leaveInfo = gson.fromJson(getIntent().getStringExtra("bundle_content"), TLeaveInfo.class);
        // The read-state panel and button appear only for user type "T" and only when the user's
        // class is their teacher class or a "key_type" extra is present; for everyone else both
        // stay at their layout visibility.
        if (userInfo.getUserType().equals("T") && (userInfo.getClassId().equals(userInfo.getTeaClassId()) || !TextUtils.isEmpty(getIntent().getStringExtra("key_type")))) {
            mRlFindDetail.setVisibility(View.VISIBLE);
            markReadButton.setVisibility(View.VISIBLE);
            // A null or empty isread, or "0", counts as unread; any other value counts as read.
            // onClick uses the same test.
            if (!TextUtils.isEmpty(leaveInfo.isread) && !"0".equals(leaveInfo.isread)) {
                readIcon.setImageResource(R.mipmap.read);
                readText.setText("已查阅");
                readText.setBackgroundResource(R.drawable.bac_read);
                markReadButton.setText("已查阅");
                markReadButton.setBackgroundResource(R.color.textlight);
            } else {
                readIcon.setImageResource(R.mipmap.unread);
                readText.setText("未查阅");
                readText.setBackgroundResource(R.drawable.bac_unread);
                markReadButton.setText("标记为已查阅");
                markReadButton.setBackgroundResource(R.drawable.bac_unread);
            }

        }
        // getWeek turns "2017-05-12 08:00:00" into "2017Y05M12D星期五", and the replacements then
        // give "2017-05-12 星期五". The "T" is swapped for a space first because getWeek only parses
        // "yyyy-MM-dd HH:mm:ss".
        startTimeView.setText(DateUtil.getWeek(leaveInfo.startdate.replace("T", " ")).replace("Y", "-").replace("M", "-").replace("D", " "));
        endTimeView.setText(DateUtil.getWeek(leaveInfo.enddate.replace("T", " ")).replace("Y", "-").replace("M", "-").replace("D", " "));
        parentView.setText(leaveInfo.famname);
        studentView.setText(leaveInfo.stuname);
        reasonView.setText(DecodeUtil.getUtf8Str(leaveInfo.contents));

    }

    private void markAsRead() {
        String teacherId = userInfo.getUserId();
        String type = "T";
        // The request type sent is "T1" when the class is the user's teacher class and "T"
        // otherwise.
        if( userInfo.getClassId().equals( userInfo.getTeaClassId() ) ){
            type = "T1";
        }
        addObservable(
                createNameObservable("schwebappapi.ashx", ParameterUtil.getMarkLeaveReadStr(leaveInfo.serid, teacherId, leaveInfo.famid, userInfo.getSchserid(), userInfo.getClassId(), type)
                ).map(s -> ResultUtils.getResult(s)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        //除去首页提示
                        EventBus.getDefault().post(new RemoveOneLeaveUnReadBean());

                        readIcon.setImageResource(R.mipmap.read);
                        readText.setText("已查阅");
                        readText.setBackgroundResource(R.drawable.bac_read);
                        markReadButton.setText("已查阅");
                        markReadButton.setBackgroundResource(R.color.textlight);
                        // Setting isread to "1" makes later taps do nothing, and the list row gets
                        // the read state through the update posted next.
                        leaveInfo.isread = "1";
                        //更新
                        mRxManage.post("update_item", new UpDateData<>(getIntent().getIntExtra("key_position", 0), leaveInfo));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the views and isread are left unread, so the teacher can tap
                        // the button again.
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * Must run after ButterKnife.bind, because the toolbar and title come from there, and before
     * initEvent, which needs markReadButton.
     */
    @Override
    public void initView() {
        readIcon = (ImageView) findViewById(R.id.readIMG);
        readText = (TextView) findViewById(R.id.readTX);
        startTimeView = (TextView) findViewById(R.id.startTime);
        endTimeView = (TextView) findViewById(R.id.endTime);
        parentView = (TextView) findViewById(R.id.parent);
        studentView = (TextView) findViewById(R.id.student);
        reasonView = (TextView) findViewById(R.id.reasonTV);
        markReadButton = (TextView) findViewById(R.id.button);
        tvTitle.setText(getString(R.string.leave_detail));
        initBackActivity(toolbar);
        showLeave();
    }

    @Override
    public void initEvent() {
        markReadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == markReadButton) {
            // Only an unread request sends the call, so repeated taps on a request already marked
            // read send nothing.
            if (TextUtils.isEmpty(leaveInfo.isread) || "0".equals(leaveInfo.isread)) {
                markAsRead();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavecontent);
        // Binding must come before initView, which uses the toolbar and title views bound here.
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();

    }
}
