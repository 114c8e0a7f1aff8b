/*
 * Shows an about screen with a title from resources and a label made of the app name, two spaces,
 * "V" and the installed version name. onCreate sets the layout, binds the views, then calls
 * initView and initEvent.
 */
package com.elterel.hy.wsl.txedu.me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;

public class AboutUsActivity extends BaseActivity {

    private TextView codeText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.about_us));
        initBackActivity(toolbar);
        codeText=(TextView)findViewById(R.id.code);
        codeText.setText(getString(R.string.app_name)
                        + "  V" + getVersion());

    }

    /**
     * Left empty, since this screen has no listeners to attach.
     */
    @Override
    public void initEvent() {}

    /**
     * Looks up this package's versionName through PackageManager. Any exception prints its stack
     * trace and gives "1.0", so the label then reads the app name followed by "  V1.0".
     */
    public String getVersion() {
        String version;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "1.0";
        }
        return version;
    }

    /**
     * The layout must be set and ButterKnife bound before initView uses tvTitle and
     * toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutuse);
        mUnbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }
}
