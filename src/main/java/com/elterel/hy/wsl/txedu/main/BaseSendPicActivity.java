/*
 * Compresses a list of picture paths in the background and hands the result to subclass hooks that
 * build and send the payload. compressPic picks the compression from the checked radio button and
 * subscribes MDefaultSubscriber. Its onNext passes the text through getDatas and then sendPic,
 * while empty or marker results and any errors go to processOOM. processOOM offers to redo the
 * work with lighter compression, reusing the list and group stored by the last compressPic call.
 */
package com.elterel.hy.wsl.txedu.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.SnackBarUtil;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送图片界面的父类
 */
public abstract class BaseSendPicActivity extends BaseActivity {
    private ArrayList<String> pictures;
    private RadioGroup radioGroup;

    /**
     * Its result is tested with isOutOfMemory, so returning either memory marker sends control to
     * processOOM instead of sendPic.
     */
    public abstract String getDatas(String picStr);

    /**
     * Only called with a getDatas result that is not a memory marker.
     */
    public abstract void sendPic(String data);

    /**
     * Both checks are exact string matches; text that merely contains a marker is treated as
     * normal data.
     */
    protected boolean isOutOfMemory(String responseStr) {
        return "OutOfMemoryError".equals(responseStr) || Constants.OOM_FLAG.equals(responseStr);
    }

    /**
     * Stores the list and group so processOOM can resend the same pictures later. The cast
     * requires the caller to pass an ArrayList, or it throws ClassCastException. When neither
     * button is checked, nothing is sent.
     */
    protected void compressPic(List<String> pictures, RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
        this.pictures = (ArrayList<String>) pictures;
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rbt_normal:
                // rbt_normal picks the small compression and rbt_clear the clear one; both feed
                // the same subscriber, whose subscription joins the inherited
                // compositeSubscriptions.
                compositeSubscriptions.add(RxUtil.createSmallCompressObservable(this.pictures).subscribe(new MDefaultSubscriber(this)));
                break;
            case R.id.rbt_clear:
                compositeSubscriptions.add(RxUtil.createCompressClearObservable(this.pictures).subscribe(new MDefaultSubscriber(this)));
                break;
        }
    }

    public class MDefaultSubscriber extends DefaultSubscriber<String> {

        public MDefaultSubscriber(Context context) {
            super(context);
        }

        @Override
        public void onNext(String responseStr) {
            super.onNext(responseStr);
            // Empty responses and the memory marker take the same retry route as onError, so
            // getDatas only ever sees non-empty text.
            if (TextUtils.isEmpty(responseStr) || isOutOfMemory(responseStr)) {
                //图片太大
                processOOM();
            } else {
                String data = getDatas(responseStr);
                if (isOutOfMemory(data)) {
                    processOOM();
                } else {
                    sendPic(data);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Every error, not only a memory one, ends in the same processOOM path.
            super.onError(e);
            processOOM();
        }
    }


    /**
     * radioGroup is null until compressPic has run, and then only a toast appears. When rbt_normal
     * is already checked, the loading dialog is hidden and nothing else happens. Otherwise a
     * snackbar asks to retry; confirming checks the group's first child if rbt_clear was on, shows
     * the loading dialog and compresses the stored list again.
     */
    public void processOOM() {
        hideLoadingDialog();
        if (radioGroup != null) {
            if (radioGroup.getCheckedRadioButtonId() != R.id.rbt_normal) {
                SnackBarUtil.showLongWithClick(radioGroup, getString(R.string.oom_commit), "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rbt_clear) {
                            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                        }
                        showDialog(getString(R.string.loading));
                        compressPic(pictures, radioGroup);
                    }
                });
            }
        } else {
            ToastUtil.showShort(BaseSendPicActivity.this, getString(R.string.oom));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
