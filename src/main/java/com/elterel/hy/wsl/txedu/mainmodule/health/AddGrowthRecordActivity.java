/*
 * Lets a user enter height, weight and vision, then either add a new growth record or update an
 * existing one. initView picks the mode from the intent flags and fills the fields in edit mode.
 * The add button's click checks all three fields and calls commitData. commitData sends the
 * request on the io scheduler, maps the reply through ResultUtils.getResult and handles it on the
 * main thread. A reply equal to Constants.TRUE posts an "update" event through mRxManage and
 * closes the screen.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddGrowthRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_height)
    EditText edtHeight;
    @BindView(R.id.edt_weight)
    EditText edtWeight;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.edt_vision)
    EditText edtVision;
    /**
     * True for a new record and false when editing; it is set once in initView and read by
     * commitData to choose the request.
     */
    private boolean isAdd;
    /**
     * Id of the record being edited; it is only set in edit mode and is sent with the update
     * request.
     */
    private String serid;
    /**
     * Incoming values used only to fill the inputs; both the add and the update request reread the
     * values from the edit texts instead.
     */
    private String height;
    private String weight;
    private String vision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_growth_record);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        // Flag 1 opens the screen for editing an existing record
        if (getIntent().getFlags()==1){
            // The extras are read without a null check, so edit mode needs the caller to supply a
            // bundle.
            Bundle bundle = getIntent().getExtras();
             serid = bundle.getString("serid");
             height = bundle.getString("height");
             weight = bundle.getString("weight");
             vision = bundle.getString("vision");
            isAdd = false;
            tvTitle.setText(getString(R.string.update_growth_record));
            // Only edit mode relabels the button; add mode keeps the layout's own text.
            tvAdd.setText(getString(R.string.save_record));
            if (!TextUtils.isEmpty(height)) {
                edtHeight.setText(height);
            }
            if (!TextUtils.isEmpty(weight)) {
                edtWeight.setText(weight);
            }
            // Vision is also skipped when it holds the literal text "null", which leaves that
            // field empty for the user to fill.
            if (!TextUtils.isEmpty(vision)&!"null".equals(vision)){
                edtVision.setText(vision);
            }
        }else {
            isAdd = true;
            tvTitle.setText(getString(R.string.add_health_record));
        }

    }

    @Override
    public void initEvent() {
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Each value is trimmed, so input of only spaces counts as empty. Only the first
                // empty field, checked in the order height, weight, vision, gets a toast, and
                // nothing is sent.
                if (TextUtils.isEmpty(edtHeight.getText().toString().trim())) {
                    Toast.makeText(AddGrowthRecordActivity.this, "身高不能为空", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(edtWeight.getText().toString().trim())) {
                    Toast.makeText(AddGrowthRecordActivity.this, "体重不能为空", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(edtVision.getText().toString().trim())) {
                    Toast.makeText(AddGrowthRecordActivity.this, "视力不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    commitData();
                }
                break;
        }
    }

    private void commitData() {
        if (isAdd) {
            UserInfo userInfo = BellSchApplication.getUserInfo();
            // A user type of "T" selects the teacher parameters in getData; any other type uses
            // the cached student info.
            compositeSubscriptions.add(apiService.requestHealth(RequestBodyUtil.getStringBody(getData("T".equals(userInfo.getUserType()))))
                    .subscribeOn(Schedulers.io())
                    .map(s -> ResultUtils.getResult(s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                                // Any result other than Constants.TRUE is ignored: the screen
                                // stays open and no message appears, because only an error reaches
                                // the toast.
                                if (Constants.TRUE.equals(s)) {
                                    mRxManage.post("update", "");
                                    finish();
                                }
                            },
                            throwable -> showToast("添加失败")));
        } else {
            // Edit mode sends serid together with the trimmed current values of the three fields.
            compositeSubscriptions.add(apiService.requestHealth(RequestBodyUtil.getStringBody(ParameterUtil.getUpdateGrowthRecodeStr(serid, edtHeight.getText().toString().trim(),
                    edtWeight.getText().toString().trim(), edtVision.getText().toString().trim())))
                    .subscribeOn(Schedulers.io())
                    .map(s -> ResultUtils.getResult(s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                                if (Constants.TRUE.equals(s)) {
                                    mRxManage.post("update", "");
                                    finish();
                                }
                            },
                            throwable -> showToast("更新失败")));
        }
    }

    /**
     * Builds the add request string. For a teacher, the school and class ids come from the
     * logged-in user and the student id from CacheData.healthStuInfo with ".0" removed, so
     * "1024.0" becomes "1024". Otherwise all three ids come from CacheData.stuInfo.
     */
    private String getData(Boolean isTeacher) {
        if (isTeacher) {
            return ParameterUtil.getAddGrowthRecordStr(BellSchApplication.getUserInfo().getSchserid(),
                    BellSchApplication.getUserInfo().getClassId(), CacheData.healthStuInfo.getStuid().replace(".0", ""), edtHeight.getText().toString().trim(), edtWeight.getText().toString().trim(), edtVision.getText().toString().trim());
        } else {
            return ParameterUtil.getAddGrowthRecordStr(CacheData.stuInfo.getSchserId(),
                    CacheData.stuInfo.getClassId(), CacheData.stuInfo.getStuId(), edtHeight.getText().toString().trim(), edtWeight.getText().toString().trim(), edtVision.getText().toString().trim());
        }
    }
}
