/*
 * Posts a text-only reply: the IDs read from the launching intent's extras and the title field's
 * text go as one multipart form to HomeWork.ashx through apiService. The send bar disables itself
 * through the subscriber field before each attempt and is re-enabled on empty input or any
 * failure. A JSON response whose "code" is "200" closes the activity. The pending request's
 * Subscription is kept so onDestroy can unsubscribe it.
 */
package com.elterel.hy.newBell.ViewPageModular.SendModular;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.R;
import com.socks.library.KLog;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SendTextActivity extends SLActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleView)
    TextView titleView;

    @BindView(R.id.send)
    LinearLayout sendBT;
    @BindView(R.id.edtTitle)
    EditText editTitle;
    @BindView(R.id.edtContent)
    EditText editContent;

    /**
     * Filled once in onCreate from the launching intent and then only read when building the form
     * in send().
     */
    private String modeType, serID, schID, userID, senduserID, prID, typeID;
    private Subscription sendSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_text);
        ButterKnife.bind(this);

        modeType = getIntent().getFlags() + "";
        // The activity must be started with an extras bundle: a missing bundle throws
        // NullPointerException on the next line, while a missing key only leaves that field null.
        Bundle bun = getIntent().getExtras();
        serID = bun.getString("HWID");
        schID = bun.getString("sch");
        userID = bun.getString("userid");
        senduserID = bun.getString("senduserid");
        prID = bun.getString("prid");
        typeID = bun.getString("typeid");

        titleView.setText("发表回复");

        initBackActivity(toolbar);

        initEvent();

    }

    /**
     * A click goes straight to send(); repeated clicks are held off only by send() disabling the
     * bar.
     */
    private void initEvent() {
        sendBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late response from calling finish() or showToast on a destroyed
        // activity.
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void send() {
        // The bar is disabled before validation, so every exit path below must call
        // subscriber.onNext(true) or the bar stays disabled.
        subscriber.onNext(false);
        final String title = editTitle.getText().toString();

        // Only an empty title is rejected; a title of spaces passes and is sent. The content field
        // is never read here.
        if (title.length() == 0) {
            showToast("请先输入");
            subscriber.onNext(true);
        } else {
            // The same form as SendTextActivity's voice counterpart, but with an empty imgurl
            // because no audio is uploaded; t "6" and filetype ".mp3" are sent as-is.
            sendSubscription = apiService.postRequestWithUrl("HomeWork.ashx",
                    MultipartBody.Part.createFormData("t", "6"),
                    MultipartBody.Part.createFormData("HWID", serID),
                    MultipartBody.Part.createFormData("schid", schID),
                    MultipartBody.Part.createFormData("filetype", ".mp3"),
                    MultipartBody.Part.createFormData("Msg", title),
                    MultipartBody.Part.createFormData("imgurl", ""),
                    MultipartBody.Part.createFormData("userid", userID),
                    MultipartBody.Part.createFormData("senduserid", senduserID),
                    MultipartBody.Part.createFormData("prid", prID),
                    MultipartBody.Part.createFormData("typeid", typeID))
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<String, Boolean>() {
                        // Runs on the io thread, because nothing before this map moves work off
                        // the thread chosen by subscribeOn.
                        @Override
                        public Boolean call(String s) {
                            boolean flag;
                            try {
                                JSONObject jo = new JSONObject(s);
                                // For example, {"code":"200"} gives true and {"code":"500"} gives
                                // false; a body that is not JSON or lacks "code" throws
                                // JSONException and also gives false.
                                flag = jo.getString("code").equals("200");
                            } catch (JSONException e) {
                                KLog.e(e.getMessage());
                                flag = false;
                            }
                            return flag;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // Success closes the screen without setting a result.
                            if (aBoolean) {
                                finish();
                            } else {
                                showToast("发送失败，请稍后再试");
                                subscriber.onNext(true);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Network or stream errors take this path, so the bar is re-enabled
                            // just as it is for a non-200 code.
                            KLog.e(throwable.getMessage());
                            showToast("发送失败，请稍后再试");
                            subscriber.onNext(true);
                        }
                    });
        }
    }

    /**
     * Used only as a callback that is called directly, never subscribed to an Observable; every
     * call here comes from the main thread, so touching sendBT is allowed.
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
}
