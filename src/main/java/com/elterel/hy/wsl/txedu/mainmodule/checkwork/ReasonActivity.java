/*
 * Lists the date strings passed in the launching intent's LIST extra, one row each, and labels
 * every row with the TITLE extra. The same title, with "记录" appended, is shown in the toolbar.
 * onCreate binds the toolbar and title views first, then initView reads both extras and sets the
 * adapter.
 */
package com.elterel.hy.wsl.txedu.mainmodule.checkwork;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ReasonActivity extends BaseActivity {
    private ListView listView;
    private String title;
    /**
     * Replaced in initView by the LIST extra, so this initial empty list is used only before then.
     */
    private List<String> items = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason);
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listView);
        initBackActivity(toolbar);

        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE");

        //设置toolbar title
        tvTitle.setText(title + "记录");

        // LIST must be present: getCount calls size on this reference, so a missing extra would
        // throw once the list is drawn.
        items = intent.getStringArrayListExtra("LIST");
        ReasonAdapter adapter = new ReasonAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // The rows have no actions.
    }

    //listView adapter
    class ReasonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per date entry; an empty list shows no rows.
            return items.size();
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
            ReasonHolder holder;
            if (convertView == null) {
                holder = new ReasonHolder();
                // Reused rows keep their holder in the tag, so inflation and view lookup happen
                // only for new rows.
                convertView = LayoutInflater.from(ReasonActivity.this).inflate(R.layout.listview_item_reason, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.timeView = (TextView) convertView.findViewById(R.id.timeTV);

                convertView.setTag(holder);
            } else {
                holder = (ReasonHolder) convertView.getTag();
            }

            String content = items.get(position);
            // Every "T" becomes a space, so "dateTtime" reads "date time". After
            // DateUtil.getWeek, every Y and M becomes "-" and every D a space.
            String str = content.replace("T", " ");
            String time = DateUtil.getWeek(str).replace("Y", "-").replace("M", "-").replace("D", " ");

            // Every row carries the same title; only the formatted date from DateUtil.getWeek
            // differs.
            holder.titleView.setText(title);
            holder.timeView.setText(time);
            return convertView;
        }
    }

    class ReasonHolder {
        TextView titleView;
        TextView timeView;
    }
}
