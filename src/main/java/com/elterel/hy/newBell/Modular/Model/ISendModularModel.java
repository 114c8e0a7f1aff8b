package com.elterel.hy.newBell.Modular.Model;

import android.content.Context;
import android.content.Intent;

import com.elterel.hy.wsl.txedu.info.UserInfo;

import rx.Observable;

/**
 * Each module pairs a send step, which takes the Intent data and a Context, with an upload step,
 * which takes the module's fields, an int sendEum and the UserInfo to send as.
 */
public interface ISendModularModel {

    /**
     * Only this method returns an Observable; every other method returns void, so callers get no
     * result from them directly.
     */
    Observable<String> updateIntroduce(String stuID, String stuIntroduce);
    void sendClassHonor(Intent data, Context context, String schSerID);
    void upLoadClassHonor(final String date, final String title, final String imgPaths, int sendEum,UserInfo userInfo);

    void sendClassWork(Intent data, Context context, String schSerID);
    void upLoadClassWork(final String text,final String title, final String imgPaths,final String voicePath,int sendEum,UserInfo userInfo);

    void sendClassNotice(Intent data, final Context context, String schSerID);
    void upLoadClassNotice(final String date, final String title, final String imgPaths,final String content, final Boolean isTop,int sendEum,UserInfo userInfo);

    void sendClassCircle(Intent data, Context context, String schSerID);
    void upLoadClassCircle(final String date,final String text,final String imgPaths,int sendEum,UserInfo userInfo);

    void sendHomeWork(Intent data, Context context , String stuId);
    void upLoadHomeWork(final String date,final String questionWord,final String questionVoice,final String answerPic,final String answerVoice,int sendEum,UserInfo userInfo);

    void sendFood(Intent data, Context context, String stuId);
    void upLoadFood(final String date,final String foodDetail,final String others,final String imgPaths,int sendEum,UserInfo userInfo);

    /**
     * Unlike the other send steps, this one also takes a group id, group name and content.
     */
    void sendClassGrowth(Intent data, Context context, String groupId, String groupName, String content);
    void uploadClassGrowth(final String date, final String title, final String content, final String imgPaths,final String voicePaths,final String tags, int sendEum, Boolean isTop,UserInfo userInfo);


}
