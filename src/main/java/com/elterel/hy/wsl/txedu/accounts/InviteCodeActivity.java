/*
 * Registration step where the user enters an 8-character invite code and continues to
 * BindingActivity with the details looked up for it. The phone, password and type extras come in
 * from the starting intent and are passed on unchanged. queryInfo sends the code to the server and
 * JsonInfo parses the reply. For type "T" it goes straight to BindingActivity; for "P" it first
 * calls queryMark to fetch the student's subject entries, which JsonMark turns into a list sent as
 * JSON. Lookup results are kept in fields because the second request needs them. A loading dialog
 * covers the requests and is dismissed on each end path.
 */
package com.elterel.hy.wsl.txedu.accounts;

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

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.info.ParentMarkInfo;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

//注册填写邀请码界面
public class InviteCodeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Context context = this;
    private String phone;
    private String password;
    private String usertype;
    private String invitecode;
    private EditText invitecodeET;
    private TextView next;
    /**
     * Copied from the starting intent's flags in initView and set on the BindingActivity intent
     * when it is not -1.
     */
    private int flag = -1;
    private String username;
    private String userid;
    private String schname;
    private String classname;
    private String schid;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitecode);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        invitecodeET = (EditText) findViewById(R.id.invitecodeET);
        next = (TextView) findViewById(R.id.next);
        Intent intent = getIntent();
        phone = intent.getStringExtra("PHONE");
        password = intent.getStringExtra("PASSWORD");
        usertype = intent.getStringExtra("TYPE");
        flag = intent.getFlags();
        // Type "P" gets the join-child title; any other type gets the join-class title.
        if ("P".equals(usertype)) {
            tvTitle.setText(getString(R.string.join_child));
        } else {
            tvTitle.setText(getString(R.string.join_class));
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void initEvent() {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so spaces around the code don't count toward the 8 characters.
                invitecode = invitecodeET.getText().toString().trim();
                if (invitecode.length() != 0) {
                    if (invitecode.length() == 8) {
                        //回收键盘
                        imm.hideSoftInputFromWindow(invitecodeET.getWindowToken(), 0);
                        // The loading dialog stays up until stopLoading or showNotTrueInviteCode
                        // dismisses it.
                        showDialog(getString(R.string.loading));
                        queryInfo();
                    } else {
                        showToast("请输入8位的邀请码");
                    }
                } else {
                    showToast("请输入您的邀请码");
                }
            }
        });
        // Changes the button's background as the code is typed, with the enabled look only at
        // exactly 8 characters; the click handler still does its own check.
        RxTextView.textChanges(invitecodeET).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence s) {
                if (s.length() == 8) {
                    next.setBackgroundResource(R.drawable.bac_button_health);
                } else {
                    next.setBackgroundResource(R.drawable.bac_button_health_disable);
                }
            }
        });
    }

    //查询邀请码信息以及学生编号
    private void queryInfo() {
        addObservable(createWebAppObservable(ParameterUtil.getCodeInfoStr(usertype, invitecode))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showNotTrueInviteCode(next);
                    }

                    @Override
                    public void onNext( String s) {
                        super.onNext(s);
                        try {
                            JsonInfo(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNotTrueInviteCode(next);
                        }
                    }

                    @Override
                    public void stopLoading() {
                        super.stopLoading();
                        dialog_load.dismiss();
                    }
                }));
    }

    /**
     * Dismisses the loading dialog, then shows a long Snackbar whose action does nothing beyond
     * closing it.
     */
    private void showNotTrueInviteCode(View v) {
        dialog_load.dismiss();
        Snackbar.make(v, getString(R.string.invite_code_error), Snackbar.LENGTH_LONG)
                .setAction("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * The reply is a bare JSON array, so it is wrapped as an object before parsing, e.g. [{...}]
     * becomes {"post":[{...}]}. An empty array means the code matched nothing and shows the error
     * Snackbar. For each element the lookup fields are overwritten, then the next step depends on
     * usertype.
     */
    private void JsonInfo(String result) throws JSONException {
        String s = "{\"post\":" + result + "}";
        JSONArray ja = new JSONObject(s).getJSONArray("post");
        if (ja.length() != 0) {
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = (JSONObject) ja.get(i);
                username = jo.getString("username");
                userid = jo.getString("userserid");
                // Removes ".0" from the number, so "123.0" becomes "123".
                userid = userid.trim().replace(".0", "");
                schid = jo.getString("schserid");
                schid = schid.trim().replace(".0", "");
                schname = jo.getString("schname");
                classname = jo.getString("classname");
                // Teachers need no second lookup and go straight to BindingActivity; parents go
                // through queryMark first.
                if (usertype.equals("T")) {
                    Intent intent = new Intent(context, BindingActivity.class);
                    intent.putExtra("PHONE", phone);
                    intent.putExtra("PASSWORD", password);
                    intent.putExtra("TYPE", usertype);
                    intent.putExtra("INVITECODE", invitecode);
                    intent.putExtra("SCHNAME", schname);
                    intent.putExtra("USERNAME", username);
                    intent.putExtra("CLASSNAME", classname);
                    intent.putExtra("SCHID", schid);
                    if (flag != -1)
                        intent.setFlags(flag);
                    startActivity(intent);
                    finish();
                } else if (usertype.equals("P")) {
                    queryMark();
                }
            }
        } else {
            showNotTrueInviteCode(next);
        }
    }

    //查询学生编号及科目名称
    private void queryMark() {
        addObservable(createWebAppObservable(ParameterUtil.getStudentMarkerStr(userid, schid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext( String s) {
                        super.onNext(s);
                        Intent intent = new Intent(context, BindingActivity.class);
                        intent.putExtra("PHONE", phone);
                        intent.putExtra("PASSWORD", password);
                        intent.putExtra("TYPE", usertype);
                        intent.putExtra("INVITECODE", invitecode);
                        intent.putExtra("SCHNAME", schname);
                        intent.putExtra("USERNAME", username);
                        intent.putExtra("CLASSNAME", classname);
                        intent.putExtra("SCHID", schid);
                        intent.putExtra("MARKS", gson.toJson(JsonMark(s)));
                        if (flag != -1)
                            intent.setFlags(flag);
                        startActivity(intent);
                        finish();
                    }

                    // Overridden without calling super; it only dismisses the loading dialog.
                    @Override
                    public void stopLoading() {
                        dialog_load.dismiss();
                    }
                }));
    }
    /**
     * Unlike JsonInfo, this reply is parsed as an object that already has a "post" array. Each
     * element holds a "List" array, and every entry becomes one ParentMarkInfo, with null
     * stuserid, codeid or codename stored as "". On a parse error it dismisses the dialog and
     * returns the entries read so far, so an empty or partial list can still be passed on.
     */
    private List<ParentMarkInfo> JsonMark(String result) {
        List<ParentMarkInfo> datas = new ArrayList<>();
        try {
            JSONArray ja = new JSONObject(result).getJSONArray("post");
            if (ja.length() != 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = (JSONObject) ja.get(i);
                    JSONArray ja1 = jo.getJSONArray("List");
                    if (ja1.length() != 0) {
                        for (int j = 0; j < ja1.length(); j++) {
                            JSONObject jo1 = (JSONObject) ja1.get(j);
                            ParentMarkInfo markInfo = new ParentMarkInfo();
                            String serid = jo1.isNull("stuserid") ? "" : jo1.getString("stuserid");
                            String codeid = jo1.isNull("codeid") ? "" : jo1.getString("codeid");
                            String codename = jo1.isNull("codename") ? "" : jo1.getString("codename");
                            markInfo.setSerid(serid);
                            markInfo.setCodeid(codeid);
                            markInfo.setCodename(codename);
                            datas.add(markInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            dialog_load.dismiss();
            e.printStackTrace();
        }
        return datas;
    }
}
