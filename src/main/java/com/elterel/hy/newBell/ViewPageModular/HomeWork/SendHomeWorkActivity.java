/*
 * Lets a user write a reply to a homework item, with optional attached pictures, and post it to
 * the server. onCreate reads the item's IDs from the launching intent and shows the picture grid
 * only when "isSendPic" is true. Tapping the grid's last cell opens an image picker, and
 * onActivityResult adds the chosen images to the adapter. send checks the input, then calls
 * upLoadFile to upload any images and join their server paths with "|". It then posts the reply
 * form to HomeWork.ashx and finishes with RESULT_OK when the server answers code "200". The
 * subscriber field is used only to turn the send button off and back on, so a second tap cannot
 * start another request while one is running.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.images.ShowPhotosAdapter;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SendHomeWorkActivity extends SLActivity {

    @BindView(R.id.toolbar)Toolbar toolbar;
    @BindView(R.id.titleView)TextView titleView;
    @BindView(R.id.send)LinearLayout sendBT;
    @BindView(R.id.edtContent)EditText edtContent;
    @BindView(R.id.grd)NoScrollGridView gridView;

    /**
     * Only onNext does anything: it sets whether the send button is enabled. send calls
     * onNext(false) first and onNext(true) on every path that ends without finishing the activity.
     */
    Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Boolean aBoolean) {
            KLog.e("设置是否可以点击");
            sendBT.setEnabled(aBoolean);
        }
    };

    /**
     * Decides whether the picture grid is shown and whether the "filetype" form field is ".jpg" or
     * empty.
     */
    private Boolean isSendPic = false;//是否发送图片
    private static final int REQUEST_IMAGE = 2;
    private String schID;
    private String serID;
    private String modeType;
    private String userID;
    private String senduserID;
    private String prID;
    private String typeID;
    private ShowPhotosAdapter adapter;
    private Context context=this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_homework);

        ButterKnife.bind(this);

        // The intent flags, written as a decimal string, become the mode type for the image
        // upload. For example, flags 3 give "3".
        modeType = getIntent().getFlags() + "";
        isSendPic=getIntent().getBooleanExtra("isSendPic",false);
        KLog.e("是否发送图片：" + isSendPic);
        // These IDs are not checked here. send forwards each one unchanged as a form field.
        Bundle bundle=getIntent().getExtras();
        serID = bundle.getString("HWID");
        schID = bundle.getString("sch");
        userID=bundle.getString("userid");
        senduserID=bundle.getString("senduserid");
        prID=bundle.getString("prid");
        typeID=bundle.getString("typeid");
        titleView.setText("发表回复");
        initBackActivity(toolbar);

        // The adapter is set up even when the grid is hidden. send checks the grid's visibility,
        // not isSendPic, to decide whether images are read.
        gridView.setVisibility(isSendPic ? View.VISIBLE : View.GONE);
        adapter = new ShowPhotosAdapter(this, new ArrayList<>(), 20);
        gridView.setAdapter(adapter);
        adapter.firstLoad();

        initEvent();
    }

    private void initEvent() {
        //发送
        sendBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard before the picker screen takes over.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Only a tap on the last cell, position count - 1, opens the picker. Taps on other
                // cells do nothing here.
                if (adapter.getCount() - 1 == position) {
                    Intent intent = new Intent(context, RCSelectImageActivity.class);
                    List<String> datas = adapter.getDatas();
                    // The current selection is passed under "selectImg" only when it is not empty.
                    if (datas.size() > 0) {
                        intent.putStringArrayListExtra("selectImg", (ArrayList<String>) datas);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<String> urls = data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT");
            // A returned list of 9 or fewer paths is appended. A larger list is rejected with a
            // toast and nothing is added.
            if (urls.size() <= 9) {
                adapter.addAllData(urls);
            } else {
                Toast.makeText(context, "图片已经超过最大值啦~", Toast.LENGTH_SHORT).show();
            }
            urls.clear();
        }
    }

    private void send() {
        // Turns the button off before any checks. Each early return and each failure handler below
        // turns it back on.
        subscriber.onNext(false);

        String content = edtContent.getText().toString();
        // Only the length is checked, so text made only of spaces still passes.
        if(content.length()==0){
            showToast("请先输入回复内容");
            subscriber.onNext(true);
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        // Images are required only while the grid is visible. Otherwise the list stays empty, and
        // upLoadFile emits "" without contacting the server.
        if(gridView.getVisibility()== View.VISIBLE){
            list = adapter.getArrayListDatas();

            if (list.size() == 0) {
                subscriber.onNext(true);
                showToast("请先选择图片");
                return;
            }
        }

        // Failure handlers close this dialog. On success the activity finishes instead.
        showDialog("回复上传中");

        // Runs in two stages. The joined image paths from the upload become the "imgurl" field of
        // the post. The post's reply is then turned into a success flag.
        upLoadFile(list, modeType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        apiService.postRequestWithUrl("HomeWork.ashx",
                                MultipartBody.Part.createFormData("t", "6"),
                                MultipartBody.Part.createFormData("HWID", serID),
                                MultipartBody.Part.createFormData("schid", schID),
                                MultipartBody.Part.createFormData("filetype", isSendPic ? ".jpg" : ""),
                                MultipartBody.Part.createFormData("Msg", content),
                                MultipartBody.Part.createFormData("imgurl", s),
                                MultipartBody.Part.createFormData("userid", userID),
                                MultipartBody.Part.createFormData("senduserid", senduserID),
                                MultipartBody.Part.createFormData("prid", prID),
                                MultipartBody.Part.createFormData("typeid", typeID))
                                .subscribeOn(Schedulers.io())
                                .map(new Func1<String, Boolean>() {
                                    @Override
                                    public Boolean call(String s) {
                                        boolean isSuccess = false;
                                        try {
                                            // A reply that is not valid JSON, or that has no
                                            // "code", throws JSONException here. That leaves
                                            // isSuccess false, so the user sees the send-failed
                                            // toast.
                                            JSONObject jo = new JSONObject(s);
                                            isSuccess = jo.getString("code").equals("200");
                                        } catch (JSONException e) {
                                            KLog.e(e.getMessage());
                                        }
                                        return isSuccess;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            Intent intent= new Intent();
                                            setResult(RESULT_OK,intent);
                                            finish();
                                        } else {
                                            showToast("发送失败，请稍后再试");
                                            subscriber.onNext(true);
                                            dialogView.dismiss();
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Handles network or other errors from the post itself,
                                        // after the upload has already succeeded.
                                        KLog.e(throwable.getMessage());
                                        showToast("发送失败，请稍后再试");
                                        subscriber.onNext(true);
                                        dialogView.dismiss();
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached when the upload fails: a network error, a code other than "200",
                        // or JSON that cannot be parsed.
                        KLog.e(throwable.getMessage());
                        subscriber.onNext(true);
                        showToast("上传失败，请稍后再试");
                        dialogView.dismiss();
                    }
                });
    }

    /**
     * Uploads the given image paths on the io scheduler and emits one string: the server's
     * returned paths joined with "|".
     */
    private Observable<String> upLoadFile(List<String> datas, String modeType) {
        // An empty list skips the server and emits "" at once. The caller then posts an empty
        // "imgurl".
        if (datas.size() == 0) {
            return Observable.just("");
        }
        return RxUtil.uploadFileObservable(apiService, datas, modeType)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Stays null when the result array is empty. That null is then posted as
                        // imgurl. A code other than "200" or unparseable JSON raises an error that
                        // reaches the caller's error handler.
                        String str = null;
                        try {
                            JSONObject jo = new JSONObject(s);
                            String code = jo.getString("code");
                            if (code.equals("200")) {
                                JSONArray ja = (JSONArray) jo.get("result");
                                String result = "";
                                // Each path is prefixed with "|" and substring(1) drops the first
                                // one. For example, ["a.jpg","b.jpg"] becomes "|a.jpg|b.jpg", then
                                // "a.jpg|b.jpg".
                                for (int i = 0; i < ja.length(); i++) {
                                    result += "|" + ja.getString(i);
                                }
                                if (result.length() > 1) {
                                    str = result.substring(1);
                                }
                            } else {
                                throw new RuntimeException("upload code " + code);
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }

                        return str;
                    }
                });
    }
}
