/*
 * Finishes sending a post whose attachments must be uploaded first: each start command uploads the
 * files named in the intent, writes the returned URL string into the Realm row with the intent's
 * serID, and hands the post to SendModularImpl for the kind chosen by the intent's flags. The
 * upload runs on the IO scheduler and its result is handled on the main thread, where the Realm
 * instance opened in onCreate lives. If the reply yields no URLs or the upload errors,
 * upLoadFailure marks the same row as failed instead. Both switches map the same mode numbers to
 * the same bean types, so a new kind must be added to both.
 */
package com.elterel.hy.wsl.txedu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.elterel.hy.newBell.Modular.Bean.ClassCircleBean;
import com.elterel.hy.newBell.Modular.Bean.ClassHonorBean;
import com.elterel.hy.newBell.Modular.Bean.ClassNoticeBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkBean;
import com.elterel.hy.newBell.Modular.Bean.GrowthBean;
import com.elterel.hy.newBell.Modular.Model.SendModularImpl;
import com.elterel.hy.newBell.ViewPageModular.Bean.FoodBean;
import com.elterel.hy.newBell.ViewPageModular.Bean.HomeWorkBean;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.socks.library.KLog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Used only as a started service; onBind returns null, so clients cannot bind to it.
 */
public class SendModularService extends Service {
    /**
     * Opened once in onCreate on the main thread and shared by every upload callback and by
     * upLoadFailure; results are observed on the main thread, so each access stays on that thread.
     */
    private Realm realm;

    /**
     * Overwritten on each start command and read only when an upload finishes, so a callback
     * passes whatever value the latest command stored.
     */
    private UserInfo userInfo;
    /**
     * Taken from the application in onCreate and passed to RxUtil for every upload.
     */
    private ApiService mApiService;

