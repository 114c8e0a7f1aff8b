package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar image: the served de.hdodenhof CircleImageView under the app's own name, so the
 * layouts and holders can refer to it as view.CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
