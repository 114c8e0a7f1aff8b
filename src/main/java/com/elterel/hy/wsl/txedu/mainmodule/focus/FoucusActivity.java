/*
 * Shows one student's invite code and the parents following that student, and lets the user share
 * the invite code. onCreate binds the views and reads the student id and name from the launching
 * intent, then starts one marks request. Its reply is parsed by JsonMark on the main thread, which
 * fills the code label, the inviteCode field and the grid. onClick reads that inviteCode field, so
 * sharing depends on the reply having been parsed. Both the request and the share link take the
 * school id from the user captured when the activity object is built.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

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
import com.elterel.hy.wsl.txedu.info.ParentMarkInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.share.ShareDialog;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.ShareUtils;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class FoucusActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Context context = this;
    /**
     * Read once when the activity object is constructed, before onCreate runs; queryMarks and
     * onClick both dereference it for the school id.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    /**
     * Replaced wholesale by each parsed reply; it only keeps the last list handed to the grid
     * adapter.
     */
    private List<ParentMarkInfo> list = new ArrayList<>();
    /**
     * Written by JsonMark once per post element, so the last element's code is the one kept.
     */
    private String inviteCode;
    private String stuName;
    private String stuid;
    private ShareUtils mShareUtils;

    private TextView codeTV, inviteTV;
    private NoScrollGridView gridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fouscus);
        // Binding must follow setContentView so the annotated views exist in the inflated layout;
        // initEvent runs after initView because inviteTV is only assigned inside initView.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        tvTitle.setText("关注亲");
        mShareUtils = new ShareUtils(this);
        // An absent extra leaves the field null, and that null is then passed on to the request
        // and the share text.
        stuid = getIntent().getStringExtra("STUID");
        stuName = getIntent().getStringExtra("STUNAME");
        gridView = (NoScrollGridView)findViewById(R.id.gridView);
        codeTV = (TextView) findViewById(R.id.code);
        inviteTV = (TextView) findViewById(R.id.invoide);
        // Started last so codeTV and gridView are already assigned when the reply handlers write
        // to them.
        queryMarks();
    }

    @Override
    public void initEvent() {
        inviteTV.setOnClickListener(this);
    }
    /**
     * 所有关注的家长
     */
    private void queryMarks(){
        // The reply is observed on the main thread, which lets onNext and JsonMark set views
        // directly.
        addObservable(createWebAppObservable(ParameterUtil.getStudentMarkerStr(stuid,user.getSchserid()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        list = JsonMark(s);
                        // An empty result keeps whatever adapter the grid already has instead of
                        // clearing it.
                        if (list.size() != 0){
                            FocusAdapter adapter = new FocusAdapter(FoucusActivity.this,list);
                            gridView.setAdapter(adapter);
                        }
                    }
                }));
    }
    /**
     * Expects an object whose "post" array holds elements with StuInviCode and a "List" of entries
     * carrying stuserid, codeid and codename; each entry becomes one ParentMarkInfo. Example: a
     * post array of two elements with 1 and 2 entries yields 3 items, and the code label ends up
     * showing the second element's code.
     */
    private List<ParentMarkInfo> JsonMark(String result){
        List<ParentMarkInfo> list = new ArrayList<ParentMarkInfo>();
        try {
            JSONObject jb = new JSONObject(result);
            JSONArray ja = jb.getJSONArray("post");
            if (ja.length() != 0){
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = (JSONObject) ja.get(i);
                    inviteCode = jo.getString("StuInviCode");
                    codeTV.setText("邀请码："+inviteCode);
                    JSONArray jsonArray = jo.getJSONArray("List");
                    if (jsonArray.length() != 0){
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jao = (JSONObject) jsonArray.get(j);
                            ParentMarkInfo markInfo = new ParentMarkInfo();
                            String serid = jao.getString("stuserid");
                            String codeid = jao.getString("codeid");
                            String codename = jao.getString("codename");
                            markInfo.setSerid(serid);
                            markInfo.setCodeid(codeid);
                            markInfo.setCodename(codename);
                            list.add(markInfo);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // On a missing key or malformed text the stack trace is printed, and any items added
            // before the failure are still returned, possibly none.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        if (v == inviteTV && inviteCode != null){
            // Until queryMarks has delivered a reply, inviteCode is still null, so nothing is shared.
            final String url = Constants_api.SERVER+"/view/sharepage/wxshare.aspx?invitecode="+inviteCode+"&userid="+stuid+"&schid="+user.getSchserid();
            final String title = "【" + getString(R.string.app_name) + "】，邀请码 " + inviteCode;
            final String content = "我在" + getString(R.string.app_name) + "关注了" + stuName+"的成长，你也来下载吧。注册时输入邀请码";
            // Each callback sends the same url, title and content through a different ShareUtils
            // method and then closes the dialog; the two sendWeChatShare calls differ only in the
            // final argument, 0 or 1.
            ShareDialog dialog = new ShareDialog(context) {
            @Override
            public void shareFOnClickListener() {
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
                // This method gets title and content joined into one text, with the url passed
                // separately.
                mShareUtils.sendMultiMessage(title + content, url);
                dismiss();
            }

            @Override
            public void shareQQSession() {
                mShareUtils.sendShareToQQ(url,title,content);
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

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
