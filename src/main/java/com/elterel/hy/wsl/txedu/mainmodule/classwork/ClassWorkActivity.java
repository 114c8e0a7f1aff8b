/*
 * Shows a paged list of class activities and lets the user add, comment on, delete, share and send
 * reminders about them. onCreate works out the API URL from the intent and hands it with the user
 * info to the presenter, and initView then asks the presenter to load. The presenter answers
 * through the view callbacks, chiefly showClassWork2, which feeds the list and may query the
 * server for reminder status. A comment bar is shown by showCommit and hidden again by keyboard
 * changes, scrolling, touches on the list and the back key. Rx requests made here are gathered in
 * compositeSubscriptions and cleared in onDestroy.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.component.DaggerActivityComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.info.ClassWorkInfo;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.media.SelectVideoActivity;
import com.elterel.hy.wsl.txedu.media.VideoRecorderActivity;
import com.elterel.hy.wsl.txedu.mvp.BaseMVPActivity;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.share.ShareDialog;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.ShareUtils;
import com.elterel.hy.wsl.txedu.utils.SnackBarUtil;
import com.elterel.hy.wsl.txedu.view.KeyboardListenRelativeLayout;
import com.elterel.hy.wsl.txedu.view.ShowSelectPopupWindow;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the MVP view for ClassWorkPresenter, as its own click listener for the add button and
 * the send label, and as the Weibo SDK response handler, whose callback is left empty.
 */
