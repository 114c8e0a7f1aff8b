/*
 * Builds the posting screen used for notices, activities, score posts, class-circle posts,
 * homework, comments and replies, and homework links, choosing the mode from the launching
 * intent's flags. initStatusBar reads that mode and sets up the views, and startEmergencyActivity
 * wires the clicks. A click on the complete button runs submit, which validates input and then
 * either uploads pictures or builds the XML payload directly through parseStatusResult.
 * transformResponse then sends that payload to the mode's endpoint. Notices can be followed by an
 * SMS through a permission query and a chained second request. Most successful sends post an
 * "update" message and finish the activity.
 */
package com.elterel.hy.wsl.elterel.mainmodule;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.SendMsgPermissionBean;
import com.elterel.hy.wsl.elterel.bean.ShouldRefreshUnReadBean;
import com.elterel.hy.wsl.elterel.common.AppData;
import com.elterel.hy.wsl.elterel.images.ImageGridAdapter;
import com.elterel.hy.wsl.elterel.images.RCSelectImageActivity;
import com.elterel.hy.wsl.elterel.info.TeacherCodeInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.main.BaseSendPicActivity;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.OnConfirmClickListener;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxException;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;
import com.elterel.hy.wsl.elterel.view.NoScrollGridView;
import com.elterel.hy.wsl.elterel.view.SwitchView;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @描述：发布界面Activity，包含通知、活动、晒成绩、班级圈、作业及评论回复
 */
