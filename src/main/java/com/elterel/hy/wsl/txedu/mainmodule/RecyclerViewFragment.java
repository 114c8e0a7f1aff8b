/*
 * Loads the document list for one of two tabs and shows it in a paging RecyclerView. Each query
 * sends three requests through apiService, each filtered by the current user id, Dates, starttime
 * and endtime. The three results are zipped into one list, sorted by a numeric node key, marked
 * where the key changes, and handed to SimpleRecycleView together with the current page. Queries
 * run on onStart, on pull-to-refresh (page reset to 1) and on load-more (page incremented), and
 * position decides which request types are sent.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseFragment;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.DocumentBean;
import com.elterel.hy.wsl.txedu.utils.recyclerView.DividerItemDecoration;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RecyclerViewFragment extends BaseFragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView, so it is null until then and every use of it
     * comes after that call.
     */
    @BindView(R.id.rcv)
    SimpleRecycleView mRcv;
    /**
     * Both are copied from the fragment arguments in initView; position 0 or 1 picks the request
     * types and the sort key, and any other value makes query send nothing.
     */
    private int flag;
    private int position;
    /**
     * Starts at 1, reset to 1 on refresh and incremented on load-more; in the shown code it is
     * passed to setBeans and is not part of the request.
     */
    private int page = 1;

    /**
     * Filter values sent with every request; changing them through the setters takes effect only
     * at the next query.
     */
    private String Dates = "1";
    private String starttime = "";
    private String endtime = "";

    /**
     * Putting flag and position in the arguments Bundle lets them survive fragment recreation;
     * creating the fragment any other way leaves getArguments null and initView would fail.
     */
    public static RecyclerViewFragment getInstance(int flag, int position) {
        RecyclerViewFragment fragment = new RecyclerViewFragment();
        Bundle b = new Bundle();
        b.putInt("flag", flag);
        b.putInt("position", position);
        fragment.setArguments(b);
        return fragment;
    }


    public void setDates(String dates) {
        Dates = dates;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Binding must come before initView and initEvent, which both use mRcv.
        ButterKnife.bind(this, v);
        initView();
        initEvent();
        return v;
    }

    @Override
    public void initView() {
        flag = getArguments().getInt("flag");
        position = getArguments().getInt("position");
        mRcv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST, ContextCompat.getDrawable(getActivity(), R.drawable.divider_light)));
        mRcv.setView(DocumentViewHolder.class);
        // Each page holds up to 100 rows, each drawn by DocumentViewHolder.
        mRcv.setPageSize(100);
    }

    @Override
    public void initEvent() {
        mRcv.setDataListener(new SimpleRecycleView.onRecyclerManagerListener() {
            @Override
            public void loadMore() {
                // Load-more advances the page before querying, so the first load-more asks for
                // page 2.
                page++;
                query();
            }

            // Not used by this screen, left empty.
            @Override
            public void setVolueXY(int i, int j) {
            }

            @Override
            public void refresh() {
                page = 1;
                query();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment becomes visible again, keeping the current page and filters.
        query();
    }

    public void query() {
        if (position == 0) {
            getDocument("todolist_out", "todolist_in", "todolist_Doc");
        } else if (position == 1) {
            getDocument("runing_out", "runing_in", "runing_Doc");
        }
    }

    /**
     * zipWith waits for all three responses before emitting, so the list shows only after every
     * request has returned; an error in any of them ends the chain in the error handler.
     */
    private void getDocument(String type, String typeIn, String typeDoc) {
        compositeSubscriptions.add(getObservable(type)
                        .zipWith(getObservable(typeIn, typeDoc), (data1, data2) -> {
                                     // Merge rule: both non-empty appends data2 to data1; data1
                                     // empty takes data2; otherwise data1 is returned, possibly
                                     // empty. For sizes 2 and 0 the result has 2 items, for 0 and
                                     // 3 it is the second list of 3.
                                     if (data1.size() > 0 && data2.size() > 0) {
                                         data1.addAll(data2);
                                     } else if (data1.size() <= 0 && data2.size() > 0) {
                                         data1 = data2;
                                     }
                                     return data1;
                                 }

                        ).map(datas -> getDocumentDatas(datas))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(datas -> {
                                    // Tab 0 groups by FK_Node, other tabs by FK_Node_Second;
                                    // nextType is true where an item's key differs from the one
                                    // before it, so sorted keys 1,1,2 give false,false,true.
                                    boolean isLeft = position == 0 ? true : false;
                                    for (int i = 0; i < datas.size(); i++) {
                                        datas.get(i).setLeft(isLeft);
                                        if (i > 0) {
                                            datas.get(i).setNextType(isLeft ? !datas.get(i).getFK_Node().equals(datas.get(i - 1).getFK_Node()) : !datas.get(i).getFK_Node_Second().equals(datas.get(i - 1).getFK_Node_Second()));
                                        } else {
                                            datas.get(i).setNextType(false);
                                        }
                                    }
                                    mRcv.setBeans(datas, page);
                                }, throwable -> {
                                    // Reached on a failed request, a JSON parse error or a
                                    // non-numeric sort key, and shows the empty state.
                                    mRcv.setEmpty();
                                }
                        ));
    }

    private Observable<List<DocumentBean>> getObservable(String type) {
        Log.d("666", type + "开始请求");
        // Every call sends its own request with the same user and date filters, and the request
        // runs on the io scheduler.
        return apiService.getDocument(type, BellSchApplication.getInstance().getUserInfo().getUserId(), Dates, starttime, endtime).subscribeOn(Schedulers.io())
                .map(new Func1<String, List<DocumentBean>>() {
                    @Override
                    public List<DocumentBean> call(String s) {
                        List<DocumentBean> todolist;
                        // An empty response body becomes an empty list instead of being parsed.
                        if (!TextUtils.isEmpty(s)) {
                            Log.d("666", type + ":" + s);
                            // A TypeToken is needed because List<DocumentBean> loses its element
                            // type at runtime.
                            todolist = gson.fromJson(s, new TypeToken<List<DocumentBean>>() {
                            }.getType());
                        } else {
                            todolist = new ArrayList<DocumentBean>();
                        }
                        return todolist;
                    }
                });
    }

    private Observable<List<DocumentBean>> getObservable(String typeIn, String typeDoc) {
        // Uses the same merge rule as getDocument, so before sorting the full list is ordered
        // type, then typeIn, then typeDoc.
        return getObservable(typeIn).zipWith(getObservable(typeDoc), new Func2<List<DocumentBean>, List<DocumentBean>, List<DocumentBean>>() {
                                                 @Override
                                                 public List<DocumentBean> call(List<DocumentBean> data1, List<DocumentBean> data2) {
                                                     if (data1.size() > 0 && data2.size() > 0) {
                                                         data1.addAll(data2);
                                                     } else if (data1.size() <= 0 && data2.size() > 0) {
                                                         data1 = data2;
                                                     }
                                                     return data1;
                                                 }
                                             }
        );
    }


    @NonNull
    private List<DocumentBean> getDocumentDatas(List<DocumentBean> datas) {
        // Sorts in place; lists of 0 or 1 items are returned as they are, so their keys are never
        // parsed.
        if (datas.size() > 1) {
            Collections.sort(datas,
                    new Comparator<DocumentBean>() {
                        @Override
                        public int compare(DocumentBean left, DocumentBean right) {
                            // Keys are compared as integers, so "10" sorts after "9";
                            // Collections.sort is stable, so equal keys keep their merged order.
                            return Integer.parseInt(position == 0 ? left.getFK_Node() : left.getFK_Node_Second()) > Integer.parseInt(position == 0 ? right.getFK_Node() : right.getFK_Node_Second()) ? 1 : Integer.parseInt(position == 0 ? left.getFK_Node() : left.getFK_Node_Second()) == Integer.parseInt(position == 0 ? right.getFK_Node() : right.getFK_Node_Second()) ? 0 : -1;
                        }
                    }
            );

        }
        return datas;
    }
}