public class ClassWorkActivity extends BaseMVPActivity<ClassWorkPresenter> implements View.OnClickListener, IClassWorkView, IWeiboHandler.Response {
    @BindView(R.id.add)
    LinearLayout add;
    @BindView(R.id.descript)
    KeyboardListenRelativeLayout descript;
    @BindView(R.id.descript_bottom)
    LinearLayout descriptBottom;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.fytFullScreen)
    FrameLayout mFytFullScreen;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    @BindView(R.id.content)
    CoordinatorLayout mContent;
    @BindView(R.id.srv)
    SimpleRecycleView mSrv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.linear_class_cui)
    LinearLayout linear_cui;
    @BindView(R.id.btn_cui)
            Button btn_cui;
    private ShareUtils mShareUtils;
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    /**
     * Created lazily the first time the video entry is picked, then kept and shown again on later
     * picks.
     */
    private BaseConfirmCancelDialogFragment baseConfirmCancelDialogFragment;
    private EditText editText;
    private TextView commentSend;
    private LinearLayout commentBar;
    /**
     * Taken from the "modeType" extra and sent with every reminder-status and reminder request.
     */
    private String modetype;
    /**
     * Holds every Rx request this activity starts itself, so onDestroy can cancel them together.
     */
    protected CompositeSubscription compositeSubscriptions = new CompositeSubscription();
    /**
     * Holds the same layout view as the bound descript field, looked up again in initView and used
     * for keyboard events and the window token.
     */
    private KeyboardListenRelativeLayout mDescript;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classwork);
        application = BellSchApplication.getInstance();
        apiService = application.getApiService();
        // Binding must follow setContentView, because the bound ids only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        apiUrl = getIntent().getStringExtra("APIURL");
        // fall back to the default endpoint when no API url was passed in
        if(apiUrl==null||apiUrl.length()==0){
            apiUrl = "http://classwork.example/webapp/apps/ClassactivityMent.ashx";
        }
        // The URL and user info must reach the presenter before initView, because initView already
        // calls refresh and refreshNoRead.
        mPresenter.initApiUrl(apiUrl, BellSchApplication.getUserInfo());
        modetype=getIntent().getStringExtra("modeType");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.class_active));
        initBackActivity(toolbar);
        mShareUtils = new ShareUtils(ClassWorkActivity.this);
        // The comment bar, input field and send label are fetched by id here rather than bound, so
        // these lookups also depend on setContentView having run.
        mDescript = (KeyboardListenRelativeLayout) findViewById(R.id.descript);
        commentBar = (LinearLayout) findViewById(R.id.descript_bottom);
        editText = (EditText) findViewById(R.id.frendsedit);
        commentSend = (TextView) findViewById(R.id.frendssend);
        // mbtn is bound further down in the class, and ButterKnife.bind has already run in
        // onCreate, so it is not null at this point.
        mbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                again2();
            }
        });
        // The add entry point is shown only when the presenter allows adding class work for the
        // current user.
        if (mPresenter.canAddClassWork()) {
            add.setVisibility(View.VISIBLE);
        } else {
            add.setVisibility(View.GONE);
        }
        mSrv.setView(ClassWorkViewHolder.class);
        // Unread state is requested before the first page of the list.
        mPresenter.refreshNoRead();
        mPresenter.refresh();
        // Starts hidden; its click handler below scrolls to the top, but nothing in this class
        // makes it visible again.
        mFab.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        mSrv.setDataListener(new SimpleRecycleView.onRecyclerManagerListener() {
            @Override
            public void loadMore() {
                mPresenter.loadMore();
            }

            @Override
            public void setVolueXY(int x, int y) {
                // Closes an open comment bar once either scroll delta exceeds 20; for example x =
                // 0 and y = 25 hides it, while 10 and 15 leave it open.
                if (x > 20 || y > 20) {
                    if (commentBar.isEnabled()) {
                        commentBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void refresh() {
                // Drops the cached list stored under the presenter's key before reloading, so a
                // pull-to-refresh cannot be answered from that cache entry.
                ModuleCache.sListCacche.remove(ClassWorkPresenter.key);
                mPresenter.refresh();
            }
        });

        add.setOnClickListener(this);
        commentSend.setOnClickListener(this);
        // Makes the comment bar follow the soft keyboard: it appears when the keyboard opens and
        // disappears when it closes.
        mDescript.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:
                        commentBar.setVisibility(View.VISIBLE);
                        break;
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
                        commentBar.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        mSrv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the bar and keyboard and throws away the draft.
                // Returning false leaves the event to the list, so scrolling still works.
                stopLoading();
                return false;
            }
        });
        mFab.setOnClickListener(v -> {
            mSrv.getRecyclerview().smoothScrollToPosition(0);
        });
    }

    @Override
    public void setUpAppComponent(ApiComponent apiComponent, ActivityModule activityModule) {
        DaggerActivityComponent.builder()
                .activityModule(activityModule)
                .apiComponent(apiComponent)
                .build().inject(this);
    }

    /**
     * Called by the presenter when a comment is to be written: shows the bar, then focuses the
     * field before asking for the keyboard.
     */
    @Override
    public void showCommit() {
        commentBar.setVisibility(View.VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput shows the keyboard for the input field, also when it is already shown.
        imm.showSoftInput(editText, 0);
    }

    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED; showCommit
        // opens it with no flags, so it is hidden here.
        manager.hideSoftInputFromWindow(mDescript.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // The clicked position indexes this five-entry array; index 3, the video entry,
                // goes through a choice dialog, and every other index goes to
                // goToSendClassWorkActivity.
                ShowSelectPopupWindow replayPopupWindow = new ShowSelectPopupWindow(this, new String[]{"文本活动", "图片活动", "语音活动", "视频活动","链接活动"});
                replayPopupWindow.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
                    @Override
                    public void onItemPopClickListener(int position) {
                        if (position == 3) {
                            if (baseConfirmCancelDialogFragment == null)
                                initSelectVideoTypeDialog();
                            baseConfirmCancelDialogFragment.show(getSupportFragmentManager(), "");
                        } else {
                            goToSendClassWorkActivity(position);
                        }
                    }
                });
                replayPopupWindow.show(add);
                break;
            case R.id.frendssend:
                // The text is trimmed before both the check and the send, so a whitespace-only
                // draft sends nothing and the bar stays open.
                if (!TextUtils.isEmpty(editText.getText().toString().trim()))
                    mPresenter.sendCommit(editText.getText().toString().trim());
                break;
        }
    }

    /**
     * Builds the two-button video dialog: confirm opens local video selection with the current
     * apiUrl, and cancel hands over to the presenter's checkPermission.
     */
    private void initSelectVideoTypeDialog() {
        baseConfirmCancelDialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        // Lets a tap outside the dialog dismiss it without picking either option.
        baseConfirmCancelDialogFragment.setIsCancelOutSide(true);
        baseConfirmCancelDialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextView tv = (TextView) cusView.findViewById(R.id.tv);
                Button btnCancel = (Button) cusView.findViewById(R.id.btn_cancel);
                Button btnConfirm = (Button) cusView.findViewById(R.id.btn_confirm);
                btnCancel.setText("录制上传");
                btnConfirm.setText("本地上传");
                tv.setText("请选择上传视频的种类");
            }
        });
        baseConfirmCancelDialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                goSelectVideoActivity(apiUrl);
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                mPresenter.checkPermission();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back works in stages: it first closes an open comment bar, then turns landscape back to
        // portrait, and only then leaves the activity.
        if (commentBar.getVisibility() == View.VISIBLE) {
            commentBar.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        } else {
            super.onBackPressed();
        }
    }

    //微博分享回调
    @Override
    public void onResponse(BaseResponse baseResponse) {
    }

    @Override
    public void showClassWork(List<ClassWorkInfo> classWorkInfos, int pageIndex) {

    }

    /**
     * Every request added here is cancelled by the clear call in onDestroy.
     */
    protected void addObservable(Subscription s) {
        compositeSubscriptions.add(s);
    }

    @Override
    protected void onDestroy() {
        // clear unsubscribes all pending requests before the views go away, so their callbacks
        // cannot touch a destroyed activity; unlike unsubscribe, it leaves the composite usable.
        compositeSubscriptions.clear();
        super.onDestroy();
    }
    @Override
    public void showClassWork2(List<ClassWorkInfo> classWorkInfos, int pageIndex) {
        if (classWorkInfos != null && classWorkInfos.size() > 0)
            Log.e("有值吗？----》",classWorkInfos.get(0).getTitle());
        // The reminder check runs only for a non-empty first page. Any other result, including a
        // later page, hides the reminder panel.
        if (classWorkInfos != null && classWorkInfos.size() > 0&& pageIndex == 1) {
            // Only users whose type is not "T" take part in the reminder check.
            if(!BellSchApplication.getUserInfo().getUserType().equals("T")){
                String time = classWorkInfos.get(0).getTime();
                String format = "yyyy/MM/dd hh:mm:ss";
                Long timestamp = DateUtil.convert2long(time,format);
                // 15 days is 15 × 24 × 3,600,000 = 1,296,000,000 ms, so a first item dated 16 days
                // ago starts the status request, while one dated 10 days ago does not. The long
                // suffix keeps the product in long arithmetic.
                if((System.currentTimeMillis()-timestamp)>(15*24*3600000L)) {
                    // The panel's button is wired before the request returns, so it already works
                    // if the response makes the panel visible.
                    btn_cui.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            again();
                        }
                    });
                    // Asks the server for the reminder status of this school, class and modetype;
                    // the result is handled on the main thread because it changes views and shows
                    // toasts.
                    compositeSubscriptions.add(apiService.getCuiIsNo2(RequestBodyUtil.getStringBody(ParameterUtil.getCuiIsNo(BellSchApplication.getUserInfo().getSchserid(),BellSchApplication.getUserInfo().getClassId(),modetype)))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                try {
                                    JSONArray jsar = new JSONArray(s);
                                    // Only the first object of the returned array is read; a
                                    // missing IsRemind or createtime key throws JSONException and
                                    // ends in the toast below.
                                    String isRemind = jsar.optJSONObject(0).getString("IsRemind");
                                    // The "T" inside the server's createtime is replaced with a
                                    // space so the string fits the "yyyy-MM-dd HH:mm:ss" pattern
                                    // below.
                                    String createTime=jsar.optJSONObject(0).getString("createtime").replace("T"," ");
                                    String createTimePattern= "yyyy-MM-dd HH:mm:ss";
                                    Long createMillis=DateUtil.convert2long(createTime,createTimePattern);
                                    // Three cases: an empty IsRemind only shows a toast, "1" shows
                                    // the panel only if createtime is more than a day old, and any
                                    // other value shows it at once.
                                    if (!isRemind.equals("")) {
                                        if (isRemind.equals("1")) {
                                            // One day is 24 × 3,600,000 = 86,400,000 ms, which
                                            // fits in an int; a createtime 30 hours old passes,
                                            // one 5 hours old does not.
                                            if((System.currentTimeMillis()-createMillis)>(24*3600000)) {
                                                linear_cui.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            linear_cui.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        Toast.makeText(this, "不可催啦", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(this,"解析出错"+e.toString(),Toast.LENGTH_SHORT).show();
                                }
                            },throwable -> {
                                Toast.makeText(this,"解析出错",Toast.LENGTH_SHORT).show();
                            }));}
            }
        }else{
            linear_cui.setVisibility(View.GONE);
        }
        // The list is updated whatever happened in the reminder logic above, and the reminder
        // request's result arrives after this call.
        mSrv.setBeans(classWorkInfos, pageIndex);
    }

    /**
     * Sends the same reminder request as again, but on success hides the global button mbtn
     * instead of the list's reminder panel. A non-empty response counts as success.
     */
    private void again2(){
        addObservable(apiService.getCui2(RequestBodyUtil.getStringBody(ParameterUtil.getCui(BellSchApplication.getUserInfo().getSchserid(), BellSchApplication.getUserInfo().getClassId(),modetype,BellSchApplication.getUserInfo().getUserId())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (!s.equals("")) {
                        mbtn.setVisibility(View.GONE);
                    }else{
                        Toast.makeText(this,"催发失败哦",Toast.LENGTH_SHORT).show();
                    }
                },throwable -> {
                    Toast.makeText(this,"出错了",Toast.LENGTH_SHORT).show();
                }));
    }
    /**
     * Triggered from the reminder panel's button; a non-empty response hides that panel, and an
     * empty one shows a failure toast.
     */
    private void again(){
        addObservable(apiService.getCui2(RequestBodyUtil.getStringBody(ParameterUtil.getCui(BellSchApplication.getUserInfo().getSchserid(), BellSchApplication.getUserInfo().getClassId(),modetype,BellSchApplication.getUserInfo().getUserId())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (!s.equals("")) {
                        linear_cui.setVisibility(View.GONE);
                    }else{
                        Toast.makeText(this,"催发失败哦",Toast.LENGTH_SHORT).show();
                    }
                },throwable -> {
                    Toast.makeText(this,"出错了",Toast.LENGTH_SHORT).show();
                }));
    }
    @Override
    public void showNotShareVideo() {
        SnackBarUtil.showLongWithClick(mSrv, getString(R.string.not_share_video), "知道了", null);
    }

    @Override
    public void stopLoading() {
        // Resets the comment bar completely: it is hidden, the keyboard is closed and the draft is
        // cleared.
        commentBar.setVisibility(View.GONE);
        hideSoftInputView();
        editText.setText("");
    }

    @Override
    public void showDeleteDialog(EventUpdateBean data) {
        // A new dialog is built for each delete request, so the confirm handler always acts on
        // this call's data.
        BaseConfirmCancelDialogFragment deleteDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        deleteDialog.setViewListener((view) -> {
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(getString(R.string.delete_class_work));
        });
        deleteDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                // The item's position and tag from the event go to the presenter before the dialog
                // closes.
                mPresenter.delete(data.getI(), data.getTag());
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        deleteDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showShareDialog(String finalUrl, String sendUseName, String title, String schName) {
        // Each of the five share targets sends through ShareUtils and then dismisses the dialog.
        // Titles take one of two forms: the bracketed app name plus the sender, or the school
        // name, the sender and the activity title.
        ShareDialog dialog = new ShareDialog(this) {
            @Override
            public void shareFOnClickListener() {

                mShareUtils.sendWeChatShare(finalUrl, "【" + getString(R.string.app_name) + "】班级活动  " + sendUseName, title, 0);
                dismiss();
            }

            @Override
            public void shareCOnClickListener() {

                mShareUtils.sendWeChatShare(finalUrl, schName + " " + sendUseName + "发布的班级活动 :" + title, title, 1);
                dismiss();
            }

            @Override
            public void shareToWeBo() {
                mShareUtils.sendMultiMessage(schName + " " + sendUseName + "发布的班级活动 :" + title,  finalUrl);
                dismiss();
            }


            @Override
            public void shareQQSession() {
                mShareUtils.sendShareToQQ(finalUrl, "【" + getString(R.string.app_name) + "】班级活动  " + sendUseName,title);
                dismiss();
            }

            @Override
            public void shareQQCircle() {
                mShareUtils.sendShareToQQCircle(finalUrl, schName + " " + sendUseName + "发布的班级活动 :" + title, title);
                dismiss();
            }
        };
        dialog.show();
    }

    @Override
    public void goVideoRecorderActivity(String apiUrl) {
        Intent intent = new Intent(ClassWorkActivity.this, VideoRecorderActivity.class);
        // The URL goes under the same "APIURL" key that onCreate reads, so the recorder gets this
        // activity's endpoint.
        intent.putExtra("APIURL", apiUrl);
        // setFlags replaces any flags already on the intent with zero.
        intent.setFlags(0);
        startActivity(intent);
    }

    @Override
    public void goSelectVideoActivity(String apiUrl) {
        Intent intent = new Intent(ClassWorkActivity.this, SelectVideoActivity.class);
        intent.putExtra("APIURL", apiUrl);
        intent.setFlags(0);
        startActivity(intent);
    }
    /**
     * Maps popup positions to send screens: 0 and 1 open AllSendPicActivity with flags 1, and 0
     * also sets send_type to "text"; 2 opens SendVoiceActivity; 4 opens AllSendPicActivity with
     * flags 7. Position 3 is caught by the popup handler before it gets here.
     */
    public void goToSendClassWorkActivity(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(this, AllSendPicActivity.class);
                intent.setFlags(1);
                intent.putExtra("send_type", "text");
                break;
            case 1:
                intent = new Intent(this, AllSendPicActivity.class);
                intent.setFlags(1);
                break;
            case 2://语音
                intent = new Intent(this, SendVoiceActivity.class);
                intent.setFlags(0);
                break;
            case 4://链接
                intent = new Intent(this, AllSendPicActivity.class);
                intent.setFlags(7);
                break;
            default:
        }
        // Each send screen gets the current endpoint under the same "APIURL" key.
        intent.putExtra("APIURL", apiUrl);
        startActivity(intent);
    }
    /**
     * Set in onCreate from the application singleton; apiService is used directly for the reminder
     * requests, bypassing the presenter.
     */
    public BellSchApplication application;
    public ApiService apiService;
    /**
     * Global reminder button, wired in initView to again2, which hides it after a successful
     * request.
     */
    @BindView(R.id.btn_global_cui_all)
    Button mbtn;
    /**
     * Read from the "APIURL" extra or set to the default in onCreate, then forwarded to the
     * presenter and to every screen this activity opens.
     */
    String apiUrl;
}
