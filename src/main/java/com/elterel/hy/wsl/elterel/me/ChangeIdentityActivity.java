/*
 * Lets a parent pick a new family relationship to a student from a grid and submit it to the
 * server. onCreate binds the views. checkNetworkAccess then finds the grid and send button and
 * requests the available relationships, and initStatusBar attaches the click handlers to those
 * views. Each row's serid field carries its on-screen mark: the click handler rewrites it and the
 * adapter reads it to choose a background. A submit sends the picked code and name. On "True", the
 * new relationship name is fetched, stored in shared preferences and posted on the EventBus, and
 * the screen closes.
 */
package com.elterel.hy.wsl.elterel.me;

import android.app.Activity;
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

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.bean.ChangeIdentityBean;
import com.elterel.hy.wsl.elterel.info.ParentMarkInfo;
import com.elterel.hy.wsl.elterel.info.StuInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.view.NoScrollGridView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeIdentityActivity extends BaseActivity{

    /**
     * Held so the inner adapter can inflate rows with the activity as context.
     */
    private Context context = this;
    private TextView sendButton;
    private NoScrollGridView gridView;

    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    /**
     * Captured once, when the activity object is constructed. applyIdentityChange reads
     * AppData.stuInfo directly instead of this field.
     */
    private StuInfo stuInfo  = AppData.stuInfo;
    /**
     * Grid rows, replaced by loadParentMarks once the reply is parsed. The click handler and
     * onActivityResult change rows in place.
     */
    private List<ParentMarkInfo> parentMarkList = new ArrayList<>();
    private IdentityAdapter adapter;

    /**
     * Code and name of the row picked on this screen. An empty code means nothing is picked, and
     * the send button refuses to submit.
     */
    private String selectedCodeId = "";
    private String selectedCodeName = "";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /*
    进行身份切换
     */
    private void startEmergencyActivity() {
         // Sends the picked code and name with the student and user ids. Only the exact reply
         // "True" continues to applyIdentityChange, which then takes over dismissing the loading
         // dialog; any other reply or an error dismisses it here.
         addSubscription(postSimpleRequest(RequestParams.buildChangeIdentityParams(stuInfo.getStuId(), userInfo.getSchserid(), userInfo.getUserId(), selectedCodeId, selectedCodeName))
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

    /**
     * Flattens the reply into one list: the top-level "post" array holds groups, and every entry
     * of each group's "List" array becomes one row with serid, codeid and codename.
     */
    private List<ParentMarkInfo> parseStatusResult(String result) {
        List<ParentMarkInfo> infos = new ArrayList<>();

        try {
            // Every "null" substring becomes "\"\"", so JSON nulls read back as empty strings,
            // which makes a null stuserid an unmarked row. This also rewrites "null" inside any
            // text value.
            String data = result.replace("null", "\"\"");

            JSONObject rootJson = new JSONObject(data);
            JSONArray family = rootJson.getJSONArray("post");
            if (family.length() != 0) {
                for (int j = 0; j < family.length(); j++) {
                    JSONObject subJSON = (JSONObject) family.get(j);
                    JSONArray personArray = subJSON.getJSONArray("List");
                    if (personArray.length() != 0) {
                        for (int i = 0; i < personArray.length(); i++) {
                            JSONObject stuJSON = (JSONObject) personArray.get(i);
                            ParentMarkInfo info = new ParentMarkInfo();
                            // getString throws when a key is absent, which ends the whole parse at
                            // this entry.
                            String serid = stuJSON.getString("stuserid");
                            String codeid = stuJSON.getString("codeid");
                            String codename = stuJSON.getString("codename");
                            info.setSerid(serid);
                            info.setCodeid(codeid);
                            info.setCodename(codename);
                            infos.add(info);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The error is swallowed and the rows read before it are returned. For example, if the
            // third entry lacks "codeid", two rows come back.
            e.printStackTrace();
        }

        return infos;
    }

    /*
    身份修改成功后获取新的亲属称呼并保存
     */
    private void applyIdentityChange() {
        // Builds its own chain: the family-info request is encoded, sent on the IO scheduler,
        // decoded, then handled on the main thread. Only the first element of the reply array is
        // read, and its FamName is stored under "nusername" and posted in a ChangeIdentityBean
        // before the activity finishes.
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
                            SharedPreferences.Editor edit = BellSchApplicationLike.getShareUsersp().edit();
                            edit.putString("nusername", object.getString("FamName"));
                            edit.apply();
                            EventBus.getDefault().post(new ChangeIdentityBean(object.getString("FamName")));
                            finish();
                        } catch (JSONException e) {
                            // A reply that is not an array holding an object with FamName saves
                            // nothing and leaves the screen open with a toast.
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
                        // The only place this chain dismisses the loading dialog; onNext and
                        // onError here leave it open.
                        loadingDialog.dismiss();
                    }
                }));
    }

    /*
    请求父母身份信息
     */
    private void loadParentMarks() {
        // Any ".0" is removed from the student id, so "123.0" is sent as "123". That trimmed form
        // is also what serid values are compared against elsewhere.
        addSubscription(postSimpleRequest(RequestParams.buildParentMarksParams(stuInfo.getStuId().replace(".0", ""), stuInfo.getSchserId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        parentMarkList = parseStatusResult(s);
                        // The adapter is created only when at least one row arrives, so an empty
                        // or unparsable reply leaves the grid with no adapter.
                        if (parentMarkList.size() != 0) {
                            adapter = new IdentityAdapter();
                            gridView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * Must run before initStatusBar, which sets listeners on the sendButton and gridView found
     * here.
     */
    public void checkNetworkAccess() {
        initToolbar(toolbar);
        tvTitle.setText(getString(R.string.change_role));
        sendButton = (TextView) this.findViewById(R.id.send);
        gridView = (NoScrollGridView) this.findViewById(R.id.gridView);
        loadParentMarks();   //请求父母身份信息
    }

    public void initStatusBar() {

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    //进行身份切换
                // Submitting is refused until a grid row has been picked.
                if (selectedCodeId.length() == 0) {
                    showToast("请选择您需要修改的身份");
                } else {
                    showLoadingDialog(getString(R.string.upLoading));
                    startEmergencyActivity();
                }
            }
        });

        // serid 为 "1" 表示当前选中的身份，为学生 id 表示原有身份
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "其它" row opens the free-text screen with source "change" instead of toggling
                // a mark. Its result is handled in onActivityResult.
                if ("其它".equals(parentMarkList.get(position).getCodename())) {
                    Intent intent = new Intent(ChangeIdentityActivity.this, ChangeOtherIdentityActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "change");
                    intent.putExtras(bundle);
                    ChangeIdentityActivity.this.startActivityForResult(intent, 1001);
                } else {
                    // Rows are visited in order, so rows before the clicked one are handled while
                    // it still has its old mark. Example: rows A("1") and B(""), click B. At A, B
                    // is still "", so the selection is cleared and A is unmarked. At B, B's code
                    // and name are recorded and B is marked "1". The final pick is B either way.
                    for (int i = 0; i < parentMarkList.size(); i++) {
                        String serid = parentMarkList.get(i).getSerid();
                        if (i == position) {
                            // On the clicked row, a "1" is toggled off and the selection cleared.
                            // The student-id mark is removed without touching the selection, and
                            // any other non-empty serid is left as it is.
                            if (serid.length() != 0) {
                                if (serid.equals("1")) {
                                    selectedCodeId = "";
                                    selectedCodeName = "";
                                    parentMarkList.get(i).setSerid("");
                                } else if (serid.equals(stuInfo.getStuId().replace(".0", ""))) {
                                    parentMarkList.get(i).setSerid("");
                                }
                            } else {
                                // An unmarked clicked row becomes the pick.
                                selectedCodeId = parentMarkList.get(i).getCodeid();
                                selectedCodeName = parentMarkList.get(i).getCodename();

                                parentMarkList.get(i).setSerid("1");
                            }
                        } else {
                            // Other rows lose a "1" or server-identity mark. Clearing a "1" also
                            // clears the recorded selection, unless the clicked row was just picked.
                            if (serid.length() != 0) {
                                if (serid.equals("1")) {
                                    if (!parentMarkList.get(position).getSerid().equals("1")) {
                                        selectedCodeId = "";
                                        selectedCodeName = "";
                                    }
                                    parentMarkList.get(i).setSerid("");
                                } else if (serid.equals(stuInfo.getStuId().replace(".0", ""))) {
                                    parentMarkList.get(i).setSerid("");
                                }
                            }
                        }
                    }
                    // Redraws every row so the adapter re-reads each serid.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Draws one text cell per row. getItem returns null and getItemId returns 0, so the grid
     * position is the only link back to parentMarkList.
     */
    class IdentityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return parentMarkList.size();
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
            ViewHolder holder;
            // Cells are recycled: a new view and holder are built only when convertView is null;
            // otherwise the holder tagged earlier is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_bingding, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            ParentMarkInfo parentMarkInfo = parentMarkList.get(position);
            String serid = parentMarkInfo.getSerid();
            // An empty serid gets the light text and bac_orginal_xuxian background. "1" or the
            // trimmed student id gets bac_parentmark_select, and any other non-empty value gets
            // bac_parentmark_isselect.
            if (serid.length() != 0) {
                holder.textView.setTextColor(ContextCompat.getColor(ChangeIdentityActivity.this, R.color.white));
                if (!serid.equals("1") && !serid.equals(stuInfo.getStuId().replace(".0", ""))) {
                    holder.textView.setBackgroundResource(R.drawable.bac_parentmark_isselect);
                } else {
                    holder.textView.setBackgroundResource(R.drawable.bac_parentmark_select);
                }
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(ChangeIdentityActivity.this, R.color.textlight));
                holder.textView.setBackgroundResource(R.drawable.bac_orginal_xuxian);
            }
            String codename = parentMarkInfo.getCodename();
            holder.textView.setText(codename);
            return convertView;
        }
    }

    class ViewHolder {
        TextView textView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, marks the last row "1" and redraws.
        // selectedCodeId and selectedCodeName are not changed by this.
        if (Activity.RESULT_OK == resultCode) {
            parentMarkList.get(parentMarkList.size() - 1).setSerid("1");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeidentity);
        // Binding must precede checkNetworkAccess, which uses toolbar and tvTitle.
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }
}
