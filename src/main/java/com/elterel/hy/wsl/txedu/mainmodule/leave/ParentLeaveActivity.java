/*
 * Lets a parent file a leave request for the cached student and browse past requests, switching
 * between the two with a two-item segmented control. initView reads the APIURL extra, builds the
 * date picker, configures the history list and the leave-type drop-down, and wires the segment;
 * initEvent then attaches the click handlers. Tapping either time field records in pickTarget
 * which date is being chosen and shows the one shared picker, and onDateSet then writes startDate
 * or endDate. Send checks the dates and reason, and applyLeave posts them together with leaveType.
 * On a True reply it switches to the history list and refreshes it.
 */
package com.elterel.hy.wsl.txedu.mainmodule.leave;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.txedu.view.TRecyclerView;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;

public class ParentLeaveActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    @BindView(R.id.trcv)
    TRecyclerView mTrcv;
    @BindView(R.id.txt_ill_type)
    TextView mTxtIllType;
    @BindView(R.id.img_ill_tip)
    ImageView mImgIllTip;
    @BindView(R.id.lst)
    RecyclerView mLst;
    private TextView startTimeView;
    private TextView endTimeView;
    private EditText reasonEdit;
    private TextView sendButton;
    private DatePickerDialog datePicker;
    private AndroidSegmentedControlView modeSegment;
    private LinearLayout leaveLayout;
    /**
     * Holds the APIURL extra. A non-empty value makes both the applicant and the student use their
     * older ids, and the value is passed to the list as key_apiurl.
     */
    private String apiUrl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    private StuInfo stuInfo = CacheData.stuInfo;
    //leaveType  事假 病假
    private String leaveType = "1";
    private LeaveTypeList leaveTypeList;
    private final String datePickerTag = "datepicker";
    private Calendar calendar = Calendar.getInstance();
    /**
     * Stays empty until a date is picked, and the send check treats empty as not chosen.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * "1" routes the next onDateSet to the start date and "2" to the end date. An empty value
     * routes it nowhere.
     */
    private String pickTarget = "";
    private String reason = "";

    private void applyLeave() {
        String id = userInfo.getUserId();
        // A non-empty APIURL extra makes the request use the older user id instead.
        if (apiUrl.length() != 0) {
            id = userInfo.getOlderUserId();
        }
        addObservable(
                createNameObservable("schwebappapi.ashx", ParameterUtil.getApplyLeaveStr(id, userInfo.getSchserid(), userInfo.getClassId(), reason, leaveType, startDate, endDate, stuInfo.getStuId())
                ).map(s -> ResultUtils.getResult(s)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        // Only the exact string True counts as success. Any other reply, including
                        // other casings, shows the failure toast.
                        if (data.equals("True")) {
                            leaveLayout.setVisibility(View.GONE);
                            // Moves the segment to its second item, the history view. Failures
                            // here are only logged, so the list is still shown and refetched
                            // below.
                            try {
                                modeSegment.setDefaultSelection(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mTrcv.setVisibility(View.VISIBLE);
                            mTrcv.reFetch();
                        } else {
                            showToast("请假申请失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker counts months from zero, as Calendar does, so March arrives as 2 and is
        // stored as 3. No part is zero-padded, which gives text shaped like Y-3-5.
        monthOfYear += 1;
        if (pickTarget.equals("1")) {
            startDate = year + "-" + monthOfYear + "-" + dayOfMonth;
            startTimeView.setText("开始时间：" + startDate);
        } else if (pickTarget.equals("2")) {
            endDate = year + "-" + monthOfYear + "-" + dayOfMonth;
            endTimeView.setText("结束时间：" + endDate);
        }
    }

    @Override
    public void initView() {
        apiUrl = getIntent().getStringExtra("APIURL");
        modeSegment = (AndroidSegmentedControlView) findViewById(R.id.seg);
        startTimeView = (TextView) findViewById(R.id.startTime);
        endTimeView = (TextView) findViewById(R.id.endTime);
        reasonEdit = (EditText) findViewById(R.id.reasonET);
        sendButton = (TextView) findViewById(R.id.send);
        leaveLayout = (LinearLayout) findViewById(R.id.leave);
        initBackActivity(toolbar);
        // One dialog, seeded with today's date, serves both time fields; pickTarget tells
        // onDateSet which field was picked.
        datePicker = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true);

        String id = stuInfo.getStuId();
        if (apiUrl.length() != 0) {
            id = stuInfo.getStuOlderId();
        }

        // The query string keeps %1$d as an unfilled integer format placeholder. Each row of the
        // history list is drawn by ChildLeaveViewHolder.
        mTrcv.setParam("key_apiurl", apiUrl)
                .setParam("key_all", ParameterUtil.getStudentLeaveStr(id, userInfo.getUserId(), stuInfo.getSchserId(), stuInfo.getClassId(), userInfo.getUserType(), "%1$d"))
                .setView(ChildLeaveViewHolder.class);
        initLeaveTypeList();

        try {

            modeSegment.setColors(Color.WHITE, ContextCompat.getColor(this, R.color.navigationBar));
            // The labels map to the values 1, the request form, and 2, the history list, which
            // newSelection switches on.
            modeSegment.setItems(new String[]{"我要请假", "历史请假"}, new String[]{"1", "2",});
            modeSegment.setDefaultSelection(0);
            modeSegment.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {

                public void newSelection(String oldValue, String newValue) {
                    switch (newValue) {
                        case "1":
                            leaveLayout.setVisibility(View.VISIBLE);
                            mTrcv.setVisibility(View.GONE);
                            break;
                        case "2":
                            leaveLayout.setVisibility(View.GONE);
                            mTrcv.setVisibility(View.VISIBLE);
                            // Every switch to the history view refetches, so a request that was
                            // just sent shows up.
                            mTrcv.reFetch();
                            break;

                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The drop-down sets leaveType to the code of the type picked.
     */
    private void initLeaveTypeList() {
        leaveTypeList = new LeaveTypeList(mTxtIllType, mImgIllTip, mLst, new LeaveTypeList.OnPickListener() {
            @Override
            public void onPick(String code, String name) {
                // leaveType keeps its default of 1 until the user picks a type.
                leaveType = code;
            }
        });
    }

    public void showOrHideList() {
        leaveTypeList.showOrHide();
    }

    @Override
    public void initEvent() {
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both time fields configure and show the same dialog, and only pickTarget differs between
        // them.
        if (v == startTimeView) {
            pickTarget = "1";
            datePicker.setVibrate(true);
            datePicker.setYearRange(1985, 2028);
            datePicker.setCloseOnSingleTapDay(false);
            datePicker.show(getSupportFragmentManager(), datePickerTag);
        } else if (v == endTimeView) {
            pickTarget = "2";
            datePicker.setVibrate(true);
            datePicker.setYearRange(1985, 2028);
            datePicker.setCloseOnSingleTapDay(false);
            datePicker.show(getSupportFragmentManager(), datePickerTag);
        } else if (v == sendButton) {
            // A reason made only of whitespace trims to empty and is rejected. Both dates must
            // have been picked before applyLeave runs.
            reason = reasonEdit.getText().toString().trim();
            if (startDate.length() == 0 || endDate.length() == 0 || reason.length() == 0) {
                showToast("请假时间和理由不能为空!");
            } else {
                applyLeave();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parentleave);
        // Binding must run before initView, which uses mTrcv, the toolbar and the drop-down views.
        mUnbinder = ButterKnife.bind(this);
        // Views must be found before initEvent attaches listeners to them.
        initView();
        initEvent();
    }
}
