package com.elterel.hy.wsl.txedu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen, either closing the current one or handing the target an int through the
 * intent flags (the targets read it back with getIntent().getFlags()).
 */
public class StartActivityUtils {

    public static void startActivity(Activity activity, Class clss, boolean finish) {
        activity.startActivity(new Intent(activity, clss));
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivity(Context context, Class clss, int flags) {
        Intent intent = new Intent(context, clss);
        intent.setFlags(flags);
        context.startActivity(intent);
    }
}
