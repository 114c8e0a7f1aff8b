package com.elterel.hy.wsl.txedu.utils.badgeUtil;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * 桌面图标角标: 按手机厂商的启动器发送对应的角标广播
 */
public class BadgeUtil {

    /** The id of the notification that carries the count on Xiaomi launchers. */
    private static final int XIAOMI_BADGE_NOTIFICATION_ID = 0x0bad6e;

    /**
     * 重置角标为 0. Clearing needs no notification icon, so iconResId is not used.
     */
    public static void resetBadgeCount(Context context, int iconResId) {
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        try {
            if (manufacturer.contains("xiaomi")) {
                clearBadgeOfXiaomi(context);
            } else if (manufacturer.contains("sony")) {
                Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", false);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", "0");
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
                context.sendBroadcast(intent);
            } else if (manufacturer.contains("htc")) {
                Intent intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
                intent.putExtra("com.htc.launcher.extra.COMPONENT",
                        new ComponentName(context.getPackageName(), launcherClassName).flattenToShortString());
                intent.putExtra("com.htc.launcher.extra.COUNT", 0);
                context.sendBroadcast(intent);
            } else if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
                Bundle extra = new Bundle();
                extra.putString("package", context.getPackageName());
                extra.putString("class", launcherClassName);
                extra.putInt("badgenumber", 0);
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } else {
                // Samsung, LG and most other launchers listen for this broadcast.
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", 0);
                intent.putExtra("badge_count_package_name", context.getPackageName());
                intent.putExtra("badge_count_class_name", launcherClassName);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            // A launcher without badge support ignores the count.
            e.printStackTrace();
        }
    }

    /**
     * Xiaomi shows the count of a notification; removing that notification clears it.
     */
    private static void clearBadgeOfXiaomi(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(XIAOMI_BADGE_NOTIFICATION_ID);
    }

    /** The launcher activity of this app, or null when it has none. */
    private static String getLauncherClassName(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return null;
        }
        return launchIntent.getComponent().getClassName();
    }
}
