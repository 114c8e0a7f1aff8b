/*
 * Collects an eight-character invite code, sends it to the server and, depending on the user type
 * passed in the launching intent, opens BindingActivity with the registration data. The launching
 * intent supplies the phone, password and type. The code goes out through postSimpleRequest, and
 * parseStatusResult reads the reply into fields. For type T it starts BindingActivity at once. For
 * type P it first issues a second request in bindParentAccount, whose reply becomes a JSON list of
 * ParentMarkInfo in the MARKS extra. Flags from the launching intent are copied to the next
 * intent.
 */
package com.elterel.hy.wsl.elterel.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.info.ParentMarkInfo;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteCodeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private String phoneNumber;
    private String password;

    private EditText inviteCodeEdit;
    private String inviteCode;// 邀请码
    private String userType;
    private String className;
    private String schoolSerid;

    private TextView nextButton;
    private InputMethodManager inputMethodManager;
    /**
     * Kept so that anonymous listeners and subscribers, where this means the inner object, can
     * still pass the activity as a Context.
     */
    private Context context = this;
    private String userName;
    private String userSerid;
    private String schoolName;
    /**
     * -1 means the launching intent's flags have not been read yet. checkNetworkAccess overwrites
     * it, and the value is then copied onto the intent that starts BindingActivity.
     */
    private int intentFlags = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitecode);
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }

    /**
     * Looks up the views and reads the phone, password and type extras. It must run before
     * initStatusBar, which uses nextButton and inviteCodeEdit. Type P shows the join-child title
     * and any other type the join-class title.
     */
    @Override
    public void checkNetworkAccess() {
        initToolbar(toolbar);
        inviteCodeEdit = (EditText) findViewById(R.id.invitecodeET);
        nextButton = (TextView) findViewById(R.id.next);

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("PHONE");
        password = intent.getStringExtra("PASSWORD");
        userType = intent.getStringExtra("TYPE");

        intentFlags = intent.getFlags();
        if ("P".equals(userType)) {
            tvTitle.setText(getString(R.string.join_child));
        } else {
            tvTitle.setText(getString(R.string.join_class));
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Wires the submit button. The trimmed code must be exactly 8 characters: " AB12CD34 " trims
     * to 8 and is sent, "AB12CD3" gives the length toast, and an empty field gives the enter-code
     * toast. Before sending, the keyboard is hidden and the loading dialog is shown.
     */
    @Override
    public void initStatusBar() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteCode = inviteCodeEdit.getText().toString().trim();
                if (inviteCode.length() != 0) {
                    if (inviteCode.length() == 8) {
                        inputMethodManager.hideSoftInputFromWindow(inviteCodeEdit.getWindowToken(), 0);
                        showLoadingDialog(getString(R.string.loading));
                        startEmergencyActivity();
                    } else {
                        showToast("请输入8位的邀请码");
                    }
                } else {
                    showToast("请输入您的邀请码");
                }
            }
        });

        // Enable the next button only once eight characters have been entered
        RxTextView.a(inviteCodeEdit).a(this::updateNextButtonState);

    }

    /**
     * Swaps only the button background, by the raw text length. Clicks are still checked
     * separately in the click listener.
     */
    private void updateNextButtonState(CharSequence charSequence) {
        if (charSequence.length() == 8) {
            nextButton.setBackgroundResource(R.drawable.bac_button_health);
        } else {
            nextButton.setBackgroundResource(R.drawable.bac_button_health_disable);
        }
    }

    /**
     * Dismisses the loading dialog and shows the invite-code error on a Snackbar anchored to v.
     * The action's empty listener only gives the user a button to close it.
     */
    private void showInviteCodeError(View v) {
        loadingDialog.dismiss();
        Snackbar.make(v, getString(R.string.invite_code_error), Snackbar.LENGTH_LONG).setAction("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    /**
     * Sends the user type and invite code. A reply that is not a JSON array, or whose objects lack
     * a field, raises JSONException in parseStatusResult and is shown as an invite-code error. The
     * override taking a Throwable shows the same error.
     */
    private void startEmergencyActivity() {
        addSubscription(postSimpleRequest(RequestParams.b(userType, inviteCode))
                .a(rx.a.b.a.a())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        try {
                            parseStatusResult(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showInviteCodeError(nextButton);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        showInviteCodeError(nextButton);
                    }

                    @Override
                    public void b_() {
                        super.b_();
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * Runs only on the parent path, after parseStatusResult has set userSerid and schoolSerid from
     * the invite reply. It sends those two ids and forwards the same extras as the teacher path,
     * plus MARKS built from this second reply. A failure shows a network toast and leaves the user
     * on this screen.
     */
    private void bindParentAccount() {
        addSubscription(postSimpleRequest(RequestParams.c(userSerid, schoolSerid))
                .a(rx.a.b.a.a())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        Intent intent = new Intent(context, com.elterel.hy.wsl.elterel.accounts.BindingActivity.class);
                        intent.putExtra("PHONE", phoneNumber);
                        intent.putExtra("PASSWORD", password);
                        intent.putExtra("TYPE", userType);
                        intent.putExtra("INVITECODE", inviteCode);
                        intent.putExtra("SCHNAME", schoolName);
                        intent.putExtra("USERNAME", userName);
                        intent.putExtra("CLASSNAME", className);
                        intent.putExtra("SCHID", schoolSerid);
                        // transformResponse looks for a post array in the reply. If the reply
                        // cannot be read that way, it returns an empty list, so MARKS becomes [].
                        intent.putExtra("MARKS", gson.toJson(transformResponse(s)));
                        if (intentFlags != -1) {
                            intent.setFlags(intentFlags);
                        }
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void b_() {
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * Wraps the raw reply so that a top-level array can be read: [{...}] becomes {"post":[{...}]}.
     * An empty array means the code matched nothing, and the invite-code error is shown.
     */
    private void parseStatusResult(String result) throws JSONException {
        result = "{\"post\":" + result + "}";
        JSONArray jsonArray = new JSONObject(result).getJSONArray("post");
        if (jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                userName = object.getString("username");
                // Numeric ids may arrive in double form, and every ".0" is removed, so "1024.0"
                // becomes "1024".
                userSerid = object.getString("userserid").trim().replace(".0", "");
                schoolSerid = object.getString("schserid").trim().replace(".0", "");
                schoolName = object.getString("schname");
                className = object.getString("classname");

                // Teachers go straight to BindingActivity. Parents need the second request, which
                // reads the ids stored just above. Any other type only fills the fields. If the
                // array has several elements, each one repeats this branch with its own values.
                if (userType.equals("T")) { // 注册老师账号
                    Intent intent = new Intent(context, BindingActivity.class);
                    intent.putExtra("PHONE", phoneNumber);
                    intent.putExtra("PASSWORD", password);
                    intent.putExtra("TYPE", userType);
                    intent.putExtra("INVITECODE", inviteCode);
                    intent.putExtra("SCHNAME", schoolName);
                    intent.putExtra("USERNAME", userName);
                    intent.putExtra("CLASSNAME", className);
                    intent.putExtra("SCHID", schoolSerid);
                    if (intentFlags != -1) {
                        intent.setFlags(intentFlags);
                    }
                    startActivity(intent);
                    finish();
                } else if (userType.equals("P")) {
                    bindParentAccount();
                }
            }

        } else {
            showInviteCodeError(nextButton);
        }
    }

    /**
     * Flattens the List arrays of every post element into one list of ParentMarkInfo holding
     * stuserid, codeid and codename. Each occurrence of the text null is first replaced by an
     * empty string literal, so JSON nulls read as empty strings. On a parse error it dismisses the
     * dialog and returns the entries collected so far.
     */
    private List<ParentMarkInfo> transformResponse(String result) {
        result = result.replace("null", "\"\"");
        List<ParentMarkInfo> markInfoList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(result).getJSONArray("post");
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray list = ((JSONObject) jsonArray.get(i)).getJSONArray("List");
                    if (list.length() != 0) {
                        for (int j = 0; j < list.length(); j++) {
                            JSONObject object = (JSONObject) list.get(j);
                            ParentMarkInfo markInfo = new ParentMarkInfo();
                            String stuserid = object.getString("stuserid");
                            String codeid = object.getString("codeid");
                            String codename = object.getString("codename");
                            markInfo.setSerid(stuserid);
                            markInfo.setCodeid(codeid);
                            markInfo.setCodename(codename);
                            markInfoList.add(markInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }
        return markInfoList;
    }


}
