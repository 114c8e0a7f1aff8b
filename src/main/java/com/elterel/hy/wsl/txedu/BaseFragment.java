/*
 * Gives fragments the api service, Gson, a loading dialog, toasts and two subscription holders.
 * onAttach fills in the context, api service and Gson from the application singleton, so
 * showDialog, showToast and createSimpleObservable only work once the fragment is attached.
 * onDestroyView releases the view bindings a subclass stores in mUnbinder. onDestroy hides the
 * dialog and clears both subscription sets. Subclasses must supply initView and initEvent.
 */
package com.elterel.hy.wsl.txedu;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.elterel.hy.wsl.txedu.application.ApiService;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxManage;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.elterel.hy.wsl.txedu.view.DialogView;
import com.google.gson.Gson;

import butterknife.Unbinder;
import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 与 BaseActivity 相同的网络组件、加载框和订阅管理。
 */
public abstract class BaseFragment extends Fragment {
    public ApiService apiService;
    public Gson gson;
    protected Context mContext;
    protected Dialog dialog_load;
    /**
     * clear() in onDestroy unsubscribes everything added so far but leaves the set open for new
     * additions, unlike unsubscribe().
     */
    public CompositeSubscription compositeSubscriptions = new CompositeSubscription();
    public RxManage mRxManage = new RxManage();
    public Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        apiService = BellSchApplication.getInstance().getApiService();
        gson = BellSchApplication.getInstance().getGson();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so that a repeated onDestroyView skips the call, since the generated bindings
            // throw on a second unbind.
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDialog();
        compositeSubscriptions.clear();
        mRxManage.clear();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    public void addObservable(Subscription s) {
        compositeSubscriptions.add(s);
    }

    protected Observable<String> createSimpleObservable(String params) {
        return RxUtil.createWebAppObservable(apiService, params);
    }

    public void showDialog(String msg) {
        // The earlier dialog is dismissed first, so at most one loading dialog is on screen.
        hideDialog();
        dialog_load = DialogView.createLoadingDialog(mContext, msg, R.style.exitdialog);
        dialog_load.setCanceledOnTouchOutside(false);
        dialog_load.show();
    }

    public void hideDialog() {
        if (dialog_load != null) {
            dialog_load.dismiss();
        }
    }

    public void showToast(String text) {
        ToastUtil.showShort(mContext, text);
    }
}
