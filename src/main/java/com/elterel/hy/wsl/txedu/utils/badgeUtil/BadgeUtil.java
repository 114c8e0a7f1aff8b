package com.elterel.hy.wsl.txedu.utils.badgeUtil;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 桌面图标角标: 按手机厂商的启动器发送对应的角标广播
 */
public class BadgeUtil {

    /** The id of the notification that carries the count on Xiaomi launchers. */
    private static final int XIAOMI_BADGE_NOTIFICATION_ID = 0x0bad6e;

    /**
     * 重置角标为 0。iconResId is the small icon of the notification that Xiaomi launchers need.
     */
    public static void resetBadgeCount(Context context, int iconResId) {
        setBadgeCount(context, 0, iconResId);
    }

    private static void setBadgeCount(Context context, int count, int iconResId) {
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        try {
            if (manufacturer.contains("xiaomi")) {
                setBadgeOfXiaomi(context, count, iconResId);
            } else if (manufacturer.contains("sony")) {
                Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
                context.sendBroadcast(intent);
            } else if (manufacturer.contains("htc")) {
                Intent intent = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
                intent.putExtra("com.htc.launcher.extra.COMPONENT",
                        new ComponentName(context.getPackageName(), launcherClassName).flattenToShortString());
                intent.putExtra("com.htc.launcher.extra.COUNT", count);
                context.sendBroadcast(intent);
            } else if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
                Bundle extra = new Bundle();
                extra.putString("package", context.getPackageName());
                extra.putString("class", launcherClassName);
                extra.putInt("badgenumber", count);
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } else {
                // Samsung, LG and most other launchers listen for this broadcast.
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", count);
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
     * Xiaomi shows the count of a notification: a count of 0 removes that notification, any
     * other count posts it with the count set through MIUI's extraNotification.
     */
    private static void setBadgeOfXiaomi(Context context, int count, int iconResId) throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (count <= 0) {
            manager.cancel(XIAOMI_BADGE_NOTIFICATION_ID);
            return;
        }
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(iconResId)
                .setContentText(String.valueOf(count))
                .build();
        Field field = notification.getClass().getDeclaredField("extraNotification");
        Object extraNotification = field.get(notification);
        Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
        method.invoke(extraNotification, count);
        manager.notify(XIAOMI_BADGE_NOTIFICATION_ID, notification);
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
