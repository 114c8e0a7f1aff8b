/*
 * Dagger component that injects the listed activities. It builds them from ActivityModule, which
 * supplies RxManage, plus whatever ApiComponent exposes. Because it declares ApiComponent as a
 * dependency rather than being its subcomponent, only the objects ApiComponent exposes can be
 * reached here. An ApiComponent instance must exist before this component is built.
 */
package com.elterel.hy.wsl.txedu.application.dagger.component;

import com.elterel.hy.wsl.txedu.accounts.login.LoginActivity;
import com.elterel.hy.wsl.txedu.accounts.register.RegisterActivity;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.main.ChooseChildActivity;
import com.elterel.hy.wsl.txedu.main.MainActivity;
import com.elterel.hy.wsl.txedu.main.enter.EnterActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkActivity;
import com.elterel.hy.wsl.txedu.mainmodule.growth.GrowthRecordActivity;

import dagger.Component;

@Component(dependencies = ApiComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(LoginActivity activity);

    void inject(EnterActivity activity);

    void inject(ChooseChildActivity activity);

    void inject(MainActivity activity);

    void inject(RegisterActivity activity);

    void inject(ClassWorkActivity classWorkActivity);

    void inject(GrowthRecordActivity growthRecordActivity);
}
