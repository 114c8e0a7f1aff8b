/*
 * Hosts a two-page ViewPager for one module chosen by the numeric "modeType" intent extra: 6
 * builds leave pages, 7 food pages and 9 homework pages. A segmented control and the pager mirror
 * each other's position. A Subscriber moves the pager when a segment is picked, and the page
 * listener writes the position back to the control. The add button's visibility comes from
 * asynchronous checks in initAddViews, and it opens SendModularActivity for food or homework.
 * onActivityResult then passes the returned data to SendModularImpl for the same mode.
 */
package com.elterel.hy.newBell.ViewPageModular.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Model.SendModularImpl;
import com.elterel.hy.newBell.Modular.View.SendModularActivity;
import com.elterel.hy.newBell.ViewPageModular.Adapter.ViewPageModularAdapter;
import com.elterel.hy.newBell.ViewPageModular.Fragment.ViewPageModeluarRecycleFragment;
import com.elterel.hy.newBell.ViewPageModular.Leave.ParentLeaveFragment;
import com.elterel.hy.newBell.ViewPageModular.Model.ViewPageModularModelImpl;
import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.hugo.watcher.R;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

public class ViewPageModularActivity extends SLActivity implements IModularView {
    @BindView(com.elterel.hy.wsl.txedu.R.id.seg)
    AndroidSegmentedControlView segmentedControlView;
    @BindView(com.elterel.hy.wsl.txedu.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.elterel.hy.wsl.txedu.R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.add)
    LinearLayout addBT;
    private String modeType, title;
    private Subscriber<Integer> segSub;
    private ViewPageModularAdapter adapter;
    private Context context = this;
    /**
     * Request code for SendModularActivity; onActivityResult acts only when the result carries
     * this same value, 100.
     */
    private int SENDACTION = 100;
    /**
     * Teacher codes from getTeacherCode in mode 9; they decide whether the add button shows and
     * are sent as the "codelist" extra.
     */
    private List<String> codeArray = new ArrayList<>();
    /**
     * Read when the field is initialised, so the application's user info must already exist before
     * this activity is created; its user type picks the leave pages.
     */
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before ButterKnife binds, views must be bound
        // before initViews uses them, and initEvents needs modeType and segSub from initViews.
        setContentView(com.elterel.hy.wsl.txedu.R.layout.activity_homework_new);
        ButterKnife.bind(this);
        initViews();
        initEvents();
    }

    private void initViews() {
        // Every switch on modeType uses Integer.parseInt, so a missing or non-numeric extra throws
        // NumberFormatException here.
        modeType = getIntent().getStringExtra("modeType");
        title = getIntent().getStringExtra("title");
        String[] titles = new String[2];
        String[] values = new String[2];
        List<Fragment> list = new ArrayList<>();
        // Modes other than 6, 7 and 9 keep two-slot arrays of nulls for titles and values, and an
        // empty fragment list.
        switch (Integer.parseInt(modeType)) {
            /**请假*/
            case 6:
                titles = new String[]{"今日请假", "历史请假"};
                values = new String[]{"0", "1"};
                // User type "T" gets two recycler lists with arguments "0" and "1". Any other user
                // gets ParentLeaveFragment first and a history list filtered by the cached
                // student's ID.
                if (userInfo.getUserType().equals("T")) {
                    list.add(ViewPageModeluarRecycleFragment.instance("0", Integer.parseInt(modeType)));
                    list.add(ViewPageModeluarRecycleFragment.instance("1", Integer.parseInt(modeType)));
                } else {
                    list.add(ParentLeaveFragment.instance(this));
                    list.add(ViewPageModeluarRecycleFragment.instance("1", Integer.parseInt(modeType), CacheData.stuInfo.getStuId()));
                }
                break;
            /**食谱*/
            case 7:
                titles = new String[]{"今日食谱", "所有食谱"};
                // Segment values are page indexes, not fragment arguments: picking value "1"
                // selects page 1, the list built with "2".
                values = new String[]{"0", "1"};
                list.add(ViewPageModeluarRecycleFragment.instance("1", Integer.parseInt(modeType)));
                list.add(ViewPageModeluarRecycleFragment.instance("2", Integer.parseInt(modeType)));
                break;
            /**作业*/
            case 9:
                titles = new String[]{"今日作业", "所有作业"};
                values = new String[]{"0", "1"};
                list.add(ViewPageModeluarRecycleFragment.instance("0", Integer.parseInt(modeType)));
                list.add(ViewPageModeluarRecycleFragment.instance("1", Integer.parseInt(modeType)));
                break;
            default:
                break;
        }
        segmentedControlView.setVisibility(View.VISIBLE);
        segmentedControlView.setColors(Color.WHITE, ContextCompat.getColor(this, com.elterel.hy.wsl.txedu.R.color.navigationBar));
        // Exceptions from setItems or setDefaultSelection are only logged. segSub is created after
        // those calls inside the same block.
        try {
            segmentedControlView.setItems(titles, values);
            segmentedControlView.setDefaultSelection(0);
            // This Subscriber is never subscribed to an Observable; the selection listener calls
            // onNext on it directly, and onNext moves the pager to the given index.
            segSub = new Subscriber<Integer>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    KLog.e(e.getMessage());
                }

                @Override
                public void onNext(Integer integer) {
                    KLog.e("订阅segtyp,Integer:" + integer);
                    viewPager.setCurrentItem(integer);
                }
            };
        } catch (Exception ex) {
            KLog.e(ex.toString());
        }
        initBackActivity(toolbar);
        // Runs before the adapter is set; the permission checks it starts finish later and only
        // then show or hide the add button.
        initAddViews();
        adapter = new ViewPageModularAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
    }

    private void initEvents() {
        addBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only food (7) and homework (9) open the send screen. In leave mode (6) a click
                // does nothing. Homework also passes the teacher codes.
                switch (Integer.parseInt(modeType)) {
                    case 7:
                        Intent intentFood = new Intent(context, SendModularActivity.class);
                        intentFood.putExtra("isSendPic", true);
                        intentFood.putExtra("modeType", modeType);
                        intentFood.putExtra("title", title);
                        startActivityForResult(intentFood, SENDACTION);
                        break;
                    case 9:
                        Intent intentHomeWork = new Intent(context, SendModularActivity.class);
                        intentHomeWork.putExtra("isSendPic", true);
                        intentHomeWork.putExtra("modeType", modeType);
                        intentHomeWork.putExtra("title", title);
                        intentHomeWork.putStringArrayListExtra("codelist", (ArrayList<String>) codeArray);
                        startActivityForResult(intentHomeWork, SENDACTION);
                        break;
                    default:
                        break;
                }
            }
        });
        segmentedControlView.setOnSelectionChangedListener(new AndroidSegmentedControlView.OnSelectionChangedListener() {
            @Override
            public void newSelection(String identifier, String value) {
                KLog.e(value);
                // Turns the segment value into a page index, e.g. "1" gives setCurrentItem(1)
                // through segSub.
                segSub.onNext(Integer.parseInt(value));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs on both swipes and segment picks. It hides the soft keyboard, then syncs the
            // segment to the new page, and any exception is swallowed.
            @Override
            public void onPageSelected(int position) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0); //强制隐藏键盘
                    segmentedControlView.setDefaultSelection(position);
                } catch (Exception ex) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests and cancelled sends. In any other mode nothing is
        // sent, even with RESULT_OK.
        if (requestCode == SENDACTION && resultCode == RESULT_OK) {
            switch (Integer.parseInt(modeType)) {
                /**食谱*/
                case 7:
                    SendModularImpl.shareInstance().sendFood(data, context, modeType);
                    break;
                /**作业*/
                case 9:
                    SendModularImpl.shareInstance().sendHomeWork(data, context, modeType);
                    break;
                default:
                    break;
            }
        }
    }

    private void initAddViews() {
        // A new model is made on each call. In mode 6 neither check runs, so the add button keeps
        // its layout visibility.
        ViewPageModularModelImpl viewPageModularModel = new ViewPageModularModelImpl();
        switch (Integer.parseInt(modeType)) {
            /**食谱*/
            case 7:
                viewPageModularModel.getFoodSendRight().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The food check's Boolean alone decides whether the add button shows.
                        addBT.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                    }
                });
                break;
            /**作业*/
            case 9:
                viewPageModularModel.getTeacherCode().subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        // Replaces the initial empty list with the fetched codes, which the
                        // homework click then forwards. An empty list hides the add button.
                        codeArray = strings;
                        addBT.setVisibility(strings.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void viewPageChange(int positon) {
        try {
            segmentedControlView.setDefaultSelection(positon);
        } catch (Exception ex) {
            KLog.e(ex.getMessage());
        }
    }


}
