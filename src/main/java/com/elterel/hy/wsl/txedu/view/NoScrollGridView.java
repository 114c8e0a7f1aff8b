package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that lays out all its rows at full height, for use inside a scrolling parent
 * (WrapGridView's measuring).
 */
public class NoScrollGridView extends WrapGridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
