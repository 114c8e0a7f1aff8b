package com.elterel.hy.wsl.txedu.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.bean.SetWorkContentBean;
import com.elterel.hy.wsl.txedu.utils.DateUtils;
import com.socks.library.KLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows one row per set-work item. When the list is empty it shows a single empty-state row
 * instead.
 */
public class SetWorkDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SetWorkContentBean> datas;
    private static final int VIEW_TYPE_DATE = 1;
    private static final int VIEW_TYPE_EMPTY = 2;

    public SetWorkDateAdapter(List<SetWorkContentBean> datas) {
        this.datas = datas;
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list changes too.
     * Passing the list from getDatas leaves it empty, because it is cleared before the copy.
     */
    public void setDatas(List<SetWorkContentBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type: date rows when there are items, the empty layout when there are
        // none.
        return datas.size() > 0 ? VIEW_TYPE_DATE : VIEW_TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case VIEW_TYPE_DATE:
                vh = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_work, parent, false));
                break;
            case VIEW_TYPE_EMPTY:
                vh = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rcv_empty, parent, false));
                break;
        }

        return vh;
    }

    /**
     * Shared across binds, so it holds the string of the row bound last.
     */
    String time;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case VIEW_TYPE_DATE:
                ((ViewHolder) holder).mTvTitle.setText(datas.get(position).getRemark());
                ((ViewHolder) holder).mTvPosition.setText(datas.get(position).getPlace());
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // getEditDate is tried first. Any exception there falls back to getEditDate1.
                    // Slashes become dashes to fit df.
                    time = datas.get(position).getEditDate().replace("/", "-");
                } catch (Exception e) {
                    time = datas.get(position).getEditDate1().replace("/", "-");
                }
                // zero-pad the month and time fields so the string matches df
                String[] times = time.split("-");
                // Only a three-part date is padded. For example, "2020/3/15 9:5:0" becomes
                // "2020-03-15 9:05:00". Day and hour share one piece, so they are not padded.
                if (times.length == 3) {
                    if (times[1].length() == 1) {
                        times[1] = "0" + times[1];
                    }
                    String[] hourTimes = times[2].split(":");
                    for (int i = 0; i < hourTimes.length; i++) {
                        if (hourTimes[i].length() < 2) {
                            hourTimes[i] = "0" + hourTimes[i];
                        }
                    }
                    // times[2] must hold hour, minute and second. With fewer colon parts this line
                    // throws.
                    times[2] = hourTimes[0] + ":" + hourTimes[1] + ":" + hourTimes[2];
                    time = times[0] + "-" + times[1] + "-" + times[2];
                }
                KLog.e("time   " + time);
                try {
                    Date date = df.parse(time);
                    String now = DateUtils.getStringDate(System.currentTimeMillis());
                    Date nowDate = df.parse(now);
                    if (date.before(nowDate)) {
                        ((ViewHolder) holder).mllDate.setBackgroundResource(R.drawable.item_doing_wrok);
                    } else {
                        ((ViewHolder) holder).mllDate.setBackgroundResource(R.drawable.item_todo_work);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Month/day and hour/minute always come from getEditDate1. For example,
                // "2020-03-15 09:05:00" gives "03-15" and "09:05". They are set only when the
                // result splits in two.
                String[] arrays = DateUtils.dateStrToDateStr("yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm", datas.get(position).getEditDate1()).split(" ");
                if (arrays.length > 1) {
                    ((ViewHolder) holder).mTvDateMonth.setText(arrays[0]);
                    ((ViewHolder) holder).mTvDateHour.setText(arrays[1]);
                }

                // The unread marker shows only for exactly "0". Null or any other value counts as
                // read.
                if ("0".equals(datas.get(position).getReadtype())) {
                    ((ViewHolder) holder).mIvUnRead.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).mIvUnRead.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the empty layout appears. This must stay in step
        // with getItemViewType.
        return datas.size() == 0 ? 1 : datas.size();
    }

    public List<SetWorkContentBean> getDatas() {
        return datas;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_date_hour)
        TextView mTvDateHour;
        @BindView(R.id.tv_date_month)
        TextView mTvDateMonth;
        @BindView(R.id.ll_date)
        LinearLayout mllDate;
        @BindView(R.id.tv_position)
        TextView mTvPosition;
        @BindView(R.id.iv_unRead)
        ImageView mIvUnRead;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Swaps one item in place and refreshes only that row. position must already exist in the
     * list.
     */
    public void setData(SetWorkContentBean data, int position) {
        datas.remove(position);
        datas.add(position, data);
        notifyItemChanged(position);
    }
}
