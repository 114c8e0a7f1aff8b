/*
 * Shows one student's health card as the header row of a recycler list, with pages of health
 * records below it. lazyLoad does nothing until the fragment is visible and initView has set
 * isPrepare; it then requests the card. Only a card response with at least one entry resets page
 * to 1 and queries records. Load-more raises page, refresh resets it, and each record page goes to
 * mSrcv with the current page number. Tapping a record row opens a reused popup whose edit action
 * opens AddGrowthRecordActivity with that record and whose delete action sends a delete request
 * and posts "delete_item".
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.ViewpagerLazyFragment;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.info.HealthCardInfo;
import com.elterel.hy.wsl.txedu.info.HealthInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DataFormatJudgment;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 健康记录
 */

public class HealthFragment extends ViewpagerLazyFragment implements View.OnClickListener {

    /**
     * Filled by ButterKnife in onCreateView; its adapter position 0 holds the card header and
     * later positions hold records.
     */
    @BindView(R.id.srcv)
    SimpleRecycleView mSrcv;

    /**
     * Read once when the fragment is constructed; its user type "T" or "P" picks the student id
     * source and decides whether the add button can appear.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    private PopupWindow popWindow;
    private TextView addHealth;
    private RelativeLayout noDataRl;
    /**
     * Student id with ".0" removed, set in initView and sent in both the card and the record
     * requests.
     */
    private String stuid;
    /**
     * One-based page for the next queryDetail call; loadMore increments it before requesting and
     * update resets it to 1.
     */
    private int page = 1;
    /**
     * Set in initView, so lazyLoad cannot issue a request before stuid is known.
     */
    private boolean isPrepare = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before lazyLoad because it sets stuid and isPrepare; addHealth must be
        // found before initEvent attaches its listener.
        View v = inflater.inflate(R.layout.fragment_health, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        noDataRl = (RelativeLayout) v.findViewById(R.id.rl);
        addHealth = (TextView) v.findViewById(R.id.addHealth);
        initView();
        initEvent();
        // lazyLoad is also called from onStart, so both calls request the card if both find the
        // fragment visible and prepared.
        lazyLoad();
        return v;
    }

    /**
     * Restarts the record list at page 1; used after a card loads and on pull-to-refresh.
     */
    private void update() {
        page = 1;
        queryDetail();
    }

