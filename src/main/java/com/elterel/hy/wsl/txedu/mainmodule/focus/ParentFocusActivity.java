/*
 * Two-tab screen for a student: the first tab shows the invite code and the following parents, the
 * second a ranking list for the student's class. initView reads the student, school and class ids
 * and the student name from the intent, then loads the first tab. Each tab switch toggles
 * visibility between llFocus and the RecyclerView and fetches that tab's data again. Marks replies
 * are parsed by JsonMark on the main thread, which sets inviteCode and the code label; showDialog
 * builds the share link from that field and the intent extras. Ranking replies are mapped on the
 * io scheduler and parsed with Gson into a fresh adapter.
 */
package com.elterel.hy.wsl.txedu.mainmodule.focus;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.RankingBin;
import com.elterel.hy.wsl.txedu.info.ParentMarkInfo;
import com.elterel.hy.wsl.txedu.mainmodule.ranking.SimpleRankingAdapter;
import com.elterel.hy.wsl.txedu.share.ShareDialog;
import com.elterel.hy.wsl.txedu.utils.DataFormatJudgment;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.ShareUtils;
import com.elterel.hy.wsl.txedu.utils.recyclerView.DividerItemDecoration;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParentFocusActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.seg)
    AndroidSegmentedControlView seg;
    @BindView(R.id.gridView)
    NoScrollGridView gridView;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.invoide)
    TextView invoide;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.lv)
    RecyclerView lv;
    /**
     * Written by JsonMark, with the last post element winning; read by showDialog.
     */
    private String inviteCode;
    private String stuName;
    private String stuid;
    /**
     * Comes from the SCHID extra rather than from the logged-in user; the marks request and the
     * share link both use it.
     */
    private String schId;
    /**
     * Only the ranking request uses it.
     */
    private String clsId;
    private ShareUtils mShareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_focus);
        // Binding follows setContentView so the annotated views exist; initEvent relies on invoide
        // being bound here.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // Any exception inside it is printed and swallowed, so the screen still opens with the
        // control configured only as far as it got.
        initSeg();
        initBackActivity(toolbar);
        mShareUtils = new ShareUtils(this);
        // Vertical list with a light divider for the ranking tab; it is configured once here,
        // while its adapter is replaced on each ranking reply.
        lv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        lv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        stuid = getIntent().getStringExtra("STUID");
        schId = getIntent().getStringExtra("SCHID");
        clsId = getIntent().getStringExtra("CLSID");
        stuName = getIntent().getStringExtra("STUNAME");
        // Loads the first tab; the segment listener is attached after the default selection is
        // set, so this call fills the grid when the screen opens.
        queryMarks();
    }

    @Override
    public void initEvent() {
        invoide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    private void showDialog() {
        // inviteCode holds whatever the last marks reply set, so sharing before it arrives puts the
        // text null into the URL and title.
        final String url = Constants_api.SERVER + "/view/sharepage/wxshare.aspx?invitecode=" + inviteCode + "&userid=" + stuid + "&schid=" + schId;
        final String title = "【推荐】" + getString(R.string.app_name) + "，邀请码" + inviteCode;
        final String content = "我在" + getString(R.string.app_name) + "关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码";
        // Each callback shares the same url, title and content through a different ShareUtils
        // method and then dismisses the dialog; the sendWeChatShare calls differ only in the last
        // argument, 0 or 1.
        ShareDialog dialog = new ShareDialog(this) {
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
                // Title and content are joined into one text for this method, with the url passed
                // separately.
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

    private void initSeg() {
        try {
            seg.setColors(Color.WHITE, ContextCompat.getColor(this, R.color.navigationBar));
            // The listener below switches on the strings "1" and "2", the same strings passed in
            // the second array; a value matching neither changes nothing.
            seg.setItems(new String[]{"邀请亲", "排行榜"}, new String[]{"1", "2"});
            seg.setDefaultSelection(0);
            seg.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
                @Override
                public void newSelection(String identifier, String value) {
                    switch (value) {
                        // Each switch re-queries, so the grid and code label are refreshed every
                        // time this tab is selected again.
                        case "1":
                            llFocus.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                            queryMarks();
                            break;
                        case "2":
                            llFocus.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            queryFocusRanking();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryFocusRanking() {
        // The request runs on the io scheduler, and ResultUtils.getResult maps the raw reply
        // before the switch to the main thread, where the mapped string is parsed as a JSON array
        // of RankingBin.
        addObservable(apiService.request(
                RequestBodyUtil.getStringBody(ParameterUtil.getStudentFocusStr(schId, clsId)))
                .subscribeOn(Schedulers.io())
                .map(ResultUtils::getResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    List<RankingBin> datas = gson.fromJson(s, new TypeToken<List<RankingBin>>() {
                    }.getType());
                    // A new adapter replaces the previous one on every successful reply.
                    lv.setAdapter(new SimpleRankingAdapter(datas));
                }, throwable -> {
                    // Failures are only logged, with no toast, and the list keeps whatever it
                    // showed before.
                    KLog.e(throwable.toString());
                }));
    }

    /**
     * 所有关注的家长
     */
    private void queryMarks() {
        // Keyed by the student id and the intent's school id, and observed on the main thread so
        // JsonMark can set views from the reply.
        addObservable(createWebAppObservable(ParameterUtil.getStudentMarkerStr(stuid, schId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        List<ParentMarkInfo> list = JsonMark(s);
                        // An empty result leaves the grid's current adapter in place.
                        if (list.size() != 0) {
                            FocusAdapter adapter = new FocusAdapter(ParentFocusActivity.this, list);
                            gridView.setAdapter(adapter);
                        }
                    }
                }));
    }

    /**
     * Parses post elements, each with StuInviCode and a List of entries holding stuserid, codeid
     * and codename, into ParentMarkInfo items. Example: two elements with 1 and 3 entries yield 4
     * items, and the label shows the second element's code.
     */
    private List<ParentMarkInfo> JsonMark(String result) {
        List<ParentMarkInfo> list = new ArrayList<>();
        // Replaces every JSON null value with an empty JSON string, so null fields are read by
        // getString as "" rather than causing an exception.
        String s = DataFormatJudgment.replaceJsonNulls(result);
        try {
            JSONObject jb = new JSONObject(s);
            JSONArray ja = jb.getJSONArray("post");
            if (ja.length() != 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = (JSONObject) ja.get(i);
                    inviteCode = jo.getString("StuInviCode");
                    code.setText("邀请码：" + inviteCode);
                    JSONArray jsonArray = jo.getJSONArray("List");
                    if (jsonArray.length() != 0) {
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
            // On a missing key or malformed text the trace is printed, and the items collected so
            // far are returned.
            e.printStackTrace();
        }
        return list;
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
