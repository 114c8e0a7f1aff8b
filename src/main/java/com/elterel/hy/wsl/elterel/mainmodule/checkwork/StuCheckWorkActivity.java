/*
 * Shows one student's attendance summary. The student id comes from the launching intent, and a
 * request is posted with that id plus the signed-in user's school and class ids. The reply is
 * parsed into four lists of dates: late arrival, early leave, leave and truancy. Only after
 * parsing does bindAdapter attach an adapter whose four fixed rows show each list's size, and
 * tapping a row opens ReasonActivity with that row's list and label. The parser, the adapter and
 * the click handler all share the four lists.
 */
package com.elterel.hy.wsl.elterel.mainmodule.checkwork;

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

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.b.f;

public class StuCheckWorkActivity extends BaseActivity {

    private Context context = this;
    private String stuId;
    private String apiUrl;
    /**
     * Read once when the activity is constructed; it supplies the school and class ids sent with
     * the request, so it must be non-null by then.
     */
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    private ListView listView;

    /**
     * Each list holds one date string per matching record. The lists are created as ArrayList and
     * must stay so, because the click handler casts them to ArrayList to put them in the intent.
     */
    private List<String> lateList = new ArrayList<>();//迟到
    private List<String> leaveEarlyList = new ArrayList<>();//早退
    private List<String> leaveList = new ArrayList<>();//请假
    private List<String> truancyList = new ArrayList<>();//旷课
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    //网络异常时的错误提示
    private void showNetworkError(Throwable throwable) {
        showToast(getString(R.string.exception_network_connection));
    }

    /*
    * 请求学生考勤记录
    * */
    private void startEmergencyActivity() {
        // The callback passed to d parses the body into the four lists and returns a fixed "True".
        // bindAdapter receives that value but does not use it, so the lists are complete before
        // any adapter exists.
        addSubscription(postRequest("schwebappapi.ashx",
                RequestParams.buildStuCheckWorkParams(stuId, userInfo.getSchserid(), userInfo.getClassId()))
                .d(new f<String, String>() {
            @Override
            public String call(String responseBody) {
                transformResponse(responseBody);
                return "True";
            }
        })
                //在UI线程进行观察，即完成显示，
                .a(rx.a.b.a_2.a())
                //接收数据时需要做的事情
                .a(this::bindAdapter,//返回数据成功
                        this::showNetworkError));//异常，如网络错误
    }

    /**
     * Maps an empty status to "0", so a field that was null in the reply (turned into "" by
     * transformResponse) counts as not set. Any other value, such as "1" or "2", passes through
     * unchanged.
     */
    private String parseStatusResult(String str) {
        if (str.length() == 0) {
            return "0";
        }
        return str;
    }

