/*
 * Shows the invite code that lets another parent follow a student, and shares it. initView reads
 * the student id and name from the intent and starts getInviteCode, which wraps the server reply
 * into a JSON object and keeps the first entry's invitecode. Tapping send builds a link, a title
 * and a text from the code, the student id and the school id. It then opens a ShareDialog whose
 * five targets each send that same message and close the dialog.
 */
package com.elterel.hy.wsl.txedu.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.share.ShareDialog;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.ShareUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class InvitationActivity extends BaseActivity implements View.OnClickListener {
    private TextView send;
    private ShareUtils mShareUtils;
    private String code;
    private Context context = this;
    private String stuid;
    private String stuName;
    private TextView codeTV;
    /**
     * Read once when the activity object is constructed; it supplies the school id for the request
     * and for the share link.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_contents)
    TextView tv_content;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        tvTitle.setText("邀请家长");
        // Every ".0" in the id is removed, for example "1024.0" becomes "1024"; the cleaned id
        // goes into the invite-code request and into the share link.
        stuid = getIntent().getStringExtra("STUID").replace(".0", "");
        stuName = getIntent().getStringExtra("STUNAME");
        codeTV = (TextView) findViewById(R.id.code);
        tv_content.setText("对方下载“" + getString(R.string.app_name) + "”输入邀请码完成验证后，就能看到学生的成长和最新动态了！");
        send = (TextView) findViewById(R.id.next);
        mShareUtils = new ShareUtils(this);
        // code stays null until this request returns a non-empty list.
        getInviteCode();
    }

    @Override
    public void initEvent() {
        send.setOnClickListener(this);
    }

    private void getInviteCode() {
        addObservable(createWebAppObservable(ParameterUtil.getStudentInviteCodeStr(user.getSchserid(), stuid))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // Every "null" in the reply becomes an empty string and the reply is
                        // wrapped as an array, e.g. [{"invitecode":null}] becomes
                        // {"post":[{"invitecode":""}]}.
                        s = "{\"post\":" + s.replace("null", "\"\"") + "}";
                        try {
                            JSONArray ja = new JSONObject(s).getJSONArray("post");
                            // Only the first entry is used; an empty list leaves code null, so
                            // send shows the network toast.
                            if (ja.length() != 0) {
                                JSONObject jo = (JSONObject) ja.get(0);
                                code = jo.getString("invitecode");
                                codeTV.setText("邀请码：" + code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        if (v == send) {
            // Sharing waits until an invite code has arrived.
            if (code == null) {
                showToast(getString(R.string.exception_network_connection));
                return;
            }
            // url, title and content are final so the anonymous dialog's callbacks can use them;
            // all five share targets send these same values.
            final String url = Constants_api.SERVER + "/view/sharepage/wxshare.aspx?invitecode=" + code + "&userid=" + stuid + "&schid=" + user.getSchserid();
            final String title = "【推荐】" + getString(R.string.app_name) + "，邀请码" + code;
            final String content = "我在" + getString(R.string.app_name) + "关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码";
            ShareDialog dialog = new ShareDialog(this) {
                @Override
                public void shareFOnClickListener() {
                    // The final argument, 0 or 1, is the only difference between this call and the
                    // one in shareCOnClickListener.
                    mShareUtils.sendWeChatShare(url, title, content, 0);
                    dismiss();
                }

                @Override
                public void shareCOnClickListener() {
                    mShareUtils.sendWeChatShare(url, title, content, 1);
                    dismiss();
                }

                @Override
                public void shareToWeBo() {
                    // This target receives title and content joined into one text, plus the link.
                    mShareUtils.sendMultiMessage(title + content, url);
                    dismiss();
                }

                @Override
                public void shareQQSession() {
                    mShareUtils.sendShareToQQ(url, title, content);
                    dismiss();
                }

                @Override
                public void shareQQCircle() {
                    mShareUtils.sendShareToQQCircle(url, title, content);
                    dismiss();
                }
            };
            dialog.show();
        }
    }

    /**
     * Returns type followed by the current time in milliseconds, or the milliseconds alone when
     * type is null, so calls made in different milliseconds give different values.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
