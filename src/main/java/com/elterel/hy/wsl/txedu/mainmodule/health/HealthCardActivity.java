/*
 * Read-only view of one health card, passed as JSON in the "key_all" extra and shown as a fixed
 * nine-row list. The adapter reads the parsed healthCardInfo for every row: row 0 pairs the name
 * with the birth date, and rows 1 to 8 pair a label with one field. The edit button forwards the
 * same JSON to AddHealthCardActivity and closes this screen.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.content.Context;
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
import com.elterel.hy.wsl.txedu.info.HealthCardInfo;
import com.elterel.hy.wsl.txedu.utils.DateUtil;

/**
 * 健康卡查看或更新界面.
 */
public class HealthCardActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  /**
   * Holds the activity itself, used for the editor intent and for inflating rows inside the
   * adapter.
   */
  private Context context = this;
  private TextView editButton;
  private ListView listView;
  /**
   * Parsed from "key_all" with no fallback, and every row reads from it, so the extra must be
   * present.
   */
  private HealthCardInfo healthCardInfo;

  /**
   * Caches the two text views of a row so a recycled row skips findViewById.
   */
  class HealthCardViewHolder {
    TextView contentView;
    TextView titleView;
  }

  @Override
  public void initView() {
    healthCardInfo = gson.fromJson(getIntent().getStringExtra("key_all"), HealthCardInfo.class);
    editButton = (TextView) findViewById(R.id.edit);
    listView = (ListView) findViewById(R.id.listView);
    tvTitle.setText(getString(R.string.health_card));
    initBackActivity(toolbar);
    // The adapter has no data of its own and reads healthCardInfo from the enclosing activity.
    HealthCardAdapter adapter = new HealthCardAdapter();
    listView.setAdapter(adapter);
  }

  @Override
  public void initEvent() {
    editButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    if (view == editButton) {
      Intent intent = new Intent(context, AddHealthCardActivity.class);
      // 编辑界面需要当前健康卡数据
      intent.putExtra("key_all", getIntent().getStringExtra("key_all"));
      startActivity(intent);
      // Finishing means the editor returns to the screen before this one instead of to a copy that
      // may be out of date.
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_healthcard);
    mUnbinder = ButterKnife.bind(this);
    initView();
    initEvent();
  }

  /**
   * Always reports nine rows. getItem returns null and getItemId returns 0, so the rows stand for
   * fixed positions rather than data objects.
   */
  class HealthCardAdapter extends BaseAdapter {

    @Override
    public int getCount() {  //9条
      return 9;
    }

    @Override
    public Object getItem(int i) {
      return null;
    }

    @Override
    public long getItemId(int i) {
      return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      HealthCardViewHolder holder;
      // A recycled row keeps its holder in the view tag; a new one is inflated without being
      // attached to the parent.
      if (view == null) {
        holder = new HealthCardViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.listview_item_healthcard, viewGroup, false);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.contentView = (TextView) view.findViewById(R.id.content);
        view.setTag(holder);
      } else {
        holder = (HealthCardViewHolder) view.getTag();
      }
      switch (i) {  //i从0到8
        case 0:   //此条为姓名和出生日期
          holder.titleView.setText(healthCardInfo.getUsername());
          // Formats the birth date the same way as AddHealthCardActivity: "T" becomes a space, and
          // Y, M and D become 年, 月 and 日.
          holder.contentView.setText(DateUtil.getWeek(healthCardInfo.getBirth().replace("T", " ")).replace("Y", "年").replace("M", "月").replace("D", "日"));
          break;
        case 1:
          holder.titleView.setText("血型");
          holder.contentView.setText(healthCardInfo.getBlood());
          break;
        case 2:
          holder.titleView.setText("身高");
          holder.contentView.setText(healthCardInfo.getHeight());
          break;
        case 3:
          holder.titleView.setText("体重");
          holder.contentView.setText(healthCardInfo.getWeight());
          break;
        case 4:
          holder.titleView.setText("视力");
          holder.contentView.setText(healthCardInfo.getVision());
          break;
        case 5:
          holder.titleView.setText("医疗状况");
          holder.contentView.setText(healthCardInfo.getMedical());
          break;
        case 6:
          holder.titleView.setText("过敏反应");
          holder.contentView.setText(healthCardInfo.getAnaphylaxis());
          break;
        case 7:
          holder.titleView.setText("药物使用");
          holder.contentView.setText(healthCardInfo.getDruguse());
          break;
        case 8:
          holder.titleView.setText("紧急电话");
          holder.contentView.setText(healthCardInfo.getPhoneNum());
          break;
        default:
          break;
      }
      return view;
    }
  }
}
