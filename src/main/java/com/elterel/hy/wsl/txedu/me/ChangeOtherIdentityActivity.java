/*
 * Takes a family relationship typed by the user and sends it to the server, either to change the
 * current user's identity for the cached student or to finish a binding. initView reads the source
 * extra and, for "bind", the account fields from the Intent extras. The click handler in initEvent
 * chooses bindIng for "bind" and change for anything else. A "True" reply from change leads to
 * upDataNName, which saves the returned FamName, posts ChangeIdentityBean and closes the screen.
 * bindIng builds one of three XML requests from the user type and the Intent flags, and calls
 * loginNoNext when the reply counts as success.
 */
package com.elterel.hy.wsl.txedu.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.BaseLoginActivity;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.ChangeRoleBean;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;

import io.rong.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeOtherIdentityActivity extends BaseLoginActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Read once when the activity is built, so change uses these snapshots, while upDataNName
     * reads CacheData.stuInfo again at request time.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    private StuInfo stuInfo = CacheData.stuInfo;
    private String phone;
    private String password;
    private String usertype;
    private String invitecode;
    private String schname;
    private String username;
    private String classname;
    private String source;//从change过来还是bind过来
    private String schid;
    private int flag = -1;//取自Intent的flags，为1时家长绑定走t=31请求


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_other_inentity);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // getFlags returns the whole flag bit set, so the t=31 branch runs only when the set
        // equals exactly 1.
        flag = intent.getFlags();
        // The Intent must carry extras, because getString is called on the bundle without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        source = bundle.getString("source");
        // Only the exact string "bind" fills these fields; on the change path they stay null, and
        // only bindIng reads them.
        if (("bind").equals(source)) {
            phone = bundle.getString("PHONE");
            password = bundle.getString("PASSWORD");
            usertype = bundle.getString("TYPE");
            invitecode = bundle.getString("INVITECODE");
            schname = bundle.getString("SCHNAME");
            username = bundle.getString("USERNAME");
            classname = bundle.getString("CLASSNAME");
            schid = bundle.getString("SCHID");
        }
        initBackActivity(toolbar);
        tvTitle.setText("输入亲关系");
    }

    @Override
    public void initEvent() {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes input of only spaces count as empty, so the "relation
                // cannot be empty" toast is shown.
                String relation = edt.getText().toString().trim();
                if (!TextUtils.isEmpty(relation)) {
                    String content;
                    if (source.equals("bind")) {
                        content = "正在绑定用户请稍等...";
                        bindIng(relation);
                    } else {
                        content = "正在修改身份请稍等...";
                        change(relation);
                    }
                    // The dialog is opened after the request is subscribed; the error paths in
                    // change and bindIng both dismiss dialog_load.
                    showDialog(content);
                } else {
                    showToast("关系不能为空");
                }
            }
        });
    }

    //修改家长名字
    private void upDataNName() {
        // The request is built from the cached student's school service id and student id plus the
        // user id; ResultUtils unwraps the reply off the main thread before onNext runs.
        compositeSubscriptions.add(apiService.request(RequestBodyUtil.getStringBody(ParameterUtil.getPNameStr(CacheData.stuInfo.getSchserId(), user.getUserId(), CacheData.stuInfo.getStuId()))).subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            // Only the first array element is read; an empty array or a missing
                            // FamName throws JSONException, which ends in the network error toast.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            SharedPreferences.Editor userInfoEditor = BellSchApplication.getShareUsersp().edit();
                            // The name is stored under "nusername" before the event is posted, so
                            // a listener reading preferences sees the new value.
                            userInfoEditor.putString("nusername", jsonObject.getString("FamName"));
                            userInfoEditor.apply();
                            EventBus.getDefault().post(new com.elterel.hy.wsl.txedu.bean.ChangeIdentityBean(jsonObject.getString("FamName")));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }

                    @Override
                    public void stopLoading() {
                        // Overridden so the loading dialog opened by the click handler is closed
                        // when this request ends.
                        dialog_load.dismiss();
                    }
                }));
    }

    @Override
    protected void notifyLoading() {
        UserInfo user = BellSchApplication.getUserInfo();
        // The non-short-circuit | evaluates both tests. For example, type "T" with IsTandP "True"
        // gives ROLE_P, and only a user matching neither test gets ROLE_T.
        if ("True".equals(user.getIsTandP()) | "P".equals(user.getUserType())) {
            notifyLoading(Constants.ROLE_P);
        } else {
            notifyLoading(Constants.ROLE_T);
        }
    }

    //修改接
    private void change(String relation) {
        // Sends the fixed code "qt" together with the typed relation for the snapshot student and
        // user.
        addObservable(createWebAppObservable(ParameterUtil.getChangeIdentityStr(stuInfo.getStuId(), user.getSchserid(), user.getUserId(),"qt",relation)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dialog_load.dismiss();
                showToast(getString(R.string.exception_network_connection));
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Only the exact reply "True" counts as success; any other text, such as "False",
                // dismisses the dialog and shows the error toast.
                if (s.equals("True")) {
                    upDataNName();
                } else {
                    dialog_load.dismiss();
                    showToast(getString(R.string.exception_network_connection));
                }
            }
        }));
    }

    //绑定用户接
    private void bindIng(String relation) {
        String requestxml = "";
        if (usertype.equals("T")) {
            // Teacher binding (t=6) sends the password, type, phone, invite code and device model,
            // each escaped through xmlText.
            requestxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>6</t><pwd>" + xmlText(password) + "</pwd><usertype>" + xmlText(usertype) + "</usertype><tel>" + xmlText(phone) + "</tel><invcode>" + xmlText(invitecode) + "</invcode><phonetype>" + xmlText(Build.MODEL) + "</phonetype></channel></rss>";
        } else if (usertype.equals("P")) {
            if (1 == flag) {
                // Parent binding with flag 1 (t=31) takes tel and uid from the logged-in user, not
                // from the phone and password extras. The relation is escaped directly because it
                // is known to be non-empty text.
                requestxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>31</t><sch>" + xmlText(schid) + "</sch><Introduce>" + xmlText(invitecode) + "</Introduce><famcode>qt</famcode><famname>" + TextUtils.htmlEncode(relation) + "</famname><tel>" + xmlText(BellSchApplication.getUserInfo().getUname()) + "</tel><uid>" + xmlText(BellSchApplication.getUserInfo().getUserId()) + "</uid></channel></rss>";
            } else {
                // Parent binding without flag 1 (t=8) sends the full account fields plus the "qt"
                // code, the relation and the school id.
                requestxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>8</t><pwd>" + xmlText(password) + "</pwd><usertype>" + xmlText(usertype) + "</usertype><tel>" + xmlText(phone) + "</tel><invcode>" + xmlText(invitecode) + "</invcode><codeid>qt</codeid><codename>" + TextUtils.htmlEncode(relation) + "</codename><sch>" + xmlText(schid) + "</sch><phonetype>" + xmlText(Build.MODEL) + "</phonetype></channel></rss>";
            }
        }
        addObservable(createWebAppObservable(requestxml).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dialog_load.dismiss();
                showToast(getString(R.string.exception_network_connection));
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (flag == 1) {//此请求仅返回False时视为失败
                    if ("False".equals(s)) {
                        showToast(getString(R.string.binding_error));
                        dialog_load.dismiss();

                    } else {
                        // Any reply other than "False" counts as success here, so the user is
                        // logged in again with the phone and password from the extras.
                        loginNoNext(phone, password, false);
                    }
                } else {
                    // On the t=6 and t=8 paths only the exact reply "True" leads to login;
                    // anything else shows the binding error.
                    if (s.equals("True")) {
                        loginNoNext(phone, password, false);
                    } else {
                        showToast(getString(R.string.binding_error));
                        dialog_load.dismiss();
                    }
                }

            }

            @Override
            public void stopLoading() {
                super.stopLoading();
            }
        }));
    }


    /**
     * Escapes XML-special characters, so "a<b" becomes "a&lt;b". A null value becomes the text
     * "null" instead of throwing.
     */
    private static String xmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    //切换角色广播
    private void notifyLoading(String type) {
        // The role event is posted before the dialog is hidden and ChooseChildActivity is opened
        // with action "changeChild"; finish then removes this screen from the back stack.
        EventBus.getDefault().post(new ChangeRoleBean(type));
        hideLoadingDialog();
        Intent intent = new Intent(this, ChooseChildActivity.class);
        intent.putExtra("action", "changeChild");
        startActivity(intent);
        finish();
    }
}
