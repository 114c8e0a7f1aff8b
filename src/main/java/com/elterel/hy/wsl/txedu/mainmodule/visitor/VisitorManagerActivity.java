/*
 * Loads a plugin's visitor list from the server, turns the JSON result into VisitorBean objects
 * and shows them in a RecyclerView with swipe-to-refresh and an empty view. The visitors field is
 * shared: each load replaces its contents in place, and the inner adapter reads it directly. A
 * load starts when the screen is created, on each swipe and on each VisitorBean event. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.elterel.hy.wsl.txedu.mainmodule.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.VisitorBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;

/**
 * 访客管理：插件（extra "pluginId"）下预约来访的访客列表。点一行打开 VisitorsDetailActivity（"key_all"
 * 为该访客的 JSON）；那边处理后发出 VisitorBean 事件，这里重新加载列表。
 */
public class VisitorManagerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.rl)
    RelativeLayout mRlEmpty;

    /**
     * Read once when the activity is constructed; its user id and school id go into every list
     * request.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    private String pluginId;
    private List<VisitorBean> visitors = new ArrayList<>();
    private VisitorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_manager);
        mUnbinder = ButterKnife.bind(this);
        // Needed so onEvent receives the VisitorBean posted by the detail screen; it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        mTvTitle.setText(R.string.visitors_manager);
        // A missing extra leaves pluginId null, and it is then passed to the request builder
        // unchanged.
        pluginId = getIntent().getStringExtra("pluginId");
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VisitorAdapter();
        // The adapter must be set before queryVisitors runs, because the result handler notifies
        // it.
        mRcv.setAdapter(adapter);
        queryVisitors();
    }

    @Override
    public void initEvent() {
        // A swipe reloads the whole list; no page number or offset is kept between loads.
        mSwiperefresh.setOnRefreshListener(this::queryVisitors);
    }

    /**
     * VisitorsDetailActivity posts an empty VisitorBean after agreeing, refusing or completing a
     * visit; the list is loaded again so the row shows the new state.
     */
    public void onEvent(VisitorBean changed) {
        queryVisitors();
    }

    private void queryVisitors() {
        compositeSubscriptions.add(
                apiService.requestByName(Constants_api.METHOD_VISITOR, RequestBodyUtil.getStringBody(
                        ParameterUtil.getVisitorListStr(pluginId, user.getUserId(), user.getSchserid())))
                        .map(s -> ResultUtils.getResult(s))
                        .map(s -> {
                            // The result string is unwrapped first, then parsed as a JSON array of
                            // VisitorBean.
                            List<VisitorBean> list = gson.fromJson(s, new TypeToken<List<VisitorBean>>() {
                            }.getType());
                            // Gson returns null for a JSON null or an empty body. An empty list is
                            // used then, so the success path shows the empty view and never calls
                            // addAll with null.
                            return list == null ? new ArrayList<VisitorBean>() : list;
                        })
                        .compose(RxSchedulersHelper.<List<VisitorBean>>io_main())
                        .subscribe(new RxSubscriber<List<VisitorBean>>() {
                            @Override
                            public void _onNext(List<VisitorBean> list) {
                                // The refresh spinner is stopped on both success and error, so a
                                // failed swipe does not keep spinning.
                                mSwiperefresh.setRefreshing(false);
                                // The list is filled in place rather than replaced, because the
                                // adapter reads this same field.
                                visitors.clear();
                                visitors.addAll(list);
                                adapter.notifyDataSetChanged();
                                // Example: zero visitors shows the empty layout, one or more hides
                                // it.
                                mRlEmpty.setVisibility(visitors.isEmpty() ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void _onError(String msg) {
                                mSwiperefresh.setRefreshing(false);
                                // On failure the list keeps the rows from the last successful
                                // load.
                                ToastUtil.showShort(VisitorManagerActivity.this, getString(R.string.exception_network_connection));
                            }
                        }));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    class VisitorHolder extends RecyclerView.ViewHolder {
        CircleImageView icon;
        TextView name;
        TextView date;
        TextView state;

        VisitorHolder(View itemView) {
            super(itemView);
            icon = (CircleImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            date = (TextView) itemView.findViewById(R.id.date);
            state = (TextView) itemView.findViewById(R.id.txt_handle);
        }
    }

    class VisitorAdapter extends RecyclerView.Adapter<VisitorHolder> {

        @Override
        public VisitorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VisitorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_visitor, parent, false));
        }

        @Override
        public void onBindViewHolder(final VisitorHolder holder, int position) {
            // The bean is captured as final, so a tap opens the visitor bound at this moment, even
            // after later reloads.
            final VisitorBean visitor = visitors.get(position);
            ImageUtils.ShowCircleIV(holder.icon, visitor.Visitor_HeadPicUrl);
            holder.name.setText(visitor.Visitor_name);
            holder.date.setText(visitor.Visitor_Time);
            // The same states as the detail screen: "2" visited, else handle_result "1" agreed,
            // another value refused, none still waiting.
            if ("2".equals(visitor.Visitor_State)) {
                VisitorsDetailActivity.setStatus(holder.state, 2);
            } else if (TextUtils.isEmpty(visitor.handle_result)) {
                holder.state.setText(R.string.visitors_wait);
                holder.state.setTextColor(ContextCompat.getColor(VisitorManagerActivity.this, R.color.textlight));
            } else {
                // Example: handle_result "1" passes 0 (agreed); any other non-empty value, such as
                // "0", passes 1 (refused).
                VisitorsDetailActivity.setStatus(holder.state, "1".equals(visitor.handle_result) ? 0 : 1);
            }
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(VisitorManagerActivity.this, VisitorsDetailActivity.class);
                // The whole bean is sent as JSON, so the detail screen needs no new request to
                // show it.
                intent.putExtra("key_all", gson.toJson(visitor));
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // Always the current size of the shared list, which holds no nulls after a load.
            return visitors.size();
        }
    }
}
