/*
 * Hosts the health screen: a three-page ViewPager with a bottom tab button bound to each page, a
 * toolbar title that follows the page, and an "add" button. onCreate binds the views, then
 * initView builds the tabs and adapter, shows page 0 and starts an asynchronous health-card
 * request; initEvent then wires the page listener and the add click. Tab taps move the pager, and
 * page changes update the title and tab state. The hasHealthCard flag is written by the request
 * callbacks and read by setToolbarTitle. The add button is only made visible on page 0, only for
 * users whose type is not "T", and only once a card has been found.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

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

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.BottomTabButton;

import rx.android.schedulers.AndroidSchedulers;

public class HealthMainActivity extends BaseActivity implements BottomTabButton.BottomTabBtnListener, View.OnClickListener {
    private static final int POS_HEALTH = 0;
    private static final int POS_HEIGHT = 1;
    private static final int POS_WEIGHT = 2;
    private static final int POS_VISION = 3;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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

    private BottomTabButton[] tabBtns;
    /**
     * Set true by a non-empty card response and false by a request error. It decides whether page
     * 0 shows the add button for users whose type is not "T".
     */
    private Boolean hasHealthCard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_main_no_tab);
        ButterKnife.bind(this);

        // initView must run before initEvent. The page listener is only added afterwards, so the
        // first page's title and tab state are set by hand inside initView.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(toolbar);

        initTab();

        // The vision tab is hidden and never goes into tabBtns, so POS_VISION has no tab and no
        // page.
        bbtnVision.setVisibility(View.GONE);

        HealthViewPagerAdapter adapter = new HealthViewPagerAdapter(getSupportFragmentManager());
        container.setAdapter(adapter);

        // These are set directly because container.setCurrentItem(POS_HEALTH) runs before
        // initEvent adds the page listener.
        setToolbarTitle(POS_HEALTH);
        setBottomBtn(POS_HEALTH);
        container.setCurrentItem(POS_HEALTH);

        getHealthCard();
    }

    /**
     * Picks the student id by user type. "T" users read it from CacheData.healthStuInfo and also
     * have it trimmed; other users read it from CacheData.stuInfo. Every ".0" in the id is
     * removed, so "1234.0" becomes "1234".
     */
    private void getHealthCard() {
        String stuid;
        if (BellSchApplication.getUserInfo().getUserType().equals("T")) {//教师用户
            stuid = CacheData.healthStuInfo.getStuid().replace(".0", "").trim();
        } else {
            stuid = CacheData.stuInfo.getStuId().replace(".0", "");
        }
        // Calls hwHealth.ashx with the user's school and class ids and the student id. The raw
        // reply is unwrapped by ResultUtils.getResult on the main thread, and the subscription is
        // registered through addObservable.
        addObservable(createNameObservable("hwHealth.ashx", ParameterUtil.getHealthCardStr(
                BellSchApplication.getUserInfo().getSchserid(), BellSchApplication.getUserInfo().getClassId(), stuid
        )).observeOn(AndroidSchedulers.mainThread())
                .map(s -> ResultUtils.getResult(s))
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hasHealthCard = false;
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // A null or empty result, or the empty list "[]", means no card, and the flag is left as it was.
                        if (!TextUtils.isEmpty(s) && !"[]".equals(s)) {
                            hasHealthCard = true;
                            // The reply is asynchronous and the user may have swiped away. The
                            // button is therefore shown here only if page 0 is still current;
                            // otherwise setToolbarTitle shows it when the user returns to that
                            // page.
                            if (container.getCurrentItem() == POS_HEALTH &&
                                    !BellSchApplication.getUserInfo().getUserType().equals("T") &&
                                    hasHealthCard) {
                                add.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }));
    }

    @Override
    public void initEvent() {
        container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also fires after a tab tap, because onSelectBottomTab changes the current item.
                setToolbarTitle(position);
                setBottomBtn(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        add.setOnClickListener(this);
    }

    /**
     * Only the POS_HEALTH case can show the add button, and it never hides it. Every other case
     * hides it.
     */
    private void setToolbarTitle(int pos) {
        switch (pos) {
            case POS_HEALTH:
                tvTitle.setText(getString(R.string.health_health));
                if (!BellSchApplication.getUserInfo().getUserType().equals("T") &&
                        hasHealthCard) {
                    add.setVisibility(View.VISIBLE);
                }
                break;
            case POS_HEIGHT:
                tvTitle.setText(getString(R.string.health_height));
                add.setVisibility(View.GONE);
                break;
            case POS_WEIGHT:
                tvTitle.setText(getString(R.string.health_weight));
                add.setVisibility(View.GONE);
                break;
            case POS_VISION:
                tvTitle.setText(getString(R.string.health_vision));
                add.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * pos must be 0 to 2 because tabBtns has three entries. Passing POS_VISION (3) would throw
     * ArrayIndexOutOfBoundsException. The chosen button is selected and all the others are
     * cleared.
     */
    private void setBottomBtn(int pos) {
        tabBtns[pos].setBtnSelected(true);
        for (int i = 0; i < tabBtns.length; i++) {
            if (i != pos) {
                tabBtns[i].setBtnSelected(false);
            }
        }
    }

    private void initTab() {
        // The array is sized 3 and indexed by the POS_ constants, so the vision tab is left out.
        tabBtns = new BottomTabButton[3];

        tabBtns[POS_HEALTH] = bbtnHealth;
        tabBtns[POS_HEIGHT] = bbtnHeight;
        tabBtns[POS_WEIGHT] = bbtnWeight;

        // setIndex gives each button its position and this listener, so a tap reports that index
        // to onSelectBottomTab.
        bbtnHealth.setIndex(this, POS_HEALTH);
        bbtnHeight.setIndex(this, POS_HEIGHT);
        bbtnWeight.setIndex(this, POS_WEIGHT);

        bbtnHealth.setTitle(getString(R.string.health_health));
        bbtnHeight.setTitle(getString(R.string.health_height));
        bbtnWeight.setTitle(getString(R.string.health_weight));

        bbtnHealth.setSelectTextColor(ContextCompat.getColor(this, R.color.healthtab));
        bbtnHeight.setSelectTextColor(ContextCompat.getColor(this, R.color.healthtab));
        bbtnWeight.setSelectTextColor(ContextCompat.getColor(this, R.color.healthtab));
        bbtnHealth.setSelectedImg(ContextCompat.getDrawable(this,R.mipmap.heathn));
        bbtnHeight.setSelectedImg(ContextCompat.getDrawable(this,R.mipmap.heightn));

        bbtnWeight.setSelectedImg(ContextCompat.getDrawable(this,R.mipmap.weightn));
        bbtnHealth.setUnselectedImg(ContextCompat.getDrawable(this,R.mipmap.healthp));
        bbtnHeight.setUnselectedImg(ContextCompat.getDrawable(this,R.mipmap.heightp));
        bbtnWeight.setUnselectedImg(ContextCompat.getDrawable(this,R.mipmap.weightp));

        // All three buttons start unselected. setBottomBtn then selects the current page's button.
        tabBtns[POS_HEALTH].setBtnSelected(false);
        tabBtns[POS_HEIGHT].setBtnSelected(false);
        tabBtns[POS_WEIGHT].setBtnSelected(false);
    }


    @Override
    public void onSelectBottomTab(int index) {
        // index comes from setIndex in initTab and is used directly as the pager page.
        container.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                Intent intent = new Intent(this, AddGrowthRecordActivity.class);
                intent.setFlags(0);
                startActivity(intent);
                break;
        }
    }
}
