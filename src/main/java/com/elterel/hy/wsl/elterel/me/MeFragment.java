/*
 * Shows a profile tab: a list whose header row holds the user's avatar and name, followed by six
 * menu rows built from the parallel icon and title arrays. onViewCreated inflates the header,
 * attaches the adapter and then the click listener, in that order. Clicks are dispatched by list
 * position to handler methods: 0 is the header and 1–6 are the menu rows. updateUserInfo redraws
 * the header and refreshAdapter redraws the rows, both from the application's current UserInfo.
 * Some rows can show a count badge.
 */
package com.elterel.hy.wsl.elterel.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;

public class MeFragment extends BaseFragment {

    @BindView(R.id.lst)
    ListView mLst;
    private ImageView avatarView;
    private TextView userNameView;

    private MeAdapter adapter;
    /**
     * Parallel to titles: entry i is the icon for menu row i, so both arrays must keep the same
     * order. getCount uses titles.length, so iconIds must be at least as long or getView will
     * index past its end.
     */
    private int[] iconIds = {R.mipmap.lock, R.mipmap.uss, R.mipmap.bind_child,
            R.mipmap.set,R.mipmap.common_question,R.drawable.clear_loading};
    private String[] titles = {"修改密码", "关于我们", "添加子女", "版本更新", "常见问题","清除缓存"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_me, container, false);
        return parent;
    }

    @Override
    protected void initListener() {
        initBaseListener();
        mLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表含头部视图，position 0 为头部
                switch (position) {
                    // ListView positions include the header, so position 0 is the avatar and name
                    // row.
                    case 0:
                        openUserInfo();
                        break;
                    // Menu row n sits at list position n+1. Position 1 is titles[0] (password) and
                    // position 6 is titles[5] (clear cache).
                    case 1:
                        changePassword();
                        break;

                    case 2:
                        openAboutUs();
                        break;

                    case 3:
                        addChild();
                        break;
                    case 4:
                        checkUpdate();
                        break;
                    case 5:
                        openCommonQuestion();
                        break;
                    case 6:
                        clearCache();
                        break;
                    // Any position outside 0–6 goes to onOtherItemClick.
                    default:
                        onOtherItemClick();
                        break;
                }
            }
        });
    }

    @Override
    protected void refreshAdapter() {
        // Rebinds the visible rows, so the badge counts are read again from UserInfo.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initAdapter() {
        adapter = new MeAdapter();
        mLst.setAdapter(adapter);
    }

    private void initHeaderView() {
        View headerView = View.inflate(context, R.layout.listview_header_me, null);
        // The header is added before initAdapter calls setAdapter. On older Android versions,
        // ListView throws if a header is added after an adapter is set.
        mLst.addHeaderView(headerView);

        avatarView = (ImageView) headerView.findViewById(R.id.userTX);
        userNameView = (TextView) headerView.findViewById(R.id.userName);

        // Fills the header as soon as its views have been found.
        updateUserInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: header, then adapter, then listener. The listener's position mapping
        // assumes the header is already in the list.
        initHeaderView();
        initAdapter();
        initListener();
    }

    @Override
    protected void updateUserInfo() {
        // Until initHeaderView has run, the header views are null and this call does nothing.
        if (avatarView != null) {
            UserInfo userInfo = BellSchApplicationLike.getUserInfo();
            // The avatar URL is the fixed host followed by the path that ImageUtils derives from
            // the stored photo value.
            ImageUtils.loadImage(avatarView, "http://cloud.campus.example" + ImageUtils.getImagePath(userInfo.getUserPhoto()));
            userNameView.setText(userInfo.getUsername());
            // For user type "P", a non-empty nusername replaces the username just set. Otherwise
            // the username stays.
            if("P".equals(userInfo.getUserType()) && !TextUtils.isEmpty(userInfo.getNusername())){
                userNameView.setText(userInfo.getNusername());
            }
        }
    }

    class MeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            // No row data is exposed; the click listener works from positions alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view. Its child views are
            // cached in a ViewHolder on the tag so reuse skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_me, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.badge = (TextView) convertView.findViewById(R.id.tv_new);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.icon.setImageResource(iconIds[position]);
            holder.title.setText(titles[position]);
            // The badge is hidden on every bind because a recycled row may still show a badge from
            // another position.
            holder.badge.setVisibility(View.GONE);

            UserInfo userInfo = BellSchApplicationLike.getUserInfo();
            // Adapter positions exclude the header, so position 1 here is titles[1]. That row
            // shows the reply count when it is above zero.
            if (userInfo.getReplayCount() > 0 && position == 1) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setText(String.valueOf(userInfo.getReplayCount()));
            }
            // Position 4 is titles[4], the common-questions row, which shows its count when it is
            // above zero.
            if (userInfo.getCommonQuestionCount() > 0 && position == 4) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setText(String.valueOf(userInfo.getCommonQuestionCount()));
            }
            return convertView;
        }
    }

    /**
     * Holds one row's icon, title and badge views, stored as the row's tag.
     */
    class ViewHolder {
        ImageView icon;
        TextView title;
        TextView badge;
    }

}