public class AllSendPicActivity extends BaseSendPicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edtTitle)
    EditText mEdtTitle;
    @BindView(R.id.grd)
    NoScrollGridView mGrd;
    @BindView(R.id.edtContent)
    EditText mEdtContent;
    @BindView(R.id.complete)
    TextView mComplete;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rbt_normal)
    RadioButton mRbtNormal;
    @BindView(R.id.rbt_clear)
    RadioButton mRbtClear;
    @BindView(R.id.grd_mark)
    NoScrollGridView mGrdMark;
    /**
     * Used only in mode 0. When it is on, transformResponse runs the SMS permission query, and
     * buildSwitchObservable sends the SMS after the notice is accepted.
     */
    @BindView(R.id.view_switch)
    SwitchView mSwitch;
    /**
     * Row holding the SMS switch; it is made visible only in mode 0, and only when the "send_type"
     * extra is present.
     */
    @BindView(R.id.lyt_send_msg)
    LinearLayout mLytSendMsg;
    @BindView(R.id.txt_tip)
    TextView mTxtTip;

    /**
     * Set only in modes 1 and 3, from the "APIURL" extra. When it is non-empty, the older user id
     * replaces the normal one in submitWork and parseStatusResult, and it is passed to
     * createNameObservable as the target address.
     */
    private String apiUrl;//自定义接口地址
    private UserInfo userInfo;
    private String deviceModel;
    /**
     * Created only in mode 4; the subject grid's click handler reads and changes its list.
     */
    private TeacherCodeAdapter teacherAdapter;
    /**
     * Subject chosen for homework; it must be non-empty before mode 4 can submit. It is set by the
     * adapter constructor when there is exactly one subject, or by a click in the subject grid.
     */
    private String teacherCode;
    /**
     * Mode number taken from the intent flags in initStatusBar; it stays -1 until that runs. Every
     * branch in submit, parseStatusResult and transformResponse keys on it.
     */
    private int sendType = -1;
    /**
     * Stays null when the "send_type" extra is given; submit then builds the payload with an empty
     * image URL instead of uploading.
     */
    private ImageGridAdapter imageAdapter;
    /**
     * Read only in mode 0 from the "modeType" extra, and passed to both the SMS permission query
     * and the SMS send.
     */
    private String modeType;

    public AllSendPicActivity() {
        // User info is captured once when the activity object is constructed, before onCreate;
        // every later request reads from this same object.
        userInfo = BellSchApplicationLike.getUserInfo();
    }

    //给内容添加前后缀
    private String wrapContent(String content, String first, String last) {
        // Puts the image URL between the XML head and tail. For example, wrapContent("u",
        // "<imgurl>", "</imgurl>") gives "<imgurl>u</imgurl>"; an empty URL leaves an empty
        // element.
        return first + content + last;
    }

    /**
     * 提示弹出窗
     */
    private void showConfirmDialog(final String message, final String content) {
        // The loading dialog from submit is still showing while the SMS query runs, so it is
        // closed before the question is asked.
        dismissLoadingDialog();
        BaseConfirmCancelDialogFragment confirmCancelDialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_double_tv);
        confirmCancelDialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View view) {
                ((TextView) view.findViewById(R.id.tv_tip)).setText(message);
                ((TextView) view.findViewById(R.id.tv)).setText("是否继续发送通知");
            }
        });
        // Confirming turns the switch off before sendSms, so buildSwitchObservable skips the SMS
        // and raises the "msg" error once the notice succeeds; sendSms treats that error as
        // success and finishes. Cancelling leaves the screen open with no loading dialog.
        confirmCancelDialogFragment.setListener(new OnConfirmClickListener() {
            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment dialogFragment) {
                dialogFragment.dismiss();
                showLoadingDialog(getString(R.string.upLoading));
                mSwitch.setOpened(false);
                sendSms(content);
            }
        });
        confirmCancelDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * @描述：提交作业
     */
    private void submitWork(String content, String title) {
        // Same user id rule as parseStatusResult: a non-empty custom address means the older user
        // id is sent.
        String userId = userInfo.getUserId();
        if (!TextUtils.isEmpty(apiUrl)) {
            userId = userInfo.getOlderUserId();
        }
        // Sends the content, the link (as the title) and the user's class and school to the custom
        // address; a reply of exactly "True" counts as success.
        addSubscription(apiHelper.createNameObservable(apiUrl, "schwebappapi.ashx", RequestParams.build(userId, content, userInfo.getUserType(),
                deviceModel, userInfo.getClassId(), userInfo.getSchserid(), title))
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        if (s.equals("True")) {
                            // Posts "update" before finishing, then finishWithRefresh also fires
                            // the unread-refresh event.
                            subscriptions.post("update", "");
                            finishWithRefresh();
                        } else {
                            showToast(getString(R.string.class_work_add_error));
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onFinished() {
                        // Closes the loading dialog that submit opened before calling this method.
                        dismissLoadingDialog();
                    }
                }));
    }

    private String getEscapedContent() {
        // The "&" must be replaced first, or the "&" inside "&lt;" and "&gt;" would be escaped a
        // second time. For example, "a<b & c" becomes "a&lt;b &amp; c". The text is pasted
        // straight into XML bodies, so these replacements keep it from closing tags. Trimming
        // happens last.
        return mEdtContent.getText().toString()
                .replace("&", "&amp;")
                .replace("'", "’")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .trim();
    }

    private String getEscapedTitle() {
        // This is the same escaping as the content field, in the same order. In mode 7 this text
        // is the link, so an "&" in a query string is sent as "&amp;".
        return mEdtTitle.getText().toString()
                .replace("&", "&amp;")
                .replace("'", "’")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .trim();
    }

    //提交Button判断是否允许提交
    private void submit() {
        // Checks run in this order: empty content, then the homework fields, then the link in mode
        // 7, and only then the loading dialog and the send. A failed check therefore never shows
        // the dialog.
        String content = getEscapedContent();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.title_content_not_null));
            return;
        }
        // Homework also needs a title and a subject; the check above already covers the body.
        if (4 == sendType && (TextUtils.isEmpty(getEscapedTitle()) || TextUtils.isEmpty(teacherCode))) {
            showToast("标题,内容,科目不能为空");
            return;
        }
        // Link mode skips images and parseStatusResult entirely; the return stops it from also
        // running the image path below.
        if (7 == sendType) {//提交作业模块
            if (checkLinkValid()) {
                showLoadingDialog(getString(R.string.upLoading));
                submitWork(content, getEscapedTitle());
            }
            return;
        }
        showLoadingDialog(getString(R.string.upLoading));
        // No image adapter exists when "send_type" was passed, so the payload is built with an
        // empty image URL and sent at once.
        if (imageAdapter == null) {
            transformResponse(parseStatusResult(""));
        } else {
            if (imageAdapter.getSelectedPictures().size() == 0) {
                // Score posts require at least one picture; the loading dialog opened just above
                // has to be closed again here.
                if (sendType == 2) {//晒成绩模块的图片必填
                    dismissLoadingDialog();
                    showToast("请选择图片");
                    return;
                }
                transformResponse(parseStatusResult(""));
            } else {
                // With pictures, the selection and the radio group go to sendPictures; the path
                // without pictures calls transformResponse(parseStatusResult("")) directly.
                sendPictures(imageAdapter.getSelectedPictures(), mRadioGroup);
            }
        }
    }

    /**
     * 查询当前可用的短信模式
     */
    private void sendShortMessage(final String content) {
        // Before sending, this asks the server which SMS mode the school has. Type "1" sends right
        // away. Type "0", or a failed query, asks whether to send the notice alone. Type "2" asks
        // only when surplusNum is "0" and sends right away when quota is left. Any other type
        // starts no send from here.
        addSubscription(apiService.querySmsPermission("32", userInfo.getSchserid(), modeType)
                .a(RxSchedulers.applySchedulers())
                .b(new rx.h<String>() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(String s) {
                        // Compares type with "1".equals(...) so that a null type matches no branch
                        // and nothing is sent.
                        SendMsgPermissionBean sendMsgPermissionBean = gson.fromJson(s, SendMsgPermissionBean.class);
                        if ("1".equals(sendMsgPermissionBean.type)) {
                            sendSms(content);
                        } else if ("0".equals(sendMsgPermissionBean.type)) {
                            showConfirmDialog("学校尚未开通发送短信功能", content);
                        } else if ("2".equals(sendMsgPermissionBean.type)) {
                            // Quota is treated as used up only when surplusNum is the exact string
                            // "0"; any other value, null included, sends the SMS.
                            if ("0".equals(sendMsgPermissionBean.surplusNum)) {
                                showConfirmDialog("对不起，学校免费短信额度已经用完，请联系管理员", content);
                            } else {
                                sendSms(content);
                            }
                        }
                    }

                    @Override
                    public void a(Throwable throwable) {
                        // A failed query gets the same dialog as a school without SMS, so the user
                        // can still send the notice alone.
                        showConfirmDialog("学校尚未开通发送短信功能", content);
                    }
                }));
    }

    private boolean checkLinkValid() {
        String errMsg = null;
        String link = getEscapedTitle();
        if (TextUtils.isEmpty(link)) {
            errMsg = "请输入链接地址";
        } else if (!URLUtil.isNetworkUrl(link)) {
            errMsg = "请输入正确的地址";
        }
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
            return false;
        }
        return true;
    }

    /**
     * The refresh event is posted on the default EventBus before finishing, so subscribers get it
     * while this screen is closing.
     */
    private void finishWithRefresh() {
        EventBus.getDefault().post(new ShouldRefreshUnReadBean());
        finish();
    }

    /**
     * @描述：提交评论或回复
     */
    private void submitSimple(String sendData) {
        // Comments and replies report back through RESULT_OK to the caller that started this
        // screen for a result, and they post no "update" message.
        addSubscription(postRequest("schwebappapi.ashx", sendData)
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        if (s.equals("True")) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(getString(R.string.upLoading_error));
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onFinished() {
                        dismissLoadingDialog();
                    }
                }));
    }

    /**
     * @描述：提交活动
     */
    private void submitActivity(String sendData) {
        // Uses the custom address from the "APIURL" extra when one was given; a reply of exactly
        // "True" posts "update" and finishes with the refresh event.
        addSubscription(apiHelper.createNameObservable(apiUrl, "schwebappapi.ashx", sendData)
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        if (s.equals("True")) {
                            subscriptions.post("update", "");
                            finishWithRefresh();
                        } else {
                            showToast(getString(R.string.class_work_add_error));
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        // Matches the error by its full toString text, so only that exact HTTP 500
                        // message goes to checkNetworkAccess; every other error shows the network
                        // toast.
                        if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error".equals(e.toString())) {
                            checkNetworkAccess();
                        } else {
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }

                    @Override
                    public void onFinished() {
                        dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Posts the notice payload first. buildSwitchObservable then either sends the SMS or ends the
     * chain with an RxException whose message says what happened. Only an SMS reply reaches the
     * string handler below; notice-only outcomes reach the error handler.
     */
    private void sendSms(String sendData) {
        addSubscription(postRequest("schwebappapi.ashx", sendData)
                .c(this::buildSwitchObservable)
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The SMS reply is JSON. Code "2" finishes silently, and any other
                            // code shows its "msg" first and then finishes. JSON that cannot be
                            // parsed shows a failure toast and keeps the screen open.
                            if (!"2".equals(jsonObject.getString("code"))) {
                                showToast(jsonObject.getString("msg"));
                            }
                            finishWithRefresh();
                        } catch (JSONException e) {
                            showToast("发送短信失败");
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error".equals(e.toString())) {
                            checkNetworkAccess();
                        } else if (e instanceof RxException) {
                            if ("notice".equals(e.getMessage())) {
                                showToast("发送通知失败");
                            } else {
                                finishWithRefresh();
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        dismissLoadingDialog();
                    }
                }));
    }

    /**
     * @描述：提交晒成绩
     */
    private void submitHonor(String sendData) {
        // Score posts go to their own handler; success posts "update" and finishes without the
        // unread-refresh event.
        addSubscription(postRequest("classhonorHandler.ashx", sendData)
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        if (s.equals("True")) {
                            subscriptions.post("update", "");
                            finish();
                        } else {
                            showToast(getString(R.string.upLoading_error));
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error".equals(e.toString())) {
                            checkNetworkAccess();
                        } else {
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }

                    @Override
                    public void onFinished() {
                        dismissLoadingDialog();
                    }
                }));
    }

    private void submitClassCircle(String content) {
        // The address is built from the user's domain name plus a fixed path, with a second path
        // passed alongside. Success posts "update_item" rather than "update".
        addSubscription(apiHelper.createAppNameObservable(userInfo.getDoname() +
                        "/webapp/PurchaseGoods/HomeSchCommonHandler.ashx",
                "PurchaseGoods/HomeSchCommon.ashx", content)
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        if (s.equals("True")) {
                            subscriptions.post("update_item", "");
                            finish();
                        } else {
                            showToast(getString(R.string.upLoading_error));
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onFinished() {
                        dismissLoadingDialog();
                    }
                }));
    }

    /**
     * 提交作业接口
     */
    private void submitHomework(String sendData) {
        // Homework goes to the session-carrying request helper; success requires the exact reply
        // "True".
        addSubscription(postRequestWithSession("homework/HomeworkHandler.ashx", sendData)
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        if (s.equals("True")) {
                            subscriptions.post("update", "");
                            finish();
                        } else {
                            showToast(getString(R.string.send_error));
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error".equals(e.toString())) {
                            checkNetworkAccess();
                        } else {
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Closes the loading dialog field directly instead of calling
                        // dismissLoadingDialog.
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * @描述：提交班级圈动态
     */
    private void submitStaticHome(String sendData) {
        // The payload is encoded with RequestEncoder before sending, and the reply is decoded with
        // ResponseDecoder before it is compared.
        addSubscription(apiService.postStaticHome("StaticHomeSch.ashx", RequestEncoder.encode(sendData))
                .b(Schedulers.io())
                .d(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return ResponseDecoder.decode(s);
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        // Uses "True".equals(s), so a null decoded reply counts as failure instead
                        // of throwing.
                        if ("True".equals(s)) {
                            subscriptions.post("update", "");
                            finish();
                        } else {
                            showToast(getString(R.string.upLoading_error));
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error".equals(e.toString())) {
                            checkNetworkAccess();
                        } else {
                            showToast(getString(R.string.upLoading_error));
                        }
                    }

                    @Override
                    public void onFinished() {
                        loadingDialog.dismiss();
                    }
                }));
    }

    @Override
    public String parseStatusResult(String imageUrl) {
        // This default is returned if building the XML throws OutOfMemoryError, because the catch
        // below leaves valueStr unchanged.
        String valueStr = "OutOfMemoryError";
        // Despite its name, this holds the escaped body text; the real title comes from
        // getEscapedTitle where a mode needs one.
        String title = getEscapedContent();
        String userId = userInfo.getUserId();
        String type;
        if (!TextUtils.isEmpty(apiUrl)) {
            userId = userInfo.getOlderUserId();
        }
        try {
            if (sendType == 0) {
                valueStr = wrapContent(imageUrl, "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel>" +
                        "<t>2</t>" +
                        "<uid>" + userId + "</uid>" +
                        "<title>" + getEscapedTitle() + "</title>" +
                        "<msg>" + title + "</msg>" +
                        "<sch>" + userInfo.getSchserid() + "</sch>" +
                        "<classid>" + userInfo.getClassId() + "</classid>" +
                        "<type>1</type>" +
                        "<filetype>1</filetype>" +
                        "<base64>", "</base64>" +
                        "<serid></serid>" +
                        "</channel></rss>");
            } else if (sendType == 1) {
                // An activity post with no image is sent with type "4", and one with images with
                // type "1".
                type = TextUtils.isEmpty(imageUrl) ? "4" : "1";
                valueStr = wrapContent(imageUrl, "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>1</t><imgs>",
                        "</imgs><type>" + type + "</type><uid>" + userId + "</uid><daliy>" + title + "</daliy><usertype>" +
                                userInfo.getUserType() + "</usertype><Mobilename>" + deviceModel + "</Mobilename><class>" +
                                userInfo.getClassId() + "</class><sch>" + userInfo.getSchserid() + "</sch></channel></rss>");
            } else if (sendType == 2) {
                valueStr = wrapContent(imageUrl, "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><t>2</t>" +
                                "<userid>" + userId + "</userid>" +
                                "<schid>" + userInfo.getSchserid() + "</schid>" +
                                "<honor>" + title + "</honor>" +
                                "<imgurl>",
                        "</imgurl><classid>" + userInfo.getClassId() + "</classid></rss>");
            } else if (sendType == 3) {
                String userType = userInfo.getUserType();
                // A parent ("P") posts to the class circle as the student, using AppData's student
                // id and type "S".
                if (userInfo.getUserType().equals("P")) {
                    userId = AppData.studentInfo.getStuId();
                    userType = "S";
                }
                // With a class-circle URL set, this payload goes to submitClassCircle; without
                // one, the second layout goes to submitStaticHome, matching the split in
                // transformResponse.
                if (!TextUtils.isEmpty(userInfo.getClasscircleURL())) {
                    valueStr = wrapContent(imageUrl, "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\">" +
                                    "<uid>" + userId + "</uid>" +
                                    "<daliy>" + title + "</daliy>" +
                                    "<imgs>",
                            "</imgs><type>" + userType + "</type><mobilename>" + deviceModel + "</mobilename>" +
                                    "<schserid>" + userInfo.getSchserid() + "</schserid>" +
                                    "<classid>" + userInfo.getClassId() + "</classid>" +
                                    "</rss>");
                } else {
                    valueStr = wrapContent(imageUrl, "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><t>2</t><userid>" + userId + "</userid><schid>" +
                                    userInfo.getSchserid() + "</schid>"
                                    + "<imgurl>",
                            "</imgurl><title>" + userInfo.getUsername() + "</title><contents>" + title + "</contents><userType>" + userType + "</userType><mobileName>" + deviceModel +
                                    "</mobileName><classid>" + userInfo.getClassId() + "</classid></rss>");
                }
            } else if (sendType == 4) {
                // In homework mode the title field is the homework title, and the selected subject
                // is sent in the type element.
                String content = getEscapedTitle();
                valueStr = wrapContent(imageUrl, "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><t>3</t><userid>"
                                + userId + "</userid><classid>" + userInfo.getClassId()
                                + "</classid><publisher>" + userInfo.getUsername() + "</publisher><schid>" + userInfo.getSchserid()
                                + "</schid><type>" + teacherCode + "</type><title>" + content + "</title><contents>" + title
                                + "</contents><imgurl>",//布置作业
                        "</imgurl><classname>" + userInfo.getClassName() + "</classname></rss>");
            } else if (sendType == 5 || sendType == 6) {
                // Comment and reply payloads take the homework id, school and user ids from the
                // launching intent's extras, not from the user info.
                Bundle bundle = getIntent().getExtras();
                String carid = bundle.getString("HWID");
                String sch = bundle.getString("sch");
                String userid = bundle.getString("userid");
                String senduserid = bundle.getString("senduserid");
                String prid = bundle.getString("prid");
                String typeid = bundle.getString("typeid");
                valueStr = wrapContent(imageUrl,
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>28</t>" +
                                "<HWID>" + carid + "</HWID><sch>" + sch + "</sch><filetype>1</filetype><Msg>" + title + "</Msg>" +
                                "<base64>",
                        "</base64><userid>" + userid + "</userid><senduserid>" + senduserid + "</senduserid><prid>" + prid +
                                "</prid><typeid>" + typeid + "</typeid></channel></rss>");
            } else {
                // Modes with no payload here, such as 7 or the initial -1, return null.
                valueStr = null;
            }
        } catch (OutOfMemoryError error) {
            // 内存不足时返回默认值
        }
        return valueStr;
    }

    /**
     * 发送指令到不同的接口
     */
    @Override
    public void transformResponse(String response) {
        // Routes the payload by mode. Notices ask for SMS permission first only when the switch is
        // on; with the switch off, sendSms still runs and finishes once the notice is accepted.
        // Modes outside 0–6 send nothing here.
        if (sendType == 0) {
            if (mSwitch.isOpened()) {
                sendShortMessage(response);
            } else {
                sendSms(response);
            }
        } else if (sendType == 1) {
            submitActivity(response);
        } else if (sendType == 2) {
            submitHonor(response);
        } else if (sendType == 3) {
            if (!TextUtils.isEmpty(userInfo.getClasscircleURL())) {
                submitClassCircle(response);
            } else {
                submitStaticHome(response);
            }
        } else if (sendType == 4) {
            submitHomework(response);
        } else if (sendType == 5 || sendType == 6) {
            submitSimple(response);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the picker started from the image grid; the returned paths are
        // read from the EXTRA_RETURN_RESULT key.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<String> selectImg = data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT);
            imageAdapter.addPictures(selectImg);
            selectImg.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_send);
        // Views must be bound before initStatusBar and startEmergencyActivity, because both use
        // the bound fields straight away.
        ButterKnife.bind(this);
        initStatusBar();
        startEmergencyActivity();
    }

    public void initStatusBar() {
        // The device model is stored for the Mobilename elements of the XML payloads.
        deviceModel = Build.MODEL;
        initToolbar(toolbar);
        int titleId = R.string.commit_title;
        int contentId = R.string.class_work_max_length;
        // The caller passes the mode as the intent's flags value, so any flag bits set on that
        // intent become the mode number.
        sendType = getIntent().getFlags();
        switch (sendType) {
            case 0: {//发送通知
                titleId = R.string.commit_notice;
                contentId = R.string.please_add_notify_content;
                mEdtTitle.setVisibility(View.VISIBLE);
                mEdtTitle.setHint("添加通知标题");
                modeType = getIntent().getStringExtra("modeType");
                break;
            }
            case 1: {//添加活动
                titleId = R.string.add_active;
                apiUrl = getIntent().getStringExtra("APIURL");
                break;
            }
            case 2: {//添加晒成绩
                titleId = R.string.add_honor;
                contentId = R.string.send_class_honor;
                break;
            }
            case 3: {//添加班级圈动态
                titleId = R.string.add_circle;
                apiUrl = getIntent().getStringExtra("APIURL");
                break;
            }
            case 4: {
                mEdtTitle.setVisibility(View.VISIBLE);
                mGrdMark.setVisibility(View.VISIBLE);
                titleId = R.string.add_homework;//添加作业
                contentId = R.string.send_homework;
                // Subjects arrive as one string split on the full-width comma "，". For example,
                // "A，B" gives two unselected entries, while a single entry is auto-selected by the
                // adapter constructor. This local variable shadows the teacherCode field.
                String teacherCode = getIntent().getStringExtra("TEACHERCODE");
                String[] split = teacherCode.split("，");
                List<TeacherCodeInfo> teacherCodeInfos = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    TeacherCodeInfo teacherCodeInfo = new TeacherCodeInfo();
                    teacherCodeInfo.setIsSelect("0");
                    teacherCodeInfo.setTeacherCode(split[i]);
                    teacherCodeInfos.add(teacherCodeInfo);
                }
                teacherAdapter = new TeacherCodeAdapter(teacherCodeInfos);
                mGrdMark.setAdapter(teacherAdapter);
                break;
            }
            case 5: {
                titleId = R.string.add_commit;
                contentId = R.string.please_add_commit;
                break;
            }
            case 6: {
                titleId = R.string.add_reply;
                contentId = R.string.please_add_reply;
                break;
            }
            case 7: {//教师端提交作业
                mEdtTitle.setVisibility(View.VISIBLE);
                mEdtTitle.setHint(R.string.class_work_link);
                mEdtTitle.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
                // Link mode hides the image grid and quality choice; submit returns before any
                // image handling in this mode.
                mGrd.setVisibility(View.GONE);
                mRadioGroup.setVisibility(View.GONE);
                titleId = R.string.add_active;
                break;
            }
            default: {
                contentId = R.string.commit_content;
                break;
            }
        }
        tvTitle.setText(titleId);
        mEdtContent.setHint(contentId);

        // Without a "send_type" extra, an image grid limited to 20 is set up. With it, images are
        // hidden, and the SMS switch appears only for notices and starts off.
        if (TextUtils.isEmpty(getIntent().getStringExtra("send_type"))) {
            imageAdapter = new ImageGridAdapter(AllSendPicActivity.this, new ArrayList<String>(), 20);
            mGrd.setAdapter(imageAdapter);
            imageAdapter.refresh();
        } else {
            mGrd.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.GONE);
            if (sendType == 0) {//发送通知时显示短信开关
                mLytSendMsg.setVisibility(View.VISIBLE);
                mSwitch.setOpened(false);
            }
        }
    }

    /**
     * Caches the item's TextView in the view tag so recycled grid cells skip findViewById.
     */
    class ViewHolder {
        TextView textView;
    }

    /**
     * 班级老师标记适配器
     */
    class TeacherCodeAdapter extends BaseAdapter {
        private List<TeacherCodeInfo> teacherCodes;

        public TeacherCodeAdapter(List<TeacherCodeInfo> teacherCodes) {
            this.teacherCodes = teacherCodes;
            if (teacherCodes.size() == 1) {
                teacherCode = teacherCodes.get(0).getTeacherCode();
                teacherCodes.get(0).setIsSelect("1");
            }
        }

        public List<TeacherCodeInfo> getTeacherCodes() {
            return teacherCodes;
        }

        @Override
        public int getCount() {
            return teacherCodes.size();
        }

        /**
         * The grid click handler reads the list through getTeacherCodes, not through getItem or
         * getItemId.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Recycles the cell through its tag, then paints the selected style (white text) or the
         * plain style from the entry's isSelect flag.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(AllSendPicActivity.this).inflate(R.layout.gridview_item_bingding, viewGroup, false);
                viewHolder.textView = (TextView) view.findViewById(R.id.textView);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            TeacherCodeInfo teacherCodeInfo = teacherCodes.get(position);
            if (teacherCodeInfo.getIsSelect().equals("1")) {
                viewHolder.textView.setBackgroundResource(R.drawable.bac_parentmark_isselect);
                viewHolder.textView.setTextColor(ContextCompat.getColor(AllSendPicActivity.this, R.color.white));
            } else {
                viewHolder.textView.setBackgroundResource(R.drawable.bac_orginal_xuxian);
                viewHolder.textView.setTextColor(ContextCompat.getColor(AllSendPicActivity.this, R.color.textlight));
            }
            viewHolder.textView.setText(teacherCodeInfo.getTeacherCode());
            return view;
        }
    }

    /**
     * Receives the notice reply inside sendSms. "True" posts "update", then returns the SMS
     * request when the switch is on or a "msg" error when it is off. Any other reply returns a
     * "notice" error. The SMS text is the escaped body, not the XML payload.
     */
    final Observable buildSwitchObservable(String content) {
        Observable observable;
        if (content.equals("True")) {
            subscriptions.post("update", "");
            if (mSwitch.isOpened()) {
                observable = apiService.sendSmsMessage("33", userInfo.getSchserid(), userInfo.getUserId(), modeType, getEscapedContent(), userInfo.getClassId());
            } else {
                observable = Observable.error(new RxException("msg"));
            }
        } else {
            observable = Observable.error(new RxException("notice"));
        }
        return observable;
    }

    public void startEmergencyActivity() {
        // The complete button runs submit through clickThrottle, not a plain click listener.
        addSubscription(clickThrottle(mComplete).b(new DefaultSubscriber<Void>(this) {
            @Override
            public void a(Void aVoid) {
                super.a(aVoid);
                submit();
            }
        }));
        mGrd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only the last cell opens the picker, and the current selection is passed along
                // when it is non-empty; taps on other cells do nothing here.
                if (imageAdapter.getCount() - 1 == position) {
                    Intent intentdfdf = new Intent(AllSendPicActivity.this, RCSelectImageActivity.class);
                    List<String> selectImg = imageAdapter.getSelectedPictures();//已选的图片地址
                    if (selectImg.size() > 0) {
                        intentdfdf.putStringArrayListExtra("selectImg", (ArrayList<String>) selectImg);
                    }
                    startActivityForResult(intentdfdf, 2);
                }
            }
        });
        mGrdMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one subject selected. For example, with B selected, clicking C
                // sets C to "1", B to "0" and teacherCode to C. Clicking the selected subject
                // again leaves it selected.
                List<TeacherCodeInfo> teacherCodes = teacherAdapter.getTeacherCodes();
                for (int i = 0; i < teacherCodes.size(); i++) {
                    TeacherCodeInfo teacherCodeInfo = teacherCodes.get(i);
                    if (i == position) {//如果是选中的，判断是否已被选择
                        if (!teacherCodeInfo.getIsSelect().equals("1")) {//如果没有被选中
                            //将选中的科目赋值，并赋值选择状态
                            teacherCode = teacherCodeInfo.getTeacherCode();
                            teacherCodes.get(i).setIsSelect("1");
                        }
                    } else {//如果是没有选中的判断是否选中，取消选中状态
                        if (teacherCodeInfo.getIsSelect().equals("1")) {
                            teacherCodes.get(i).setIsSelect("0");
                        }
                    }
                }
                teacherAdapter.notifyDataSetChanged();
            }
        });
    }
}
