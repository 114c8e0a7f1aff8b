/*
 * Shows an agreement screen with a year button and a month button. Tapping either opens
 * PayingAcitivity and says which plan was chosen. onCreate sets the layout, binds the annotated
 * fields through ButterKnife, and then sets the fixed Chinese title and the toolbar. The click
 * handler tells the buttons apart by the view id it receives and sends a different plan value for
 * each.
 */
package com.elterel.hy.newBell.Pay.View;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.hugo.watcher.R;

public class PayAgreementActivity extends SLActivity {

    @BindView(io.rong.imkit.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.add)
    LinearLayout mAdd;
    @BindView(com.elterel.hy.wsl.txedu.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(com.elterel.hy.wsl.txedu.R.id.AgreementText)
    TextView mAgreementText;
    @BindView(com.elterel.hy.wsl.txedu.R.id.id_btn_pay_year)
    Button mIdBtnPayYear;
    @BindView(com.elterel.hy.wsl.txedu.R.id.id_btn_pay_month)
    Button mIdBtnPayMonth;

    /**
     * The Intent extra key for the chosen plan. The value is put as a String, such as "2", so it
     * has to be read back as a String extra.
     */
    public static final String PAY_TYPE = "paytype";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind. Binding looks up every annotated id in
        // it and throws if one is missing.
        setContentView(com.elterel.hy.wsl.txedu.R.layout.activity_payagreement);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTvTitle.setText("支付协议");
        // Runs after bind, because mToolbar is null until binding has filled it.
        initBackActivity(mToolbar);
    }


    @OnClick({com.elterel.hy.wsl.txedu.R.id.id_btn_pay_year, com.elterel.hy.wsl.txedu.R.id.id_btn_pay_month})
    public void onViewClicked(View view) {
        // Only the two ids in @OnClick are wired to this method, so these two cases cover every
        // call.
        switch (view.getId()) {
            case com.elterel.hy.wsl.txedu.R.id.id_btn_pay_year:
                Intent intentYear = new Intent(this, PayingAcitivity.class);
                // The year button sends the plan value "2".
                intentYear.putExtra(PAY_TYPE,"2");
                startActivity(intentYear);
                break;
            case com.elterel.hy.wsl.txedu.R.id.id_btn_pay_month:
                Intent intentMonth = new Intent(this, PayingAcitivity.class);
                // The month button sends the plan value "1".
                intentMonth.putExtra(PAY_TYPE,"1");
                startActivity(intentMonth);
                break;
        }
    }
}
