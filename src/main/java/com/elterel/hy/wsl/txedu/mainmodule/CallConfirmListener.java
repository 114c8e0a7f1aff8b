/*
 * Handles the two buttons of a confirm/cancel dialog for phoning the contact in a
 * ParentContractBean. Both buttons close the dialog. Confirm builds an ACTION_CALL intent for the
 * bean's phone number and requests the CALL_PHONE runtime permission. The activity tracks that
 * permission subscription through addObservable.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elterel.hy.wsl.txedu.bean.ParentContractBean;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

 class CallConfirmListener implements  BaseConfirmCancelDialogFragment.OnButtonClickListener {
     final SimpleTrvActivity activity;
     final ParentContractBean teacherInfo;
    CallConfirmListener(SimpleTrvActivity activity,ParentContractBean bean) {
        this.activity = activity;
        teacherInfo=bean;
    }
    @Override
    public void onConfirmClickListener(View cusView, final BaseConfirmCancelDialogFragment dialog) {
        dialog.dismiss();
        Intent intent=new Intent(Intent.ACTION_CALL);
        // A "tel:" URI carries the number the call intent dials.
        intent.setData(Uri.parse("tel:"+teacherInfo.getTel()));

        activity.addObservable(RxPermissions.getInstance(activity).request(Manifest.permission.CALL_PHONE)
                .subscribe((granted)->
                {
                    // The call starts only after the permission result arrives and only when it is
                    // granted; a denial does nothing.
                    if (granted) {
                        activity.startActivity(intent);
                    }
                })
        );
    }


    @Override
    public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
        dialog.dismiss();
    }
}
