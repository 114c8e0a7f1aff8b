/*
 * getInstance writes one page's plugins as JSON into the arguments. On view creation, initView
 * parses them back into datas, and both the grid adapter and the click handler index that list by
 * position. Each cell shows the plugin name and an icon that Glide loads from either a full http
 * URL or a server path built from plugimg. A tap builds the target intent with WebUtil and starts
 * it.
 */
package com.elterel.hy.wsl.txedu.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.Adapter.ListBaseAdapter;
import com.elterel.hy.wsl.txedu.BaseFragment;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.PlugBean;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.WebUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the office grid: up to 8 plugins; a tap opens the plugin through WebUtil.
 */
public class AllTabFragment extends BaseFragment {

    private GridView mGridView;
    /**
     * Filled on each initView from the arguments, and shared by the adapter and the click handler.
     */
    private List<PlugBean> datas = new ArrayList<>();

    /**
     * PlugBean is not Parcelable, so the page's plugins travel as JSON text.
     */
    public static AllTabFragment getInstance(List<PlugBean> datas) {
        // The list is written out now, so later changes to the caller's list do not reach this
        // page.
        AllTabFragment fragment = new AllTabFragment();
        Bundle b = new Bundle();
        b.putString(Constants.BUNDLE_PLUG_LIST, new Gson().toJson(datas));
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragement_all_tab, container, false);
        mGridView = (GridView) v.findViewById(R.id.gridview);
        initView();
        initEvent();
        return v;
    }

    @Override
    protected void initView() {
        // Cleared first, so a view recreated for the same fragment instance does not show each
        // plugin twice.
        datas.clear();
        // Missing arguments or a missing key leave datas empty and the grid blank.
        String json = getArguments() == null ? null : getArguments().getString(Constants.BUNDLE_PLUG_LIST);
        if (!TextUtils.isEmpty(json)) {
            List<PlugBean> list = gson.fromJson(json, new TypeToken<List<PlugBean>>() {
            }.getType());
            // Gson returns null for the JSON literal null, and that case is skipped.
            if (list != null) {
                datas.addAll(list);
            }
        }
        mGridView.setAdapter(new PlugAdapter());
    }

    @Override
    protected void initEvent() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // WebUtil turns the tapped plugin into the intent to open.
                startActivity(WebUtil.getIntent(datas.get(position), getActivity()));
            }
        });
    }

    class PlugAdapter extends ListBaseAdapter<PlugBean> {

        PlugAdapter() {
            super(getActivity(), datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but their child views are looked up again on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_all_tab_grid, parent, false);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            // The unread badge in the cell layout is always hidden here.
            convertView.findViewById(R.id.tv_unread).setVisibility(View.GONE);
            PlugBean data = datas.get(position);
            name.setText(data.getPlugname());
            // A null plugimg becomes "" and surrounding blanks are trimmed. For example, "abc"
            // then becomes BaseURL plus ImageUtils.getImageUrl of "EC/webapp/BellMainIMG/abc.png",
            // while any value starting with "http", https included, is used as it is.
            String img = data.getPlugimg() == null ? "" : data.getPlugimg().trim();
            // Office icons are named by plugimg on the server, as the module icons are by modetype.
            String url = img.startsWith("http") ? img : Constants_api.BaseURL + ImageUtils.getImageUrl("EC/webapp/BellMainIMG/" + img + ".png");
            // SOURCE caches the downloaded original on disk. The loading drawable is shown both
            // while loading and on failure, and dontAnimate drops the fade-in.
            Glide.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.iv_img_loading).error(R.drawable.iv_img_loading)
                    .dontAnimate().into(icon);
            return convertView;
        }
    }
}
