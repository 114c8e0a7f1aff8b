package com.elterel.hy.wsl.txedu.utils;

import android.app.Activity;
import android.graphics.Color;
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
 * (API 19+), a status-bar-sized view of the tint colour is laid at the top of the decor view and
 * the content starts below it, unless the tint is transparent (the content then shows through);
 * otherwise, on API 21+, the window's own status bar colour is set.
 */
public class SystemBarTintManager {

    private static final int DEFAULT_TINT_COLOR = 0x99000000;

    private final Activity mActivity;
    private boolean mStatusBarTintEnabled;
    private int mStatusBarTintColor = DEFAULT_TINT_COLOR;
    private View mStatusBarTintView;
    private View mContentView;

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
            ViewGroup decor = (ViewGroup) window.getDecorView();
            int height = ScreenUtil.getStatusBarHeight(mActivity);
            if (mStatusBarTintView == null) {
                mStatusBarTintView = new View(mActivity);
                decor.addView(mStatusBarTintView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
                // The window's own content frame, which keeps holding the content after setContentView.
                mContentView = decor.findViewById(android.R.id.content);
            }
            mStatusBarTintView.setBackgroundColor(mStatusBarTintColor);
            mContentView.setPadding(0, Color.alpha(mStatusBarTintColor) == 0 ? 0 : height, 0, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mStatusBarTintColor);
        }
    }
}
