/*
 * Shows the timetable image for the current user's school and class, and draws the screen only
 * from a Realm copy of that record. onCreate binds the views and then initViews subscribes to the
 * Realm query, so each stored or updated row redraws the title, caption and image. getData then
 * fetches the server record with t=1 and writes it into Realm, and the subscription picks that
 * write up. A user whose class ID equals their head-teacher class ID sees the add button, which
 * picks an image, asks for confirmation, uploads the image through RxUtil and posts the returned
 * paths with t=2. The server's reply to that post is again saved to Realm, and onDestroy releases
 * the subscription and the activity's Realm.
 */
package com.elterel.hy.wsl.txedu.mainmodule.course;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import static okhttp3.MultipartBody.Part.createFormData;

public class ClassCourseActivity extends SLActivity {

    /**
     * Request code that links the picker started in initEvents to the check in onActivityResult.
     */
    private static final int REQUEST_IMAGE =2 ;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.add)
    LinearLayout add;
    @BindView(R.id.titleView)
    TextView titleView;

    /**
     * Kept as a field so Glide and the dialog builder inside anonymous listeners get the activity
     * rather than the listener as their context.
     */
    private Context context = this;
    /**
     * Read once when the activity is built; every query and form field below takes its school and
     * class IDs from it.
     */
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    /**
     * Filled asynchronously by findFirstAsync; the cancel handler reads it, while the subscription
     * callback uses its own local of the same name.
     */
    private ClassCourseModel model;
    /**
     * Opened on the main thread when the activity is built and shared by the query subscription
     * and the save in getData. getData checks isClosed before writing because its reply can arrive
     * after onDestroy has closed this instance.
     */
    private Realm realm = Realm.getDefaultInstance();
    /**
     * Raw stored image path of the shown timetable, still with any "../.." and pipes. The
     * subscription sets it and the cancel handler uses it to restore the old image; while it is
     * empty, nothing has been stored yet.
     */
    private String url = "";
    /**
     * Taken from the launching intent and passed unchanged to RxUtil.uploadFileObservable.
     */
    private String modeType;
    /**
     * Holds the Realm query subscription so onDestroy can stop it before any callback touches
     * views that are gone.
     */
    private Subscription subscription;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.contentLabel)
    TextView contentLabel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classcourse_new);
        ButterKnife.bind(this);
        initViews();
        initEvents();
        getData();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before realm.close stops the query listener while its Realm is still open.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        realm.close();
        super.onDestroy();
    }

    /**
     * Reads modeType, sets the title and back navigation, shows the add button only to the class's
     * own head teacher, and starts the two Realm queries that feed the display.
     */
    private void initViews(){
        modeType = getIntent().getStringExtra("modeType");
        titleView.setText("课程表");
        initBackActivity(toolbar);
        // Visible only when the user's class ID equals their head-teacher class ID; a null
        // getClassId would throw here.
        add.setVisibility(userInfo.getClassId().equals(userInfo.getTeaClassId())?View.VISIBLE:View.GONE);
        // findFirstAsync returns at once with an object that loads later, so model may not hold
        // data yet when the cancel handler runs.
        model = realm.where(ClassCourseModel.class)
                .equalTo("schID",userInfo.getSchserid())
                .equalTo("classID",userInfo.getClassId())
                .findFirstAsync();
        // asObservable emits the current rows and then emits again after each change, such as the
        // copyToRealmOrUpdate in getData or uploadCourse. The screen therefore never draws a
        // network reply directly.
        subscription = realm.where(ClassCourseModel.class)
                .equalTo("schID",userInfo.getSchserid())
                .equalTo("classID",userInfo.getClassId())
                .findAllAsync()
                .asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RealmResults<ClassCourseModel>>() {
                    @Override
                    public void call(RealmResults<ClassCourseModel> classCourseModels) {
                        // No stored row for this school and class hides the image and caption and
                        // shows the "not yet added" message instead.
                        if(classCourseModels.size()>0){
                            contentLabel.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                            final ClassCourseModel model = classCourseModels.get(0);
                            titleLabel.setText(model.getClassName()+" 课程表");
                            contentLabel.setText(model.getUserName()+"老师 发表于 "+model.getTime());
                            // For example, a stored "../../upload/a.jpg" becomes BaseURL +
                            // "/upload/a.jpg". Pipes are removed everywhere, so a joined value
                            // "a|b" is run together into one path.
                            String imgurl = Constants_api.BaseURL + model.getUrl().replace("../..","").replace("|","");
                            KLog.e("图片地址："+imgurl);
                            Glide.with(context).load(imgurl).into(imageView);
                            if(model != null){
                                // The raw value is kept, not imgurl, because the cancel handler
                                // applies the same replacements again.
                                url = model.getUrl();
                            }
                        }else{
                            contentLabel.setVisibility(View.GONE);
                            imageView.setVisibility(View.GONE);
                            titleLabel.setText("班主任老师尚未添加课程表，请联系班主任老师");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A query error shows the same empty state as having no rows.
                        KLog.e(throwable.getMessage());
                        contentLabel.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        titleLabel.setText("班主任老师尚未添加课程表，请联系班主任老师");
                    }
                });
    }

    /**
     * Wires the add button to the image picker; the result comes back in onActivityResult.
     */
    private void initEvents(){
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RCSelectImageActivity.class);
                // Passes imgsSize 1, and onActivityResult reads only the first returned path.
                intent.putExtra("imgsSize", 1);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
    }

    /**
     * Fetches the class record with t=1 and parses it on the io thread. The map returns a model
     * whose url stays null when code is not "200" or the JSON cannot be read, and only a model
     * with a url is written to Realm.
     */
    private void getData(){
        showDialog("课程表数据获取中");
        apiService.postRequestWithUrl("ClassCurriculum.ashx",createFormData("t","1"),createFormData("schid",userInfo.getSchserid()),createFormData("classid",userInfo.getClassId()))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, ClassCourseModel>() {
                    @Override
                    public ClassCourseModel call(String s) {
                        ClassCourseModel model = new ClassCourseModel();
                        try{
                            JSONObject jo = new JSONObject(s);
                            // The code is compared as the string "200"; any other value leaves
                            // every field unset.
                            if(jo.getString("code").equals("200")){
                                JSONArray ja = jo.getJSONArray("result");
                                // An empty result array makes ja.get(0) throw a JSONException,
                                // which is caught, so the model comes back without a url and
                                // nothing is saved.
                                JSONObject object = (JSONObject)ja.get(0);
                                model.setUserName(object.getString("teaname"));
                                model.setClassName(object.getString("classname"));
                                model.setTime(object.getString("datatime"));
                                model.setUrl(object.getString("imageURL"));
                                // The IDs come from the user rather than the reply, so the stored
                                // row matches the filters of the queries in initViews.
                                model.setClassID(userInfo.getClassId());
                                model.setSchID(userInfo.getSchserid());
                            }
                        }catch (JSONException e){
                            KLog.e(e.getMessage());
                        }
                        return model;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ClassCourseModel>() {
                    @Override
                    public void call(final ClassCourseModel classCourseModel) {
                        // A null url means the fetch produced no record. The isClosed check skips
                        // the write if the activity was destroyed while the request was in flight.
                        if(classCourseModel.getUrl() != null && !realm.isClosed()){
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // This write is what triggers the subscription in initViews to
                                    // redraw the screen.
                                    realm.copyToRealmOrUpdate(classCourseModel);
                                }
                            });
                        }
                        // The loading dialog is dismissed on both success and error.
                        dialogView.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialogView.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker returns its paths under this extra key; only the first path is previewed
            // and uploaded.
            final List<String> urls = data.getStringArrayListExtra(
                    "android.intent.extra.RETURN_RESULT");
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(urls.get(0)).into(imageView);
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("是否把这张图片设置为课程表")
                    .setCancelable(false)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // On cancel with nothing stored, the empty state comes back. The image
                            // is then reloaded from the stored url, so a cancel reverts the
                            // preview.
                            if(model == null || url.length() == 0){
                                contentLabel.setVisibility(View.GONE);
                                imageView.setVisibility(View.GONE);
                                titleLabel.setText("班主任老师尚未添加课程表，请联系班主任老师");
                            }
                            Glide.with(context).load(Constants_api.BaseURL + url.replace("../..","").replace("|","")).into(imageView);
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirming hands the whole list to uploadCourse; the new image
                            // reaches Realm and the screen only after the server accepts it.
                            uploadCourse(urls);
                        }
                    }).show();
        }
    }

    /**
     * Runs in two steps: it uploads the files, then posts the joined server paths with t=2 and
     * saves the record from the reply. The loading dialog stays up until the inner request ends,
     * or until the upload fails.
     */
    private void uploadCourse(List<String> urls){
        showDialog("课程表信息上传中");
        RxUtil.uploadFileObservable(apiService,urls,modeType)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Stays null when code is not "200", the JSON cannot be read, or the
                        // result array is empty.
                        String result = null;
                        try{
                            JSONObject jsonObject = new JSONObject(s);
                            if(jsonObject.getString("code").equals("200")){
                                JSONArray ja = (JSONArray)jsonObject.get("result");
                                String urlstring = "";
                                for(int i = 0;i<ja.length();i++){
                                    // For example, a result of ["a.jpg","b.jpg"] builds
                                    // "|a.jpg|b.jpg", and substring(1) gives "a.jpg|b.jpg"; these
                                    // are the pipes that initViews strips.
                                    urlstring += "|" +ja.getString(i);
                                }
                                // A single empty path gives just "|", whose length is 1, so result
                                // stays null.
                                if(urlstring.length()>1){
                                    result = urlstring.substring(1);
                                }
                            }
                        }catch (JSONException e){

                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The second request adds the user ID and the joined paths as imgurl. Its
                        // subscription is not stored in the subscription field.
                        apiService.postRequestWithUrl("ClassCurriculum.ashx",createFormData("t","2"),createFormData("schid",userInfo.getSchserid()),createFormData("classid",userInfo.getClassId()),createFormData("userid",userInfo.getUserId()),createFormData("imgurl",s))
                                .subscribeOn(Schedulers.io())
                                .map(new Func1<String, Boolean>() {
                                    @Override
                                    public Boolean call(String s) {
                                        Boolean b;
                                        try{
                                            JSONObject jo = new JSONObject(s);
                                            if(jo.getString("code").equals("200")){
                                                JSONArray ja = jo.getJSONArray("result");
                                                JSONObject object = (JSONObject)ja.get(0);
                                                final String userName = object.getString("teaname");
                                                final String className = object.getString("classname");
                                                final String time = object.getString("datatime");
                                                final String url = object.getString("imageURL");
                                                // This map runs on the io thread and Realm instances
                                                // are bound to their thread, so it opens its own
                                                // instance instead of the activity's and closes it
                                                // in finally.
                                                Realm realm = Realm.getDefaultInstance();
                                                final ClassCourseModel model = new ClassCourseModel();
                                                model.setClassID(userInfo.getClassId());
                                                model.setSchID(userInfo.getSchserid());
                                                model.setUserName(userName);
                                                model.setClassName(className);
                                                model.setTime(time);
                                                model.setUrl(url);
                                                try{
                                                    realm.executeTransaction(new Realm.Transaction() {
                                                        @Override
                                                        public void execute(Realm realm) {
                                                            realm.copyToRealmOrUpdate(model);
                                                        }
                                                    });
                                                }finally {
                                                    realm.close();
                                                }
                                                // True only when the reply was "200" and the record
                                                // was saved.
                                                b = true;
                                            }else{
                                                b = false;
                                            }
                                        }catch (JSONException e){
                                            b = false;
                                        }
                                        return b;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        // The Boolean is ignored; a successful save shows up
                                        // through the Realm subscription, not here.
                                        dialogView.dismiss();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        dialogView.dismiss();
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If the upload fails, the error is logged, the dialog closes and no t=2
                        // request is sent.
                        KLog.e(throwable.getMessage());
                        dialogView.dismiss();
                    }
                });
    }
}
