/*
 * Lets the user pick one identity mark for the cached student and submit it. On creation it
 * fetches the mark list, flattens the nested JSON into ParentMarkInfo entries held in `list`, and
 * shows them in a grid through MyAdapter. Selection lives in each entry's serid: "1" means chosen,
 * empty means not chosen, and any other value gets its own style. mark and markName hold the
 * chosen code. Send posts the mark, and on "True" it fetches the family name, saves it, broadcasts
 * it over EventBus and finishes; the "其它" entry opens another screen whose OK result marks the
 * last entry.
 */
package com.elterel.hy.wsl.txedu.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.ChangeIdentityBean;
import com.elterel.hy.wsl.txedu.info.ParentMarkInfo;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeIdentityActivity extends BaseActivity {
    /**
     * Held so MyAdapter can inflate grid items with the activity as context.
     */
    private Context context = this;
    /**
     * Captured once, when the activity is constructed; change() reads the ids from these fields,
     * while upDataNName reads CacheData.stuInfo again when it runs.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    private StuInfo stuInfo = CacheData.stuInfo;
    private TextView send;
    private NoScrollGridView gridView;
    private MyAdapter adapter;
    /**
     * Replaced as a whole by queryMarks; MyAdapter and the click handlers always read this field,
     * not a copy.
     */
    private List<ParentMarkInfo> list = new ArrayList<ParentMarkInfo>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Empty means nothing is chosen, and send refuses to submit; otherwise it holds the codeid of
     * the entry whose serid is "1".
     */
    private String mark = "";
    private String markName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeidentity);
        // Must run before initView, which uses the bound toolbar and tvTitle.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        tvTitle.setText(getString(R.string.change_role));
        send = (TextView) findViewById(R.id.send);
        gridView = (NoScrollGridView) findViewById(R.id.gridView);
        // Asynchronous; the adapter stays null until a response with at least one entry arrives.
        queryMarks();
    }

    @Override
    public void initEvent() {
        //保存身份
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mark.length() == 0) {
                    showToast("请选择您需要修改的身份");
                } else {
                    // This dialog is closed on change()'s failure paths, or by upDataNName once
                    // the name request ends.
                    showDialog(getString(R.string.upLoading));
                    change();
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = list.get(position).getCodename();
                if ("其它".equals(name)) {//跳转至修改其他身份界面
                    Intent intent = new Intent(ChangeIdentityActivity.this, ChangeOtherIdentityActivity.class);
                    Bundle b = new Bundle();
                    b.putString("source", "change");
                    intent.putExtras(b);
                    ChangeIdentityActivity.this.startActivityForResult(intent, 1001);
                } else {
                    // Trace with A(""), B("1"), C("2"). Tapping A sets mark to A's codeid, sets A
                    // to "1" and clears B. Tapping B again clears B and mark. Tapping C changes no
                    // serid on C, clears B and empties mark, so the result is no selection.
                    for (int i = 0; i < list.size(); i++) {
                        String serid = list.get(i).getSerid();
                        if (i == position) {
                            if (serid.length() != 0) {
                                if (serid.equals("1")) {//有身份且被选中
                                    mark = "";//未选中
                                    markName = "";
                                    list.get(i).setSerid("");
                                }
                            } else {//无身份且没被选中
                                //选中
                                mark = list.get(i).getCodeid();
                                markName = list.get(i).getCodename();

                                list.get(i).setSerid("1");

                            }
                        } else {
                            if (serid.length() != 0) {
                                if (serid.equals("1")) {//有身份且被选中
                                    // This guard keeps the result independent of loop order. If
                                    // the tapped entry comes earlier, it is already "1" and the
                                    // new mark survives. If it comes later, mark is cleared here
                                    // and then set when the loop reaches it.
                                    if (!"1".equals(list.get(position).getSerid())) {
                                        mark = "";//未选中
                                        markName = "";
                                    }
                                    list.get(i).setSerid("");
                                }
                            }
                        }
                    }
                    // Redraws so the new serid values show as new backgrounds.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 修改身份，最后需要提交这个数据到服务器上面,保存
     */
    private void change() {
        // Sends the student id, school and user ids, and the chosen code and its name.
        final String p = ParameterUtil.getChangeIdentityStr(stuInfo.getStuId(), user.getSchserid(), user.getUserId(), mark, markName);
        // Results are observed on the main thread, so the handlers can touch the dialog and show
        // toasts.
        addObservable(createWebAppObservable(p).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog_load.dismiss();
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // Only the exact string "True" counts as success; any other reply is
                        // reported as a connection error and the dialog is closed.
                        if (s.equals("True")) {
                            upDataNName();//修改用户信息
                        } else {
                            dialog_load.dismiss();
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }
                }));
    }

    /**
     * 改变身份后刷新用户名
     */
    private void upDataNName() {
        final String p = ParameterUtil.getPNameStr(CacheData.stuInfo.getSchserId(), user.getUserId(), CacheData.stuInfo.getStuId());
        // The request runs on the io scheduler, and the reply is unwrapped by
        // ResultUtils.getResult before it reaches the main thread.
        compositeSubscriptions.add(apiService.request(RequestBodyUtil.getStringBody(p))
                .subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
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
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            // Only the first element is read; an empty array throws JSONException
                            // and ends in the error toast.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            SharedPreferences.Editor userInfoEditor = BellSchApplication.getShareUsersp().edit();
                            // Stored under "nusername"; apply() writes to disk in the background.
                            userInfoEditor.putString("nusername", jsonObject.getString("FamName"));
                            userInfoEditor.apply();
                            //通过EventBus通知新的用户名
                            EventBus.getDefault().post(new ChangeIdentityBean(jsonObject.getString("FamName")));
                            // Closes the screen only after the name is saved and posted; a parse
                            // failure leaves the user here.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }

                    @Override
                    public void stopLoading() {
                        dialog_load.dismiss();
                    }
                }));
    }

    /**
     * 查询标识身份的数据
     */
    private void queryMarks() {
        // Strips ".0" from the student id before sending, so "123.0" becomes "123".
        final String p = ParameterUtil.getStudentMarkerStr(stuInfo.getStuId().replace(".0", ""), stuInfo.getSchserId());
        addObservable(createWebAppObservable(p).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        list = JsonMark(s);
                        // With an empty result no adapter is set, so the grid stays blank and
                        // clicks never fire.
                        if (list.size() != 0) {
                            adapter = new MyAdapter();
                            gridView.setAdapter(adapter);
                        }
                    }
                }));
    }

    /**
     * 解析标识身份的数据
     */
    private List<ParentMarkInfo> JsonMark(String result) {
        List<ParentMarkInfo> list = new ArrayList<>();
        // Turns every JSON null into an empty string, so getString yields "" and a missing
        // stuserid reads as not chosen.
        String s = result.replace("null", "\"\"");
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Expected shape is an object whose "post" array holds groups, each with a "List"
            // array of entries; all groups are flattened in order into one list.
            JSONArray jsonArray = jsonObject.getJSONArray("post");
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = (JSONObject) jsonArray.get(i);
                    JSONArray ja = jo.getJSONArray("List");
                    if (ja.length() != 0) {
                        for (int j = 0; j < ja.length(); j++) {
                            JSONObject jo1 = (JSONObject) ja.get(j);
                            ParentMarkInfo markInfo = new ParentMarkInfo();
                            String serid = jo1.getString("stuserid");
                            String codeid = jo1.getString("codeid");
                            String codename = jo1.getString("codename");
                            markInfo.setSerid(serid);
                            markInfo.setCodeid(codeid);
                            markInfo.setCodename(codename);
                            list.add(markInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the activity's list field directly, so notifyDataSetChanged shows any change to serid
     * values.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view; a recycled view keeps its
            // holder in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_bingding, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            } else {
                holder = (ChangeIdentityActivity.ViewHolder) convertView.getTag();
            }
            ParentMarkInfo markInfo = list.get(position);
            String serid = markInfo.getSerid();
            // Maps serid to style: "1" uses the selected background, any other non-empty value the
            // alternate background with white text, and an empty value a dashed outline with light
            // text.
            if (serid.length() != 0) {
                holder.textView.setTextColor(ContextCompat.getColor(ChangeIdentityActivity.this, R.color.white));
                if (serid.equals("1")) {
                    holder.textView.setBackgroundResource(R.drawable.bac_parentmark_select);
                } else {
                    holder.textView.setBackgroundResource(R.drawable.bac_parentmark_isselect);
                }
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(ChangeIdentityActivity.this, R.color.textlight));
                holder.textView.setBackgroundResource(R.drawable.bac_orginal_xuxian);
            }
            holder.textView.setText(markInfo.getCodename());
            return convertView;
        }
    }

    /**
     * Caches the item's TextView so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView textView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return changes nothing, so the earlier selection stays visible.
        if (RESULT_OK == resultCode) {
            // The request code is not checked. This marks the last item
            // as selected, so the "其它" entry has to come last in the parsed list.
            list.get(list.size() - 1).setSerid("1");
            adapter.notifyDataSetChanged();
        }
    }
}
