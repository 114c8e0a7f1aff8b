// Stand-in for RongCloud IMKit 2.x's RongContext (not served): the application context that RongIM.init was given.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    /** Null until RongIM.init has been called. */
    public static RongContext getInstance() {
        return instance;
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext());
        }
    }
}
