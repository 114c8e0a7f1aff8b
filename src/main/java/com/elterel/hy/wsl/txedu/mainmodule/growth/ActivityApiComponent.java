package com.elterel.hy.wsl.txedu.mainmodule.growth;

import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkActivity;

import dagger.Component;

/**
 * Injects the two module screens built on presenters (growth record and class activity).
 */
@Component(dependencies = ApiComponent.class, modules = ActivityModule.class)
public interface ActivityApiComponent {

    void inject(GrowthRecordActivity growthRecordActivity);

    void inject(ClassWorkActivity classWorkActivity);
}
