/*
 * Shows one student's invitation list and a class ranking on the same screen, switched by a
 * two-segment control. initView sets up the segment and toolbar, prepares a vertical RecyclerView,
 * reads student, school, class and name extras from the launching Intent and loads the invitation
 * list. Selecting a segment toggles which container is visible and reloads that segment's data
 * each time. The invitation response fills the grid and stores the invitation code used by the
 * share dialog. The ranking response is passed through RankingResponseMapper and parsed with Gson
 * into the RecyclerView's adapter.
 */
package com.elterel.hy.wsl.elterel.mainmodule.focus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.bean.RankingBin;
import com.elterel.hy.wsl.elterel.info.ParentMarkInfo;
import com.elterel.hy.wsl.elterel.mainmodule.ranking.SimpleRankingAdapter;
import com.elterel.hy.wsl.elterel.share.ShareDialog;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.ShareUtils;
import com.elterel.hy.wsl.elterel.utils.decoration.DividerDecoration;
import com.elterel.hy.wsl.elterel.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.elterel.view.NoScrollGridView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class ParentFocusActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.lv)
    RecyclerView lv;
    @BindView(R.id.gridView)
    NoScrollGridView gridView;
    @BindView(R.id.invoide)
    TextView invoide;
    @BindView(R.id.seg)
    AndroidSegmentedControlView seg;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;

    private ShareUtils shareUtils;
    private String stuId;
    private String stuName;
    /**
     * Null until the first invitation response is parsed; showShareDialog reads it whenever the
     * invite button is tapped.
     */
    private String inviteCode;
    private String classId;
    private String schoolId;

    private void showShareDialog() {
        // Concatenated when the dialog opens, so it carries the code from the latest parse; final
        // because the anonymous dialog's methods capture it.
        final String shareUrl = "http://cloud.school-app.example/EC/view/sharepage/wxshare.aspx?invitecode=" + inviteCode + "&userid=" + stuId + "&schid=" + schoolId;
        new ShareDialog(this) {
            @Override
            public void onWeChatClick() {
                // The last argument selects the variant, 0 here and 1 in onMomentsClick; the other
                // options pass the same link with the same title and text.
                shareUtils.shareWebpageToWeChat(shareUrl, "【推荐】铃铛，邀请码" + inviteCode, "我在铃铛关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码", 0);
                dismiss();
            }

            @Override
            public void onMomentsClick() {
                shareUtils.shareWebpageToWeChat(shareUrl, "【推荐】铃铛，邀请码" + inviteCode, "我在铃铛关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码", 1);
                dismiss();
            }

            @Override
            public void onWeiboClick() {
                shareUtils.shareToWeibo("【推荐】铃铛，邀请码" + inviteCode + ",我在铃铛关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码", shareUrl);
                dismiss();
            }

            @Override
            public void onQqClick() {
                shareUtils.shareToQq(shareUrl, "【推荐】铃铛，邀请码" + inviteCode, "我在铃铛关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码");
                dismiss();
            }

            @Override
            public void onQzoneClick() {
                shareUtils.shareToQzone(shareUrl, "【推荐】铃铛，邀请码" + inviteCode, "我在铃铛关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码");
                dismiss();
            }
        }.show();
    }

    /**
     * Reads the same format as the invitation list response: each entry of the post array carries
     * StuInviCode and a List of items with stuserid, codeid and codename. Items of all entries are
     * flattened together, and inviteCode and the code label end up holding the last entry's value.
     */
    private List<ParentMarkInfo> parseStatusResult(String o) {
        List<ParentMarkInfo> tempList = new ArrayList<>();
        ParentMarkInfo parentMarkInfo;
        // JSON nulls are read as empty strings so a field never yields "null"
        String json = o;
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("post");
            if (array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    object = (JSONObject) array.get(i);
                    inviteCode = getStringOrEmpty(object, "StuInviCode");
                    code.setText("邀请码：" + inviteCode);
                    JSONArray listArray = object.getJSONArray("List");
                    if (listArray.length() != 0) {
                        for (int j = 0; j < listArray.length(); j++) {
                            object = (JSONObject) listArray.get(j);
                            parentMarkInfo = new ParentMarkInfo();
                            String stuserid = getStringOrEmpty(object, "stuserid");
                            String codeid = getStringOrEmpty(object, "codeid");
                            String codename = getStringOrEmpty(object, "codename");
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
     * obj.get throws for a missing key, so unlike isNull this maps only an explicit JSON null to
     * an empty string; an absent key aborts the caller's parse.
     */
    private static String getStringOrEmpty(JSONObject obj, String name) throws JSONException {
        return obj.get(name) == JSONObject.NULL ? "" : obj.getString(name);
    }

    private void setupSegment() {
        // Any exception while configuring the control is printed, and the remaining setup steps
        // are skipped.
        try {
            seg.setColors(Color.parseColor("#ffffff"), ContextCompat.getColor(this, R.color.navigationBar));
            // The second array gives each label's associated value, which newSelection receives
            // and switches on.
            seg.setItems(new String[]{"邀请亲", "排行榜"}, new String[]{"1", "2"});
            seg.setDefaultSelection(0);
            seg.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
                @Override
                public void newSelection(String oldValue, String associatedObject) {
                    // Each case shows one container and hides the other, then reloads that tab
                    // from the server, so returning to a tab always refetches it; any other value
                    // does nothing.
                    switch (associatedObject) {
                        case "1":
                            llFocus.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                            loadInviteList();
                            break;
                        case "2":
                            llFocus.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            loadRanking();
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRanking() {
        // The encoded ranking parameters are posted and passed through RankingResponseMapper
        // before the result reaches transformResponse, or logError on failure. Unlike the
        // invitation list, a ranking failure only logs and shows no toast.
        addSubscription(apiService.post(RequestEncoder.encode(
                RequestParams.rankingParams(schoolId, classId)))
                .b(Schedulers.io())
                .d(RankingResponseMapper.create())
                .a(rx.a.b.a_2.a())
                .a(this::transformResponse, ParentFocusActivity::logError)
        );
    }

    /**
     * Gson needs a TypeToken to recover the List<RankingBin> element type, which erasure removes
     * from a plain List.class; each call builds a new adapter that replaces the previous one.
     */
    final void transformResponse(String response) {
        Type listType = new TypeToken<List<RankingBin>>() {
        }.getType();
        List<RankingBin> binList = gson.fromJson(response, listType);
        SimpleRankingAdapter simpleRankingAdapter = new SimpleRankingAdapter(binList);
        lv.setAdapter(simpleRankingAdapter);
    }

    /**
     * Only the throwable's toString text is passed on, without the stack trace.
     */
    private static void logError(Throwable e) {
        com.a.a.a_2.a(e.toString());
    }

    private void loadInviteList() {
        // Uses schoolId from the Intent, where FoucusActivity uses the logged-in user's school id;
        // an empty parse result leaves the grid's current adapter in place.
        addSubscription(postSimpleRequest(RequestParams.focusParams(stuId, schoolId))
                .a(rx.a.b.a_2.a()).b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String o) {
                        super.a(o);
                        List<ParentMarkInfo> markList = parseStatusResult(o);
                        if (markList.size() != 0) {
                            ParentMarkAdapter adapter = new ParentMarkAdapter(ParentFocusActivity.this, markList);
                            gridView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        // Errors show a network toast and leave the grid as it was.
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_focus);
        ButterKnife.bind(this);
        initView();
        initEvent();

    }

    public void initView() {
        setupSegment();
        initToolbar(toolbar);
        shareUtils = new ShareUtils(this);
        // A vertical list with light dividers, used by the ranking tab.
        lv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        lv.addItemDecoration(new DividerDecoration(this, OrientationHelper.VERTICAL, R.drawable.divider_light));
        Intent intent = getIntent();
        stuId = intent.getStringExtra("STUID");
        schoolId = intent.getStringExtra("SCHID");
        classId = intent.getStringExtra("CLSID");
        stuName = intent.getStringExtra("STUNAME");
        // The first tab's data is loaded directly, matching default selection 0.
        loadInviteList();
    }

    public void initEvent() {
        invoide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }
}
