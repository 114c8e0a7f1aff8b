/*
 * Shows the health screen: a ViewPager whose pages are driven by three bottom tabs, a title that
 * follows the page, and an add button that opens AddGrowthRecordActivity. onCreate binds the views
 * first, then checkNetworkAccess builds the tabs and the pager and fires the health request, then
 * initStatusBar attaches the page listener and the add click. A page change goes through
 * updateTitle and selectTab; a tab tap only moves the pager, which fires that same listener. The
 * hasRecords field is shared between the request callback and updateTitle to decide when the add
 * button may show.
 */
package com.elterel.hy.wsl.elterel.mainmodule.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.common.AppData;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.view.BottomTabButton;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 健康模块
 */
public class HealthMainActivity extends BaseActivity implements View.OnClickListener, BottomTabButton.BottomTabBtnListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    ViewPager container;
    @BindView(R.id.bbtn_health)
    BottomTabButton bbtnHealth;
    @BindView(R.id.bbtn_height)
    BottomTabButton bbtnHeight;
    @BindView(R.id.bbtn_weight)
    BottomTabButton bbtnWeight;
    @BindView(R.id.bbtn_vision)
    BottomTabButton bbtnVision;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.add)
    LinearLayout add;
    private BottomTabButton[] bottomTabs;
        /**
         * Stays false until the health request returns a non-empty result; onError sets it back to
         * false.
         */
        private  Boolean hasRecords=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_main_no_tab);
        // Views must be bound before checkNetworkAccess and initStatusBar touch them.
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }

    public void checkNetworkAccess() {
        initToolbar(toolbar);
        initBottomTabs();
        // The vision button is hidden and never joins bottomTabs, so only three tabs take part in
        // selection.
        bbtnVision.setVisibility(View.GONE);
        HealthPagerAdapter adapter = new HealthPagerAdapter(getSupportFragmentManager());
        container.setAdapter(adapter);
        // Title and tab state are set by hand for page 0 because the page listener is only added
        // afterwards, in initStatusBar.
        updateTitle(0);
        selectTab(0);
        container.setCurrentItem(0);
        startEmergencyActivity();
    }

    public void initStatusBar() {
        container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on both swipes and tab taps, keeping the title, the add button and the tab
                // highlight in step with the page.
                updateTitle(position);
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        add.setOnClickListener(this);
    }

    /**
     * Position 0 may show the add button but never hides it; positions 1 and 2 always hide it; any
     * other position changes nothing.
     */
    private void updateTitle(int position){
        switch (position){
            case 0:
                tvTitle.setText(getString(R.string.health_health));
                // For user type "T" the button is left as it is; for other types it shows only
                // once hasRecords is true.
                if(!BellSchApplicationLike.getUserInfo().getUserType().equals("T")){
                    if(hasRecords){
                        add.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                tvTitle.setText(getString(R.string.health_height));
                add.setVisibility(View.GONE);
                break;
            case 2:
                tvTitle.setText(getString(R.string.health_weight));
                add.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }
    private void initBottomTabs(){
        // Indexes match pager positions 0 to 2, which selectTab and updateTitle both assume.
        bottomTabs = new BottomTabButton[3];
        bottomTabs[0] = bbtnHealth;
        bottomTabs[1] = bbtnHeight;
        bottomTabs[2] = bbtnWeight;
        bbtnHealth.setIndex(this, 0);
        bbtnHeight.setIndex(this, 1);
        bbtnWeight.setIndex(this, 2);
        bbtnHealth.setTitle(getString(R.string.health_health));
        bbtnHeight.setTitle(getString(R.string.health_height));
        bbtnWeight.setTitle(getString(R.string.health_weight));
        bbtnHealth.setSelectTextColor(ContextCompat.getColor(this, R.color.healthtab));
        bbtnHeight.setSelectTextColor(ContextCompat.getColor(this, R.color.healthtab));
        bbtnWeight.setSelectTextColor(ContextCompat.getColor(this, R.color.healthtab));
        bbtnHealth.setSelectedImg(ContextCompat.getDrawable(this, R.mipmap.heathn));
        bbtnHeight.setSelectedImg(ContextCompat.getDrawable(this, R.mipmap.heightn));
        bbtnWeight.setSelectedImg(ContextCompat.getDrawable(this, R.mipmap.weightn));
        bbtnHealth.setUnselectedImg(ContextCompat.getDrawable(this, R.mipmap.healthp));
        bbtnHeight.setUnselectedImg(ContextCompat.getDrawable(this, R.mipmap.heightp));
        bbtnWeight.setUnselectedImg(ContextCompat.getDrawable(this, R.mipmap.weightp));

        // All three start unselected; selectTab(0) in checkNetworkAccess then highlights the
        // first.
        bottomTabs[0].setBtnSelected(false);
        bottomTabs[1].setBtnSelected(false);
        bottomTabs[2].setBtnSelected(false);
    }
    /**
     * Index must be 0, 1 or 2, or the array access throws; the chosen tab is selected and every
     * other one cleared, so exactly one is highlighted.
     */
    private void selectTab(int Index) {
        //切换为选中状态
        bottomTabs[Index].setBtnSelected(true);
        // 切换其他状态
        for (int i = 0; i < bottomTabs.length; i++) {
            if (i != Index)
                bottomTabs[i].setBtnSelected(false);
        }
    }

    @Override
    public void onSelectBottomTab(int index) {
        // Only moves the pager; the page listener then updates the title and highlight, so a tap
        // and a swipe take the same path.
        container.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.add:
                intent = new Intent(this, AddGrowthRecordActivity.class);
                // Setting the flags to 0 starts the activity with no extra launch flags.
                intent.setFlags(0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    private void startEmergencyActivity() {
        // Stays empty if no student id is found, and the request is then sent with an empty id.
        String stuid = "";
        // Type "T" users with a non-empty id in AppData.studentInfo use that id; otherwise the id
        // in AppData.childInfo is used when it is non-empty.
        if (BellSchApplicationLike.getUserInfo().getUserType().equals("T") && !TextUtils.isEmpty(AppData.studentInfo.getStuid())) {
            // Removing ".0" turns an id such as "1234.0" into "1234"; only this branch also trims
            // spaces.
            stuid = AppData.studentInfo.getStuid().replace(".0", "").trim();
        } else if (!TextUtils.isEmpty(AppData.childInfo.getStuId())) {
            stuid = AppData.childInfo.getStuId().replace(".0", "");
        }
        // The request to hwHealth.ashx carries the school id, the class id and stuid, and its
        // subscription is handed to addSubscription.
        addSubscription(postRequest("hwHealth.ashx", RequestParams.getHealthParams(BellSchApplicationLike.getUserInfo().getSchserid(),
                BellSchApplicationLike.getUserInfo().getClassId(), stuid))
                .a(AndroidSchedulers.mainThread())
                .d(HealthResultFunc.create())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String json) {
                        super.onNext(json);
                        // Any non-empty result counts as records existing; an empty string leaves
                        // hasRecords unchanged.
                        if(!TextUtils.isEmpty(json)){
                            hasRecords=true;
                            // If page 0 is showing, the button appears at once; on another page,
                            // updateTitle shows it later when page 0 is selected by a non-"T"
                            // user.
                            if(container.getCurrentItem()==0){
                                if(hasRecords){
                                    add.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the flag is cleared, so a later switch to page 0 does not
                        // show the button.
                        hasRecords=false;
                    }
                }));
    }
}
