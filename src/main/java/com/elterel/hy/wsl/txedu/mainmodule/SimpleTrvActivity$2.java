/*
 * Handles the two buttons of a confirm/cancel dialog about calling a teacher. Cancel only
 * dismisses the dialog. Confirm dismisses it, builds an ACTION_CALL intent for a tel: URI from the
 * captured TTeacherBean's teatel, asks for CALL_PHONE through RxPermissions, and starts the call
 * only if that permission is granted.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elterel.hy.wsl.txedu.bean.TTeacherBean;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

class SimpleTrvActivity$2 implements BaseConfirmCancelDialogFragment.OnButtonClickListener {
    final  SimpleTrvActivity this$0;
    final  TTeacherBean val$teacherInfo;

    SimpleTrvActivity$2(SimpleTrvActivity simpleTrvActivity, TTeacherBean tTeacherBean) {
        this.this$0 = simpleTrvActivity;
        this.val$teacherInfo = tTeacherBean;
    }

    @Override
    public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment baseConfirmCancelDialogFragment) {
        baseConfirmCancelDialogFragment.dismiss();
        Intent intent = new Intent(Intent.ACTION_CALL);
        // For example, teatel 12345 gives the URI tel:12345; a null teatel would be concatenated
        // as the text null.
        intent.setData(Uri.parse("tel:" + val$teacherInfo.teatel));
        // The permission subscription is registered through the activity's addObservable instead
        // of being held by this listener.
        this$0.addObservable(RxPermissions.getInstance(this$0).request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    // A denied permission does nothing: no call is started and no message is
                    // shown.
                    if (granted) {
                        this$0.startActivity(intent);
                    }
                }));
    }

    @Override
    public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment baseConfirmCancelDialogFragment) {
        baseConfirmCancelDialogFragment.dismiss();
    }
}
