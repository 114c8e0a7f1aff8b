package com.elterel.hy.wsl.elterel.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.DialogUtils2;
import com.elterel.hy.wsl.elterel.utils.ToastUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ListObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送图片界面的父类
 */
public abstract class BaseSendPicActivity extends BaseActivity {
    private ArrayList<String> pictures;
    private RadioGroup radioGroup;

    public abstract String parseStatusResult(String responseStr);

    public abstract void transformResponse(String status);

    /**
     * The send path reports a memory failure as the exact string "OutOfMemoryError" in a normal
     * response, not as an error. This check matches it case-sensitively.
     */
    protected boolean isOutOfMemory(String responseStr) {
        return "OutOfMemoryError".equals(responseStr);
    }

    /**
     * Stores the list and group so checkNetworkAccess can resend the same pictures later. The cast
     * requires the caller to pass an ArrayList, or it throws ClassCastException. When neither
     * button is checked, nothing is sent.
     */
    protected void sendPictures(List<String> pictures, RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
        this.pictures = (ArrayList<String>) pictures;
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rbt_normal:
                compositeSubscription.add(ListObservable.sendNormal(pictures).subscribe(new PicSendSubscriber(this)));
                break;
            case R.id.rbt_clear:
                compositeSubscription.add(ListObservable.sendClear(pictures).subscribe(new PicSendSubscriber(this)));
                break;
        }
    }

    public class PicSendSubscriber extends DefaultSubscriber<String> {

        public PicSendSubscriber(Context context) {
            super(context);
        }

        @Override
        public void onNext(String responseStr) {
            super.onNext(responseStr);
            // Empty responses and the memory marker take the same retry route as onError, so
            // parseStatusResult only ever sees non-empty text.
            if (TextUtils.isEmpty(responseStr) || isOutOfMemory(responseStr)) {
                //图片太大
                checkNetworkAccess();
            } else {
                String status = parseStatusResult(responseStr);
                transformResponse(status);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            checkNetworkAccess();
        }
    }


    /**
     * Dismisses the loading dialog first. When the checked option is not the normal one, it offers
     * a retry. When the normal option already failed, nothing further is shown. The toast appears
     * only if no send has stored a group yet.
     */
    public void checkNetworkAccess() {
        loadingDialog.dismiss();
        if (radioGroup != null) {
            if (radioGroup.getCheckedRadioButtonId() != R.id.rbt_normal) {
                DialogUtils2.showAction(radioGroup, getString(R.string.oom_commit), "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches to the group's first child before resending, so the retry
                        // depends on that child being a RadioButton.
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rbt_clear) {
                            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                        }
                        showLoadingDialog(getString(R.string.loading));
                        sendPictures(pictures, radioGroup);
                    }
                });
            }
        } else {
            ToastUtils.showText(BaseSendPicActivity.this, getString(R.string.oom));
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