    @Override
    public void onStart() {
        super.onStart();
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepare) {
            return;
        }
        getHealthCard();
    }

    /**
     * The popup is built once and then reused, so only its buttons are rebound for each tap.
     */
    private void showPopupWindow(final int position) {
        if (popWindow == null) {
            //设置contentView
            View view = View.inflate(getActivity(), R.layout.pop_set_recode, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // 每次都按当前点击的条目绑定按钮
        initPop(popWindow.getContentView(), position);
        popWindow.setAnimationStyle(android.R.style.Animation_Toast); // 使用Toast窗口的进入退出动画
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable lets touches outside the popup and the back key dismiss it on
        // older Android versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), ""));
        // 防止虚拟软键盘被弹出菜单遮住
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示popupWindow
        popWindow.showAtLocation(mSrcv, Gravity.CENTER, 0, 0);
    }

    private void initPop(View view, final int position) {
        // Adapter positions count the header row as 0, so position 3 maps to data index 2.
        final HealthInfo data = (HealthInfo) mSrcv.getData(position - 1);
        TextView update = (TextView) view.findViewById(R.id.update);
        TextView delete = (TextView) view.findViewById(R.id.delete);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);

        update.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddGrowthRecordActivity.class);
            intent.setFlags(1);
            Bundle b = new Bundle();
            b.putString("serid", data.getSerid());
            b.putString("height", data.getHeight());
            b.putString("weight", data.getWeight());
            b.putString("vision", data.getVision());
            intent.putExtras(b);
            startActivity(intent);

            popWindow.dismiss();
        });
        // The request runs on the io scheduler and the response is reduced by
        // ResultUtils.getResult; the popup closes only when the result equals Constants.TRUE.
        delete.setOnClickListener(v -> compositeSubscriptions.add(apiService.requestHealth(RequestBodyUtil.getStringBody(ParameterUtil.getDeleteGrowthRecodeStr(data.getSerid())))
                .subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (Constants.TRUE.equals(s)) {
                        popWindow.dismiss();
                        // The event carries the adapter position, which includes the header
                        // offset, not the data index.
                        mRxManage.post("delete_item", position);
                    }
                })));
        cancel.setOnClickListener(v -> popWindow.dismiss());
    }

    /**
     * 查询健康卡片
     */
    private void getHealthCard() {
        // Card request for the school, class and student ids; the raw string is handled on the
        // main thread by showHealthCard.
        addObservable(createNameObservable("hwHealth.ashx", ParameterUtil.getHealthCardStr(user.getSchserid(), user.getClassId(), stuid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        showHealthCard(s);
                    }
                }));
    }

    private void queryDetail() {
        // The page is sent as a string, and the map step parses the response before the switch to
        // the main thread.
        addObservable(createNameObservable("hwHealth.ashx", ParameterUtil.getHealthDetailStr(user.getSchserid(), user.getClassId(), stuid, page + ""))
                .map(s -> ResultUtils.getListResult(s, parseHealthRecords(s)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<HealthInfo>>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                        // A failed page request shows the list as empty, including when that page
                        // was a load-more.
                        mSrcv.setEmpty();
                    }

                    @Override
                    public void onNext(List<HealthInfo> healthInfos) {
                        super.onNext(healthInfos);
                        // The current page number goes with the list, so the list can place the
                        // rows for that page.
                        mSrcv.setBeans(healthInfos, page);
                    }
                }));
    }

    private List<HealthInfo> parseHealthRecords(String result) {
        // The response is a bare JSON array, so wrapping it as {"post": [...]} lets JSONObject
        // parse it.
        String s = "{\"post\":" + result + "}";
        List<HealthInfo> list = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(s);
            JSONArray ja = jo.getJSONArray("post");
            // A missing key makes getString throw, which ends the loop and returns the items
            // parsed so far; an unparseable response returns an empty list.
            if (ja.length() != 0) {
                for (int i = 0; i < ja.length(); i++) {
                    HealthInfo healthInfo = new HealthInfo();
                    JSONObject ju = (JSONObject) ja.get(i);
                    String serid = ju.getString("serid");
                    // Key case differs between fields: "Height", "Weight" and "EditDate" are
                    // capitalised, while "serid" and "vision" are not.
                    String height = ju.getString("Height");
                    String weight = ju.getString("Weight");
                    String time = ju.getString("EditDate");
                    String vision = ju.getString("vision");
                    healthInfo.setSerid(serid);
                    healthInfo.setHeight(height);
                    healthInfo.setWeight(weight);
                    healthInfo.setTime(time);
                    healthInfo.setVision(vision);
                    list.add(healthInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private void showHealthCard(String result) {
        String s = "{\"post\":" + result + "}";
        // Unlike the record list, the card text first passes through
        // DataFormatJudgment.replaceJsonNulls before parsing.
        s = DataFormatJudgment.replaceJsonNulls(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray ja = jsonObject.getJSONArray("post");
            if (ja.length() != 0) {
                noDataRl.setVisibility(View.GONE);

                // Only the first element is used, even when the array holds more than one.
                JSONObject jo = (JSONObject) ja.get(0);
                String birthDay = jo.getString("stubirth");
                String weight = jo.getString("weight");
                String height = jo.getString("height");
                String blood = jo.getString("Bloodtype");
                String stuPhoto = jo.getString("stuphoto");
                String stuname = jo.getString("username");
                String serid = jo.getString("serid");
                String medical = jo.getString("Medical");
                String anaphylax = jo.getString("Anaphylaxis");
                String druguse = jo.getString("Druguse");
                String phone = jo.getString("EmTel");
                String vision = jo.getString("vision");

                HealthCardInfo healthCardInfo = new HealthCardInfo();
                healthCardInfo.setBirth(birthDay);
                healthCardInfo.setWeight(weight);
                healthCardInfo.setHeight(height);
                healthCardInfo.setBlood(blood);
                healthCardInfo.setUserphoto(stuPhoto);
                healthCardInfo.setUsername(stuname);
                healthCardInfo.setSerid(serid);
                healthCardInfo.setMedical(medical);
                healthCardInfo.setAnaphylaxis(anaphylax);
                healthCardInfo.setDruguse(druguse);
                healthCardInfo.setPhoneNum(phone);
                healthCardInfo.setVision(vision);
                // The static CacheData field receives the card before it is shown in the header.
                CacheData.healthCardInfo = healthCardInfo;
                mSrcv.setVisibility(View.VISIBLE);
                mSrcv.setHeadData(healthCardInfo);
                // Records are requested only after a non-empty card has been shown.
                update();
            } else {
                // With no card, the cache gets a blank HealthCardInfo, the no-data layout shows,
                // and records are never queried.
                CacheData.healthCardInfo = new HealthCardInfo();
                noDataRl.setVisibility(View.VISIBLE);
                // Only user type "P" gets the add-card button.
                if (user.getUserType().equals("P")) {
                    addHealth.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // A JSON error leaves every view as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // addHealth is the only view that registers this fragment as its click listener.
        if (v == addHealth) {
            Intent intent = new Intent(getActivity(), AddHealthCardActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        isPrepare = true;
        // Type "T" reads the id from CacheData.healthStuInfo and trims it; other users read it
        // from CacheData.stuInfo without trimming. For example, "1024.0" becomes "1024".
        if (user.getUserType().equals("T")) {
            stuid = CacheData.healthStuInfo.getStuid().replace(".0", "").trim();
        } else {
            stuid = CacheData.stuInfo.getStuId().replace(".0", "");
        }

        // The header holder class is set before the row holder class.
        mSrcv.setHeadView(HealthHeadViewHolder.class).setView(HealthViewHolder.class);
    }

    @Override
    protected void initEvent() {
        mSrcv.setDataListener(new SimpleRecycleView.onRecyclerManagerListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request, so queryDetail sends the next page.
                page++;
                queryDetail();
            }

            @Override
            public void setVolueXY(int x, int y) {
            }

            @Override
            public void refresh() {
                update();
            }
        });
        mSrcv.addOnItemTouchListener(new SimpleRecycleView.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The header at position 0 is excluded, as are positions at or beyond
                // getNoMoreCount(); the non-short-circuit & evaluates both comparisons.
                boolean clickable = holder.getAdapterPosition() > 0
                        & (holder.getAdapterPosition()) < mSrcv.getCoreAdapter().getNoMoreCount();
                if (clickable) {
                    showPopupWindow(holder.getAdapterPosition());
                }
            }
        });
        addHealth.setOnClickListener(this);
    }
}
