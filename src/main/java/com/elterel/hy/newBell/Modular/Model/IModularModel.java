package com.elterel.hy.newBell.Modular.Model;

import java.util.List;

import rx.Observable;

/**
 * Network side of the class modules. Each list request writes its page into Realm and emits
 * whether more pages may follow (for the footer).
 */
public interface IModularModel {
    Observable<Boolean> getHonor(String page, String top);

    Observable<Boolean> getClassNotice(String page, String top);

    Observable<Boolean> getClassTeacher();

    Observable<Boolean> getClassWork(String page, String top);

    Observable<Boolean> commentClassWork(String serID, String prUserID, String preSerID, String content);

    Observable<Boolean> commentClassCircle(String serID, String prUserID, String reUserName, String preSerID, String content);

    Observable<Boolean> getClassCircle(String page, String top);

    Observable<Boolean> getGrowth(String page, String top, String stuID);

    Observable<List<String>> getMarkGrowth();

    Observable<Boolean> getRankGrowth(int modeType);
}
