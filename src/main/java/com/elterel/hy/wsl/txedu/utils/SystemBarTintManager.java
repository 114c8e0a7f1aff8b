package com.elterel.hy.wsl.txedu.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the status bar behind an activity. When the window has a translucent status bar
 * (API 19+), a status-bar-sized view of the tint colour is laid at the top of the decor view;
 * otherwise, on API 21+, the window's own status bar colour is set.
 */
public class SystemBarTintManager {

    private static final int DEFAULT_TINT_COLOR = 0x99000000;

    private final Activity mActivity;
    private boolean mStatusBarTintEnabled;
    private int mStatusBarTintColor = DEFAULT_TINT_COLOR;
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        applyStatusBarTint();
    }

    /**
     * The navigation bar is only tinted when it is translucent, which no screen of this app asks
     * for, so this version leaves it as it is.
     */
    public void setNavigationBarTintEnabled(boolean enabled) {
    }

    public void setStatusBarTintResource(int res) {
        setStatusBarTintColor(ContextCompat.getColor(mActivity, res));
    }

    public void setStatusBarTintColor(int color) {
        mStatusBarTintColor = color;
        applyStatusBarTint();
    }

    private void applyStatusBarTint() {
        if (!mStatusBarTintEnabled) {
            return;
        }
        Window window = mActivity.getWindow();
        boolean translucent = (window.getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (translucent) {
            if (mStatusBarTintView == null) {
                mStatusBarTintView = new View(mActivity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight(mActivity), Gravity.TOP);
                ((ViewGroup) window.getDecorView()).addView(mStatusBarTintView, params);
            }
            mStatusBarTintView.setBackgroundColor(mStatusBarTintColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mStatusBarTintColor);
        }
    }
}
