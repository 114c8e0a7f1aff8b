/*
 * Shows the "me" tab: a ListView whose header holds the user's photo and name, followed by eight
 * fixed rows whose icons and titles come from two parallel arrays. The header is added first, then
 * the adapter is set, then click and data-change handling is wired. Rows can show a count badge
 * from the current UserInfo, and notifyNewReplay redraws the rows. Taps are routed by list
 * position to navigation methods of BaseMeFragment.
 */
package com.elterel.hy.wsl.txedu.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;

public class MeFragment extends BaseMeFragment {
    private ListView listView;
    private MyAdapter adapter;
    /**
     * image and title are index-matched: adapter row i uses image[i] and title[i]. getCount takes
     * its size from title alone, so both arrays must keep the same length and order.
     */
    private int[] image = {R.mipmap.lock, R.mipmap.fankui, R.mipmap.uss, R.mipmap.listlook,
            R.mipmap.bind_child, R.mipmap.set,R.drawable.common_question, R.drawable.clear_loading};
    private String[] title = {"修改密码", "问题反馈", "关于我们", "举报投诉", "添加子女", "版本更新","常见问题","清除缓存"};
    private ImageView userTx;
    private TextView userName;

    public static MeFragment newInstance(boolean isMain) {
        Bundle args = new Bundle();

        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_me, container, false);
        listView = (ListView) v.findViewById(R.id.listView);
        // InitHeader must run before initView, because the header is added before setAdapter,
        // which older Android releases require for ListView headers.
        InitHeader();
        initView();
        initEvent();
        return v;
    }

    @Override
    protected void notifyNewReplay() {
        // adapter is created in initView, so this redraw is only valid once onCreateView has run.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setData() {
        // userTx stays null until InitHeader assigns it, so earlier calls skip the update;
        // InitHeader then calls setData itself.
        if (userTx != null) {
            UserInfo user = BellSchApplication.getUserInfo();
            String userphoto = ImageUtils.getImageUrl(user.getUserPhoto());
            ImageUtils.ShowCircleIV(userTx, Constants_api.BaseURL + userphoto);
            userName.setText(user.getUsername());
        }

    }

    private void InitHeader() {
        View view = View.inflate(mContext, R.layout.listview_header_me, null);
        listView.addHeaderView(view);
        userTx = (ImageView) view.findViewById(R.id.userTX);
        userName = (TextView) view.findViewById(R.id.userName);
        setData();

    }

    @Override
    protected void initView() {
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        listenDataChange();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header as row 0. Position 1 is adapter row 0 (title[0]) and
                // position 8 is the last of the eight rows, while position 0 is a tap on the
                // header itself.
                switch (position) {
                    case 0:
                        goAboutMeActivity(0);
                        break;
                    case 1:
                        goChangePasswordActivity();
                        break;
                    case 2:
                        goOptionsBackActivity();
                        break;
                    case 3:
                        goAboutUsActivity();
                        break;
                    case 4:
                        goOptionsActivity();
                        break;
                    case 5:
                        goInviteCodeActivity();
                        break;
                    case 6:
                        checkUpdate();
                        break;
                    case 7:
                        goCommonQuestionsActivity();
                        break;
                    case 8:
                        showCacheDialog();
                        break;
                    default:
                        showDefault();
                        break;
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return title.length;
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_me, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.tip = (TextView) convertView.findViewById(R.id.tv_new);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.icon.setImageResource(image[position]);
            holder.title.setText(title[position]);
            // The badge is hidden first on every call because convertView may be a recycled row
            // that showed a badge before.
            holder.tip.setVisibility(View.GONE);
            // Adapter positions here exclude the header. Row 1 is the feedback entry and shows the
            // reply count, and row 6 is the common-questions entry and shows its question count.
            // For example, a reply count of 3 puts "3" on row 1.
            if (BellSchApplication.getUserInfo().getReplayCount() > 0 && position == 1) {
                holder.tip.setVisibility(View.VISIBLE);
                holder.tip.setText(BellSchApplication.getUserInfo().getReplayCount() + "");
            }
            if (BellSchApplication.getUserInfo().getCommonQuestionCount() > 0 && position == 6) {
                holder.tip.setVisibility(View.VISIBLE);
                holder.tip.setText(BellSchApplication.getUserInfo().getCommonQuestionCount() + "");
            }
            return convertView;
        }

    }

    /**
     * Caches the three child views of one row so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView title;
        TextView tip;
    }


}
