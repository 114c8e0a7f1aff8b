package com.elterel.hy.wsl.txedu.Base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.view.DialogView;

/**
 * Base of the newer (newBell) screens: the api service, one loading dialog, toasts and the back
 * toolbar. Unlike BaseActivity it asks for no initView/initEvent.
 */
public class SLActivity extends AppCompatActivity {
    public ApiService apiService;
    /**
     * The loading dialog; showDialog replaces it. It exists from onCreate on, so dismiss is safe
     * even when nothing was shown.
     */
    public Dialog dialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = BellSchApplication.getInstance().getApiService();
        dialogView = DialogView.createLoadingDialog(this, getString(R.string.loading), R.style.exitdialog);
        dialogView.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示带箭头的Toolbar
     */
    public void initBackActivity(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.mipmap.back));
    }

    /**
     * 加载进度对话框
     */
    public void showDialog(String msg) {
        if (dialogView != null && dialogView.isShowing()) {
            dialogView.dismiss();
        }
        dialogView = DialogView.createLoadingDialog(this, msg, R.style.exitdialog);
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.show();
    }

    public void showToast(String text) {
        ToastUtil.showShort(getApplicationContext(), text);
    }

    /**
     * 返回按钮逻辑
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (dialogView != null && dialogView.isShowing()) {
            dialogView.dismiss();
        }
        super.onDestroy();
    }
}
