/*
 * Shows a student's attendance as four rows that count late arrivals, early departures, leaves and
 * truancy. initView reads the student id, and query fetches the records and sorts their times into
 * four lists. It then sets the adapter on the main thread. Tapping a row opens ReasonActivity with
 * that row's list and a title. The lists are shared by JsonData, the adapter and the click
 * handler, so row positions 0 to 3 must mean the same category in both switches.
 */
package com.elterel.hy.wsl.txedu.mainmodule.checkwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class StuCheckWorkActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ListView listView;

    private Context context = this;
    /**
     * The user is read once when the activity is built, and its school-service id and class id go
     * into the query parameters.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    private String stuid;
    private String apiUrl;

    /**
     * Each list holds one time string for each record flagged in that category, and its size is
     * the count shown. They start empty and nothing clears them, so duplicate records each add an
     * entry.
     */
    private List<String> late = new ArrayList<>();
    private List<String> leaveEarly = new ArrayList<>();
    private List<String> leave = new ArrayList<>();
    private List<String> truancy = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stucheckwork);

        ButterKnife.bind(this);

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // STUID must be present, since replace runs on it directly; an id such as "1234.0" becomes
        // "1234".
        stuid = getIntent().getStringExtra("STUID").replace(".0","");
        apiUrl = getIntent().getStringExtra("APIURL");
        listView = (ListView) findViewById(R.id.listView);
        tvTitle.setText(getString(R.string.check_work));
        initBackActivity(toolbar);
        // query starts before initEvent adds the click listener, and the list has no adapter until
        // the response has been parsed.
        query();
    }

    @Override
    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,ReasonActivity.class);
                // Positions follow MyAdapter's row order: 0 late, 1 early departure, 2 leave, 3
                // truancy. The casts hold because each field is created as an ArrayList. The
                // adapter has only four rows, so no other position reaches this switch.
                switch (position){
                    case 0:
                        intent.putStringArrayListExtra("LIST", (ArrayList<String>) late);
                        intent.putExtra("TITLE","迟到");
                        break;
                    case 1:
                        intent.putStringArrayListExtra("LIST", (ArrayList<String>) leaveEarly);
                        intent.putExtra("TITLE","早退");
                        break;
                    case 2:
                        intent.putStringArrayListExtra("LIST", (ArrayList<String>) leave);
                        intent.putExtra("TITLE","请假");
                        break;
                    case 3:
                        intent.putStringArrayListExtra("LIST", (ArrayList<String>) truancy);
                        intent.putExtra("TITLE","旷课");
                        break;
                }
                startActivity(intent);
            }
        });

    }

    private void query() {
        // Parsing happens inside map, before observeOn moves to the main thread. A JSON error
        // rethrown by JsonData therefore reaches the error Action and shows the network-connection
        // toast. The Constants.TRUE value returned by map is not read by the subscriber.
        addObservable(createNameObservable("schwebappapi.ashx",
                ParameterUtil.getStuAttendanceStr(stuid,user.getSchserid(),user.getClassId()))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        JsonData(s);
                        return Constants.TRUE;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The adapter reads the list sizes when each row is drawn, so it is
                        // created only after JsonData has filled them.
                        MyAdapter adapter = new MyAdapter();
                        listView.setAdapter(adapter);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    /**
     * Only an empty string becomes "0", so a flag that was JSON null counts as not set; any other
     * value passes through unchanged.
     */
    private String emptyToZero(String result){
        return result.length() == 0?"0":result;
    }

    // Wraps the raw array in an object and sorts each record's times into the four lists.
    private void JsonData(String result) {
        // The response is a bare array, so it is wrapped as {"post": ...} for JSONObject. Each
        // null becomes "", which getString returns and emptyToZero maps to "0". The replace acts on
        // the whole text, including inside string values.
        String str = "{\"post\":"+result.replace("null","\"\"")+"}";
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray ja = jsonObject.getJSONArray("post");
            if (ja.length() != 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = (JSONObject) ja.get(i);
                    // getString throws when a key is missing, which fails the whole query.
                    String isLate = emptyToZero(jo.getString("islate"));
                    String isLeaveEarly = emptyToZero(jo.getString("isleaveearly"));
                    String isLeave = emptyToZero(jo.getString("isleave"));
                    String istruancy = emptyToZero(jo.getString("truancy"));
                    String lateTime = jo.getString("latetime");
                    String leaveEarlyTime = jo.getString("leaveearlytime");
                    String leaveTime = jo.getString("leavestartdate");
                    String truancyTime = jo.getString("truancytime");
                    // For example, islate "1" adds latetime to late, while islate "" becomes "0"
                    // and adds nothing.
                    if (isLate.equals("1")) {
                        late.add(lateTime);
                    }
                    if (isLeaveEarly.equals("1")) {
                        leaveEarly.add(leaveEarlyTime);
                    }
                    // Leave counts both flag values "1" and "2", while the other three categories
                    // count only "1".
                    if (isLeave.equals("1") || isLeave.equals("2")) {
                        leave.add(leaveTime);
                    }
                    if (istruancy.equals("1")) {
                        truancy.add(truancyTime);
                    }
                }
            }
        } catch (JSONException e) {
            // The error is rethrown, so the subscriber's error handler runs and no counts are shown.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds a row's views in the view's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView content;
    }

    /**
     * Always has four fixed rows. getItem returns null and getItemId returns 0 because the click
     * handler uses only the position.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 4;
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
            // A null convertView means a new row must be inflated and its holder stored; otherwise
            // the stored holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_stucheckwork, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The late and early-departure rows share the late icon. A row reads, for example, "迟到
            // 3 次" when late holds three times.
            switch (position) {
                case 0:
                    holder.icon.setImageResource(R.mipmap.late);
                    holder.content.setText("迟到 " + late.size() + " 次");
                    break;
                case 1:
                    holder.icon.setImageResource(R.mipmap.late);
                    holder.content.setText("早退 " + leaveEarly.size() + " 次");
                    break;
                case 2:
                    holder.icon.setImageResource(R.mipmap.leave);
                    holder.content.setText("请假 " + leave.size() + " 次");
                    break;
                case 3:
                    holder.icon.setImageResource(R.mipmap.truancy);
                    holder.content.setText("旷课 " + truancy.size() + " 次");
                    break;
            }

            return convertView;
        }
    }

}
