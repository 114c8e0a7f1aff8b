/*
 * Shows a paged list of class activity posts and lets users with publish rights open the compose
 * screen that matches the post type they pick from a popup. It also runs the comment bar, delete
 * confirmations and share dialogs that the presenter asks for through the ClassWorkView callbacks.
 * onCreate binds the views and passes the "APIURL" extra and the user info to the presenter. It
 * then calls checkNetwork, which looks up views and starts loading, and then openEmergency, which
 * attaches listeners to those views, so this order must be kept. Every screen this activity starts
 * gets the same "APIURL" extra.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classwork;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.ApiService;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.application.di.component.ActivityModule;
import com.elterel.hy.wsl.elterel.application.di.module.ViewModule;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.info.ClassWorkInfo;
import com.elterel.hy.wsl.elterel.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.elterel.mainmodule.growth.GrowthComponent;
import com.elterel.hy.wsl.elterel.media.SelectVideoActivity;
import com.elterel.hy.wsl.elterel.media.VideoRecorderActivity;
import com.elterel.hy.wsl.elterel.mvp.BaseMVPActivity;
import com.elterel.hy.wsl.elterel.share.ShareDialog;
import com.elterel.hy.wsl.elterel.utils.DialogUtils2;
import com.elterel.hy.wsl.elterel.utils.ShareUtils;
import com.elterel.hy.wsl.elterel.view.KeyboardListenRelativeLayout;
import com.elterel.hy.wsl.elterel.view.ShowSelectPopupWindow;
import com.elterel.hy.wsl.elterel.view.SimpleRecycleView;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.util.List;

public class ClassWorkActivity extends BaseMVPActivity<ClassWorkPresenter> implements View.OnClickListener, ClassWorkView, IWeiboHandler.Response {
    public ApiService apiService;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Entry point for publishing; checkNetwork shows it only when presenter.canPublish() is true,
     * and tapping it opens the post-type popup.
     */
    @BindView(R.id.add)
    LinearLayout add;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.descript_bottom)
    LinearLayout descriptBottom;
    @BindView(R.id.descript)
    KeyboardListenRelativeLayout descript;
    /**
     * Same view as descript, fetched again with findViewById in checkNetwork; the keyboard
     * listener and hideInput use this reference, so it is null until checkNetwork runs.
     */
    private KeyboardListenRelativeLayout keyboardLayout;
    private EditText commentEdit;                    // 评论输入
    private TextView sendView;                       // 发送按钮
    /**
     * Same view as descriptBottom: the comment bar whose visibility follows the keyboard state and
     * decides what the back key does.
     */
    private LinearLayout descriptBottomLayout;
    @BindView(R.id.srv)
    SimpleRecycleView mSrv;
    @BindView(R.id.fytFullScreen)
    FrameLayout mFytFullScreen;
    @BindView(R.id.fab)
    FloatingActionButton mFab;
    @BindView(R.id.content)
    CoordinatorLayout mContent;
    /**
     * Created in checkNetwork and used only by the share dialog callbacks.
     */
    private ShareUtils shareUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classwork);
        ButterKnife.bind(this);
        // The presenter is used right after super.onCreate, so it must exist by then; init runs
        // before checkNetwork queries canPublish and triggers the first refresh.
        presenter.init(getIntent().getStringExtra("APIURL"), BellSchApplicationLike.getUserInfo());
        checkNetwork();
        openEmergency();
    }


    /**
     * Video-source dialog, built on the first video choice and then reused, so its listeners are
     * attached only once.
     */
    private BaseConfirmCancelDialogFragment dialogFragment;

    /**
     * View-init hook for the delete dialog, replacing the layout's prompt text with the delete
     * message.
     */
    private void initDeleteText(View mView) {
        TextView tv = ((TextView) mView.findViewById(R.id.tv));
        tv.setText(getString(R.string.delete_class_work));
    }

    /**
     * Smooth-scrolls the list back to item 0; only the fab triggers it, and checkNetwork hides the
     * fab.
     */
    private void scrollToTop(View view) {
        mSrv.getRecyclerview().smoothScrollToPosition(0);
    }

    /**
     * Builds the video-source dialog: cancel dismisses it and asks the presenter to record,
     * confirm dismisses it and opens SelectVideoActivity with this screen's "APIURL".
     */
    private void initDialog() {
        dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialogFragment.setIsCancelOutSide(true);
        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View view) {
                TextView tv = ((TextView) view.findViewById(R.id.tv));
                Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
                Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
                // Relabels the stock cancel and confirm buttons so cancel becomes the record
                // option and confirm the local-file option.
                btnCancel.setText("录制上传");
                btnConfirm.setText("本地上传");
                tv.setText("请选择上传视频的种类");
            }
        });


        dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment
                    dialog) {
                dialog.dismiss();
                presenter.recordVideo();
            }

            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment
                    dialog) {
                dialog.dismiss();
                convertString(getIntent().getStringExtra("APIURL"));
            }
        });
    }

    /**
     * Screen setup that the listener wiring in openEmergency depends on: title, toolbar, share
     * helper and comment-bar views, then the list holder type, then presenter start and first
     * refresh.
     */
    public void checkNetwork() {
        tvTitle.setText(getString(R.string.class_active));
        setupToolbar(toolbar);
        shareUtils = new ShareUtils(this);
        keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.descript);
        descriptBottomLayout = (LinearLayout) findViewById(R.id.descript_bottom);
        commentEdit = (EditText) findViewById(R.id.frendsedit);
        sendView = (TextView) findViewById(R.id.frendssend);
        if (presenter.canPublish()) {
            add.setVisibility(View.VISIBLE);
        } else {
            add.setVisibility(View.GONE);
        }
        // Each list row is rendered by ClassWorkViewHolder.
        mSrv.setView(ClassWorkViewHolder.class);
        presenter.start();
        presenter.refresh();
        mFab.setVisibility(View.GONE);
    }


    /**
     * Maps popup indices 0 to 3 to compose screens; index 4 (video) never arrives here because
     * onClick routes it to the dialog. Index 0 and 2 both open AllSendPicActivity with flags 1,
     * and only 0 adds send_type "text". Index 1 uses flags 7, and index 3 opens
     * SendVoiceClassWorkActivity with flags 0.
     */
    public void startPublishActivity(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(this, AllSendPicActivity.class);
                intent.setFlags(1);
                intent.putExtra("send_type", "text");
                break;
            case 1:
                intent = new Intent(this, AllSendPicActivity.class);
                intent.setFlags(7);
                break;
            case 2:
                intent = new Intent(this, AllSendPicActivity.class);
                intent.setFlags(1);
                break;
            case 3:
                intent = new Intent(this, SendVoiceClassWorkActivity.class);
                intent.setFlags(0);
                break;
        }

        // The API address this screen received is forwarded so the compose screen posts to the
        // same place.
        intent.putExtra("APIURL", getIntent().getStringExtra("APIURL"));
        startActivity(intent);
    }

    /**
     * Builds a GrowthComponent from the given view module and the application's other-API
     * component, and injects into this activity.
     */
    @Override
    public void inject(ActivityModule activityModule, ViewModule viewModule) {
        GrowthComponent.builder()
                .viewModule(viewModule)
                .otherApiComponent(BellSchApplicationLike.getInstance().getOtherApiComponent())
                .build()
                .inject(this);
    }

    @Override
    public void showUpdateDialog(EventUpdateBean bean) {
        // A fresh local dialog on every call, which shadows the field, so the cached video dialog
        // is left alone.
        BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialogFragment.setViewListener(view -> initDeleteText(view));
        dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment dialog) {
                // Confirm deletes the item identified by the bean's getI() and getTag() values,
                // then dismisses; cancel only dismisses.
                presenter.deleteClassWork(bean.getI(), bean.getTag());
                dialog.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void parseStatus(String url) {
        // Opens the recorder with the address handed in by the caller rather than this activity's
        // own extra.
        Intent intent = new Intent(this, VideoRecorderActivity.class);
        intent.putExtra("APIURL", url);
        intent.setFlags(0);
        startActivity(intent);
    }

    @Override
    public void showShareDialog(String url, String title, String imageUrl, String nickname) {
        // Each share target builds its own text from title, nickname and imageUrl, then dismisses
        // the dialog.
        ShareDialog baseDialog = new ShareDialog(this) {
            @Override
            public void onWeChatFriendClick() {
                // The last argument separates the two WeChat targets: 0 here for a friend, 1 in
                // the moments handler.
                shareUtils.shareWebpageToWeChat(url, "【铃铛】班级活动 " + " " + title, imageUrl, 0);
                dismiss();
            }

            @Override
            public void onWeChatMomentsClick() {
                shareUtils.shareWebpageToWeChat(url, nickname + " " + title + "发布的班级活动 :" + imageUrl, imageUrl, 1);
                dismiss();
            }

            @Override
            public void onWeiboClick() {
                shareUtils.shareToWeibo(nickname + " " + title + "发布的班级活动 :" + imageUrl, url);
                dismiss();
            }

            @Override
            public void onQQClick() {

                shareUtils.shareToQQ(url, "【铃铛】班级活动  " + title, imageUrl);
                dismiss();
            }

            @Override
            public void onQZoneClick() {
                shareUtils.shareToQZone(url, nickname + " " + title + "发布的班级活动 :" + imageUrl, imageUrl);
                dismiss();

            }
        };
        baseDialog.show();

    }

    @Override
    public void showClassWorks(List<ClassWorkInfo> frinedsInfos, int type) {
        // The list and type are handed to the list view unchanged; the list view decides how type
        // is applied.
        mSrv.setBeans(frinedsInfos, type);
    }


    /**
     * Attaches the list paging, click, keyboard, touch and fab listeners; it must run after
     * checkNetwork, because keyboardLayout, sendView and descriptBottomLayout are still null
     * before that.
     */
    public void openEmergency() {
        mSrv.setDataListener(new SimpleRecycleView.onRecyclerManagerListener() {
            @Override
            public void loadMore() {
                presenter.loadMore();
            }

            @Override
            public void refresh() {
                presenter.refresh();
            }
        });
        add.setOnClickListener(this);
        sendView.setOnClickListener(this);

        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // Only -3 and -2 change the comment bar (show and hide); every other state leaves
                // it as it is.
                switch (state) {
                    case -3:
                        descriptBottomLayout.setVisibility(View.VISIBLE);
                        break;
                    case -2:
                        descriptBottomLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        // Any touch on the list closes the comment bar, hides the keyboard and discards the draft;
        // returning false leaves the event to the list, so scrolling still works.
        mSrv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputAndClear();
                return false;
            }
        });
        mFab.setOnClickListener(view -> {
            scrollToTop(view);
        });
    }

    /**
     * Opens the video picker with the given address and flags 0.
     */
    public void convertString(String Url) {
        Intent intent = new Intent(this, SelectVideoActivity.class);
        intent.putExtra("APIURL", Url);
        intent.setFlags(0);
        startActivity(intent);
    }

    /**
     * Opens the comment bar: shows it, focuses the input, then toggles the soft keyboard with
     * HIDE_NOT_ALWAYS.
     */
    @Override
    public void initSystemBar() {
        descriptBottomLayout.setVisibility(View.VISIBLE);
        commentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token comes from keyboardLayout, so this needs checkNetwork to have run.
        imm.hideSoftInputFromWindow(keyboardLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void showNotShareToast() {
        // Message anchored on the list with a single acknowledge button and no action.
        DialogUtils2.show(mSrv, getString(R.string.not_share_video), 0, "知道了", null);
    }

    @Override
    public void hideInputAndClear() {
        descriptBottomLayout.setVisibility(View.GONE);
        hideInput();
        // Clearing here means an unsent comment is lost whenever the bar is closed this way.
        commentEdit.setText("");
    }

    /**
     * Back is handled in steps: an open comment bar is closed first, then landscape is forced to
     * portrait, and only after that does the activity close. In landscape with the bar open, the
     * first press closes the bar, the second rotates, and the third leaves.
     */
    @Override
    public void onBackPressed() {
        if (descriptBottomLayout.getVisibility() == View.VISIBLE) {
            descriptBottomLayout.setVisibility(View.GONE);
        } else {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Five entries in a fixed order; indices 0 to 3 match the cases in
                // startPublishActivity and index 4 is video.
                ShowSelectPopupWindow pop = new ShowSelectPopupWindow(this, new String[]{"文本活动", "链接活动", "图片活动", "语音活动", "视频活动"});
                pop.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
                    @Override
                    public void onItemPopClickListener(int position) {
                        // Video asks for the source first, building the dialog on first use.
                        if (position == 4) {
                            if (dialogFragment == null) {
                                initDialog();
                            }
                            dialogFragment.show(getSupportFragmentManager(), "");

                        } else {
                            startPublishActivity(position);
                        }

                    }
                });
                pop.show(add);
                break;
            case R.id.frendssend:
                // The text is trimmed, so empty or whitespace-only input sends nothing; the field
                // is not cleared here.
                if (!TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    presenter.sendComment(commentEdit.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {

    }
}
