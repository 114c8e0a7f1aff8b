/*
 * Fetches and shows a grid of ParentMarkInfo entries for one student and lets the user share that
 * student's invitation code. onCreate binds views, then initView reads the student id and name
 * from the launching Intent, finds the grid, code label and invite button, and sends one request
 * for the list. The response is parsed into items, the parsed invitation code is shown and stored,
 * and the grid gets an adapter. The invite button then opens a share dialog whose every option
 * sends one link built from that code, the student id and the user's school id.
 */
package com.elterel.hy.wsl.elterel.mainmodule.focus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.info.ParentMarkInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.share.ShareDialog;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.ShareUtils;
import com.elterel.hy.wsl.elterel.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoucusActivity extends BaseActivity implements View.OnClickListener {
    private NoScrollGridView focusGrid;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private TextView codeText;
    private TextView inviteButton;

    private Context context = this;
    /**
     * Read once when the activity instance is constructed, before onCreate; its school id is used
     * both in the list request and in the share link.
     */
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    private List<ParentMarkInfo> markList = new ArrayList<>();
    private ShareUtils shareUtils;
    private String stuId;
    private String stuName;
    /**
     * Stays null until a response has been parsed; onClick ignores the invite button while it is
     * null.
     */
    private String inviteCode;

    private void loadFocusList() {
        // An empty parse result, including one cut short by malformed JSON, skips setting an
        // adapter, so the grid keeps whatever it showed before, which is nothing on the first
        // load.
        addSubscription(postSimpleRequest(RequestParams.focusParams(stuId, userInfo.getSchserid()))
                .a(rx.a.b.a_2.a()).b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String o) {
                        super.a(o);
                        markList = parseStatusResult(o);
                        if (markList.size() != 0) {
                            ParentMarkAdapter adapter = new ParentMarkAdapter(FoucusActivity.this, markList);
                            focusGrid.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        // Failures only show a network toast; markList and the grid are left as
                        // they were.
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * Expects an object whose post array holds entries, each with a StuInviCode and a List array
     * of items with stuserid, codeid and codename. Items from all entries are flattened into one
     * list, and the code label is rewritten per entry, so the last entry's code wins: two entries
     * with 3 and 2 items yield 5 items and the second entry's code.
     */
    private List<ParentMarkInfo> parseStatusResult(String o) {
        List<ParentMarkInfo> tempList = new ArrayList<>();
        ParentMarkInfo parentMarkInfo;
        // JSON nulls are read as empty strings so the text never shows "null"
        String json = o;
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("post");
            if (array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    // object is reused as the cursor for the current entry and then for each inner
                    // item; the outer loop indexes array, not object, so the reuse does not
                    // disturb it.
                    object = (JSONObject) array.get(i);
                    inviteCode = stringOrEmpty(object, "StuInviCode");
                    codeText.setText("邀请码："+inviteCode);
                    JSONArray listArray = object.getJSONArray("List");
                    if (listArray.length() != 0) {
                        for (int j = 0; j < listArray.length(); j++) {
                            object = (JSONObject) listArray.get(j);
                            parentMarkInfo = new ParentMarkInfo();
                            String stuserid = stringOrEmpty(object, "stuserid");
                            String codeid = stringOrEmpty(object, "codeid");
                            String codename = stringOrEmpty(object, "codename");
                            parentMarkInfo.setSerid(stuserid);
                            parentMarkInfo.setCodeid(codeid);
                            parentMarkInfo.setCodename(codename);
                            tempList.add(parentMarkInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * isNull is true for both a missing key and an explicit JSON null, so either gives an empty
     * string; any other value is converted with getString.
     */
    private static String stringOrEmpty(JSONObject obj, String key) throws JSONException {
        return obj.isNull(key) ? "" : obj.getString(key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fouscus);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    public void initView() {
        initToolbar(toolbar);
        tvTitle.setText("关注亲");
        shareUtils = new ShareUtils(this);
        Intent intent = getIntent();
        stuId = intent.getStringExtra("STUID");
        stuName = intent.getStringExtra("STUNAME");
        focusGrid = (NoScrollGridView) findViewById(R.id.gridView);
        codeText = (TextView) findViewById(R.id.code);
        inviteButton = (TextView) findViewById(R.id.invoide);
        loadFocusList();
    }

    public void initEvent() {
        inviteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the invite button is wired to this listener, and the null check keeps the dialog
        // closed until a response has supplied a code.
        if (v ==inviteButton && inviteCode != null){
            // Built when the button is tapped and final so the dialog's overridden methods can
            // capture it; every share option sends this same link.
            final String shareUrl = "http://cloud.school-app.example/EC/view/sharepage/wxshare.aspx?invitecode="+inviteCode+"&userid="+stuId+"&schid="+userInfo.getSchserid();
            new ShareDialog(context){
                @Override
                public void onWeChatClick() {
                    // The last argument picks the variant: 0 here and 1 in onMomentsClick, with
                    // otherwise identical title and text.
                    shareUtils.shareWebpageToWeChat(shareUrl,"【推荐】铃铛，邀请码 " + inviteCode,"我在铃铛关注了"+stuName+"的成长，你也来下载吧。注册时输入邀请码",0);
                    dismiss();
                }

                @Override
                public void onMomentsClick() {
                    shareUtils.shareWebpageToWeChat(shareUrl,"【推荐】铃铛，邀请码 " + inviteCode,"我在铃铛关注了"+stuName+"的成长，你也来下载吧。注册时输入邀请码",1);
                    dismiss();
                }

                @Override
                public void onWeiboClick() {
                    shareUtils.shareToWeibo("【推荐】铃铛，邀请码 " + inviteCode+",我在铃铛关注了"+stuName+"的成长，你也来下载吧。注册时输入邀请码",shareUrl);
                    dismiss();
                }

                @Override
                public void onQqClick() {
                    shareUtils.shareToQq(shareUrl,"【推荐】铃铛，邀请码 " + inviteCode,"我在铃铛关注了"+stuName+"的成长，你也来下载吧。注册时输入邀请码");
                    dismiss();
                }

                @Override
                public void onQzoneClick() {
                    shareUtils.shareToQzone(shareUrl,"【推荐】铃铛，邀请码 " + inviteCode,"我在铃铛关注了"+stuName+"的成长，你也来下载吧。注册时输入邀请码");
                    dismiss();
                }
            }.show();
        }
    }
}
