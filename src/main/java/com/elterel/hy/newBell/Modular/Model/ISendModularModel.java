package com.elterel.hy.newBell.Modular.Model;

import android.content.Context;
import android.content.Intent;

import com.elterel.hy.wsl.txedu.info.UserInfo;

import rx.Observable;

/**
 * Each module pairs a send step, which takes the composer's result Intent, a Context and the
 * module number, with an upload step, which takes the module's fields, the module number (used to
 * mark the row Failure) and the UserInfo to send as.
 */
public interface ISendModularModel {

    /**
     * Only this method returns an Observable; every other method returns void, so callers get no
     * result from them directly.
     */
    Observable<String> updateIntroduce(String introduce, String userID);
    void sendClassHonor(Intent intent, Context context, String modeType);
    void upLoadClassHonor(final String title, final String serID, final String urlStr, int modeType,UserInfo userInfo);

    void sendClassWork(Intent intent, Context context, String modeType);
    void upLoadClassWork(final String serID,final String urlString, final String fileType,final String content,int modeType,UserInfo userInfo);

    void sendClassNotice(Intent intent, final Context context, String modeType);
    void upLoadClassNotice(final String title, final String content, final String serID,final String urlStr, final Boolean isSendMsg,int modeType,UserInfo userInfo);

    void sendClassCircle(Intent intent, Context context, String modeType);
    void upLoadClassCircle(final String serID,final String url,final String content,int modeType,UserInfo userInfo);

    void sendHomeWork(Intent intent, Context context , String modeType);
    void upLoadHomeWork(final String title,final String content,final String serID,final String urlStr,final String subject,int modeType,UserInfo userInfo);

    void sendFood(Intent intent, Context context, String modeType);
    void upLoadFood(final String content,final String serID,final String urlStr,final String time,int modeType,UserInfo userInfo);

    /**
     * Unlike the other send steps, this one also takes the student's id and name.
     */
    void sendClassGrowth(Intent intent, Context context, String modeType, String stuId, String stuName);
    void uploadClassGrowth(final String serID, final String stuID, final String urlStr, final String title,final String content,final String types, int modeType, Boolean isShare,UserInfo userInfo);


}