    @Override
    public void onCreate() {
        super.onCreate();
        mApiService = BellSchApplication.getInstance().getApiService();
        // A Realm instance is tied to the thread that opened it; this one belongs to the main
        // thread.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent flags carry the mode number, not Intent flag bits; it selects the bean type
        // and SendModularImpl method below and is also sent to the upload as a string.
        final int modeType = intent.getFlags();
        List<String> urls = intent.getStringArrayListExtra("url");
        final String serID = intent.getStringExtra("serID");
        // Default media type for the list in the url extra; only modes 2 and 23 can change it.
        String mediaType = "image/png";
        final int fileType = intent.getIntExtra("fileType", 0);
        // For modes 2 and 23, fileType 2 or 3 replaces the url list with the single filePath extra
        // and sets the mp4 or mp3 type; any other fileType keeps the url list as images.
        if (modeType == 2 || modeType == 23) {
            List<String> list = new ArrayList<>();
            if (fileType == 2) {
                mediaType = "file/mp4";
                list.add(intent.getStringExtra("filePath"));
                urls = list;
            } else if (fileType == 3) {
                mediaType = "file/mp3";
                list.add(intent.getStringExtra("filePath"));
                urls = list;
            }
        }
        userInfo = BellSchApplication.getUserInfo();
        // Results are observed on the main thread so the Realm transactions below run on the
        // thread that owns realm.
        upLoadFile(urls, modeType + "", mediaType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String s) {
                        // A null result means the reply's code was not "200", it held no URLs, or
                        // it was not valid JSON. An empty url list gives the empty string instead,
                        // which is not null, so the post is still sent with an empty url.
                        if (s != null) {
                            // Each case first stores the URL string on the local row found by
                            // serID, then sends the post; a mode with no case here uploads the
                            // files but neither updates a row nor sends anything.
                            switch (modeType) {
                                case 1: //班级通知
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            ClassNoticeBean model = realm.where(ClassNoticeBean.class).equalTo("serID", serID).findFirst();
                                            model.setUrl(s);
                                        }
                                    });
                                    // Sends the title and content extras with the URL string;
                                    // isSendMsg defaults to false when absent.
                                    SendModularImpl.shareInstance().upLoadClassNotice(intent.getStringExtra("title"), intent.getStringExtra("content"), serID, s, intent.getBooleanExtra("isSendMsg", false), modeType, userInfo);
                                    break;
                                case 2: //作业详情
                                    // With fileType 5 no URL is stored on the row, and the title
                                    // extra is passed where other file types pass the URL string;
                                    // fileType itself is sent as a string.
                                    if (fileType != 5) {
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                ClassWorkBean bean = realm.where(ClassWorkBean.class).equalTo("serID", serID).findFirst();
                                                bean.setUrl(s);
                                            }
                                        });
                                    }
                                    SendModularImpl.shareInstance().upLoadClassWork(serID, fileType == 5 ? intent.getStringExtra("title") : s, fileType + "", intent.getStringExtra("content"), modeType, userInfo);
                                    break;
                                case 5://成长档案条目详情页
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            GrowthBean bean = realm.where(GrowthBean.class).equalTo("serID", serID).findFirst();
                                            bean.setUrl(s);
                                        }
                                    });
                                    // Passes stuID, title, content, mark and isShare along with
                                    // the URL string; isShare defaults to false.
                                    SendModularImpl.shareInstance().uploadClassGrowth(serID, intent.getStringExtra("stuID"), s, intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("mark"), modeType, intent.getBooleanExtra("isShare", false), userInfo);
                                    break;
                                case 7://我的膳食详情页
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            FoodBean bean = realm.where(FoodBean.class).equalTo("serID", serID).findFirst();
                                            bean.setUrl(s);
                                        }
                                    });
                                    SendModularImpl.shareInstance().upLoadFood(intent.getStringExtra("content"), serID, s, intent.getStringExtra("time"), modeType, userInfo);
                                    break;
                                case 9://作业
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            HomeWorkBean bean = realm.where(HomeWorkBean.class).equalTo("serID", serID).findFirst();
                                            bean.setUrl(s);
                                        }
                                    });
                                    SendModularImpl.shareInstance().upLoadHomeWork(intent.getStringExtra("title"), intent.getStringExtra("content"), serID, s, intent.getStringExtra("mark"), modeType, userInfo);
                                    break;
                                case 15:
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            ClassHonorBean model = realm.where(ClassHonorBean.class).equalTo("serID", serID).findFirst();
                                            model.setUrl(s);
                                        }
                                    });
                                    String title = intent.getStringExtra("title");
                                    SendModularImpl.shareInstance().upLoadClassHonor(title, serID, s, modeType, userInfo);
                                    break;
                                case 23://班级圈帖子详情页
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            ClassCircleBean bean = realm.where(ClassCircleBean.class).equalTo("serID", serID).findFirst();
                                            bean.setUrl(s);
                                        }
                                    });
                                    SendModularImpl.shareInstance().upLoadClassCircle(serID, s, intent.getStringExtra("content"), modeType, userInfo);
                                    break;
                            }
                        } else {
                            // Reached for a null result; errors raised by the upload reach the
                            // second Action1 below and end the same way.
                            upLoadFailure(intent, modeType);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logs only the message, then marks the row failed as for a null result.
                        KLog.e(throwable.getMessage());
                        upLoadFailure(intent, modeType);
                    }
                });
        // Not restarted after the process dies: a restart would come with no intent to send.
        return START_NOT_STICKY;
    }

    //文件上传失败后的处理
    private void upLoadFailure(Intent intent, final int modeType) {
        // Reads serID from the intent again; a mode with no case leaves every row untouched.
        final String serID = intent.getStringExtra("serID");
        // Each case sets the send status of the row with this serID to UploadFileFailure, using
        // the same mode-to-bean mapping as onStartCommand.
        switch (modeType) {
            case 1: //班级通知
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        ClassNoticeBean model = realm.where(ClassNoticeBean.class).equalTo("serID", serID).findFirst();
                        model.setSendStatus(SendEum.UploadFileFailure);
                    }
                });
                break;
            case 2: //作业详情
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        ClassWorkBean bean = realm.where(ClassWorkBean.class).equalTo("serID", serID).findFirst();
                        bean.setSendStatus(SendEum.UploadFileFailure);
                    }
                });
                break;
            case 5://成长档案条目详情页
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        GrowthBean bean = realm.where(GrowthBean.class).equalTo("serID", serID).findFirst();
                        bean.setSendStatus(SendEum.UploadFileFailure);
                    }
                });
                break;
            case 7://我的膳食详情页
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        FoodBean model = realm.where(FoodBean.class).equalTo("serID", serID).findFirst();
                        model.setSendStatus(SendEum.UploadFileFailure);
                    }
                });
                break;
            case 9://作业
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        HomeWorkBean bean = realm.where(HomeWorkBean.class).equalTo("serID", serID).findFirst();
                        bean.setSendStatus(SendEum.UploadFileFailure);
                    }
                });
                break;
            case 15:
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        ClassHonorBean model = realm.where(ClassHonorBean.class).equalTo("serID", serID).findFirst();
                        model.setSendStatus(SendEum.UploadFileFailure);
                    }
                });
                break;
            case 23://班级圈帖子详情页
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        ClassCircleBean bean = realm.where(ClassCircleBean.class).equalTo("serID", serID).findFirst();
                        bean.setSendStatus(SendEum.UploadFileFailure);
                    }
                });
                break;
        }
    }

    //上传至服务器
    private Observable<String> upLoadFile(List<String> urls, String modeType, String mediaType) {
        // An empty list skips the request and emits the empty string at once.
        if (urls.size() == 0) {
            return Observable.just("");
        }
        // The request runs on the IO scheduler, and the map below turns the JSON reply into one
        // string of URLs.
        return RxUtil.uploadFileObservable(mApiService, urls, modeType, mediaType)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String urlStr = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a reply whose code field is the string "200" yields URLs; any
                            // other code, or a JSON error such as a missing key, leaves urlStr
                            // null.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray ja = (JSONArray) jsonObject.get("result");
                                String joined = "";
                                // Joins the result array with a leading bar: ["a.png", "b.png"]
                                // builds "|a.png|b.png", and the substring below gives
                                // "a.png|b.png".
                                for (int i = 0; i < ja.length(); i++) {
                                    joined = joined + "|" + ja.getString(i);
                                }
                                // An empty result array leaves joined empty, so urlStr stays null
                                // and the upload counts as failed.
                                if (joined.length() > 1) {
                                    urlStr = joined.substring(1);
                                }
                            }
                        } catch (JSONException e) {
                        }
                        return urlStr;
                    }
                });
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service works only through startService.
        return null;
    }
}
