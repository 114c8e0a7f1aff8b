/*
 * Lets the user change the status of one attendance record held in the shared
 * CacheData.checkWorkInfo, then hands control back to the caller. initView copies the record's
 * five status strings into local fields, and the adapter draws a check icon for each of five rows
 * from those fields. A row tap overwrites all five fields so that only one state is set, then
 * redraws. Nothing reaches the shared record until the footer's submit is tapped, which also
 * clears three time and remark fields, stores the trimmed remark and returns the incoming POSITION
 * with RESULT_OK.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.info.CheckWorkInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;

/**
 * Edits one attendance record. It copies five status fields from CacheData.checkWorkInfo, lets the
 * user pick one of five states, and writes the fields back on submit.
 */
public class CheckWorkActivity extends BaseActivity {
    private CheckWorkAdapter adapter;
    private ListView listView;
    private EditText remarkInput;
    private TextView submitButton;
    /**
     * Passed back unchanged on submit so the caller can tell which record was edited.
     */
    private String position;
    private Context context = this;
    /**
     * Read when the activity is constructed, so the caller must set CacheData.checkWorkInfo before
     * starting this screen. Submit writes through CacheData.checkWorkInfo directly, not through
     * this field.
     */
    private CheckWorkInfo checkWorkInfo = CacheData.checkWorkInfo;

    /**
     * Local copies of the record's status: "1" means set and "" means not set. While isLeave is
     * "1", leaveType "1" or "2" picks sick or personal leave.
     */
    private String isLate = "";
    private String isLeaveEarly = "";
    private String isLeave = "";
    private String leaveType = "";
    private String isTruancy = "";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private void addFooter() {
        // The footer holds the remark input and the submit button, so it must exist before
        // initEvent attaches the submit listener. It is added before setAdapter, which older
        // platform versions require for footer views.
        View view = View.inflate(context, R.layout.list_foot_checkwork, null);
        listView.addFooterView(view);
        remarkInput = (EditText) view.findViewById(R.id.editText);
        submitButton = (TextView) view.findViewById(R.id.button);
    }


    @Override
    public void initView() {
        position = getIntent().getStringExtra("POSITION");

        listView = (ListView) findViewById(R.id.listView);

        addFooter();

        tvTitle.setText(getString(R.string.add_work));
        initBackActivity(toolbar);

        // The getters must return non-null strings, because getView calls equals on each of these
        // fields.
        isLate = checkWorkInfo.getIsLate();
        isLeaveEarly = checkWorkInfo.getIsLeaveEarly();
        isLeave = checkWorkInfo.getIsLeave();
        leaveType = checkWorkInfo.getLeaveType();
        isTruancy = checkWorkInfo.getIsTruancy();

        //设置适配器
        adapter = new CheckWorkAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        //listView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer also counts as a list item, at position 5. It matches no case, so
                // tapping it changes nothing but still triggers a redraw.
                switch (position) {
                    case 0://迟到
                        isLate = "1";
                        isLeaveEarly = "";
                        isLeave = "";
                        leaveType = "";
                        isTruancy = "";
                        break;
                    case 1://早退
                        isLate = "";
                        isLeaveEarly = "1";
                        isLeave = "";
                        leaveType = "";
                        isTruancy = "";
                        break;
                    // Both leave rows set isLeave to "1" and differ only in leaveType.
                    case 2://病假
                        isLate = "";
                        isLeaveEarly = "";
                        isLeave = "1";
                        leaveType = "1";
                        isTruancy = "";
                        break;
                    case 3://事假
                        isLate = "";
                        isLeaveEarly = "";
                        isLeave = "1";
                        leaveType = "2";
                        isTruancy = "";
                        break;
                    case 4://旷课
                        isLate = "";
                        isLeaveEarly = "";
                        isLeave = "";
                        leaveType = "";
                        isTruancy = "1";
                        break;
                }
                // Redraws every row so that exactly one check icon follows the new selection.
                adapter.notifyDataSetChanged();
            }
        });

        //保存按钮事件
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheData.checkWorkInfo.setIsLate(isLate);
                CacheData.checkWorkInfo.setIsLeaveEarly(isLeaveEarly);
                CacheData.checkWorkInfo.setIsLeave(isLeave);
                CacheData.checkWorkInfo.setLeaveType(leaveType);
                CacheData.checkWorkInfo.setIsTruancy(isTruancy);
                // Submitting always clears the late time, early-leave time and leave remarks,
                // whatever state was chosen.
                CacheData.checkWorkInfo.setLatetime("");
                CacheData.checkWorkInfo.setLeaveEarlyTime("");
                CacheData.checkWorkInfo.setLeaveRemarks("");
                // The remark is trimmed, so input of only spaces is saved as an empty string.
                CacheData.checkWorkInfo.setRemarks(remarkInput.getText().toString().trim());

                Intent intent = new Intent();
                intent.putExtra("POSITION", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkwork);
        // Binding must run before initView, which uses tvTitle and toolbar.
        // initEvent must run after it, because it needs listView, adapter and submitButton.
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }


    class CheckWorkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Five fixed rows in the same order as the click switch: late, early leave, sick
            // leave, personal leave, truancy.
            return 5;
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
            CheckWorkHolder holder;
            if (convertView == null) {
                holder = new CheckWorkHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_checkwork, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.check);

                convertView.setTag(holder);
            } else {
                holder = (CheckWorkHolder) convertView.getTag();
            }

            // nomal is shown where the state is set and huik otherwise. Values copied from the
            // cache can set several flags at once, so several rows may be checked until the first
            // tap.
            switch (position) {
                case 0:
                    holder.titleView.setText("迟到");
                    if (isLate.equals("1")) {
                        holder.checkIcon.setImageResource(R.mipmap.nomal);
                    } else {
                        holder.checkIcon.setImageResource(R.mipmap.huik);
                    }
                    break;
                case 1:
                    holder.titleView.setText("早退");
                    if (isLeaveEarly.equals("1")) {
                        holder.checkIcon.setImageResource(R.mipmap.nomal);
                    } else {
                        holder.checkIcon.setImageResource(R.mipmap.huik);
                    }
                    break;
                case 2:
                    holder.titleView.setText("病假");
                    if (isLeave.equals("1")) {
                        if (leaveType.equals("1")) {//病假
                            holder.checkIcon.setImageResource(R.mipmap.nomal);
                        } else {
                            holder.checkIcon.setImageResource(R.mipmap.huik);
                        }
                    } else{
                        holder.checkIcon.setImageResource(R.mipmap.huik);
                    }
                    break;
                case 3:
                    holder.titleView.setText("事假");
                    // Personal leave shows as checked for any leaveType other than "1" while
                    // isLeave is "1". For example, a cached isLeave "1" with leaveType "" checks
                    // this row, not the sick-leave row.
                    if (isLeave.equals("1")) {
                        if (leaveType.equals("1")) {//病假
                            holder.checkIcon.setImageResource(R.mipmap.huik);
                        } else {
                            holder.checkIcon.setImageResource(R.mipmap.nomal);
                        }
                    } else{
                        holder.checkIcon.setImageResource(R.mipmap.huik);
                    }
                    break;
                case 4:
                    holder.titleView.setText("旷课");
                    if (isTruancy.equals("1")) {
                        holder.checkIcon.setImageResource(R.mipmap.nomal);
                    } else {
                        holder.checkIcon.setImageResource(R.mipmap.huik);
                    }
                    break;
            }

            return convertView;
        }
    }

    class CheckWorkHolder {
        TextView titleView;
        ImageView checkIcon;
    }
}
