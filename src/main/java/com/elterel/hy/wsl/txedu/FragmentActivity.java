/*
 * Hosts one of two fragments, chosen by the integer the launching Intent stored in its flags: 1
 * shows MeFragment, 2 shows ClassCircleFragment for the name and apiUrl extras. In class-circle
 * mode an add button opens a full-screen popup that offers photo posting and short-video posting.
 * The video choice then asks whether to record or to pick a local file. Each choice starts another
 * activity with its own flag value and an APIURL extra derived from apiUrl. The activity registers
 * with EventBus and closes itself when a LoginOutBean event arrives.
 */
package com.elterel.hy.wsl.txedu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.bean.LoginOutBean;
import com.elterel.hy.wsl.txedu.mainmodule.AllSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classcircle.ClassCircleFragment;
import com.elterel.hy.wsl.txedu.media.SelectVideoActivity;
import com.elterel.hy.wsl.txedu.media.VideoRecorderActivity;
import com.elterel.hy.wsl.txedu.me.MeFragment;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.eventbus.EventBus;

public class FragmentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.add)
    LinearLayout mAdd;
    private BaseConfirmCancelDialogFragment baseConfirmCancelDialogFragment;
    private PopupWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife.bind looks up the views, and
        // both must come before initView, which uses mToolbar, mTvTitle and mAdd.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        Fragment fragment = null;
        // The Intent flags field carries the mode chosen by the caller rather than launch flags;
        // for example, flags 2 sets the title from the name extra and shows the add button.
        int flag = getIntent().getFlags();
        if (flag == 1) {
            mTvTitle.setText("我");
            fragment = MeFragment.newInstance(getIntent().getBooleanExtra("Main", false));
        } else if (flag == 2) {
            mTvTitle.setText(getIntent().getStringExtra("name"));
            mAdd.setVisibility(View.VISIBLE);
            fragment = ClassCircleFragment.newInstance(getIntent().getStringExtra("apiUrl"));
        }
        // replace drops any fragment already in R.id.container, and no back stack entry is added.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }


    @Override
    public void initEvent() {
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });

    }

    public void showPopupWindow() {

        // The popup and its listeners are built once and reused; later calls only re-apply the
        // settings below and show it again.
        if(popWindow == null){

            View v = View.inflate(this, R.layout.pop_select_notice_type, null);
            // Full-screen in both directions and focusable, shown centred over mContainer.
            popWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);

            initpopupWindow(v);
        }

        popWindow.setAnimationStyle(android.R.style.Animation_Toast);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), ""));
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(mContainer, Gravity.CENTER, 0, 0);


    }

    private void initpopupWindow(View v) {

        TextView picCamera = (TextView) v.findViewById(R.id.tv_pic);
        TextView file = (TextView) v.findViewById(R.id.tv_text);
        // The layout's tv_text row is reused as the photo option and tv_pic as the short-video
        // option.
        file.setText("发送图片");
        picCamera.setText("小视频");
        LinearLayout cancel = (LinearLayout) v.findViewById(R.id.ll_cancel);

        // A non-empty apiUrl hides the video option, so video posting is offered only when apiUrl
        // is empty.
        if(getIntent().getStringExtra("apiUrl").length() > 0){
            picCamera.setVisibility(View.GONE);
        }

        picCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video-type dialog is created on first use and reused afterwards.
                if(baseConfirmCancelDialogFragment == null){
                    baseConfirmCancelDialogFragment = getSelectVideoTypeDialog();
                }
                baseConfirmCancelDialogFragment.show(getSupportFragmentManager(), "");
                popWindow.dismiss();
            }
        });
        file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Intent intent = new Intent(FragmentActivity.this, AllSendPicActivity.class);
                // Flag 3 and the APIURL extra are passed as launch data, in the same flags-as-mode
                // style this activity reads.
                intent.setFlags(3);
                String urlParam = getIntent().getStringExtra("apiUrl");
                // A non-empty apiUrl is swapped for a fixed handler endpoint, while an empty one
                // is forwarded unchanged; both video paths below repeat the same rule.
                if(urlParam.length() > 0){
                    urlParam = "http://school.example/webapp/apps/DnClassStaticHandler.ashx";
                }
                intent.putExtra("APIURL", urlParam);
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

    }



    /**
     * 弹出框选择上传视频类型
     */
    public BaseConfirmCancelDialogFragment getSelectVideoTypeDialog() {
        // Built from the dialog_fragment_tv layout; the view listener relabels its text and two
        // buttons.
        BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
        dialogFragment.setIsCancelOutSide(true);
        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextView tv = cusView.findViewById(R.id.tv);
                Button cancel = cusView.findViewById(R.id.btn_cancel);
                Button confirm = cusView.findViewById(R.id.btn_confirm);
                // Cancel now means record a video and confirm means upload a local one, so the
                // handlers below act opposite to what their names suggest.
                cancel.setText("录制上传");
                confirm.setText("本地上传");
                tv.setText("请选择上传视频的种类");
            }
        });
        dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                Intent intent = new Intent(FragmentActivity.this, SelectVideoActivity.class);
                intent.setFlags(1);
                String urlParam = getIntent().getStringExtra("apiUrl");
                if(urlParam.length() > 0){
                    urlParam = "http://school.example/webapp/apps/DnClassStaticHandler.ashx";
                }
                intent.putExtra("APIURL", urlParam);
                startActivity(intent);
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();

                // RxPermissions emits one boolean for the three permissions together, true only if
                // all are granted; on refusal nothing happens. The subscription is added to the
                // base composite so onDestroy cancels it.
                addObservable(RxPermissions.getInstance(BellSchApplication.getInstance())
                        .request(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA
                                , android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                Intent intent = new Intent(FragmentActivity.this, VideoRecorderActivity.class);
                                intent.setFlags(1);
                                String urlParam = getIntent().getStringExtra("apiUrl");
                                if(urlParam.length() > 0){
                                    urlParam = "http://school.example/webapp/apps/DnClassStaticHandler.ashx";
                                }
                                intent.putExtra("APIURL", urlParam);
                                startActivity(intent);
                            }
                        }));

            }
        });
        return dialogFragment;
    }


    /**
     * EventBus calls this for each posted LoginOutBean, closing the screen on logout; it is
     * reached only because onCreate registered the activity.
     */
    public void onEvent(LoginOutBean loginOutBean) {
        finish();
    }

}
