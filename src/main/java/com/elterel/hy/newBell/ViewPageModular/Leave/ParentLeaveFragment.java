/*
 * Collects a parent's leave request and posts it. onCreateView binds the views, takes the
 * IModularView from the activity if none was passed, builds one date picker that serves both
 * dates, and sets up the leave-type list; taps lead to showDatePicker or sendLeave. pickTarget
 * records which date the shared picker is setting, and onDateSet writes the chosen day into
 * startDate or endDate as yyyy-MM-dd. sendLeave checks the form and disables the send button while
 * the request is in flight; on a 200 code it clears the form and asks modularView to show page 1.
 */
package com.elterel.hy.newBell.ViewPageModular.Leave;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elterel.hy.newBell.ViewPageModular.View.IModularView;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.leave.LeaveTypeList;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.socks.library.KLog;

import java.util.Calendar;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * A parent asks leave for the current child: start and end date, the leave type from a drop-down
 * list, and the reason. The request goes to StudentLeave.ashx (t=2); once it is taken the form is
 * cleared and the screen turns to the history page.
 */
public class ParentLeaveFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    @BindView(R.id.startTime)
    TextView startTV;
    @BindView(R.id.endTime)
    TextView endTV;
    @BindView(R.id.txt_ill_type)
    TextView mTxtIllType;
    @BindView(R.id.img_ill_tip)
    ImageView mImgIllTip;
    @BindView(R.id.lst)
    RecyclerView mLst;
    @BindView(R.id.reasonET)
    EditText reasonET;
    @BindView(R.id.send)
    TextView send;

    private static final String DATE_PICKER_TAG = "datepicker";
    private IModularView modularView;
    private Unbinder unbinder;
    private Context context;
    private DatePickerDialog datePicker;
    private Subscription subscription;
    private LeaveTypeList leaveTypeList;
    /**
     * Starts at the first entry of the type list, so a request sent without picking a type uses
     * that entry's code and name.
     */
    private String leaveType = LeaveTypeList.CODES[0];
    private String leaveName = LeaveTypeList.NAMES[0];
    /**
     * An empty string means not picked yet, and sendLeave refuses to send until both dates are
     * set.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * "1" while the start date is picked, "2" for the end date.
     */
    private String pickTarget = "";

    public ParentLeaveFragment() {
        // Required empty public constructor
    }

    /**
     * modularView is set on the instance rather than passed through arguments, so it is lost when
     * the system re-creates the fragment; onCreateView then takes it from the activity.
     */
    public static ParentLeaveFragment instance(IModularView modularView) {
        ParentLeaveFragment fragment = new ParentLeaveFragment();
        fragment.modularView = modularView;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parentleave, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Used for the toasts that the request callbacks show.
        context = inflater.getContext();
        // After a re-creation the pager's activity is still the one to turn.
        if (modularView == null && getActivity() instanceof IModularView) {
            modularView = (IModularView) getActivity();
        }
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date.
        datePicker = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        // initLeaveTypeList uses the bound views, so it must run after ButterKnife.bind.
        initLeaveTypeList();
        initEvents();
        return view;
    }

    private void initEvents() {
        startTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker("1");
            }
        });
        endTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker("2");
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLeave();
            }
        });
    }

    /**
     * The picker settings are applied again on every show. pickTarget must be set before show so
     * that onDateSet knows which field to fill.
     */
    private void showDatePicker(String target) {
        pickTarget = target;
        datePicker.setVibrate(true);
        // Years outside 1985 to 2028 can't be picked.
        datePicker.setYearRange(1985, 2028);
        datePicker.setCloseOnSingleTapDay(false);
        datePicker.show(getChildFragmentManager(), DATE_PICKER_TAG);
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based.
        String date = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
        if (pickTarget.equals("1")) {
            startDate = date;
            startTV.setText("开始时间：" + startDate);
        } else if (pickTarget.equals("2")) {
            endDate = date;
            endTV.setText("结束时间：" + endDate);
        }
    }

    /**
     * The drop-down sets the leave type's code and name sent with the request.
     */
    private void initLeaveTypeList() {
        leaveTypeList = new LeaveTypeList(mTxtIllType, mImgIllTip, mLst, new LeaveTypeList.OnPickListener() {
            @Override
            public void onPick(String code, String name) {
                // These two fields are what sendLeave posts as leavetype and leavename.
                leaveType = code;
                leaveName = name;
            }
        });
    }

    /**
     * Needs onCreateView to have run first; before that, leaveTypeList is null.
     */
    public void showOrHideList() {
        leaveTypeList.showOrHide();
    }

    private void sendLeave() {
        // The reason is trimmed, so one made only of spaces counts as empty.
        final String reason = reasonET.getText().toString().trim();
        if (startDate.length() == 0 || endDate.length() == 0 || reason.length() == 0) {
            ToastUtil.showShort(context, "请假时间和理由不能为空!");
            return;
        }
        // The dates are compared as text, which works only because both are zero-padded
        // yyyy-MM-dd: month 09 day 30 sorts before month 10 day 01 of the same year. Equal dates
        // pass, which allows a one-day leave.
        if (startDate.compareTo(endDate) > 0) {
            ToastUtil.showShort(context, "结束时间不能早于开始时间");
            return;
        }
        UserInfo userInfo = BellSchApplication.getUserInfo();
        // The current child; if CacheData.stuInfo is null, getClassId below throws
        // NullPointerException.
        StuInfo stuInfo = CacheData.stuInfo;
        // Disabled so a second tap can't send another request while this one is pending; both
        // callbacks enable the button again.
        send.setEnabled(false);
        subscription = BellSchApplication.getInstance().getApiService()
                .postRequestWithUrl(Constants_api.LEAVEASHX,
                        MultipartBody.Part.createFormData("t", "2"),
                        MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                        MultipartBody.Part.createFormData("classid", stuInfo.getClassId()),
                        MultipartBody.Part.createFormData("userid", userInfo.getUserId()),
                        MultipartBody.Part.createFormData("stuserid", stuInfo.getStuId()),
                        MultipartBody.Part.createFormData("leavetype", leaveType),
                        MultipartBody.Part.createFormData("leavename", leaveName),
                        MultipartBody.Part.createFormData("startdate", startDate),
                        MultipartBody.Part.createFormData("enddate", endDate),
                        MultipartBody.Part.createFormData("contents", reason))
                .compose(RxSchedulersHelper.<String>io_main())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        send.setEnabled(true);
                        boolean ok = false;
                        try {
                            // A missing code key or a body that is not JSON throws JSONException
                            // and is treated as a failure.
                            ok = "200".equals(new JSONObject(s).getString("code"));
                        } catch (JSONException e) {
                            KLog.e("解析出错");
                        }
                        if (ok) {
                            ToastUtil.showShort(context, "请假申请已提交");
                            // clearForm resets the dates and the reason but not the leave type,
                            // which keeps its last pick.
                            clearForm();
                            // modularView stays null when the activity does not implement
                            // IModularView; the page then does not change.
                            if (modularView != null) {
                                modularView.viewPageChange(1);
                            }
                        } else {
                            ToastUtil.showShort(context, "请假申请失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        // The form is left filled in, so the user can send it again.
                        send.setEnabled(true);
                        ToastUtil.showShort(context, "访问网络失败,建议您切换网络");
                    }
                });
    }

    private void clearForm() {
        startDate = "";
        endDate = "";
        startTV.setText("开始时间：");
        endTV.setText("结束时间：");
        reasonET.setText("");
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before unbind keeps a late response from touching views that unbind has
        // set to null.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
        super.onDestroyView();
    }
}
