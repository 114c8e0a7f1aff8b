/*
 * Shows a class's circle posts in a paged list and lets the user like, comment on, reply to, share
 * and delete them through a bottom input bar and dialogs. Item views raise events through
 * mRxManage; the handlers registered in initEvent keep the target post, author and list position
 * in fields that sendCommit and sendReply read later, so a commit or reply event must come before
 * the send tap. Network calls run on the io scheduler, and results are handled on the main thread.
 * Each change is pushed back to the list as an update_item or delete_item event. The first page is
 * kept in ModuleCache.sListCacche under key, so refresh, update and delete all work against that
 * cached list.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseFragment;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.AllLikeBean;
import com.elterel.hy.wsl.txedu.bean.CommitBean;
import com.elterel.hy.wsl.txedu.bean.CommitBeanChild;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.UpDateData;
import com.elterel.hy.wsl.txedu.info.AllClassCircleInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.share.ShareDialog;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.ShareUtils;
import com.elterel.hy.wsl.txedu.utils.SnackBarUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxLogUtil;
import com.elterel.hy.wsl.txedu.view.KeyboardListenRelativeLayout;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 班级圈
 */

public class ClassCircleFragment extends BaseFragment      {
    @BindView(R.id.frendssend)
    TextView mFrendssend;
    @BindView(R.id.frendsedit)
    EditText mFrendsedit;
    @BindView(R.id.srv)
    SimpleRecycleView mSrv;
    @BindView(R.id.descript)
    KeyboardListenRelativeLayout mDescript;
    @BindView(R.id.descript_bottom)
    LinearLayout mDescriptBottom;
    /**
     * Read once when the fragment is constructed; every request below takes its ids, names and
     * type from this object.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    /**
     * One-based page number of the next list request; 1 means the first page, which may come from
     * the cache.
     */
    private int page = 1;

    /**
     * Target of the next comment or reply. The commit and reply event handlers fill these, and
     * sendCommit and sendReply send them.
     */
    private String apiUrl,serID="",reuserID="",ReUserName="",ReUserPhoto="",Parentid = "";
    /**
     * Declared here but not read in the shown code.
     */
    EventUpdateBean<CommitBean> commitBean;
    /**
     * Chooses what the send button does: true sends a top-level comment (sendCommit), false sends
     * a reply (sendReply).
     */
    private boolean isCommit = false;

