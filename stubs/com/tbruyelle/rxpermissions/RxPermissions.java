// Stand-in for RxPermissions 0.x (com.tbruyelle.rxpermissions, RxJava 1), which is not served:
// reports whether the permissions are already granted; it shows no request dialog.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import rx.Observable;

public class RxPermissions {

    private final Context context;

    private RxPermissions(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    // Emits one value on subscription: true when every permission is granted, else false.
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
