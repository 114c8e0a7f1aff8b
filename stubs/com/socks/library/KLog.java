// Stand-in for KLog (com.socks.library), which is not served: logs through android.util.Log.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static final int MAX_LENGTH = 4000;

    private KLog() {
    }

    public static void e(Object msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        if (msg instanceof Throwable) {
            Log.e(tag, msg.toString(), (Throwable) msg);
            return;
        }
        // Log drops the end of very long lines, so long messages go out in pieces.
        String text = String.valueOf(msg);
        if (text.isEmpty()) {
            Log.e(tag, text);
            return;
        }
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            Log.e(tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}
