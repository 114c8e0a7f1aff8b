package com.elterel.hy.newBell.Modular.Present;

/**
 * Presenter of the class modules: the local Realm query, the network fetch, comments, growth
 * tags, and the release of the query and the Realm.
 */
public interface IModularPresent {
    void initRealmModel();

    void getDataFromNet();

    void commentClassWork(String serID, String prUserID, String preSerID, String content);

    void commentClassCircle(String serID, String prUserID, String prUserName, String preSerID, String content);

    void getGrowthMark();

    void onPause();

    void onDestory();
}
