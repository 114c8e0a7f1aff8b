/*
 * Takes a typed family relationship and either submits it as an identity change or uses it to
 * finish a bind or registration request. initStatusBar reads the intent's flags and extras; for
 * source "bind", that includes the phone, password, user type, invite code and school fields.
 * startEmergencyActivity then wires the confirm button. For any other source the text is sent with
 * code "qt", and on "True" the new FamName is fetched, saved and posted on the EventBus, and the
 * screen closes. For "bind", an XML request is built from the stored fields, and when the reply
 * counts as success, performLogin is called with the stored phone and password.
 */
package com.elterel.hy.wsl.elterel.me;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.accounts.BaseLoginActivity;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.bean.ChangeIdentityBean;
import com.elterel.hy.wsl.elterel.bean.ChangeRoleBean;
import com.elterel.hy.wsl.elterel.info.StuInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.main.ChooseChildActivity;
import com.elterel.hy.wsl.elterel.utils.ActivityNavigator;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;

import io.rong.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeOtherIdentityActivity extends BaseLoginActivity {

    /**
     * Chooses the path in the confirm handler; only "bind" fills the registration fields below.
     */
    private String source;
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    private StuInfo stuInfo = AppData.stuInfo;
    private String phone, password, userType, inviteCode, schoolName;
    private String className, userName, schoolId;
    /**
     * Set from getIntent().getFlags() in initStatusBar. The value 1 selects the t=31 parent
     * request and its looser reply check.
     */
    private int intentFlags = -1;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private void parseStatusResult(String result) {
        // Sends the typed text as the relationship name with the fixed code "qt". Only the exact
        // reply "True" continues to applyIdentityChange, which then owns the loading dialog; any
        // other reply or an error dismisses it here.
        addSubscription(postSimpleRequest(RequestParams.buildChangeIdentityParams(stuInfo.getStuId(), userInfo.getSchserid(), userInfo.getUserId(), "qt", result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (s.equals("True")) {
                            applyIdentityChange();
                        } else {
                            loadingDialog.dismiss();
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    private void applyIdentityChange() {
        // Same fetch as the grid screen's applyIdentityChange, and only the first element of the
        // reply array is read. Here FamName is written to the "BellSch_plist" preferences opened
        // through this activity.
        compositeSubscription.add(apiService.post(RequestEncoder.encode(RequestParams.buildFamilyInfoParams(AppData.stuInfo.getSchserId(), userInfo.getUserId(), AppData.stuInfo.getStuId())))
                .subscribeOn(Schedulers.io())
                .map(response -> RequestEncoder.decode(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONArray array = new JSONArray(s);
                            JSONObject object = array.getJSONObject(0);
                            SharedPreferences sharedPreferences = getSharedPreferences("BellSch_plist", MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putString("nusername", object.getString("FamName"));
                            edit.apply();
                            EventBus.getDefault().post(new ChangeIdentityBean(object.getString("FamName")));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onFinished() {
                        // The only place this chain dismisses the loading dialog.
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * Builds the bind request by user type. "T" sends t=6 with password, type, phone, invite code
     * and device model, and ignores the typed name. "P" with intentFlags 1 sends t=31 with school,
     * invite code, famcode "qt", the typed name and the logged-in user's uname and id. Other "P"
     * cases send t=8 with the registration fields plus codeid "qt" and the name. Any other type
     * leaves the body empty.
     */
    private void transformResponse(String famname) {
        UserInfo infoData = BellSchApplicationLike.getUserInfo();
        String parentPostData = "";
        //如果是老师，传递那个老师接口post,
        if (userType.equals("T")) {
            parentPostData = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<rss version=\"2.0\">" + "<channel>" + "<t>6</t>" + "<pwd>" + xmlText(password) + "</pwd>"
                    + "<usertype>" + userType + "</usertype>" + "<tel>" + xmlText(phone) + "</tel>" + "<invcode>" + xmlText(inviteCode) + "</invcode>" + "<phonetype>" + android.os.Build.MODEL + "</phonetype>"
                    + "</channel></rss>";
        }
        //如果是家长，传递家长绑定或注册的post
        else if (userType.equals("P")) {
            if (intentFlags == 1) {
                // Typed and stored text passes through xmlText or htmlEncode, so characters such
                // as & or < do not break the XML.
                parentPostData = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<rss version=\"2.0\">"
                        + "<channel>" + "<t>31</t>" + "<sch>" +	xmlText(schoolId)+ "</sch>" + "<Introduce>" + xmlText(inviteCode) + "</Introduce>" + "<famcode>qt</famcode>" + "<famname>"+ TextUtils.htmlEncode(famname) + "</famname>"
                        + "<tel>" + infoData.getUname() + "</tel>" + "<uid>" + infoData.getUserId() + "</uid>" + "</channel></rss>";
            } else {
                parentPostData = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<rss version=\"2.0\">" + "<channel>" + "<t>8</t>" + "<pwd>" + xmlText(password) + "</pwd>" + "<usertype>" + userType + "</usertype>"
                        + "<tel>" + xmlText(phone) + "</tel>" + "<invcode>" + xmlText(inviteCode) + "</invcode>" + "<codeid>qt</codeid>" + "<codename>" + TextUtils.htmlEncode(famname) + "</codename>"
                        + "<sch>" + xmlText(schoolId) + "</sch>" + "<phonetype>" + android.os.Build.MODEL + "</phonetype>" + "</channel></rss>";
            }

        }

        addSubscription(postSimpleRequest(parentPostData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // With intentFlags 1, any reply except "False" counts as success;
                        // otherwise only "True" does. On success the dialog is not dismissed here
                        // but left open while performLogin runs.
                        if (intentFlags == 1) {
                            if ("False".equals(s)) {
                                showToast(getString(R.string.binding_error));
                                loadingDialog.dismiss();
                            } else {
                                performLogin(phone, password, false);
                            }
                        } else {
                            if (s.equals("True")) {
                                performLogin(phone, password, false);
                            } else {
                                showToast(getString(R.string.binding_error));
                                loadingDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                }));
    }

    /**
     * String.valueOf turns null into the text "null" rather than throwing. htmlEncode then escapes
     * markup characters, so "A&B" becomes "A&amp;B".
     */
    private static String xmlText(String value) {
        // Used for bind fields read from the intent extras, which may be absent.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    private void switchRole(String flags){
        EventBus.getDefault().post(new ChangeRoleBean(flags));
        dismissLoadingDialog();
        // The loading dialog is dismissed before ChooseChildActivity is opened.
        ActivityNavigator.startActivity(ChangeOtherIdentityActivity.this, ChooseChildActivity.class, true);
    }

    @Override
    protected void checkNetworkAccess() {
        UserInfo userInfo1 = BellSchApplicationLike.getUserInfo();
        boolean isTandP = "True".equals(userInfo1.getIsTandP());
        // The parent role wins when the type is "P" or IsTandP is "True". For example, type "T"
        // with IsTandP "True" gives "p". Both operands of | are evaluated.
        if ("P".equals(userInfo1.getUserType())|isTandP) {
            switchRole("p");
        } else {
            switchRole("t");
        }
    }

    public void initStatusBar() {

        intentFlags = this.getIntent().getFlags();
        Bundle bundle = this.getIntent().getExtras();
        // getExtras is used directly, so the launching intent is expected to carry extras with
        // "source". The grid screen passes "change".
        source = bundle.getString("source");
        if ("bind".equals(source)) {
            phone = bundle.getString("PHONE");
            password = bundle.getString("PASSWORD");
            userType = bundle.getString("TYPE");
            inviteCode = bundle.getString("INVITECODE");
            schoolName = bundle.getString("SCHNAME");
            userName = bundle.getString("USERNAME");
            className = bundle.getString("CLASSNAME");
            schoolId = bundle.getString("SCHID");
        }
        initToolbar(toolbar);
        tvTitle.setText("输入亲关系");
    }

    public void startEmergencyActivity() {

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty and shows a toast.
                String trim = edt.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    String loadingInfo = "";
                    if (source.equals("bind")){
                        loadingInfo = "正在绑定用户请稍等...";
                        transformResponse(trim);
                    }else{
                        loadingInfo = "正在修改身份请稍等...";
                        parseStatusResult(trim);
                    }
                    // The dialog is shown after the request starts. Replies arrive through the
                    // main-thread scheduler, so they run after this handler returns and find the
                    // dialog already open.
                    showLoadingDialog(loadingInfo);
                } else {
                    showToast("关系不能为空");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_other_inentity);
        ButterKnife.bind(this);
        // Must run first: the click handler set up next reads source and the bind fields filled
        // here.
        initStatusBar();
        startEmergencyActivity();
    }
}
