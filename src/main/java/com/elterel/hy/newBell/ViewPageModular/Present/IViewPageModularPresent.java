package com.elterel.hy.newBell.ViewPageModular.Present;

/**
 * Presenter of one tab of the paged modules (homework, leave, recipes): its Realm query, its
 * network fetch, and the release of both.
 */
public interface IViewPageModularPresent {
    void initRealmModel(int modeType);

    void getDataFromNet(int modeType);

    void destory();
}
