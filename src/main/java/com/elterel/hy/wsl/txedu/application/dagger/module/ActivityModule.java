/*
 * Module built per activity. provideRxManage has no scope, so every request for RxManage yields a
 * new instance.
 */
package com.elterel.hy.wsl.txedu.application.dagger.module;

import android.app.Activity;

import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    public RxManage provideRxManage() {
        return new RxManage();
    }
}
