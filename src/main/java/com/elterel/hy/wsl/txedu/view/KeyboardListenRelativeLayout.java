package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports the soft keyboard opening and closing, judged from its own height
 * (the window has to resize for the keyboard): shrinking by more than a quarter reports
 * KEYBOARD_STATE_SHOW, growing by more than a quarter reports KEYBOARD_STATE_HIDE.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    private IOnKeyboardStateChangedListener mListener;

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) is not a keyboard change.
        if (mListener == null || oldh == 0) {
            return;
        }
        if (oldh - h > oldh / 4) {
            mListener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > h / 4) {
            mListener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
        }
    }

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }
}
