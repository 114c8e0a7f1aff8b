/*
 * Shows one kind of class content in a RecyclerView, picked by the "modeType" string extra, and
 * lets the user post new items, comment, share and load more pages. A ModularPresent built in
 * onCreate loads the data and calls back through the IModularView methods here. One of the
 * adapterFor methods creates the single adapter on its first call and only swaps data after that.
 * getPage, getTop and the student getters supply the presenter's request values. Posting goes
 * through SendModularActivity started with SENDACTION, sometimes after a video picker or recorder
 * started with VIDEOACTION, and onActivityResult hands the returned Intent to SendModularImpl for
 * the current mode.
 */
package com.elterel.hy.newBell.Modular.View;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Adapter.ClassCircleAdapter;
import com.elterel.hy.newBell.Modular.Adapter.ClassGrowthAdapter;
import com.elterel.hy.newBell.Modular.Adapter.ClassHonorAdapter;
import com.elterel.hy.newBell.Modular.Adapter.ClassNoticeAdapter;
import com.elterel.hy.newBell.Modular.Adapter.ClassTeacherAdapter;
import com.elterel.hy.newBell.Modular.Adapter.ClassWorkAdapter;
import com.elterel.hy.newBell.Modular.Adapter.GrowthRankAdapter;
import com.elterel.hy.newBell.Modular.Bean.ClassCircleBean;
import com.elterel.hy.newBell.Modular.Bean.ClassHonorBean;
import com.elterel.hy.newBell.Modular.Bean.ClassNoticeBean;
import com.elterel.hy.newBell.Modular.Bean.ClassTeacherBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkBean;
import com.elterel.hy.newBell.Modular.Bean.GrowthBean;
import com.elterel.hy.newBell.Modular.Bean.GrowthRankBean;
import com.elterel.hy.newBell.Modular.Model.SendModularImpl;
import com.elterel.hy.newBell.Modular.Present.ModularPresent;
import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater;
import com.elterel.hy.wsl.txedu.Base.SLActivity;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.classteacher.ClassTeacherContentActivity;
import com.elterel.hy.wsl.txedu.mainmodule.notice.ClassNoticeContentActivity;
import com.elterel.hy.wsl.txedu.media.SelectVideoActivity;
import com.elterel.hy.wsl.txedu.media.VideoRecorderActivity;
import com.elterel.hy.wsl.txedu.share.ShareDialog;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.ShareUtils;
import com.elterel.hy.wsl.txedu.view.KeyboardListenRelativeLayout;
import com.elterel.hy.wsl.txedu.view.RecycleViewDecoration.RecycleViewDivider;
import com.elterel.hy.wsl.txedu.view.ShowSelectPopupWindow;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.hugo.watcher.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ModularActivity extends SLActivity implements IModularView{

    /**
     * Kept so the anonymous listeners below can pass the activity as a Context without writing
     * ModularActivity.this.
     */
    private Context context = this;
    /**
     * Read once, when the activity instance is constructed. It supplies the school name for share
     * texts and the school and class IDs for the teacher lookup.
     */
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    private ModularPresent present ;
    private ShareUtils mShareUtils;
    /**
     * The page number starts at 1. Pull-to-refresh resets it to 1, scrolling to the end while the
     * adapter has a footer increments it, and getPage sends it as a string.
     */
    private int page = 1;
    /**
     * getTop returns the literal "10" and does not read this field, so changing this value alone
     * does not change the page size that is sent.
     */
    private int top = 10;
    private String title;
    /**
     * Opened when the activity is constructed and closed in onDestroy. The teacher item click
     * queries it, so it must stay open while the list is shown.
     */
    private Realm realm = Realm.getDefaultInstance();
    /**
     * The two request codes tell onActivityResult whether a result came from the send screen or
     * from a video picker or recorder.
     */
    private int SENDACTION = 100;
    private int VIDEOACTION = 101;
    /**
     * Index of the last entry picked in the mode 2 or mode 23 popup. It is kept here because the
     * video result arrives after the popup callback has returned, and it is then passed on as the
     * Intent flags of the send screen.
     */
    private int popPosition = 0;
    private String modeType;
    /**
     * Returned by isHistory. Nothing in this class changes it from false.
     */
    private Boolean isHistoary = false;
    /**
     * The student fields start empty, so the first call to each getter falls back to the matching
     * Intent extra.
     */
    private String stuID = "";
    private String stuName = "";
    private String stuPhoto = "";
    /**
     * Holds one adapter whose concrete class depends on the mode. The mode switches cast it to
     * that class, so the cast and the modeType must match.
     */
    private BaseViewModularAdpater adapter;

    private ShowSelectPopupWindow popupWindow;
    private BaseConfirmCancelDialogFragment baseConfirmCancelDialogFragment;
    /**
     * setList replaces this list. Mode 5 passes it on as "codelist", and that cast needs the list
     * it holds to be an ArrayList.
     */
    private List<String> codeArray = new ArrayList<>();

    @BindView(com.elterel.hy.wsl.txedu.R.id.toolbar)
    Toolbar toolbar;

    @BindView(com.elterel.hy.wsl.txedu.R.id.titleView)
    TextView titleView;

    @BindView(com.elterel.hy.wsl.txedu.R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(com.elterel.hy.wsl.txedu.R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.add)
    LinearLayout addBT;

    @BindView(com.elterel.hy.wsl.txedu.R.id.frendsedit)
    EditText editText;

    @BindView(com.elterel.hy.wsl.txedu.R.id.frendssend)
    TextView commentSent;

    @BindView(com.elterel.hy.wsl.txedu.R.id.descript_bottom)
    LinearLayout commentBar;

    /**
     * Root layout that reports keyboard show and hide. Its window token is also used to hide the
     * keyboard.
     */
    @BindView(com.elterel.hy.wsl.txedu.R.id.descript)
    KeyboardListenRelativeLayout mDescript;

    @BindView(com.elterel.hy.wsl.txedu.R.id.noDataView)
    LinearLayout noDataView;

    @BindView(com.elterel.hy.wsl.txedu.R.id.contentLabel)
    TextView contentLabel;

    @BindView(com.elterel.hy.wsl.txedu.R.id.btn_cui)
    Button cuiBT;

    /**
     * Set to false when the honor or notice adapter receives new data.
     */
    boolean isLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.elterel.hy.wsl.txedu.R.layout.activity_recycleview_modular);
        // Binding must run before anything touches the @BindView fields, and initViews uses them
        // right away.
        ButterKnife.bind(this);
        present = new ModularPresent(this);
        // initViews must run before initEvent, because it reads modeType and initEvent parses that
        // value for every switch.
        initViews();
        initEvent();
        // The first load starts after the listeners are set, so the data it delivers arrives
        // through the adapterFor callbacks.
        present.getDataFromNet();

    }

    private void initViews() {
        // Every switch in this class calls Integer.parseInt on this value, so a missing or
        // non-numeric extra throws NumberFormatException.
        modeType = getIntent().getStringExtra("modeType");
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
        initBackActivity(toolbar);
        swipeRefreshLayout.setColorSchemeResources(com.elterel.hy.wsl.txedu.R.color.navigationBar);
        // onResume calls this again, so on first start it runs twice.
        present.initRealmModel();
    }

    public void initEvent() {

        addBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Modes without a case here, such as 3 or 10005, do nothing when the add button is
                // tapped.
                switch (Integer.parseInt(modeType)) {
                    case 1:
                        popupWindow = new ShowSelectPopupWindow(context, new String[]{"文本通知", "图文通知"});
                        popupWindow.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
                            @Override
                            public void onItemPopClickListener(int position) {
                                Intent intent = new Intent(context, SendModularActivity.class);
                                intent.putExtra("modeType", modeType);
                                intent.putExtra("title", title);
                                // Entry 0 opens the send screen with isSendPic false, and entry 1
                                // opens it with true.
                                intent.putExtra("isSendPic", position == 0 ? false : true);
                                startActivityForResult(intent, SENDACTION);
                            }
                        });
                        popupWindow.show(v);
                        break;
                    case 2:
                        popupWindow = new ShowSelectPopupWindow(context, new String[]{"文本活动", "图文活动", "语音活动", "视频活动", "链接活动"});
                        popupWindow.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
                            @Override
                            public void onItemPopClickListener(int position) {
                                // Stored before the branch so that a later video result can
                                // forward the same index.
                                popPosition = position;
                                // Entry 3 of the five entries first asks for a video source. The
                                // other entries open the send screen directly, with the entry
                                // index carried in the Intent flags.
                                if (position ==3){
                                    // The dialog is built once, on first use, and then reused.
                                    // Modes 2 and 23 share it.
                                    if (baseConfirmCancelDialogFragment == null) {
                                        initSelectVideoTypeDialog();
                                    }
                                    baseConfirmCancelDialogFragment.show(getSupportFragmentManager(), "");
                                }else {
                                    Intent intent = new Intent(context, SendModularActivity.class);
                                    intent.putExtra("modeType", modeType);
                                    intent.putExtra("title", title);
                                    // Only entry 1 is sent as a picture post. Entries 0, 2 and 4
                                    // are sent with false.
                                    intent.putExtra("isSendPic", position==1?true:false);
                                    intent.setFlags(position);
                                    startActivityForResult(intent, SENDACTION);
                                }
                            }
                        });
                        popupWindow.show(v);
                        break;
                    // Mode 15 opens the send screen as a picture post with no menu.
                    case 15:
                        Intent intent2 = new Intent(context, SendModularActivity.class);
                        intent2.putExtra("isSendPic", true);
                        intent2.putExtra("modeType", modeType);
                        intent2.putExtra("title", title);
                        startActivityForResult(intent2, SENDACTION);
                        break;
                    case 5:
                        Intent intent5 = new Intent(context, SendModularActivity.class);
                        intent5.putExtra("isSendPic", true);
                        intent5.putExtra("modeType", modeType);
                        intent5.putExtra("title", title);
                        // Mode 5 also sends the code list last given by setList.
                        intent5.putExtra("codelist", (ArrayList<String>)codeArray);
                        startActivityForResult(intent5, SENDACTION);
                        break;
                    case 23:
                        popupWindow = new ShowSelectPopupWindow(context, new String[]{"添加照片", "小视频"});
                        popupWindow.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
                            @Override
                            public void onItemPopClickListener(int position) {
                                popPosition = position;
                                // In mode 23, entry 1 goes through the video source dialog and
                                // entry 0 opens the send screen with flags 0.
                                if (position ==1){
                                    if (baseConfirmCancelDialogFragment == null) {
                                        initSelectVideoTypeDialog();
                                    }
                                    baseConfirmCancelDialogFragment.show(getSupportFragmentManager(), "");
                                }else {
                                    Intent intent = new Intent(context, SendModularActivity.class);
                                    intent.putExtra("modeType", modeType);
                                    intent.putExtra("title", title);
                                    intent.putExtra("isSendPic", true);
                                    intent.setFlags(position);
                                    startActivityForResult(intent, SENDACTION);
                                }
                            }
                        });
                        popupWindow.show(v);
                        break;
                }
            }
        });

        /**
         * 下拉刷新
         */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset before reloading, so the presenter asks for page 1 again.
                page = 1;
                present.getDataFromNet();
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Only mode 3 adds a divider between rows.
        if (Integer.parseInt(modeType) == 3) {
            recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll event and read when scrolling stops.
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The adapter is null until the first data arrives, so the scroll check is skipped
                // until then.
                if (recyclerView.getAdapter() == null) {
                    return;
                }
                // More data loads only when scrolling has stopped on the final item. For example,
                // with 11 items, stopping with position 10 visible gives 10 + 1 == 11.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == recyclerView.getAdapter().getItemCount()) {
                    // hasFooter follows setFooterView(hasMore). When it is false, the page number
                    // stays the same and no request is made.
                    if(adapter.hasFooter) {
                        page++;
                        present.getDataFromNet();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list closes the comment bar and clears its text. Returning
                // false lets the list still scroll and handle clicks.
                commentEnd();
                return false;
            }
        });

        mDescript.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // The comment bar is shown or hidden along with the keyboard, so closing the
                // keyboard also hides the bar.
                switch (state) {
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:
                        commentBar.setVisibility(View.VISIBLE);
                        break;
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
                        commentBar.setVisibility(View.GONE);
                        break;
                }
            }
        });

        commentSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text to the target stored by the last comment click. Only
                // modes 2 and 23 send anything; mode 23 also passes the name of the user being
                // replied to.
                switch (Integer.parseInt(modeType)){
                    case 2:
                        present.commentClassWork(serID,prUserID,preSerID,editText.getText().toString().trim());
                        break;
                    case 23:
                        present.commentClassCircle(serID,prUserID,preUserName,preSerID,editText.getText().toString().trim());
                        break;
                }
            }
        });

        // Item listeners are attached per mode, and each call casts the shared adapter to that
        // mode's adapter class.
        switch (Integer.parseInt(modeType)) {
            case 1:
                ((ClassNoticeAdapter)adapter).setOnItemClickListener(new ClassNoticeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, String serID) {
                        Intent intent = new Intent(context, ClassNoticeContentActivity.class);
                        intent.putExtra("serID", serID);
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position, String serID) {

                    }
                });
                break;
            case 2:
                ((ClassWorkAdapter)adapter).setOnShareClickListener(new ClassWorkAdapter.OnShareClickListener() {
                    @Override
                    public void onShareClick(View view, ClassWorkBean bean) {

                        // The share link is the server constant plus a page path and the item's
                        // serID. The title is run through DecodeUtil before use.
                        final String serid = bean.realmGet$serID();
                        final String sendUseName =bean.realmGet$userName() + "老师";
                        final String title = DecodeUtil.getUtf8Str(bean.realmGet$title());
                        final String url = Constants_api.SERVER+"/view/homework/apps/share.aspx?id=" +serid;
                        showShareDialog(url,sendUseName,title,userInfo.getSchname());
                    }
                });

                ((ClassWorkAdapter)adapter).setOnCommentClickListener(new ClassWorkAdapter.OnCommentClickListener() {
                    @Override
                    public void onCommentClick(View view, String serid, String pruserID, String preserID) {
                        // The comment target is stored before the bar opens, so the send button
                        // later knows which item it replies to.
                        serID=serid;
                        prUserID=pruserID;
                        preSerID=preserID;
                        showCommit();
                    }
                });
                break;
            case 3:
                ((ClassTeacherAdapter)adapter).setOnItemClickListener(new ClassTeacherAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, String userID) {
                        // Looks up the teacher by userID and by the school and class from
                        // userInfo. findFirst returns null when nothing matches.
                        ClassTeacherBean model = realm.where(ClassTeacherBean.class)
                                .equalTo("userID",userID)
                                .equalTo("schID",userInfo.getSchserid())
                                .equalTo("classID",userInfo.getClassId())
                                .findFirst();
                        Intent intent = new Intent(context, ClassTeacherContentActivity.class);
                        intent.putExtra("userID", userID);
                        intent.putExtra("title",model.getUserName() + "老师");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position, String userID) {

                    }
                });
                break;
            case 5:
                ((ClassGrowthAdapter)adapter).setOnShareClickListener(new ClassGrowthAdapter.OnShareClickListener() {
                    @Override
                    public void onShareClick(View view, GrowthBean bean) {

                        final String serid = bean.realmGet$serID();
                        // Growth shares use the item's type as the sender label, not the user name
                        // with a suffix as in modes 2 and 23.
                        final String sendUseName =bean.realmGet$type();
                        final String title = DecodeUtil.getUtf8Str(bean.realmGet$title());
                        final String url = Constants_api.SERVER+"/view/homework/apps/growshare.aspx?id=" +serid;
                        showShareDialog(url,sendUseName,title,userInfo.getSchname());
                    }
                });
                ((ClassGrowthAdapter)adapter).setOnRankClickLister(new ClassGrowthAdapter.OnRankClickLister() {
                    @Override
                    public void onRankClick(View view) {
                        // Opens this same activity again with modeType "10005" and its own title,
                        // so the rank list uses the same screen and presenter.
                        Intent intent = new Intent(context, ModularActivity.class);
                        intent.putExtra("modeType",   "10005");
                        intent.putExtra("title", "排行榜");
                        context.startActivity(intent);
                    }
                });
                break;
            case 23:
                ((ClassCircleAdapter)adapter).setOnShareClickListener(new ClassCircleAdapter.OnShareClickListener() {
                    @Override
                    public void onShareClick(View view, ClassCircleBean bean) {

                        final String serid = bean.realmGet$serID();
                        final String sendUseName =bean.realmGet$userName() + "老师";
                        final String title = DecodeUtil.getUtf8Str(bean.realmGet$title());
                        final String url = Constants_api.SERVER+"/view/homework/apps/Staticshare.aspx?id=" +serid;
                        showShareDialog(url,sendUseName,title,userInfo.getSchname());
                    }
                });

                ((ClassCircleAdapter)adapter).setOnCommentClickListener(new ClassCircleAdapter.OnCommentClickListener() {
                    @Override
                    public void onCommentClick(View view, String serid, String pruserID, String preUserName, String preserID) {
                        serID=serid;
                        prUserID=pruserID;
                        preSerID=preserID;
                        // The qualified name is needed because the parameter hides the field of
                        // the same name.
                        ModularActivity.this.preUserName = preUserName;
                        showCommit();
                    }
                });

                break;
        }
    }
    /**
     * Comment target fields. They are set by the mode 2 and mode 23 comment callbacks and read by
     * the send button; preUserName is used only in mode 23.
     */
    private String prUserID;
    private String preSerID;
    private String preUserName;
    private String serID;
    //弹出评论框
    public void showCommit(){
        // The bar is shown first, then the field takes focus, then the keyboard is asked for, so
        // the keyboard opens on the visible field.
        commentBar.setVisibility(View.VISIBLE);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // showSoftInput shows the keyboard for the input field, also when it is already shown.
        inputManager.showSoftInput(editText, 0);
    }
    //隐藏软键盘
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
        manager.hideSoftInputFromWindow(mDescript.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    //隐藏评论框
    @Override
    public void commentEnd(){
        commentBar.setVisibility(View.GONE);
        hideSoftInputView();
        // Clearing the text means a new comment starts empty after the bar is closed.
        editText.setText("");
    }

    public void showShareDialog(final String finalUrl,final String sendUseName,final String title,final String schName){

        // A new ShareUtils is made each time a share dialog opens.
        mShareUtils = new ShareUtils(context);
        ShareDialog dialog = new ShareDialog(this) {
            @Override
            public void shareFOnClickListener() {
                // The two WeChat entries differ in the last argument (0 or 1) and in their text.
                // This one uses the app name in brackets, the current screen title and the sender.
                // The screen title is read when the button is tapped.
                mShareUtils.sendWeChatShare(finalUrl,"【" + getString(R.string.app_name) + "】"+ titleView.getText()+ "  " + sendUseName ,title, 0);
                dismiss();
            }

            @Override
            public void shareCOnClickListener() {
                // Text format is school name, sender, screen title, then item title.
                mShareUtils.sendWeChatShare(finalUrl, schName + " " + sendUseName + "发布的" + titleView.getText() + " :" + title, title, 1);
                dismiss();
            }
            @Override
            public void shareToWeBo() {
                // Sends only the text and the link, with no separate title.
                mShareUtils.sendMultiMessage(schName + " " + sendUseName + "发布的" + titleView.getText() + " :" + title, finalUrl);
                dismiss();
            }
            @Override
            public void shareQQSession() {
                // Uses the same text format as the first WeChat entry.
                mShareUtils.sendShareToQQ(finalUrl,"【" + getString(R.string.app_name) + "】"+ titleView.getText()+ "  " + sendUseName ,title);
                dismiss();
            }
            @Override
            public void shareQQCircle() {
                // Uses the same text format as the second WeChat entry.
                mShareUtils.sendShareToQQCircle(finalUrl, schName + " " + sendUseName + "发布的" + titleView.getText() + " :" + title, title);
                dismiss();
            }
        };
        dialog.show();
    }
    private void initSelectVideoTypeDialog(){
        // Uses a custom layout and lets the user close the dialog by tapping outside it.
        baseConfirmCancelDialogFragment = BaseConfirmCancelDialogFragment.getInstance(com.elterel.hy.wsl.txedu.R.layout.dialog_fragment_tv);
        baseConfirmCancelDialogFragment.setIsCancelOutSide(true);
        baseConfirmCancelDialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {

                TextView tv = (TextView)cusView.findViewById(com.elterel.hy.wsl.txedu.R.id.tv);
                Button btnCancel = (Button)cusView.findViewById(com.elterel.hy.wsl.txedu.R.id.btn_cancel);
                Button btnConfirm = (Button)cusView.findViewById(com.elterel.hy.wsl.txedu.R.id.btn_confirm);
                // The cancel button starts recording and the confirm button picks a local file, as
                // the listeners below show, so the labels are set to match.
                btnCancel.setText("录制上传");
                btnConfirm.setText("本地上传");
                tv.setText("请选择上传视频的种类");
            }
        });
        baseConfirmCancelDialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                // The dialog is dismissed before the picker opens.
                goSelectVideoActivity();
            }
            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                // The recorder opens only when all three permissions are granted. A denial just
                // ends the flow with nothing shown.
                RxPermissions.getInstance(BellSchApplication.getInstance())
                        .request(Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                goVideoRecorderActivity();
                            }
                        });
            }
        });
    }

    public void goVideoRecorderActivity() {
        Intent intent = new Intent(this, VideoRecorderActivity.class);
        // The numeric modeType is passed to the recorder through the Intent flags.
        intent.putExtra("APIURL","");
        intent.setFlags(Integer.parseInt(modeType));
        startActivityForResult(intent, VIDEOACTION);
    }

    public void goSelectVideoActivity() {
        Intent intent = new Intent(this, SelectVideoActivity.class);
        intent.putExtra("APIURL","");
        // Both video screens return with VIDEOACTION, so onActivityResult handles them the same
        // way.
        intent.setFlags(Integer.parseInt(modeType));
        startActivityForResult(intent, VIDEOACTION);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Send results are routed to SendModularImpl by mode. Cancelled results and modes without
        // a case are ignored.
        if (requestCode ==SENDACTION){
            if (resultCode == RESULT_OK) {
                switch (Integer.parseInt(modeType)){
                    case 1:
                        SendModularImpl.shareInstance().sendClassNotice(data,context,modeType);
                        break;
                    case 2:
                        SendModularImpl.shareInstance().sendClassWork(data,context,modeType);
                        break;
                    case 15:
                        SendModularImpl.shareInstance().sendClassHonor(data,context,modeType);
                        break;
                    case 23:
                        SendModularImpl.shareInstance().sendClassCircle(data,context,modeType);
                        break;
                    case 5:
                        // Only mode 5 also passes the student's ID and name, read through the lazy
                        // getters.
                        SendModularImpl.shareInstance().sendClassGrowth(data,context,modeType,getStuID(),getStuName());
                        break;
                }
            }
        }else if (requestCode==VIDEOACTION){
            if (resultCode == RESULT_OK){
                // Takes the chosen video path and opens the send screen as a non-picture post,
                // with popPosition as the flags. That screen returns with SENDACTION, so video
                // posts end in the same send step as the others.
                String filePath = data.getStringExtra("filePath");
                Intent intent = new Intent(context, SendModularActivity.class);
                intent.putExtra("modeType", modeType);
                intent.putExtra("title", title);
                intent.putExtra("isSendPic", false);
                intent.setFlags(popPosition);
                intent.putExtra("filePath", filePath);
                startActivityForResult(intent, SENDACTION);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Realm model is set up again on each resume, so data changed on other screens is
        // picked up.
        present.initRealmModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        present.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is shut down before the Realm instance closes.
        present.onDestory();
        realm.close();
    }
    @Override
    public void beginRefresh() {

        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void finishRefresh() {

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getPage() {
        // Returns the page as text, for example "2" after one load-more.
        return page + "";
    }

    @Override
    public String getTop() {
        return "10";
    }
    @Override
    public String getStuID() {
        // If the extra is missing, the field stays null and the Intent is read again on each call.
        if (stuID == null || stuID.length() == 0 ) {
            stuID = getIntent().getStringExtra("stuID");
        }
        return stuID;
    }
    @Override
    public String getStuName() {
        if (stuName == null || stuName.length() == 0 ) {
            stuName = getIntent().getStringExtra("stuName");
        }
        return stuName;
    }
    @Override
    public String getStuPhoto() {
        if (stuPhoto == null || stuPhoto.length() == 0 ) {
            stuPhoto = getIntent().getStringExtra("stuPhoto");
        }
        return stuPhoto;
    }

    @Override
    public void setList(List<String> list) {
        // Replaces the list reference. The next mode 5 add passes the new list.
        codeArray = list;
    }

    @Override
    public int getModeType() {
        // Parses again on each call, with the same NumberFormatException risk as the switches.
        return Integer.parseInt(modeType);
    }

    @Override
    public Boolean isHistory() {
        return isHistoary;
    }

    @Override
    public void showAddBTView(Boolean isShow) {
        addBT.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void showNoDataView(Boolean isShow) {
        // Picks the empty-list message for the mode. A mode with no case here shows an empty
        // label.
        noDataView.setVisibility(isShow?View.VISIBLE:View.GONE);
        // This local variable hides the title field, so the screen title is not changed.
        String title = "";
        switch (getModeType()){
            case 1:
                title = "老师尚未发布班级通知";
                break;
            case 2:
                title = "老师尚未发布班级活动";
                break;
            case 3:
                title = "尚未添加任课教师";
                break;
            case 5:
                title = "尚未添加成长记录数据";
                break;
            case 15:
                title = "老师尚未添加班级荣誉";
                break;
            case 23:
                title = "尚未添加班级圈数据";
                break;
            case 10005:
                title = "尚无发布信息";
                break;
        }
        contentLabel.setText(title);
    }

    @Override
    public void showToastView(String title) {
        showToast(title);
    }

    @Override
    public void setFooterView(Boolean hasMore) {
        // Only the paged modes set a footer. Modes 3 and 10005 fall through and do nothing here.
        switch (getModeType()){
            case 1:
                ((ClassNoticeAdapter)adapter).setHasFooter(hasMore);
                break;
            case 2:
                ((ClassWorkAdapter)adapter).setHasFooter(hasMore);
                break;
            case 15:
                ((ClassHonorAdapter)adapter).setHasFooter(hasMore);
                break;
            case 5:
                ((ClassGrowthAdapter)adapter).setHasFooter(hasMore);
                break;
            case 23:
                ((ClassCircleAdapter)adapter).setHasFooter(hasMore);
                break;
        }
    }

    @Override
    public void adapterForClassHonor(RealmResults<ClassHonorBean> datas) {
        // The first call creates the adapter and attaches it to the list. Later calls only swap
        // the results, so the list and its listeners stay the same.
        if (adapter == null) {
            adapter = new ClassHonorAdapter(context,datas,Integer.parseInt(modeType));
            recyclerView.setAdapter(adapter);
        } else {
            // Marks the load as finished when a later page or refresh delivers data.
            isLoading = false;
            ((ClassHonorAdapter)adapter).setData(datas);
        }
    }

    @Override
    public void adapterForClassNotice(RealmResults<ClassNoticeBean> datas) {
        if (adapter == null) {
            adapter = new ClassNoticeAdapter(context,datas,Integer.parseInt(modeType));
            recyclerView.setAdapter(adapter);
        } else {
            isLoading = false;
            ((ClassNoticeAdapter)adapter).setData(datas);
        }
    }

    @Override
    public void adapterForClassTeacher(RealmResults<ClassTeacherBean> datas) {
        if (adapter == null) {
            adapter = new ClassTeacherAdapter(context,datas);
            recyclerView.setAdapter(adapter);
        } else {
            ((ClassTeacherAdapter)adapter).setDatas(datas);
        }
    }

    @Override
    public void adapterForClassWork(RealmResults<ClassWorkBean> datas) {
        if (adapter == null) {
            adapter = new ClassWorkAdapter(context,datas,Integer.parseInt(modeType));
            recyclerView.setAdapter(adapter);
        }else{
            ((ClassWorkAdapter)adapter).setData(datas);
        }
    }

    @Override
    public void adapterForClassCircle(RealmResults<ClassCircleBean> datas) {
        if (adapter == null) {
            adapter = new ClassCircleAdapter(context,datas, Integer.parseInt(modeType));
            recyclerView.setAdapter(adapter);
        }else{
            ((ClassCircleAdapter)adapter).setData(datas);
        }
    }

    @Override
    public void adapterForClassGrowth(RealmResults<GrowthBean> datas) {
        if (adapter == null) {
            // The growth adapter also gets the student's name and photo from the lazy getters.
            adapter = new ClassGrowthAdapter(context,datas,Integer.parseInt(modeType),getStuName(),getStuPhoto());
            recyclerView.setAdapter(adapter);
        }else{
            ((ClassGrowthAdapter)adapter).setData(datas);
        }
    }

    @Override
    public void adapterForGrowthRank(RealmResults<GrowthRankBean> datas) {
        if (adapter == null) {
            adapter = new GrowthRankAdapter(context,datas,Integer.parseInt(modeType));
            recyclerView.setAdapter(adapter);
        }else{
            ((GrowthRankAdapter)adapter).setData(datas);
        }
    }
}
