/*
 * Receives Baidu push callbacks. After a successful bind, it uploads the device's push ids
 * together with the signed-in user and school to the app server. For each arriving or clicked
 * notification, it reads a bracketed tag at the start of the description and posts a
 * NotificationArrivedBean on EventBus: true for arrival, false for click. Feedback notifications
 * also raise a stored reply counter and fire an RxManager event when they arrive, and they open
 * SimpleTrvActivity when clicked. The upload's subscription lives in a static field so that
 * onUnbind can cancel it; the tag callbacks only log.
 */
package com.elterel.hy.wsl.elterel.baudupush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.a.a.a_2;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.NotificationArrivedBean;
import com.elterel.hy.wsl.elterel.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxManager;

import io.rong.eventbus.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 百度推送消息Receiver，监听用户行为及接收消息
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
    /**
     * TAG to Log
     */
    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();


    /**
     * Belongs to this receiver instance and is used only to post the new-reply event; onUnbind
     * clears it.
     */
    private RxManager eventHelper = new RxManager();
    /**
     * Static, so the upload started by one onBind call can still be cancelled from onUnbind on
     * another receiver instance; each successful bind replaces the stored reference.
     */
    private static Subscription subscription;

    /**
     * 绑定结果回调，将获取的channel id和user id上传到应用server中。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // Built on every call but only logged on the failure path.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId
                + " channelId=" + channelId + " requestId=" + requestId;
        // Any non-zero errorCode skips the upload entirely; the method logs the bind details and
        // returns.
        if (errorCode != 0) {
            Log.d(TAG, responseString);
            return;
        }
        // The request body is an RSS-style XML document: channelId goes into token, the push
        // userId into apicode, and uid and schid come from the stored user info. getUserInfo must
        // therefore return a user here, or this line throws NullPointerException.
        String rss = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<rss version=\"2.0\">" +
                "<channel>" +
                "<uid>" + BellSchApplicationLike.getUserInfo().getUserId() + "</uid>" +
                "<token>" + channelId + "</token>" +
                "<apicode>" + userId + "</apicode>" +
                "<ptype>android</ptype>" +
                "<schid>" + BellSchApplicationLike.getUserInfo().getSchserid() + "</schid>" +
                "</channel>" +
                "</rss>";
        // Sends the encoded XML to IOSToken.ashx through the app's ApiService and stores the
        // resulting Subscription in the static field for onUnbind.
        subscription = BellSchApplicationLike.getInstance().getApiService()
                .postRequest("IOSToken.ashx", RequestEncoder.encode(rss))
                .b(Schedulers.io())
                .b(new DefaultSubscriber<String>(context) {
                    // Only delegates to DefaultSubscriber; the server's reply text is not
                    // inspected here.
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                    }

                    // Runs the base error handling first, then passes a fixed upload-failure
                    // message to a_2.a.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        a_2.a("传递Token失败");
                    }
                });

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;

        // 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                // A payload that is not valid JSON throws JSONException here; it is caught below
                // and only printed, so a bad payload never escapes this callback.
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString;
        // description must be non-null because contains is called on it directly; the feedback
        // marker is matched anywhere in the text, not only at the start.
        if (description.contains("［问题反馈］")) {
            // ReplayCount in the BellSch_plist preferences counts feedback notifications received.
            // A missing entry reads as 0, so the first one stores 1. apply updates the in-memory
            // value at once and writes to disk in the background.
            SharedPreferences sharedPreferences = context.getSharedPreferences("BellSch_plist", Context.MODE_PRIVATE);
            int i = sharedPreferences.getInt("ReplayCount", 0);
            sharedPreferences.edit().putInt("ReplayCount", i + 1).apply();
            // Tells RxManager listeners about event_new_replay, with an empty payload.
            eventHelper.post("event_new_replay", "");
        }
        // Every recognised tag is six characters long, so the description must be longer than six
        // characters for a tag to be read; a bare tag with no text after it posts nothing.
        if (description.length() > "[班级荣誉]".length()) {
            // Example: "[班级通知]明天停课" gives s = "[班级通知]" and value 2, so a NotificationArrivedBean
            // with that tag and true is posted.
            String s = description.substring(0, "[班级荣誉]".length());
            if ("[班级荣誉]".length() == s.length()) {
                int value = -1;
                // An unrecognised prefix leaves value at -1, which the second switch ignores, so
                // no event is posted; unlike the click handler, [铃铛育儿] is not handled on arrival.
                switch (s) {
                    case "[班级荣誉]":
                        value = 0;
                        break;
                    case "[班级活动]":
                        value = 1;
                        break;
                    case "[班级通知]":
                        value = 2;
                        break;
                    case "[请假管理]":
                        value = 3;
                        break;
                    case "[作业备忘]":
                        value = 4;
                        break;
                }
                switch (value) {
                    case 0:
                        EventBus.getDefault().post(new NotificationArrivedBean(description, "[班级荣誉]", true));
                        break;
                    case 1:
                        EventBus.getDefault().post(new NotificationArrivedBean(description, "[班级活动]", true));
                        break;
                    case 2:
                        EventBus.getDefault().post(new NotificationArrivedBean(description, "[班级通知]", true));
                        break;
                    case 3:
                        EventBus.getDefault().post(new NotificationArrivedBean(description, "[请假管理]", true));
                        break;
                    case 4:
                        EventBus.getDefault().post(new NotificationArrivedBean(description, "[作业备忘]", true));
                        break;
                }
            }
        }

        // The broadcast below goes out for every arrival, whatever the tag.
        notifyString = description;
        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sends the full description as the message extra of a push_message broadcast, through the
        // application context.
        Intent intent = new Intent("push_message");
        intent.putExtra("message", notifyString);
        context.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {

        // Feedback notifications open SimpleTrvActivity with type optionsback;
        // FLAG_ACTIVITY_NEW_TASK is required because the receiver's Context is not an Activity.
        if (description.contains("［问题反馈］")) {
            Intent i = new Intent(context, SimpleTrvActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("type", "optionsback");
            context.startActivity(i);
        }
        // Uses the same six-character prefix rule as on arrival, but events carry false and [铃铛育儿]
        // is also recognised. A description holding both markers both opens the feedback screen
        // and posts an event.
        if (description.length() > "[班级荣誉]".length()) {
            String s = description.substring(0, "[班级荣誉]".length());
            if ("[班级荣誉]".length() == s.length()) {
                switch (s) {
                    case "[班级荣誉]":
                        EventBus.getDefault().post(new NotificationArrivedBean(description, "[班级荣誉]", false));
                        break;
                    case "[班级活动]":
                        EventBus.getDefault().post(new NotificationArrivedBean(description, "[班级活动]", false));
                        break;
                    case "[班级通知]":
                        EventBus.getDefault().post(new NotificationArrivedBean(description, "[班级通知]", false));
                        break;
                    case "[请假管理]":
                        EventBus.getDefault().post(new NotificationArrivedBean(description, "[请假管理]", false));
                        break;
                    case "[作业备忘]":
                        EventBus.getDefault().post(new NotificationArrivedBean(description, "[作业备忘]", false));
                        break;
                    case "[铃铛育儿]":
                        EventBus.getDefault().post(new NotificationArrivedBean(description, "[铃铛育儿]", false));
                        break;
                }
            }
        }
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context        上下文
     * @param errorCode      错误码
     * @param sucessTags     设置成功的tag
     * @param failTags       设置失败的tag
     * @param requestId      分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // This callback and the two tag callbacks after it only log their results and change no
        // state.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context        上下文
     * @param errorCode      错误码
     * @param sucessTags     成功删除的tag
     * @param failTags       删除失败的tag
     * @param requestId      分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context        上下文
     * @param errorCode      错误码
     * @param tags           当前应用设置的所有tag。
     * @param requestId      分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Clears this instance's RxManager, then cancels the token upload if it is still running;
        // the null check covers an unbind with no successful bind before it.
        eventHelper.clear();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
