/*
 * Builds a loading dialog from the loading_dialog layout, with the given message beside an image
 * that spins without end. The animation starts as soon as the dialog is built, before it is shown.
 * The dismiss listener cancels the animation so it stops together with the dialog.
 */
package com.elterel.hy.wsl.txedu.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;

public class DialogView {

    /**
     * themeResId is passed to Dialog as its theme.
     */
    public static Dialog createLoadingDialog(Context context, String msg, int themeResId) {
        View v = View.inflate(context, R.layout.loading_dialog, null);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        TextView tv = (TextView) v.findViewById(R.id.tipTextView);
        // The image spins one full turn every 1500 ms; an INFINITE repeat count repeats without end.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(img, "rotation", 0, 360);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(1500).start();
        tv.setText(msg);
        // The dialog is returned without being shown, so the caller must show it.
        Dialog dialog = new Dialog(context, themeResId);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                objectAnimator.cancel();
            }
        });
        // The dialog_view container becomes the content and fills the dialog window in both
        // directions.
        dialog.setContentView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }
}
