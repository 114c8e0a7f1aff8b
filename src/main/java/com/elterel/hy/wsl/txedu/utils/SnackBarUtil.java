package com.elterel.hy.wsl.txedu.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbars with one action button. A null listener still shows the button, which then just
 * closes the bar.
 */
public class SnackBarUtil {

    public static void show(View view, String text, int duration, String action, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        snackbar.setAction(action, listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snackbar itself dismisses the bar after an action click.
            }
        });
        snackbar.show();
    }

    public static void showLongWithClick(View view, String text, String action, View.OnClickListener listener) {
        show(view, text, Snackbar.LENGTH_LONG, action, listener);
    }
}
