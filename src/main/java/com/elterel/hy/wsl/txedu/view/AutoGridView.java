package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView whose height grows with its rows, so every item shows without scrolling (WrapGridView's
 * measuring).
 */
public class AutoGridView extends WrapGridView {
    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
