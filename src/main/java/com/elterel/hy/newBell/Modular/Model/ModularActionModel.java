package com.elterel.hy.newBell.Modular.Model;

import android.content.Context;

import rx.Observable;

/**
 * Actions on one item of a module list: delete (asking first, on the server and in Realm) and
 * like.
 */
public interface ModularActionModel {
    void deleteAction(Context context, String typeName, String url, String t, String serID, int modeType, int sendStatus);

    void deleteBean(String url, String t, String serID, int modeType);

    Observable<String> praiseClassWork(String url, String t, String serID, String sendUserID, int modeType);

    Observable<String> praiseCircle(String url, String t, String serID, String reUserID);
}
