/*
 * Lets a user add a growth record (height, weight, vision) or edit an existing one. onCreate binds
 * the views, then checkNetworkAccess picks the mode from the intent flags and fills the fields
 * from the extras when updating, and initStatusBar wires the button. onClick requires all three
 * fields to be non-empty before startEmergencyActivity sends either an add request or an update
 * request. A response of exactly "True" posts an "update" event through subscriptions and closes
 * the screen.
 */
package com.elterel.hy.wsl.elterel.mainmodule.health;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.common.AppData;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 生长发育记录新增界面或更新界面.
 */
public class AddGrowthRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_height)
    EditText edtHeight;
    @BindView(R.id.edt_weight)
    EditText edtWeight;
    @BindView(R.id.edt_vision)
    EditText edtVision;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Set only by checkNetworkAccess: false when the intent flags equal 1, true otherwise;
     * startEmergencyActivity reads it to choose between the add and update requests.
     */
    private boolean isAddMode;
    /**
     * Taken from the "serid" extra and set only in update mode; it is the sole record identifier
     * sent by updateGrowthRecord.
     */
    private String recordSerId;
    /**
     * These three values come from the extras in update mode and are used only to fill the fields
     * in advance.
     */
    private String initialHeight;
    private String initialWeight;
    private String initialVision;

    /**
     * Builds the add request from the trimmed field values. The teacher branch takes school and
     * class from the logged-in user and the student id from AppData.selectedStudent with ".0"
     * removed, so "123.0" becomes "123". Any other user takes all three ids from
     * AppData.currentStudent.
     */
    private String createRecordRequest(Boolean isTeacher) {
        if (isTeacher) {
            return RequestParams.addGrowthRecord(
                    BellSchApplicationLike.getUserInfo().getSchserid(),
                    BellSchApplicationLike.getUserInfo().getClassId(),
                    AppData.selectedStudent.getStuid().replace(".0", ""),
                    edtHeight.getText().toString().trim(),
                    edtWeight.getText().toString().trim(),
                    edtVision.getText().toString().trim());
        } else {
            return RequestParams.addGrowthRecord(
                    AppData.currentStudent.getSchserId(),
                    AppData.currentStudent.getClassId(),
                    AppData.currentStudent.getStuId(),
                    edtHeight.getText().toString().trim(),
                    edtWeight.getText().toString().trim(),
                    edtVision.getText().toString().trim());
        }
    }

    /**
     * The throwable is ignored, so every update failure shows the same fixed toast.
     */
    private void showUpdateFailure(Throwable throwable) {
        showToast("更新失败");
    }

    /**
     * The throwable is ignored, so every add failure shows the same fixed toast.
     */
    private void showAddFailure(Throwable throwable) {
        showToast("添加失败");
    }

    /**
     * Called only from onClick after validation, and sends one request per tap. The subscription
     * is added to compositeSubscription. Success and failure are handled by
     * parseStatusResult/showAddFailure in add mode and by transformResponse/showUpdateFailure in
     * update mode.
     */
    private void startEmergencyActivity() {

        if (isAddMode) {
            UserInfo userInfo = BellSchApplicationLike.getUserInfo();
            // User type "T" selects the teacher branch of createRecordRequest. Any other value,
            // including null, selects the student branch, because "T".equals(null) is false.
            compositeSubscription.a(apiService.request(
                    RequestEncoder.encode(
                            createRecordRequest("T".equals(userInfo.getUserType()))))
                    .b(Schedulers.io())
                    .d(response -> response)
                    .a(AndroidSchedulers.mainThread())
                    .a(this::parseStatusResult,
                            this::showAddFailure));
        } else {
            // The update carries only recordSerId and the three values, with no school, class or
            // student id.
            compositeSubscription.a(apiService.request(
                    RequestEncoder.encode(
                            RequestParams.updateGrowthRecord(
                                    recordSerId,
                                    edtHeight.getText().toString().trim(),
                                    edtWeight.getText().toString().trim(),
                                    edtVision.getText().toString().trim())))
                    .b(Schedulers.io())
                    .d(response -> response)
                    .a(AndroidSchedulers.mainThread())
                    .a(this::transformResponse,
                            this::showUpdateFailure));
        }
    }

    /**
     * Only the exact string "True" counts as success. Any other response leaves the screen open
     * with no message. On success, "update" is posted with an empty payload before finish(), so
     * listeners can refresh.
     */
    final void parseStatusResult(String result) {
        if ("True".equals(result)) {
            subscriptions.post("update", "");
            finish();
        }
    }

    /**
     * Handles update responses with the same rule as parseStatusResult: exactly "True" posts
     * "update" and finishes, and anything else does nothing.
     */
    final void transformResponse(String result) {
            if ("True".equals(result)) {
                subscriptions.post("update", "");
                finish();
            }
    }

    /**
     * Must run after ButterKnife.bind because it writes to the bound views. A flag value of
     * exactly 1 means update mode, and the extras bundle is then read without a null check; any
     * other flag value means add mode.
     */
    public void checkNetworkAccess() {
        initToolbar(toolbar);
        if (getIntent().getFlags() == 1) {
            Bundle bundle = getIntent().getExtras();
            recordSerId = bundle.getString("serid");
            initialHeight = bundle.getString("height");
            initialWeight = bundle.getString("weight");
            initialVision = bundle.getString("vision");
            isAddMode = false;
            tvTitle.setText(getString(R.string.update_growth_record));
            tvAdd.setText(getString(R.string.save_record));
            // A missing or empty extra leaves the field blank for the user to fill.
            if (!TextUtils.isEmpty(initialHeight)) {
                edtHeight.setText(initialHeight);
            }
            if (!TextUtils.isEmpty(initialWeight)) {
                edtWeight.setText(initialWeight);
            }
            // Vision also skips the literal text "null". Both operands of & are evaluated, which
            // is harmless because "null".equals accepts null.
            if (!TextUtils.isEmpty(initialVision) & !"null".equals(initialVision)) {
                edtVision.setText(initialVision);
            }
        } else {
            // Add mode changes only the title; the button keeps its layout text.
            isAddMode = true;
            tvTitle.setText(getString(R.string.add_health_record));
        }
    }

    public void initStatusBar() {
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in the order height, weight, vision, and only the first empty field is
        // reported. Because of trim(), input made only of spaces counts as empty.
        switch (v.getId()) {
            case R.id.tv_add:
                if (TextUtils.isEmpty(edtHeight.getText().toString().trim())) {
                    Toast.makeText(this, "身高不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edtWeight.getText().toString().trim())) {
                    Toast.makeText(this, "体重不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edtVision.getText().toString().trim())) {
                    Toast.makeText(this, "视力不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    startEmergencyActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_growth_record);
        // Binding has to come first, since both following calls use the injected views.
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }
}
