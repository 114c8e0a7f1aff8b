/*
 * Delete and like actions for the posting modules, all served by one lazily built shared instance.
 * deleteAction picks a confirmation dialog from the row's send status. A confirmed delete of a
 * sent row goes through deleteBean, which asks the server first and clears the local Realm row
 * through delRealm only after the server agrees; a failed row is cleared locally at once. The two
 * praise methods build multipart like requests whose sender fields come from the role helpers at
 * the bottom, and hand the Observable back for the caller to subscribe to.
 */
package com.elterel.hy.newBell.Modular.Model;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.elterel.hy.newBell.Modular.Bean.ClassCircleBean;
import com.elterel.hy.newBell.Modular.Bean.ClassHonorBean;
import com.elterel.hy.newBell.Modular.Bean.ClassNoticeBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkBean;
import com.elterel.hy.newBell.Modular.Bean.GrowthBean;
import com.elterel.hy.newBell.Utils.JSON.IJsonFormatImpl;
import com.elterel.hy.newBell.ViewPageModular.Bean.FoodBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.HomeWorkBean;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.socks.library.KLog;

import io.realm.Realm;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ModularActionModelImpl implements ModularActionModel {


    private ApiService apiService;
    private IJsonFormatImpl jsonFormat;

    /**
     * Holds the shared instance; null until the first shareInstance call.
     */
    public static ModularActionModelImpl present = null;
    /**
     * Builds the instance on first use and fills apiService and jsonFormat right after
     * construction; this is the only place they are assigned, so callers should get the object
     * here rather than with new.
     */
    public static ModularActionModelImpl shareInstance()
    {
        if(present == null)
        {
            present = new ModularActionModelImpl();
            present.apiService = BellSchApplication.getInstance().getApiService();
            present.jsonFormat = IJsonFormatImpl.shareInstance();
        }

        return present;
    }

    @Override
    public void deleteAction(Context context, final String typeName, final String url, final String t, final  String  serID, final int modeType, int sendStatus) {
        // A row already sent is removed on the server first, so confirming here goes through
        // deleteBean rather than straight to the local delete.
        if(sendStatus == SendEum.Success){
            new AlertDialog.Builder(context).setTitle("提示").setMessage("是否删除" + typeName + "？").setCancelable(true)
                    .setNegativeButton("取消",null)
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            deleteBean(url, t, serID, modeType);
                        }
                    }).show();


        }else if(sendStatus == SendEum.Failure || sendStatus == SendEum.UploadFileFailure){
            // A row whose send or file upload failed is removed only from the local Realm, with no
            // server call.
            new AlertDialog.Builder(context).setTitle("提示").setMessage("本条" + typeName + "发送失败了，是否删除？").setCancelable(true)
                    .setNegativeButton("取消",null)
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delRealm(modeType, serID);

                        }
                    }).show();


        }else if(sendStatus == SendEum.IsUploading){
            // A row still uploading only gets an informational dialog with no delete button; any
            // status other than these three shows nothing.
            new AlertDialog.Builder(context).setTitle("提示").setMessage("本条" + typeName + "还在上传中，请耐心等待").setCancelable(true)
                    .setNegativeButton("知道了",null).show();

        }
    }

    @Override
    public void deleteBean(String url,String t ,final String serID,final int modeType) {
        // Posts the t and serid form parts to the given url. The reply is parsed on the io thread
        // and the local delete happens on the main thread.
        apiService.postRequestWithUrl(url,
                MultipartBody.Part.createFormData("t", t),
                MultipartBody.Part.createFormData("serid", serID)
        )
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String json) {
                        return jsonFormat.jsonDelAction(json);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Only a true result from jsonDelAction removes the local row; false
                        // leaves it in place with no message.
                        if(aBoolean){
                            delRealm(modeType, serID);

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parse errors are only logged, and the local row stays.
                        KLog.e(throwable.getMessage());

                    }
                });
    }



    private void delRealm(final int modeType, final String serID) {
        // The default Realm instance is opened for this delete alone and closed in finally, even
        // when the transaction throws.
        Realm realm = Realm.getDefaultInstance();
        try {
        // Runs as one transaction. Every row with that serID in the chosen table is deleted, not
        // just the first. A modeType with no case, such as 3, commits with nothing removed.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // modeType selects the module whose local record is removed
                switch (modeType){

                    case 1:
                        realm.where(ClassNoticeBean.class).equalTo("serID", serID).findAll().deleteAllFromRealm();
                        break;
                    case 2:
                        realm.where(ClassWorkBean.class).equalTo("serID", serID).findAll().deleteAllFromRealm();
                        break;
                    case 15:
                        realm.where(ClassHonorBean.class).equalTo("serID", serID).findAll().deleteAllFromRealm();
                        break;
                    case 5:
                        realm.where(GrowthBean.class).equalTo("serID", serID).findAll().deleteAllFromRealm();
                        break;
                    case 9:
                        realm.where(HomeWorkBean.class).equalTo("serID", serID).findAll().deleteAllFromRealm();
                        break;
                    case 7:
                        realm.where(FoodBean.class).equalTo("serID", serID).findAll().deleteAllFromRealm();
                        break;
                    case 23:
                        realm.where(ClassCircleBean.class).equalTo("serID", serID).findAll().deleteAllFromRealm();
                        break;



                }



            }
        });
        } finally {
            realm.close();
        }
    }

    /**
     *点赞
     */
    @Override
    public Observable<String> praiseClassWork(String url , String t , String serID, String sendUserID,int modeType) {
        // The user is read fresh on each call, so the school, class and role fields match whoever
        // is logged in at that moment.
        UserInfo userInfo = BellSchApplication.getUserInfo();

        // The form parts are built here, but the request only runs once the caller subscribes; it
        // runs on io and the reply arrives on the main thread.
        return apiService.postRequestWithUrl(url,
                MultipartBody.Part.createFormData("t", t),
                MultipartBody.Part.createFormData("schid",userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", getUserID(userInfo)),
                MultipartBody.Part.createFormData("senduserid", sendUserID),
                MultipartBody.Part.createFormData("AcSerID", serID),
                MultipartBody.Part.createFormData("UserType", getUserType(userInfo)),
                MultipartBody.Part.createFormData("TeaName", getUserName(userInfo)),
                MultipartBody.Part.createFormData("UserPhoto", getUserPhoto(userInfo))

        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 班级圈点赞
     */
    @Override
    public Observable<String> praiseCircle(String url, String t, String  serID, String  reUserID) {

        UserInfo userInfo = BellSchApplication.getUserInfo();
        // Same shape as praiseClassWork, but the circle endpoint takes reuserid, serid and
        // UserName where the class work one takes senduserid, AcSerID and TeaName.
        return apiService.postRequestWithUrl(url,
                MultipartBody.Part.createFormData("t", t),
                MultipartBody.Part.createFormData("schid", userInfo.getSchserid()),
                MultipartBody.Part.createFormData("classid", userInfo.getClassId()),
                MultipartBody.Part.createFormData("userid", getUserID(userInfo)),
                MultipartBody.Part.createFormData("reuserid", reUserID),
                MultipartBody.Part.createFormData("serid",  serID),
                MultipartBody.Part.createFormData("UserType", getUserType(userInfo)),
                MultipartBody.Part.createFormData("UserName", getUserName(userInfo)),
                MultipartBody.Part.createFormData("UserPhoto", getUserPhoto(userInfo))

        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //当前情况下的userID ,这里要区分角色 根据角色返回
    private String getUserID(UserInfo userInfo) {
        // A user type of exactly "T" uses the account's own id; any other value falls back to the
        // cached student in CacheData.stuInfo.
        return userInfo.getUserType().equals("T") ? userInfo.getUserId() : CacheData.stuInfo.getStuId();
    }
    private String getUserType(UserInfo userInfo) {
        // Collapses every non-"T" type to "S"; for example "P" is sent as "S".
        return userInfo.getUserType().equals("T") ? "T" : "S";
    }
    private String getUserName(UserInfo userInfo) {
        return userInfo.getUserType().equals("T") ? userInfo.getUsername() : CacheData.stuInfo.getStuName();
    }
    private String getUserPhoto(UserInfo userInfo) {
        return userInfo.getUserType().equals("T") ? userInfo.getUserPhoto() : CacheData.stuInfo.getStuPhoto();
    }

}
