/*
 * Shows a class's attendance for a teacher in a RecyclerView, with a two-segment switch between
 * today's records loaded from the server and the class student list held in CacheData.
 * loadCheckWork posts a request, and parseStatusResult turns the JSON into CheckWorkInfo rows and
 * sets isAttend along the way. onNext then refills checkWorkList and either shows the rows or,
 * when isAttend is "False", hides them and opens the no-attendance dialog. A row tap in today's
 * view opens CheckWorkActivity and hands the row over through CacheData.checkWorkInfo, and
 * onActivityResult writes the edited row back at the same position. The send button serialises the
 * whole checkWorkList into a JSON array and submits it.
 */
package com.elterel.hy.wsl.txedu.mainmodule.checkwork;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.CheckWorkInfo;
import com.elterel.hy.wsl.txedu.info.ClassStuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.student.AllStudentAdapter;
import com.elterel.hy.wsl.txedu.member.MemberActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.DialogUtils;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.recyclerView.DividerItemDecoration;
import com.elterel.hy.wsl.txedu.utils.recyclerView.OnRecycleViewItemClickListener;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TeacherCheckWorkActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private AndroidSegmentedControlView segmentedControl;

    /**
     * Holds the activity so the anonymous listeners can build Intents, where a plain this would be
     * the listener.
     */
    private Context context = this;
    /**
     * Read once when the activity is constructed; every class-teacher check below compares its
     * teacher class id with its class id.
     */
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    private TextView sendButton;
    private BaseConfirmCancelDialogFragment confirmDialog;

    /**
     * The single list shared by the adapter, the submit call, row taps and onActivityResult; loads
     * clear and refill it in place, so it is never replaced.
     */
    private List<CheckWorkInfo> checkWorkList = new ArrayList<>();
    /**
     * Refers to CacheData.classStuInfoList as it was at construction; the "2" segment and its row
     * taps index into it.
     */
    private List<ClassStuInfo> stuList = CacheData.classStuInfoList;

    @BindView(R.id.rcv)
    RecyclerView mRcv;
    private CheckWorkAdapter adapter;

    /**
     * Set by parseStatusResult from "IsAtten" and null until a response with a non-empty "post"
     * array arrives; only the exact value "False" hides the list.
     */
    private String isAttend;

    /**
     * Row holder of the attendance list: looks views up by id and sets them.
     */
    static class AdapterViewHolder extends RecyclerView.ViewHolder {

        AdapterViewHolder(View itemView) {
            super(itemView);
        }

        void setText(int id, String text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }

        void setImageResource(int id, int resId) {
            ((ImageView) itemView.findViewById(id)).setImageResource(resId);
        }

        /**
         * The url is a server path, e.g. "/view/a.jpg"; the server root goes in front of it.
         */
        void setImageUrl(int id, String url) {
            ImageUtils.ShowCircleIV((ImageView) itemView.findViewById(id), Constants_api.BaseURL + url);
        }
    }

    /**
     * Keeps a reference to the caller's list, so in-place edits followed by notifyDataSetChanged
     * show up.
     */
    static class CheckWorkAdapter extends RecyclerView.Adapter<AdapterViewHolder> {
        private List<CheckWorkInfo> datas;

        public CheckWorkAdapter(List<CheckWorkInfo> datas) {
            this.datas = datas;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false, so the row gets its layout params from the parent but
            // RecyclerView attaches it.
            return new AdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_teachercheckwork, parent, false));
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position) {
            convert(holder, datas.get(position));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * The photo path is rewritten before display. For example, "../../upload/a.jpg" becomes
         * "/upload/a.jpg", and "../upload/a.jpg" becomes "/view/upload/a.jpg".
         */
        public void convert(AdapterViewHolder holder, CheckWorkInfo checkWorkInfo) {

            String url = checkWorkInfo.getStuPhoto();
            url = url.replace("../..", "");
            url = url.replace("../", "/view/");

            holder.setImageUrl(R.id.userTX, url);
            holder.setText(R.id.userName, checkWorkInfo.getStuName());

            // The checks run in order and each match overwrites the same icon, so truancy wins
            // over leave, and leave wins over late or leaving early.
            if (checkWorkInfo.getIsLate().equals("1")) {
                holder.setImageResource(R.id.check, R.mipmap.late);
            }
            if (checkWorkInfo.getIsLeaveEarly().equals("1")) {
                holder.setImageResource(R.id.check, R.mipmap.late);
            }
            if (checkWorkInfo.getIsLeave().equals("1")) {
                // A leave type of "1" picks the leave icon, and any other value picks leavething.
                if (checkWorkInfo.getLeaveType().equals("1")) {
                    holder.setImageResource(R.id.check, R.mipmap.leave);
                } else {
                    holder.setImageResource(R.id.check, R.mipmap.leavething);
                }
            }
            if (checkWorkInfo.getIsTruancy().equals("1")) {
                holder.setImageResource(R.id.check, R.mipmap.truancy);
            }
            // Holders are recycled and may still show another row's icon, so the normal icon is
            // set whenever no flag equals "1".
            if (checkWorkInfo.getIsLate().equals("1") || checkWorkInfo.getIsLeaveEarly().equals("1") || checkWorkInfo.getIsLeave().equals("1") || checkWorkInfo.getIsTruancy().equals("1")){
            } else {
                holder.setImageResource(R.id.check, R.mipmap.nomal);
            }
        }
    }


    @Override
    public void initView() {
        // These two views are looked up here, not bound by ButterKnife, so initEvent depends on
        // this having run.
        sendButton = (TextView) findViewById(R.id.send);
        segmentedControl = (AndroidSegmentedControlView) findViewById(R.id.seg);
        initBackActivity(toolbar);

        mRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.divider_light)));

        // If any segment setup call throws, the stack trace is printed and the first load below
        // still runs.
        try {
            segmentedControl.setColors(Color.WHITE, ContextCompat.getColor(this, R.color.navigationBar));
            // The values "1" and "2" are what newSelection receives and what getChecked is
            // compared against in initEvent.
            segmentedControl.setItems(new String[]{"今日考勤", "所有考勤"}, new String[]{"1", "2"});

            segmentedControl.setDefaultSelection(0);
            segmentedControl.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
                @Override
                public void newSelection(String segKey, String segValue) {
                    // "1" shows today's records from the server. "2" lists the class students from
                    // CacheData.classStuInfoList.
                    switch (segValue) {
                        case "1":
                            loadCheckWork();
                            break;
                        case "2":
                            // The local adapter shadows the field, so the adapter field still
                            // holds the last CheckWorkAdapter.
                            mRcv.setVisibility(View.VISIBLE);
                            sendButton.setVisibility(View.GONE);
                            AllStudentAdapter adapter = new AllStudentAdapter(stuList);
                            mRcv.setAdapter(adapter);
                            break;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loads today's records on start, whatever the segment setup did.
        loadCheckWork();
    }

    @Override
    public void initEvent() {
        sendButton.setOnClickListener(this);

        // One touch listener serves both segments, so it branches on the checked segment to know
        // which list the position refers to.
        mRcv.addOnItemTouchListener(new OnRecycleViewItemClickListener(mRcv) {
            @Override
            public void OnItemClickListener(RecyclerView.ViewHolder holder) {
                if ("2".equals(segmentedControl.getChecked())) {
                    // The adapter position indexes stuList, the same list the AllStudentAdapter
                    // was built from.
                    ClassStuInfo classStuInfo = stuList.get(holder.getAdapterPosition());

                    Intent intent = new Intent(context, StuCheckWorkActivity.class);
                    intent.putExtra("APIURL", "");
                    intent.putExtra("STUID", classStuInfo.getStuid());
                    startActivity(intent);
                } else if ("1".equals(segmentedControl.getChecked())) {
                    // Rows can be edited only when the teacher's class id equals the class id; for
                    // anyone else a tap does nothing.
                    if (!userInfo.getTeaClassId().equals(userInfo.getClassId())) {

                    } else {
                        // CacheData.checkWorkInfo carries the row to CheckWorkActivity.
                        // onActivityResult reads the edited row back from the same field.
                        CacheData.checkWorkInfo = checkWorkList.get(holder.getAdapterPosition());
                        Intent intent = new Intent(context, CheckWorkActivity.class);
                        // The position goes out as a String, and onActivityResult parses it back
                        // with Integer.parseInt. Request code 1 matches case 1 there.
                        intent.putExtra("POSITION", String.valueOf(holder.getAdapterPosition()));
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK, data must carry POSITION; for example, "2" gives 2.
                    int position = Integer.parseInt(data.getStringExtra("POSITION"));

                    // Acts only when i equals position, which amounts to replacing one element.
                    // For a list of 5 and position 2, index 2 is removed and
                    // CacheData.checkWorkInfo is inserted at 2, so the size stays 5. A position
                    // outside the list changes nothing.
                    for (int i = 0; i < checkWorkList.size(); i++) {
                        if (i == position) {
                            checkWorkList.remove(position);
                            checkWorkList.add(position, CacheData.checkWorkInfo);
                        }
                    }

                    // Redraws every row, including the replaced one.
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Builds one JSON object per row by string concatenation. Only remarks goes through
     * JSONObject.quote, which adds the quotes and escapes, so a remark a"b is sent as "a\"b". The
     * other values are placed raw between quotes, and the three time and remark fields are always
     * sent empty.
     */
    private String buildCheckWorkJson(CheckWorkInfo checkWorkInfo){
        return "{\"IsLate\":\"" + checkWorkInfo.getIsLate() + "\"," +
                "\"Latetime\":\"" + "" + "\"," +
                "\"IsLeaveEarly\":\"" + checkWorkInfo.getIsLeaveEarly() + "\"," +
                "\"LeaveEarlyTime\":\"" + "" + "\"," +
                "\"IsLeave\":\"" + checkWorkInfo.getIsLeave() + "\"," +
                "\"LeaveType\":\"" + checkWorkInfo.getLeaveType() + "\"," +
                "\"LeaveRemarks\":\"" + "" + "\"," +
                "\"IsTruancy\":\"" + checkWorkInfo.getIsTruancy() + "\"," +
                "\"remarks\":" + JSONObject.quote(checkWorkInfo.getRemarks()) + "," +
                "\"stuserid\":\"" + checkWorkInfo.getStuid() + "\"}";
    }

    private void submitCheckWork() {
        // Every row except the first gets a comma in front. Two rows give "[{...},{...}]", and an
        // empty list gives "[]".
        String paramsStr = "[";

        for (int i = 0; i < checkWorkList.size(); i++){
            CheckWorkInfo checkWorkInfo = checkWorkList.get(i);
            if (i == 0){
                paramsStr += buildCheckWorkJson(checkWorkInfo);
            } else {
                paramsStr += ",";
                paramsStr += buildCheckWorkJson(checkWorkInfo);
            }
        }
        paramsStr += "]";

        // Sends the user id, school id, class id and user type along with the array, and
        // ResultUtils.getResult unwraps the reply to a string.
        Observable<String> observable = createNameObservable("schwebappapi.ashx", ParameterUtil.getSubmitCheckWorkStr(userInfo.getUserId(), userInfo.getSchserid(),
                userInfo.getClassId(), userInfo.getUserType(), paramsStr));

        addObservable(observable
                .map(s -> ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);

                        // Only the exact reply "True" counts as success.
                        if (s.equals("True")){
                            showToast("提交考勤数据成功");
                            sendButton.setText("修改");
                        } else {
                            showToast("提交考勤数据失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));

    }

    private void loadCheckWork() {
        // The map calls parseStatusResult before observeOn hands the list to the main thread, so
        // isAttend is already set when onNext reads it.
        addObservable(createNameObservable("schwebappapi.ashx", ParameterUtil
                .getCheckWorkStr("", userInfo.getSchserid(), userInfo.getClassId()))
                .map(new Func1<String, List<CheckWorkInfo>>() {
                    @Override
                    public List<CheckWorkInfo> call(String response) {
                        return ResultUtils.getListResult(response, parseStatusResult(response));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<CheckWorkInfo>>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(List<CheckWorkInfo> checkWorkInfos) {
                        super.onNext(checkWorkInfos);
                        // Refilled in place, so the list object held by adapters and used by
                        // submitCheckWork stays the same.
                        checkWorkList.clear();
                        checkWorkList.addAll(checkWorkInfos);

                        // "False" means there is no attendance record today, so the list and
                        // button are hidden and the dialog takes over. A null or any other value
                        // shows the list.
                        if ("False".equals(isAttend)){
                            sendButton.setVisibility(View.GONE);
                            mRcv.setVisibility(View.GONE);
                            showNoCheckDialog();
                        } else {
                            // Only the class teacher sees the send button.
                            if (userInfo.getTeaClassId().equals(userInfo.getClassId())){
                                sendButton.setVisibility(View.VISIBLE);
                                sendButton.setText("修改");
                            } else {
                                sendButton.setVisibility(View.GONE);
                            }
                            mRcv.setVisibility(View.VISIBLE);
                            // A new adapter is built on every load, and the field is updated so
                            // onActivityResult notifies it.
                            adapter = new CheckWorkAdapter(checkWorkList);
                            mRcv.setAdapter(adapter);
                        }
                    }
                }));
    }

    /**
     * Expects {"post":[{"IsAtten":...,"List":[...]}]} and reads only the first element of "post".
     * An empty "post" or "List" gives an empty list, and an empty "post" also leaves isAttend
     * unchanged. A JSONException is rethrown as a RuntimeException so it reaches the subscriber's
     * onError.
     */
    private List<CheckWorkInfo> parseStatusResult(String s){
        // JSON null values are read through getText below, so they yield "" instead of "null".
        List<CheckWorkInfo> checkWorkInfoList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("post");
            if (jsonArray.length() != 0){
                JSONObject listObj = (JSONObject) jsonArray.get(0);
                isAttend = getText(listObj, "IsAtten");

                jsonArray = listObj.getJSONArray("List");

                if (jsonArray.length() != 0){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject checkObject = (JSONObject) jsonArray.get(i);
                        CheckWorkInfo checkWorkInfo = new CheckWorkInfo();

                        String stuUserId = getText(checkObject, "stuserid");
                        // Removes a trailing ".0" from ids that arrive as decimals; for example,
                        // "1023.0" becomes "1023".
                        stuUserId = stuUserId.replace(".0","");
                        String stuName = getText(checkObject, "stuname");
                        String stuPhoto = getText(checkObject, "stuphoto");
                        String isLate = getText(checkObject, "islate");
                        String lateTime = getText(checkObject, "latetime");
                        String isLeaveEarly = getText(checkObject, "isleaveearly");
                        String leaveEarlyTime = getText(checkObject, "leaveearlytime");
                        String isLeave = getText(checkObject, "isleave");
                        String leaveType = getText(checkObject, "leavetype");
                        String leaveRemark = getText(checkObject, "leaveremarks");
                        String remarks = getText(checkObject, "remarks");
                        // The response key is "truancy", and its value is stored as IsTruancy.
                        String truancy = getText(checkObject, "truancy");

                        checkWorkInfo.setStuid(stuUserId);
                        checkWorkInfo.setStuName(stuName);
                        checkWorkInfo.setStuPhoto(stuPhoto);
                        checkWorkInfo.setIsLate(isLate);
                        checkWorkInfo.setLatetime(lateTime);
                        checkWorkInfo.setIsLeaveEarly(isLeaveEarly);
                        checkWorkInfo.setLeaveEarlyTime(leaveEarlyTime);
                        checkWorkInfo.setIsLeave(isLeave);
                        checkWorkInfo.setLeaveType(leaveType);
                        checkWorkInfo.setLeaveRemarks(leaveRemark);
                        checkWorkInfo.setRemarks(remarks);
                        checkWorkInfo.setIsTruancy(truancy);

                        checkWorkInfoList.add(checkWorkInfo);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return checkWorkInfoList;
    }

    /**
     * opt returns JSONObject.NULL for an explicit null, which maps to "". Otherwise getString
     * turns numbers into text and throws JSONException if the key is absent.
     */
    private static String getText(JSONObject object, String name) throws JSONException {
        return object.opt(name) == JSONObject.NULL ? "" : object.getString(name);
    }

    private void showNoCheckDialog(){

        // The dialog and its listeners are built only on the first call, so they keep the value
        // captured then.
        final boolean isSameClass = userInfo.getTeaClassId().equals(userInfo.getClassId());

        if (confirmDialog == null){
            confirmDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_double_tv);
            confirmDialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                @Override
                public void onSuperInItView(View view) {
                    TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
                    TextView tv = (TextView) view.findViewById(R.id.tv);

                    tvTip.setText("当前暂无考勤");
                    tv.setText(isSameClass ? "是否添加考勤" : "是否联系班主任添加考勤");
                }
            });
            confirmDialog.setListener(new DialogUtils.BaseDismissListener() {
                @Override
                public void onConfirmClickListener(View v, BaseConfirmCancelDialogFragment baseConfirmCancelDialogFragment) {
                    baseConfirmCancelDialogFragment.dismiss();
                    // The class teacher gets an empty, editable list with the send button, so
                    // records can be added; anyone else is sent to MemberActivity.
                    if (isSameClass) {
                        mRcv.setVisibility(View.VISIBLE);
                        adapter = new CheckWorkAdapter(checkWorkList);
                        mRcv.setAdapter(adapter);

                        sendButton.setVisibility(View.VISIBLE);
                    } else {
                        Intent intent = new Intent(TeacherCheckWorkActivity.this, MemberActivity.class);
                        intent.setFlags("T".equals(userInfo.getUserType()) ? 0 : 1);
                        startActivity(intent);
                    }
                }
            });
        }
        // Shown on every call, including when the dialog is reused from an earlier call.
        confirmDialog.show(getSupportFragmentManager(),"");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in it.
        setContentView(R.layout.activity_teachercheckwork);
        // Binding must come first, because initView uses toolbar and mRcv.
        mUnbinder = ButterKnife.bind(this);

        initView();
        // Runs after initView, which looks up sendButton and segmentedControl.
        initEvent();
    }

    @Override
    public void onClick(View v) {
        // Only sendButton is registered with this listener, in initEvent.
        if (v == sendButton){
            submitCheckWork();
        }
    }
}
