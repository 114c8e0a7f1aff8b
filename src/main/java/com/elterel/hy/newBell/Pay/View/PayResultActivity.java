/*
 * Shows a result screen with a fixed Chinese title and one button that returns to MainActivity.
 * onCreate sets the layout, binds the annotated fields, and then sets the title and toolbar. The
 * icon and result views are bound but not changed here.
 */
package com.elterel.hy.newBell.Pay.View;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.hugo.watcher.R;

public class PayResultActivity extends SLActivity {
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.add)
    LinearLayout mAdd;
    @BindView(com.elterel.hy.wsl.txedu.R.id.toolbar)
    Toolbar mToolbar;
    /**
     * The icon id is taken from a different R class than the result and button ids, so the layout
     * must contain both sets.
     */
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(com.elterel.hy.wsl.txedu.R.id.result)
    TextView mResult;
    @BindView(com.elterel.hy.wsl.txedu.R.id.button)
    Button mButton;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.elterel.hy.wsl.txedu.R.layout.activity_payresult);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTvTitle.setText("支付成功");
        initBackActivity(mToolbar);
    }

    /**
     * Takes no View argument, because only one button is wired to it.
     */
    @OnClick(com.elterel.hy.wsl.txedu.R.id.button)
    public void onViewClicked() {
        // Starts MainActivity and then finishes this screen, so Back from the main screen does not
        // return to the result.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