    /**
     * Payload of the last commit or reply event; the send callbacks append new comments to its
     * post and repost it at mUpdatePosition.
     */
    EventUpdateBean<AllClassCircleInfo> classCircleInfo;
    /**
     * List position of the post being commented on or replied to, copied from the event's getI().
     */
    private int mUpdatePosition=0;
    /**
     * Endpoint for every class circle request; initView chooses it.
     */
    String classurl;
    /**
     * User id sent as the circle owner in list queries; normally the user id, and the older user
     * id when the alternative endpoint is used.
     */
    private String classcircleid;
    private ShareUtils mShareUtils;
    /**
     * Cache key for this class and user type, so switching class or account type reads a different
     * cached first page.
     */
    public String key  = "class_work" + BellSchApplication.getUserInfo().getClassId() + BellSchApplication.getUserInfo().getUserType();
    /**
     * The url is written straight into the apiUrl field and the argument bundle stays empty.
     * initView reads the field to choose the endpoint, and a non-empty value also changes the
     * sender id and the share link.
     */
    public static ClassCircleFragment newInstance(String url) {
        Bundle args = new Bundle();
        ClassCircleFragment fragment = new ClassCircleFragment();
        fragment.setArguments(args);
        fragment.apiUrl = url;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initView and initEvent because both touch the bound widgets. The
        // first page is then requested at once.
        View view = inflater.inflate(R.layout.fragment_classcircle, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();
        page = 1;
        getCircleData();
        return view;
    }


    @Override
    protected void initView() {
        // Default endpoint built from the base_url resource. The block below may replace it.
        classurl = getString(R.string.base_url) + "webapp/apps/ClassStaticHandler.ashx";
        classcircleid = user.getUserId();
        // Only when a non-empty url was passed in and the app name resource matches one value are
        // the endpoint and the circle owner id switched. In every other case the defaults set
        // above stay.
        if (apiUrl != null){
            if(getString(R.string.app_name).equals("铃铛")){
                if ( apiUrl.length() != 0  ){
                    apiUrl = "http://school.example/webapp/apps/DnClassStaticHandler.ashx";
                    classurl = apiUrl;
                    classcircleid = user.getOlderUserId();
                }
            }
        }

        mShareUtils=new ShareUtils(getActivity() );
        // The list shows one header holder and then one ClassCircleViewHolder per post.
        mSrv.setHeadView(ClassCircleHeadViewHolder.class).setView(ClassCircleViewHolder.class);
        // pages of 5 are asked for (getClassCircledata), so a full page is 5, not the list's default 10
        mSrv.setPageSize(5);
    }
    @Override
    protected void initEvent() {

        // The list calls back for paging, pull-to-refresh and scroll offsets.
        mSrv.setDataListener(new SimpleRecycleView.onRecyclerManagerListener() {
            @Override
            public void loadMore() {
                loadMoreCircle();
            }

            @Override
            public void setVolueXY(int x, int y) {
                // A scroll of more than 20 on either axis hides the input bar, which closes an
                // open comment box once the user scrolls away. For example x = 5 and y = 30 hides
                // it, and x = y = 10 does not.
                if (x > 20 || y > 20) {
                    if (mDescriptBottom.isEnabled()) {
                        mDescriptBottom.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void refresh() {
                refreshCircleData();
            }
        });
        // The text is read and the box cleared before the keyboard and bar are hidden. An empty or
        // whitespace-only entry is dropped without a request.
        mFrendssend.setOnClickListener(v -> {
            String text = mFrendsedit.getText().toString().trim();
            mFrendsedit.setText("");
            mDescriptBottom.setVisibility(View.GONE);
            hideSoftInputView();
            if (!TextUtils.isEmpty(text))
                if (isCommit) {
                    sendCommit(text);
                } else {
                    sendReply(text);
                }
        });
        // Ties the input bar's visibility to the keyboard so the bar shows and hides with the
        // keyboard.
        mDescript.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:
                        mDescriptBottom.setVisibility(View.VISIBLE);
                        break;
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
                        mDescriptBottom.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Touching the list closes the keyboard and the bar. Returning false leaves the touch to
        // the list, so scrolling and taps still work.
        mSrv.setOnTouchListener((v, event) -> {
            hideSoftInputView();
            mDescriptBottom.setVisibility(View.GONE);
            return false;
        });

        // The delete event carries the list position in getI() and the post SerID in the tag. The
        // post is removed only after the dialog is confirmed.
        mRxManage.on("delete_class_circle", data -> showDeleteDialog(((EventUpdateBean<String>) data).getI(), ((EventUpdateBean<String>) data).getTag()));

        // The like event carries the list position and the post itself; likeClassCircle appends to
        // that same post object.
        mRxManage.on("like_class_wrok", data -> {
            EventUpdateBean<AllClassCircleInfo> classCircleInfo = (EventUpdateBean<AllClassCircleInfo>) data;
            likeClassCircle(classCircleInfo.getI(), classCircleInfo.getOj());
        });

        // For a top-level comment the reply target is the post's author, and the post's SerID
        // identifies what is commented on.
        mRxManage.on("commit_class_wrok", data -> {
            isCommit = true;
            showSoftInput();
            classCircleInfo = (EventUpdateBean<AllClassCircleInfo>) data;
            serID = classCircleInfo.getOj().getSerID();
            reuserID = classCircleInfo.getOj().getUserID();
            mUpdatePosition = classCircleInfo.getI();
        });
        // A reply targets the tapped row's author. Parentid comes from that row's SerID, which
        // processData sets to the top-level comment's SerID for reply rows too. So tapping a reply
        // still links the new reply to the comment that heads its thread.
        mRxManage.on("replay_class_wrok", data -> {
            classCircleInfo = (EventUpdateBean<AllClassCircleInfo>) data;
            isCommit = false;
            // the tag is the index in the flattened comment/reply list
            CommitBean bean = processData(classCircleInfo.getOj().getAclist()).get(Integer.parseInt(classCircleInfo.getTag()));
            serID = classCircleInfo.getOj().getSerID();
            reuserID = bean.getUserID();
            ReUserName = bean.getUserName();
            ReUserPhoto = bean.getUserphoto();
            // An empty reply-to name clears the photo as well, so both are sent as empty strings.
            if (TextUtils.isEmpty(ReUserName)){
                ReUserName = "";
                ReUserPhoto = "";
            }
            if (TextUtils.isEmpty(ReUserPhoto)){
                ReUserPhoto = "";
            }
            Parentid = bean.getSerID();
            mUpdatePosition = classCircleInfo.getI();
            showSoftInput();

        });
        // Unlike the other events, this payload is the post itself, not an EventUpdateBean.
        mRxManage.on("share_class_wrok", classCircleInfo -> {
            AllClassCircleInfo info=((AllClassCircleInfo) classCircleInfo);
            String sendName = getName(info.getUsername(),info.getUserType());
            String title = DecodeUtil.getUtf8Str(info.getTitle());
            boolean isVideo =false;
            // A post counts as a video when its image url contains ".mp4" and ends with "mp4". For
            // example "x/clip.mp4" is a video and gets only a snackbar, while "x/a.jpg" opens the
            // share dialog.
            if(info.getImageUrl().length() != 0 && info.getImageUrl().contains(".mp4") && info.getImageUrl().endsWith("mp4")){
                isVideo = true;
            }
            if (!isVideo){

                // The share link points at the server's static share page for this post's SerID.
                // With a non-empty apiUrl the server prefix is swapped for the user's domain, and
                // the result is passed through ImageUtils.getImageUrl.
                String url= Constants_api.SERVER + "/view/homework/apps/Staticshare.aspx?id="+info.getSerID();
                if ( !TextUtils.isEmpty(apiUrl) ) {
                    url = ImageUtils.getImageUrl(url.replace(Constants_api.SERVER, user.getDoname()));
                }
                String finalUrl = url;
                // Each share target sends the same link and then dismisses the dialog. Two targets
                // use the app name with the sender as title; the others use the school name, the
                // sender and the post title.
                ShareDialog dialog=new ShareDialog(getActivity() ) {
                    @Override
                    public void shareFOnClickListener() {
                        mShareUtils.sendWeChatShare(finalUrl,"【" + getString(R.string.app_name) + "】班级圈分享  "+sendName,title,0);
                        dismiss();
                    }

                    @Override
                    public void shareCOnClickListener() {
                        mShareUtils.sendWeChatShare(finalUrl, user.getSchname()+" "+sendName+"发布的班级圈 :"+title,title,1);
                        dismiss();
                    }


                    @Override
                    public void shareToWeBo() {
                        mShareUtils.sendMultiMessage(user.getSchname()+" "+sendName+"发布的班级圈 :"+title,finalUrl);
                        dismiss();
                    }

                    @Override
                    public void shareQQSession() {
                        mShareUtils.sendShareToQQ(finalUrl, "【" + getString(R.string.app_name) + "】班级圈分享  "+sendName ,title);
                        dismiss();
                    }

                    @Override
                    public void shareQQCircle() {
                        mShareUtils.sendShareToQQCircle(finalUrl, user.getSchname()+" "+sendName+"发布的班级圈 :"+title,title);
                        dismiss();
                    }

                };

                dialog.show();
            } else {
                SnackBarUtil.showLongWithClick(mSrv,getString(R.string.not_share_video),getString(R.string.knows),null);
            }
        });

        // Redraws page 1 from the cached list without a request. The list must already hold the
        // cached page, because it is read as is.
        mRxManage.on("update", date -> {
            KLog.e("刷新本地数据");
            page = 1;
            List<AllClassCircleInfo> list = ModuleCache.sListCacche.get(key);
            mSrv.setBeans(list,page);
            mSrv.requestFocus();
        });

    }

    // flattens each comment followed by its replies into a single list
    private List<CommitBean> processData(List<CommitBean> commentInfoList) {
        List<CommitBean> datas = new ArrayList<>();
        for (int i = 0; i < commentInfoList.size(); i++) {
            datas.add(commentInfoList.get(i));
            // Reply rows are added only when a comment has a non-null, non-empty child list. For
            // example, comments A with replies a1 and a2, then B, flatten to [A, a1, a2, B], so
            // tag "2" picks a2.
            if(commentInfoList.get(i).getAclist1()!=null&&commentInfoList.get(i).getAclist1().size()>0){
                for (int j = 0; j < commentInfoList.get(i).getAclist1().size(); j++) {
                    CommitBean data = new CommitBean();
                    CommitBeanChild childData = commentInfoList.get(i).getAclist1().get(j);
                    data.setUserName(childData.getUserName());
                    data.setReUsername(childData.getReUsername());
                    // A reply row takes its parent's SerID as SerID and keeps its own id in
                    // RealSerID. Both the reply event handler and the item rows rely on this.
                    data.setSerID(commentInfoList.get(i).getSerID());
                    data.setUserID(childData.getUserID());
                    data.setReplyMemo(childData.getReplyMemo());
                    data.setRealSerID(childData.getSerID());
                    datas.add(data);
                }
            }

        }
        return datas;
    }

    /**
     * The bar is made visible and the field focused before the keyboard is requested, so the
     * keyboard attaches to a visible, focused field.
     */
    private void showSoftInput() {
        mDescriptBottom.setVisibility(View.VISIBLE);
        mFrendsedit.requestFocus();
        // showSoftInput shows the keyboard for the input field, also when it is already shown.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mFrendsedit, 0);
    }

    /**
     * Removing the cached page makes getCircleData skip its cache shortcut and fetch page 1 from
     * the server. The new response then refills the cache.
     */
    private void refreshCircleData() {
        page = 1;
        ModuleCache.sListCacche.remove(key);
        getCircleData();
    }

    /**
     * Pages above 1 never use the cache, so each load-more is a network request for the next page.
     */
    private void loadMoreCircle() {
        page++;
        getCircleData();
    }

    public void hideSoftInputView() {
        // Hides the keyboard using the root layout's window token. HIDE_NOT_ALWAYS leaves a
        // keyboard that the user opened explicitly.
        InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(mDescript.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    private void getCircleData(){
        // first page is served from the cache when it holds enough items
        if (page == 1 && ModuleCache.sListCacche.containsKey(key) && ModuleCache.sListCacche.get(key).size()>=5 ){
            // A cached list of 5 or more fills the page with no request. A shorter cached list,
            // such as 3 items, falls through to the network.
            mSrv.setBeans(ModuleCache.sListCacche.get(key),page);
            return;
        }
        String classid = user.getClassId();
        KLog.e(classid + "第一个");
        // The page is captured when the request is made, so the cache is written only for a
        // first-page request even if page changes before the response arrives.
        final int requestPage = page;
        // A parent account ("P") reads the class of the cached student rather than its own class
        // id.
        if (user.getUserType().equals("P")) classid = CacheData.stuInfo.getClassId();
               // Action "1" with class, school, circle owner, page size 5 and page number. The
               // response body is first passed through ResultUtils.getResult.
               compositeSubscriptions.add(apiService.getClassCircledata(classurl, "1", classid, user.getSchserid(), classcircleid, 5, page)
                .subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .map(new Func1<String, List<AllClassCircleInfo>>() {
                    @Override
                    public List<AllClassCircleInfo> call(String s) {
                        KLog.e("数据：" + s);
                        List<AllClassCircleInfo> list = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only the "post" array is read and mapped by gson to posts. A
                            // first-page result replaces the cached list.
                            list = gson.fromJson(jsonObject.getJSONArray("post").toString(), new TypeToken<List<AllClassCircleInfo>>() {}.getType());
                            if (requestPage == 1)
                                ModuleCache.sListCacche.put(key, list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The parse error is rethrown so the stream ends in onError instead of
                            // delivering a null list.
                            throw new RuntimeException(e);
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<AllClassCircleInfo>>(getActivity()) {


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KLog.e(e.toString());
                    }

                    @Override
                    public void onNext(List<AllClassCircleInfo> datas) {
                        // The page number tells the list whether to replace its rows (page 1) or
                        // append to them.
                        mSrv.setBeans(datas,page);
                        mSrv.requestFocus();
                    }
                }));
    }

    /**
     * Turns a one-based item number into a page and an index within it. With a page size of 10,
     * item 23 gives page ceil(2.3) = 3 and index (23 - 1) % 10 = 2.
     */
    private void queryWithPosition(int updatePosition) {

        int page = (int) Math.ceil((Double
                .valueOf(updatePosition) / Constants.PAGE_SIZE));
        // Item 0 would give page 0, so the page is raised to the first page.
        if (page == 0){
            page = 1;
        }
        int position = (updatePosition-1)%Constants.PAGE_SIZE;
        queryAndUpdate(updatePosition,page,position);
    }

    /**
     * Fetches one page again with a request built by ParameterUtil. On page 1 it refreshes the
     * cache, then posts the item at position so the list redraws that one row.
     */
    private void queryAndUpdate(final int updatePosition, final int page,final int position) {
        String classid = user.getClassId();
        if (user.getUserType().equals("P")) classid = CacheData.stuInfo.getClassId();
        compositeSubscriptions.add(getObservable( ParameterUtil.getClassCircleStr(
                classcircleid, classid, user.getSchserid(),
                page + "")
        ).subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .map(new Func1<String, List<AllClassCircleInfo>>() {
                    @Override
                    public List<AllClassCircleInfo> call(String s) {
                        List<AllClassCircleInfo> list = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A JSON error is only printed here, so the list passed on is null.
                            list=gson.fromJson(jsonObject.getJSONArray("post").toString(), new TypeToken<List<AllClassCircleInfo>>() {}.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<AllClassCircleInfo>>(getActivity()) {

                    @Override
                    public void onError(Throwable e) {
                        Log.e("----eeee22----",classcircleid+"<-->"+user.getSchserid()+"<-->"+page);
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<AllClassCircleInfo> datas) {
                        // Only a first-page result replaces the cached list, as in getCircleData.
                        if (page==1){
                            ModuleCache.sListCacche.put(key,datas);
                        }
                        mRxManage.post("update_item",new UpDateData<>(updatePosition,datas.get(position)));
                    }
                }));
    }
    /**
     * Sends the prepared request string as a string body to the current endpoint.
     */
    private Observable<String> getObservable(String xmlRequest) {
        KLog.e("url:" + classurl + "\nxml:" + xmlRequest);
        return apiService.requestByClasscircle(classurl, RequestBodyUtil.getStringBody(xmlRequest));
    }
    private String getName(String username,String usertype){
        // Adds a teacher suffix for type "T" and a parent suffix for anything else, including
        // null.
        return username + ("T".equals(usertype) ? "老师" : "家长");
    }

    private void showDeleteDialog(final int position, final String serid) {
        // A confirm/cancel dialog with a text layout. Its view listener sets the delete question,
        // and only confirm calls deleteClassCircle.
        final BaseConfirmCancelDialogFragment deleteDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        deleteDialog.setViewListener(view -> {
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(getString(R.string.delete_class_circle));
        });
        deleteDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                deleteClassCircle(position, serid);
                dialog.dismiss();
            }
            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        deleteDialog.show(getChildFragmentManager(), "");
    }





    private void deleteClassCircle(final int position, final String serid) {
        // Action "6" deletes the post with this SerID on the server.
        compositeSubscriptions.add(apiService.requestByClasscircleDelect(classurl, "6", serid)
                .subscribeOn(Schedulers.io())
                .map(s -> ResultUtils.getResult(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.delete_error));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONObject json = new JSONObject(s);
                            // Only code "0" counts as success. The first cached post with the same
                            // SerID is removed and the loop stops at once, then the list drops the
                            // row at position.
                            if(json.getString("code").equals("0")){
                                List<AllClassCircleInfo> list = ModuleCache.sListCacche.get(key);
                                // Without a cached page there is nothing to trim there.
                                if (list == null) list = new ArrayList<>();
                                for (AllClassCircleInfo circle:list){
                                    if (circle.getSerID().equals(serid)){
                                        list.remove(circle);
                                        ModuleCache.sListCacche.get(key).remove(circle);
                                        break;
                                    }
                                }
                                mRxManage.post("delete_item",position);
                            }else{
                                // A response with another code shows one failure toast, and a
                                // response that can't be parsed shows a different one.
                                Toast.makeText(mContext, "删除失败！！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, "删除失败。。", Toast.LENGTH_SHORT).show();
                        }
                    }

                }));
    }

    private void sendCommit(final String content) {
        // The length check only shows a toast. Whether the comment is sent depends on
        // ProcessingText alone.
        if (content.length() > 250)
            Toast.makeText(mContext, "文字超出最大字数...", Toast.LENGTH_SHORT).show();
        if (!ProcessingText(content)) {
            // Action "3" comments on post serID as the current sender id, addressed to the post's
            // author reuserID.
            compositeSubscriptions.add(apiService.requestByClasscircleComment(classurl, "3", serID, getUserUserID(), reuserID, content)
                    .subscribeOn(Schedulers.io())
                    .compose(RxLogUtil.log())
                    .map(s -> ResultUtils.getResult(s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<String>(getActivity()) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showToast("评论失败");
                        }

                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            Log.e("返回值是多少---》",s);
                            try {
                                JSONObject js = new JSONObject(s);
                                String code = js.getString("code");
                                String result = js.getString("result");
                                // The result is parsed as a JSON array before the code is checked,
                                // so a result that is not an array goes to the catch block.
                                JSONArray ja = new JSONArray(result);
                                if (code.equals("0")) {
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jb = (JSONObject) ja.get(i);
                                        // Each returned comment is appended to the post held in
                                        // classCircleInfo, and update_item is posted with
                                        // mUpdatePosition to redraw that post with the new
                                        // comment.
                                        List<CommitBean> comments = classCircleInfo.getOj().getAclist();
                                        CommitBean bean = new CommitBean();
                                        bean.setSerID(jb.getString("SerID"));
                                        bean.setUserID(jb.getString("UserID"));
                                        bean.setUserName(jb.getString("UserName"));
                                        bean.setReplyMemo(jb.getString("ReplyMemo"));
                                        bean.setEditTime(jb.getString("EditTime"));
                                        bean.setClassCircleSerId(jb.getString("StaticID"));
                                        comments.add(bean);
                                        classCircleInfo.getOj().setAclist(comments);
                                        mRxManage.post("update_item",new UpDateData<>(mUpdatePosition,classCircleInfo.getOj()));
                                    }

                                } else {
                                    Toast.makeText(mContext, js.getString("msg"), Toast.LENGTH_SHORT).show();

                                }
                            } catch (Exception e) {
                                Toast.makeText(mContext, "评论失败，请稍后再试!", Toast.LENGTH_SHORT).show();

                            }

                        }
                    }));
        }

    }

    /**
     * Picks the sender id. With a non-empty apiUrl it is the older user id, or the student's older
     * id for a parent account. Otherwise a parent sends the student id and everyone else the user
     * id. For example, a parent with no apiUrl sends CacheData.stuInfo.getStuId().
     */
    private String getUserUserID(){
        String userid = user.getUserId();
        if(!TextUtils.isEmpty(apiUrl)){
            userid =  user.getOlderUserId();
            if (user.getUserType().equals("P")){
                userid = CacheData.stuInfo.getStuOlderId();
            }
        } else if (user.getUserType().equals("P")) {
            userid = CacheData.stuInfo.getStuId();
        }
        return userid;
    }
    public boolean ProcessingText(String s) {

        boolean flg = false;
        // One character class of ASCII and full-width symbols. Any one match blocks sending, so
        // "hello, world" is rejected for its comma, while "ok!" passes because ASCII '!' is not in
        // the class.
        String limitEx = "[`~@#$%^&*()+=|{}':;',\\[\\].<>/~！@#￥%……&*（）——|{}【】‘”“’]";
        Pattern pattern = Pattern.compile(limitEx);
        Matcher m = pattern.matcher(s);
        // Shows the warning itself and returns true, which callers take as a reason not to send.
        if (m.find()) {
            Toast.makeText(mContext, "含有特殊字符...", Toast.LENGTH_SHORT).show();
            flg = true;
        }
        return flg;
    }

    /**
     * Same checks as sendCommit, then action "4" with the reply target, both names and photos, and
     * Parentid.
     */
    private void sendReply(final String content) {
        if (content.length() > 250)
            Toast.makeText(mContext, "文字超出最大字数...", Toast.LENGTH_SHORT).show();
        if (!ProcessingText(content)) {
            String userphoto;
            // An empty user photo or name is sent as an empty string rather than null.
            if (TextUtils.isEmpty(user.getUserPhoto())){
                userphoto = "";
            }else {
                userphoto = user.getUserPhoto();
            }
            String username;
            if (TextUtils.isEmpty(user.getUsername())){
                username = "";
            }else {
                username = user.getUsername();
            }
            compositeSubscriptions.add(apiService.requestByClasscircleReply(classurl, "4", serID, getUserUserID(), reuserID, content, username, ReUserName, userphoto, ReUserPhoto, Parentid)
                    .subscribeOn(Schedulers.io())
                    .map(s -> ResultUtils.getResult(s))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(getActivity()) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showToast("回复失败");
                            Log.e("回复失败--->",e.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            try {
                                JSONObject js = new JSONObject(s);
                                String code = js.getString("code");
                                String result = js.getString("result");
                                JSONArray ja = new JSONArray(result);
                                if (code.equals("0")) {
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jb = (JSONObject) ja.get(i);
                                        CommitBean bean = new CommitBean();
                                        bean.setSerID(jb.getString("SerID"));
                                        bean.setUserID(jb.getString("UserID"));
                                        bean.setUserName(jb.getString("UserName"));
                                        bean.setReplyMemo(jb.getString("ReplyMemo"));
                                        bean.setReUsername(jb.getString("ReUsername"));
                                        // The returned ParentID is stored as RealSerID on the new
                                        // row.
                                        bean.setRealSerID(jb.getString("ParentID"));
                                        bean.setClassCircleSerId(jb.getString("StaticID"));
                                        classCircleInfo.getOj().getAclist().add(bean);
                                    }
                                    // update_item is posted once, after all returned replies have
                                    // been appended to the post.
                                    mRxManage.post("update_item",new UpDateData<>(mUpdatePosition,classCircleInfo.getOj()));
                                } else {
                                    Toast.makeText(mContext, js.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                KLog.e(e.getMessage());
                                Toast.makeText(mContext, "回复失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }));
        }

    }
    /**
     * A parent account ("P") likes as its student, taking the student's class, school, name and
     * photo. The type sent is "T" for teachers and "S" for everyone else.
     */
    private void likeClassCircle(final int updatePosition,final AllClassCircleInfo mAllClassCircleInfo) {
        String classid = user.getClassId();
        String schid = user.getSchserid();
        String userName = user.getUsername();
        String userPhoto = user.getUserPhoto();
        String serID = mAllClassCircleInfo.getSerID();
        if (user.getUserType().equals("P")) classid = CacheData.stuInfo.getClassId();
        if (user.getUserType().equals("P")) schid = CacheData.stuInfo.getSchserId();
        if (user.getUserType().equals("P")) userName =  CacheData.stuInfo.getStuName();
        if (user.getUserType().equals("P")) userPhoto = CacheData.stuInfo.getStuPhoto();
        // Action "5". This response is not passed through ResultUtils.getResult, so the raw string
        // is parsed below.
        compositeSubscriptions.add(apiService.requestByClasscircleGood(classurl, "5", serID, getUserUserID(), classid, schid, userName, user.getUserType().equals("T") ? "T" : "S", userPhoto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONObject js = new JSONObject(s);
                            String code = js.getString("code");
                            String result = js.getString("result");
                            // On code "0" each returned liker becomes an AllLikeBean on the post's
                            // like list, and the post is reposted at updatePosition so its like
                            // row is redrawn.
                            if (code.equals("0")) {
                                JSONArray ja = new JSONArray(result);
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jb = (JSONObject) ja.get(i);
                                    AllLikeBean bean = new AllLikeBean();
                                    bean.setTeaName(jb.getString("TeaName"));
                                    bean.setUserType(jb.getString("UserType"));
                                    mAllClassCircleInfo.getPrlist().add(bean);
                                }
                                    mRxManage.post("update_item",new UpDateData<>(updatePosition,mAllClassCircleInfo));
                            } else {
                                // Any other code shows a "please retry" toast, and a parse failure
                                // shows a like-failed toast.
                                Toast.makeText(mContext, "上传中...请稍后重试。", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, "点赞失败！！", Toast.LENGTH_SHORT).show();

                        }

                    }
                }));
    }
}
