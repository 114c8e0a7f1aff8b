/*
 * Builds share requests and sends them to Weibo, QQ, QQ zone and WeChat through their SDK clients,
 * which the constructor creates and registers once. Each public send method formats the caller's
 * text with TextFormatter.format and packs it with a URL and an image into the SDK's message type.
 * The image is the launcher icon bitmap or a fixed remote image address. The method then hands the
 * message to the client. The Weibo and QQ paths cast context to Activity, so those methods need an
 * instance built with an Activity. ShareUiListener receives the QQ results, and Weibo sends only
 * when its app is installed.
 */
package com.elterel.hy.wsl.txedu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.elterel.hy.wsl.txedu.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareUtils {
    /**
     * The value sendShareToQQCircle puts under req_type; sendShareToQQ writes the literal 1
     * instead.
     */
    private int reqType = 1;
    private Tencent tencentApi;
    private IWXAPI wxApi;
    private Context context;
    private IWeiboShareAPI weiboApi = null;

    public ShareUtils(Context context) {
        this.context = context;
        // The same id string is used both to create and to register the WeChat client.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The QQ and Weibo clients get the application context, while WeChat gets the context as
        // passed.
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        weiboApi = WeiboShareSDK.createWeiboAPI(context.getApplicationContext(), "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
    }


    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject createImageObject() {
        ImageObject imageObject = new ImageObject();
        // Decodes the launcher icon on every call, so each share gets a new bitmap.
        imageObject.setImageObject(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        return imageObject;
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject createTextObject(String info) {
        TextObject textObject = new TextObject();
        textObject.text = info;
        return textObject;
    }

    private WebpageObject createWebpageObject(String url) {
        WebpageObject mediaObject = new WebpageObject();
        // generateGUID gives each webpage object its own identify value.
        mediaObject.identify = Utility.generateGUID();
        // Title, description and default text are fixed strings; the caller's info goes only into
        // the separate text object.
        mediaObject.title = "标题";
        mediaObject.description = "介绍";
        // 设置 Bitmap 类型的缩略图
        mediaObject.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mediaObject.actionUrl = url;
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }

    public String generateTransaction(String type) {
        // A null type gives only the current millisecond count, so a clock of 1234 gives "1234"
        // and type webpage gives "webpage1234"; two calls in the same millisecond return the same
        // value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    public void sendMultiMessage(String info,String url){
        // When the Weibo app is missing, no message is built and only a toast is shown.
        if (weiboApi.isWeiboAppInstalled()) {
            // 1. 初始化微博的分享消息
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = createTextObject(TextFormatter.format(info));
            weiboMessage.imageObject = createImageObject();
            weiboMessage.mediaObject = createWebpageObject(url);
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            // 2. 发送请求消息到微博，唤起微博分享界面
            weiboApi.sendRequest((Activity) context, request);
        } else {
            ToastUtil.showShort(context, "请先安装微博");
        }
    }

    public void sendShareToQQ(String url,String name,String info){
        final Bundle bundle = new Bundle();
        // Keys are the names the QQ SDK reads from the bundle; req_type is written as the literal
        // 1 here rather than from reqType.
        bundle.putInt("req_type", 1);
        bundle.putString("title", TextFormatter.format(name));
        bundle.putString("summary", TextFormatter.format(info));
        bundle.putString("targetUrl", url);
        bundle.putString("imageUrl", "http://files.example/EC/webapp/MobileApp/Share/BellShare.png");
        bundle.putString("appName", context.getString(R.string.app_name));
        tencentApi.shareToQQ((Activity) context, bundle, new ShareUiListener());
    }

    public void sendWeChatShare(String url, String title, String description, int shareTo) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = TextFormatter.format(title);
        msg.description = TextFormatter.format(description);
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // The thumbnail is the launcher icon, turned into bytes by BitmapUtils.toByteArray.
        msg.thumbData = BitmapUtils.toByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives "webpage" followed by the current millisecond count.
        req.transaction = generateTransaction("webpage");
        req.message = msg;
        // shareTo goes straight through as the scene, so the caller picks the target with a
        // SendMessageToWX.Req scene value.
        req.scene = shareTo;
        wxApi.sendReq(req);
    }

    public void sendShareToQQCircle(String url,String title,String info) {
        Bundle params = new Bundle();
        params.putInt("req_type",
                reqType);
        params.putString("title", TextFormatter.format(title));
        params.putString("summary", TextFormatter.format(info));
        params.putString("targetUrl", url);
        ArrayList<String> strings = new ArrayList<String>();
        strings.add("http://files.example/EC/webapp/MobileApp/Share/BellShare.png");
        // The zone share takes a list of image URLs under imageUrl, unlike the single string that
        // sendShareToQQ sends.
        params.putStringArrayList("imageUrl", strings);
        tencentApi.shareToQzone((Activity) context, params, new ShareUiListener());
    }


    /**
     * Gets the outcome of both QQ share calls, and for cancel, error and completion it only passes
     * a message to KLog.e.
     */
    public class ShareUiListener implements IUiListener {

        @Override
        public void onCancel() {
            KLog.e("onCancel");
        }

        @Override
        public void onError(UiError error) {
            KLog.e("onError: code:" + error.errorCode + ", msg:"
                    + error.errorMessage + ", detail:" + error.errorDetail);
        }

        @Override
        public void onComplete(Object o) {
            KLog.e("onComplete  ");
        }

    }
}
