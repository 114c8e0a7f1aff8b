/*
 * Shows a paged feed of class posts and lets the user like, delete, comment on, reply to and share
 * them. Every request goes through createRequest, which picks one of two endpoints and clients by
 * whether the user has a class-circle URL. Feed events arrive through the event bus and set shared
 * fields (serId, userId, itemPosition, isReplyMode). The send button later reads those fields.
 * After a successful like, comment or reply, the page holding the post is fetched again and the
 * fresh item is posted back as "update_item".
 */
package com.elterel.hy.wsl.elterel.mainmodule.classcircle;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.logging.util.Logger;
import com.elterel.hy.wsl.elterel.BaseFragment2;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.ApiService;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.bean.CommitBean;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.bean.UpDateData;
import com.elterel.hy.wsl.elterel.info.AllClassCircleInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.share.ShareDialog;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.DialogUtils2;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.ShareUtils;
import com.elterel.hy.wsl.elterel.utils.TextFormatter;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxResultTransformer;
import com.elterel.hy.wsl.elterel.view.KeyboardListenRelativeLayout;
import com.elterel.hy.wsl.elterel.view.SimpleRecycleView;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ClassCircleFragment extends BaseFragment2 {
    /**
     * Read once when the fragment is created, so later changes to the application's user info are
     * not seen here.
     */
    private final UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    @BindView(R.id.srv)
    SimpleRecycleView mSrv;
    @BindView(R.id.frendssend)
    TextView mFrendssend;
    @BindView(R.id.frendsedit)
    EditText mFrendsedit;
    @BindView(R.id.descript_bottom)
    LinearLayout mDescriptBottom;
    @BindView(R.id.descript)
    KeyboardListenRelativeLayout mDescript;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    @BindView(R.id.content)
    CoordinatorLayout mContent;

    private boolean isViewReady;
    /**
     * One-based page number of the feed. refreshList resets it to 1, loadNextPage increments it,
     * and a failed page load may step it back.
     */
    private int pageIndex = 1;
    /**
     * serId, userId, userName, userPhoto and commitSerId hold the target of the pending comment or
     * reply. They are filled by the comment or reply event and read only when the send button is
     * pressed.
     */
    private String serId = "";
    private String userId = "";
    private String userName = "";
    private String userPhoto = "";
    private String commitSerId = "";
    /**
     * When true, sendComment calls postComment; when false, it calls postReply.
     */
    private boolean isReplyMode = false;
    /**
     * Feed position of the post to refresh after a comment or reply succeeds; reloadItem counts it
     * from 1.
     */
    private int itemPosition = 0;
    private String classCircleUrl;
    /**
     * Used by createRequest only when classCircleUrl is non-empty, and injected by loadDataIfReady
     * in exactly that case.
     */
    ApiService apiClient;
    private ShareUtils shareUtils;

    @Override
    protected void loadDataIfReady() {
        // Loads only after onCreateView has marked the views ready and the base class reports the
        // data as visible. Whichever of the two happens last triggers the first refresh.
        if (isViewReady && isDataVisible) {
            // Injection must come before refreshList, because createRequest reads apiClient
            // whenever classCircleUrl is set. initData has already set the URL by this point.
            if (!TextUtils.isEmpty(classCircleUrl))
                appComponent.getOtherApiComponent().inject(this);
            refreshList();
        }
    }

    @Override
    protected void initData() {
        // Set here before the first load, since createRequest, getTargetUserId and the share link
        // all branch on whether it is empty.
        classCircleUrl = userInfo.getClasscircleURL();
        shareUtils = new ShareUtils(getActivity());
        mSrv.setHeadView(ClassCircleHeadViewHolder.class).setView(ClassCircleViewHolder.class);
        mFab.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        mFab.setOnClickListener(this::scrollToTop);
        mSrv.setDataListener(new SimpleRecycleView.onRecyclerManagerListener() {
            @Override
            public void loadMore() {
                loadNextPage();
            }

            @Override
            public void refresh() {
                refreshList();
            }
        });
        mFrendssend.setOnClickListener(this::sendComment);
        mDescript.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // -3 and -2 are the keyboard states reported by KeyboardListenRelativeLayout
                switch (state) {
                    case -3:
                        mDescriptBottom.setVisibility(View.VISIBLE);
                        break;
                    case -2:
                        mDescriptBottom.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        // Any touch on the list closes the keyboard and the comment bar.
        mSrv.setOnTouchListener(this::hideKeyboardOnTouch);
        // Each key maps a feed-item event to a handler. The payload is cast to the type the
        // handler expects: EventUpdateBean for delete, like, comment and reply, and
        // AllClassCircleInfo for share.
        eventBus.register("delete_class_circle", this::onDeleteEvent);
        eventBus.register("like_class_wrok", this::onLikeEvent);
        eventBus.register("commit_class_wrok", this::onCommentClicked);
        eventBus.register("replay_class_wrok", this::onReplyClicked);
        eventBus.register("share_class_wrok", this::showShareDialog);
    }


    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        hideKeyboard();
        mDescriptBottom.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the list still scrolls.
        return false;
    }

    private void scrollToTop(View v) {
        mSrv.getRecyclerview().smoothScrollToPosition(0);
    }

    private void refreshList() {
        pageIndex = 1;
        loadPage();
    }

    private void loadNextPage() {
        pageIndex++;
        loadPage();
    }

    private void loadPage() {
        String classId = userInfo.getClassId();
        // A user of type "P" loads the feed of the student's class from AppData instead of the
        // class in their own user info.
        if (userInfo.getUserType().equals("P")) {
            classId = AppData.studentInfo.getClassId();
        }
        String params = RequestParams.listRequest(userInfo.getUserId(), classId, userInfo.getSchserid(), pageIndex + "");
        // Captures the page at request time, because pageIndex can change before the response
        // arrives.
        final int requestPage = pageIndex;
        subscriptions.add(createRequest(params)
                .subscribeOn(Schedulers.io())
                .map(ClassCircleFragment::rxTransformFifth)
                .map(new Func1<String, List<AllClassCircleInfo>>() {
                    @Override
                    public List<AllClassCircleInfo> call(String result) {
                        List<AllClassCircleInfo> listArray = null;
                        try {
                            JSONObject obj = new JSONObject(result);
                            String strList = obj.getJSONArray("post").toString();
                            listArray = gson.fromJson(strList, new TypeToken<List<AllClassCircleInfo>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Rethrowing sends a malformed reply to onError, so a failed parse is
                            // treated like a failed request.
                            throw new RuntimeException(e);
                        }
                        return listArray;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<AllClassCircleInfo>>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.log(e.toString());
                        // Rolls back loadNextPage's increment only if no other load has changed
                        // pageIndex since. The next load-more then asks for the same page again,
                        // for example page 3 failing leaves pageIndex at 2. A failed page 1 leaves
                        // it unchanged.
                        if (requestPage > 1 && pageIndex == requestPage)
                            pageIndex--;
                    }

                    @Override
                    public void onNext(List<AllClassCircleInfo> beanList) {
                        // The page is the one the request asked for, so a load started in
                        // between does not change which page the list treats this as.
                        mSrv.setBeans(beanList, requestPage);
                    }
                }));
    }

    /**
     * Unlike the parser in loadPage, this one swallows a JSON error and returns null, and
     * loadItemAt ignores a null result.
     */
    final List parsePostList(String rawResult) {
        List listArray = null;
        try {
            JSONObject obj = new JSONObject(rawResult);
            String strList = obj.getJSONArray("post").toString();
            listArray = gson.fromJson(strList, new TypeToken<List<AllClassCircleInfo>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listArray;
    }

    final void onDeleteEvent(Object event) {
        // The tag passed on is the post id sent to the server if the user confirms.
        showDeleteConfirm(((EventUpdateBean) event).getI(),
                ((EventUpdateBean) event).getTag());
    }

    final void onLikeEvent(Object event) {
        EventUpdateBean msg = (EventUpdateBean) event;
        likeClassCircle(msg.getI(), ((AllClassCircleInfo) msg.getOj()).getSerID());
    }

    /**
     * Sets isReplyMode to false, so the next send goes to postReply. The reply target's ids and
     * names come from the CommitBean in the event.
     */
    private void onReplyClicked(Object event) {
        isReplyMode = false;
        EventUpdateBean msg = (EventUpdateBean) event;
        serId = ((CommitBean) msg.getOj()).getClassCircleSerId();
        userId = ((CommitBean) msg.getOj()).getUserID();
        userName = ((CommitBean) msg.getOj()).getUserName();
        userPhoto = ((CommitBean) msg.getOj()).getUserphoto();
        commitSerId = ((CommitBean) msg.getOj()).getSerID();
        itemPosition = msg.getI();
        showCommentBox();
    }

    private void showShareDialog(Object event) {
        AllClassCircleInfo info = (AllClassCircleInfo) event;
        final String senderName = buildSenderName(info.getUsername(), info.getUserType());
        final String title = TextFormatter.format(info.getTitle());
        // A post counts as a video when its image URL is non-empty, contains ".mp4" and ends with
        // "mp4"; videos get a notice instead of the share dialog.
        final boolean isVideo = info.getImageUrl().length() != 0 && info.getImageUrl().contains(".mp4") && info.getImageUrl().endsWith("mp4");//是否是 视频
        if (!isVideo) {
            String url = "http://cloud.example/EC/view/homework/apps/Staticshare.aspx?id=" + info.getSerID();
            // With a class-circle URL, the link's fixed host is replaced by the user's domain and
            // its "/EC" segment is dropped.
            if (classCircleUrl.length() != 0)
                url = url.replace("http://cloud.example", userInfo.getDoname()).replace("/EC", "");
            final String shareUrl = url;
            // Every share target passes the same link and dismisses the dialog after handing off.
            // The chat and QQ options use a fixed prefix plus the sender as the caption. Moments,
            // Weibo and Qzone build a caption from the school name, the sender and the title.
            new ShareDialog(getActivity()) {
                @Override
                public void shareToWeChat() {
                    shareUtils.shareWebpageToWeChat(shareUrl, "【示例】班级圈分享  " + senderName, title, 0);
                    dismiss();
                }

                @Override
                public void shareToWeChatMoments() {
                    shareUtils.shareWebpageToWeChat(shareUrl, userInfo.getSchname() + " " +
                            senderName + "发布的班级圈 :" + title, title, 1);
                    dismiss();
                }

                @Override
                public void shareToWeibo() {
                    shareUtils.shareToWeibo(userInfo.getSchname() + " " +
                            senderName + "发布的班级圈 :" + title, shareUrl);
                    dismiss();
                }

                @Override
                public void shareToQq() {
                    shareUtils.shareToQq(shareUrl, "【示例】班级圈分享  " + senderName, title);
                    dismiss();
                }

                @Override
                public void shareToQzone() {
                    shareUtils.shareToQzone(shareUrl, userInfo.getSchname() + " " +
                            senderName + "发布的班级圈 :" + title, title);
                    dismiss();
                }
            }.show();

        } else {
            DialogUtils2.show(mSrv, getString(R.string.not_share_video), getString(R.string.knows), null);
        }
    }

    private String buildSenderName(String username, String userType) {
        // A userType of exactly "T" gets the teacher suffix. Any other value, including null, gets
        // the parent suffix.
        return ("T".equals(userType)) ? (username + "老师") : (username + "家长");
    }

    /**
     * Sets isReplyMode to true, so the next send goes to postComment. The fields are filled after
     * the box is shown, but they are only read when the send button is pressed.
     */
    private void onCommentClicked(Object event) {
        isReplyMode = true;
        showCommentBox();
        EventUpdateBean msg = (EventUpdateBean) event;
        AllClassCircleInfo info = (AllClassCircleInfo) msg.getOj();
        serId = info.getSerID();
        userId = info.getUserID();
        itemPosition = msg.getI();
    }

    private void showCommentBox() {
        mDescriptBottom.setVisibility(View.VISIBLE);
        mFrendsedit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden. If it is already up, the call hides
        // it instead.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void sendComment(View v) {
        // The box is cleared and closed even when the trimmed text is empty. In that case nothing
        // is sent.
        String content = mFrendsedit.getText().toString().trim();
        mFrendsedit.setText("");
        mDescriptBottom.setVisibility(View.GONE);
        hideKeyboard();
        if (!TextUtils.isEmpty(content)) {
            if (isReplyMode) {
                postComment(content);
            } else {
                postReply(content);
            }
        }
    }

    private Observable<String> createRequest(String params) {
        // Without a class-circle URL the request goes to the older endpoint through homeApiClient.
        // With one, it goes to the other path through the injected apiClient.
        String url = "StaticHomeSch.ashx";
        if (!TextUtils.isEmpty(classCircleUrl)) {
            url = "webapp/static/dnStaticHomeSch.ashx";
            return apiClient.post(url, RequestEncoder.encode(params));
        }
        return homeApiClient.post(url, RequestEncoder.encode(params));

    }

    private void deleteClassCircle(final int position, String serId) {
        String params = RequestParams.deleteRequest(serId);
        subscriptions.add(createRequest(params)
                .subscribeOn(Schedulers.io())
                .map(ClassCircleFragment::rxTransformSecond)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getActivity()) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.delete_error));
                    }

                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        // Only the exact text "True" counts as success. The "delete_item" event
                        // carries the adapter position so listeners can remove that row.
                        if ("True".equals(result))
                            eventBus.post("delete_item", position);
                        else
                            showToast(getString(R.string.delete_error));
                    }
                }));
    }

    private void showDeleteConfirm(final int position, final String serId) {
        BaseConfirmCancelDialogFragment fragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        fragment.setViewListener(this::setDeleteHint);
        fragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment dialog) {
                deleteClassCircle(position, serId);
                dialog.dismiss();
            }
        });
        fragment.show(getChildFragmentManager(), "");
    }

    private void setDeleteHint(View root) {
        TextView tv = (TextView) root.findViewById(R.id.tv);
        tv.setText(getString(R.string.delete_class_circle));
    }

    private void likeClassCircle(final int position, String serId) {
        String classId = userInfo.getClassId();
        String schId = userInfo.getSchserid();
        // A "P" user likes on behalf of the student, so both the class and the school id come from
        // the student's record.
        if (userInfo.getUserType().equals("P")) {
            classId = AppData.studentInfo.getClassId();
            schId = AppData.studentInfo.getSchserId();
        }
        String params = RequestParams.likeRequest(serId, getTargetUserId(), classId, schId);
        // This response is not decoded. The raw reply string is compared against three fixed
        // texts: success reloads the item, a duplicate like only shows a message, and anything
        // else shows a failure message.
        subscriptions.add(createRequest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getActivity()) {

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if ("点赞成功".equals(s)) {
                            showToast("点赞成功");
                            reloadItem(position);
                        } else if ("不能重复点赞".equals(s)) {
                            showToast("不能重复点赞");
                        } else {
                            showToast("点赞失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));
    }

    private void postReply(String content) {
        // The two empty strings are passed as they stand; commitSerId names the comment being
        // answered.
        String params = RequestParams.replyRequest(getTargetUserId(), content, userId, serId, userInfo.getUsername(), userName,
                "", "",
                commitSerId);
        subscriptions.add(createRequest(params)
                .subscribeOn(Schedulers.io())
                .map(ClassCircleFragment::rxTransformFourth)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getActivity()) {

                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        if ("True".equals(result)) {
                            reloadItem(itemPosition);
                        } else {
                            showToast("回复失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("回复失败");
                    }
                }));
    }

    private void postComment(String content) {
        String params = RequestParams.commentRequest(serId, getTargetUserId(), content, userId);
        subscriptions.add(createRequest(params)
                .subscribeOn(Schedulers.io())
                .compose(RxResultTransformer.<String>transform())
                .map(ClassCircleFragment::rxTransformThird)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getActivity()) {

                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        if ("True".equals(result)) {
                            reloadItem(itemPosition);
                        } else {
                            showToast("评论失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("评论失败");
                    }
                }));
    }

    /**
     * Picks the acting user's id for like, comment and reply requests. With a class-circle URL, it
     * uses the "older" id: the user's own, or the student's for a "P" user. Without one, it uses
     * the user's id, or the student's id for a "P" user.
     */
    private String getTargetUserId() {
        String targetId = userInfo.getUserId();
        if (!TextUtils.isEmpty(classCircleUrl)) {
            targetId = userInfo.getOlderUserId();
            if (userInfo.getUserType().equals("P")) {
                targetId = AppData.studentInfo.getStuOlderId();
            }
        } else {
            if (userInfo.getUserType().equals("P")) {
                targetId = AppData.studentInfo.getStuId();
            }
        }
        return targetId;
    }

    private void reloadItem(int position) {
        // pages hold 5 items; find the page and the index of the item on it
        int index = position - 1;
        // Position is counted from 1 at five items per page. For example, position 7 gives page
        // ceil(7/5) = 2 and index (7-1) % 5 = 1, the second item of page 2. Position 5 gives page
        // 1 and index 4.
        int page = (int) Math.ceil(Double.valueOf(position) / 5.0);
        index = index % 5;
        loadItemAt(position, page, index);
    }

    private void loadItemAt(final int position, final int page, final int index) {
        String classId = userInfo.getClassId();
        if (userInfo.getUserType().equals("P")) {
            classId = AppData.studentInfo.getClassId();
        }
        // Fetches the whole page again with the same list request that loadPage uses, then keeps
        // only one entry of it.
        String params = RequestParams.listRequest(userInfo.getUserId(), classId, userInfo.getSchserid(), page + "");

        subscriptions.add(createRequest(params)
                .subscribeOn(Schedulers.io())
                .map(ClassCircleFragment::rxTransformFirst)
                .<List<AllClassCircleInfo>>map(this::parsePostList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<AllClassCircleInfo>>(getActivity()) {

                    @Override
                    public void onNext(List<AllClassCircleInfo> beanList) {
                        if (beanList == null)
                            return;
                        // The item at the computed index replaces the row at position through the
                        // "update_item" event. The feed itself is not reloaded.
                        AllClassCircleInfo bean = beanList.get(index);
                        eventBus.post("update_item", new UpDateData(position, bean));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mDescript.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_classcircle, container, false);
        // ButterKnife binding has to happen before initData and initListeners, because both touch
        // the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        initListeners();
        // Marks the views ready, then tries the first load. The load still waits if the base class
        // has not yet flagged the data as visible.
        isViewReady = true;
        loadDataIfReady();
        return rootView;
    }

    static String rxTransformFirst(String rawResult) {
        return ResponseDecoder.decode(rawResult);
    }

    static String rxTransformSecond(String rawResult) {
        return ResponseDecoder.decode(rawResult);
    }

    static String rxTransformThird(String rawResult) {
        return ResponseDecoder.decode(rawResult);
    }

    static String rxTransformFourth(String rawResult) {
        return ResponseDecoder.decode(rawResult);
    }

    static String rxTransformFifth(String rawResult) {
        return ResponseDecoder.decode(rawResult);
    }

}