    private void transformResponse(String responseBody) {
        // Wrapping the reply under a "post" key lets a top-level JSON array be read through
        // JSONObject, and every null literal becomes an empty string. Example: [{"islate":null}]
        // becomes {"post":[{"islate":""}]}.
        String body = "{\"post\":" + responseBody.replace("null", "\"\"") + "}";
        JSONArray jsonArray;
        try {
            jsonArray = new JSONObject(body).getJSONArray("post");

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = (JSONObject) jsonArray.get(i);

                    // Each item must carry all eight keys. A missing key makes getString throw,
                    // which ends the loop at that item, while entries already added stay in the
                    // lists.
                    String islateStr = parseStatusResult(itemObject.getString("islate"));
                    String isleaveearlyStr = parseStatusResult(itemObject.getString("isleaveearly"));
                    String isleaveStr = parseStatusResult(itemObject.getString("isleave"));
                    String isTruancyStr = parseStatusResult(itemObject.getString("truancy"));

                    // Dates are read for every item but stored only where the matching flag is
                    // set, so one item can add to several lists.
                    String latetimeStr = itemObject.getString("latetime");
                    String leaveearlytimeStr = itemObject.getString("leaveearlytime");
                    String leaveStartDateStr = itemObject.getString("leavestartdate");
                    String truancyTimeStr = itemObject.getString("truancytime");

                    if (islateStr.equals("1")) {
                        lateList.add(latetimeStr);
                    }
                    if (isleaveearlyStr.equals("1")) {
                        leaveEarlyList.add(leaveearlytimeStr);
                    }
                    if (isleaveStr.equals("1") || isleaveStr.equals("2")) {//isleave为1或2都算请假
                        leaveList.add(leaveStartDateStr);
                    }
                    if (isTruancyStr.equals("1")) {
                        truancyList.add(truancyTimeStr);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter reads the list sizes directly, so it must be created only after
     * transformResponse has finished.
     */
    final void bindAdapter(String response) {
        StuCheckWorkAdapter adapter = new StuCheckWorkAdapter();
        listView.setAdapter(adapter);
    }

    public void checkNetworkAccess() {
        // STUID must be present, since replace is called on the extra directly. Every ".0" is
        // removed, so "1024.0" becomes "1024".
        stuId = getIntent().getStringExtra("STUID").replace(".0", "");
        apiUrl = getIntent().getStringExtra("APIURL");

        listView = (ListView) findViewById(R.id.listView);

        //设置toolbar title
        tvTitle.setText(getString(R.string.check_work));
        initToolbar(toolbar);

        startEmergencyActivity();
    }

    public void initStatusBar() {
        // Positions 0 to 3 match the adapter's row order; changing one switch without the other
        // sends the wrong list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //列表点击事件，跳转到记录
                Intent intent = new Intent(context, ReasonActivity.class);

                switch (position) {
                    case 0://迟到
                        intent.putStringArrayListExtra("LIST", (ArrayList<String>) lateList);
                        intent.putExtra("TITLE", "迟到");
                        break;
                    case 1://早退
                        intent.putStringArrayListExtra("LIST", (ArrayList<String>) leaveEarlyList);
                        intent.putExtra("TITLE", "早退");
                        break;
                    case 2://请假
                        intent.putStringArrayListExtra("LIST", (ArrayList<String>) leaveList);
                        intent.putExtra("TITLE", "请假");
                        break;
                    case 3://旷课
                        intent.putStringArrayListExtra("LIST", (ArrayList<String>) truancyList);
                        intent.putExtra("TITLE", "旷课");
                        break;
                }
                // Rows exist only once bindAdapter has attached the adapter, so a click always
                // sees fully parsed lists.
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stucheckwork);
        ButterKnife.bind(this);

        // ButterKnife.bind must come first because checkNetworkAccess uses tvTitle and toolbar.
        // initStatusBar must follow because it needs the listView found in checkNetworkAccess.
        checkNetworkAccess();
        initStatusBar();
    }


    class StuCheckWorkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Always four rows, one per list, in the order late, early leave, leave, truancy.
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
            StuCheckWorkHolder holder;
            // Reused rows keep their holder in the view tag, so only new rows are inflated and
            // searched for child views.
            if (convertView == null) {
                holder = new StuCheckWorkHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_stucheckwork, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.contentView = (TextView) convertView.findViewById(R.id.content);

                convertView.setTag(holder);
            } else {
                holder = (StuCheckWorkHolder) convertView.getTag();
            }

            switch (position) {
                case 0:
                    holder.icon.setImageResource(R.mipmap.late);
                    holder.contentView.setText("迟到 " + lateList.size() + " 次");
                    break;
                case 1:
                    holder.icon.setImageResource(R.mipmap.late);
                    holder.contentView.setText("早退 " + leaveEarlyList.size() + " 次");
                    break;
                case 2:
                    holder.icon.setImageResource(R.mipmap.leave);
                    holder.contentView.setText("请假 " + leaveList.size() + " 次");
                    break;
                case 3:
                    holder.icon.setImageResource(R.mipmap.truancy);
                    holder.contentView.setText("旷课 " + truancyList.size() + " 次");
                    break;
            }
            return convertView;
        }
    }

    class StuCheckWorkHolder {
        ImageView icon;
        TextView contentView;
    }
}
