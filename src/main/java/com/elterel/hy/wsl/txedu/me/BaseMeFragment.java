/*
 * Shared helpers for the "me" screen fragments, which subclasses call to open account and settings
 * activities, confirm cache clearing, verify the old password and check for app updates.
 * listenDataChange routes bus events into the abstract setData and notifyNewReplay hooks that each
 * subclass implements. Cache clearing and the update check run their slow work on RxJava
 * background schedulers and report back on the main thread. Their subscriptions are handed to the
 * base class through compositeSubscriptions and addObservable. The update flow goes from a storage
 * permission request to the server call, then to a description dialog, and finally to
 * DownloadService.
 */
package com.elterel.hy.wsl.txedu.me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.BaseFragment;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.InviteCodeActivity;
import com.elterel.hy.wsl.txedu.accounts.SetPasswordActivity;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mainmodule.student.ClassStuActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.service.DownloadService;
import com.elterel.hy.wsl.txedu.utils.DataCleanUtils;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.DialogUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;
import com.elterel.hy.wsl.txedu.utils.ToastUtil;
import com.elterel.hy.wsl.txedu.utils.VersionUtil;
import com.elterel.hy.wsl.txedu.utils.badgeUtil.BadgeUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.realm.Realm;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description:"我"的Fragment的基本方法抽取
 */
public abstract class BaseMeFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 监听数据的变化
     */
    protected void listenDataChange() {
        // Events are keyed by name: a new photo triggers a full setData refresh, while a new reply
        // only calls notifyNewReplay. Nothing in this class calls this method, so a subclass must
        // call it to get these updates.
        mRxManage.on("event_new_photo", data -> setData());
        mRxManage.on("event_new_replay", data -> notifyNewReplay());
    }

    /**
     * 设置弹窗,提醒是否确认清理缓存
     */
    protected void showCacheDialog() {
        //自定义Dialog
        final BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_double_tv);
        // The view listener fills in the prompt once the dialog layout is inflated, so
        // dialog_fragment_double_tv must contain a TextView with id tv.
        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                ((TextView) cusView.findViewById(R.id.tv)).setText("将会清除缓存,确认清理吗?");
            }
        });
        dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {

            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                // Clearing starts before dismiss, and the disk part keeps running in the
                // background after the dialog is gone.
                clearCache();
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        // Using the child fragment manager ties the dialog to this fragment rather than to the
        // host activity.
        dialogFragment.show(getChildFragmentManager(), "");
    }


    /**
     * 清除缓存
     */
    private void clearCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why
        // the two calls are split between here and the io map below.
        Glide.get(getActivity()).clearMemory();
        // Deletes every object in the default Realm inside one transaction. The instance is closed
        // right afterwards to release the reference that getDefaultInstance opened.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
        realm.close();
        // Observable.just(1) is only a trigger and its value passes through unchanged. The file
        // deletions run on the io scheduler, and any exception thrown inside map reaches the error
        // callback, which shows the failure toast.
        compositeSubscriptions.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(integer -> {
                    //清除应用缓存
                    DataCleanUtils.clearAllCache(getActivity());
                    //移除缓存
                    Glide.get(getActivity()).clearDiskCache();
                    // Also removes the "responses" folder under the application's external cache
                    // directory.
                    DataCleanUtils.cleanApplicationData(getActivity(), new File(BellSchApplication.getInstance().getExternalCacheDir(), "responses").getPath());
                    return integer;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    //当清除缓存了,如果有badge提示,直接重置badge数量
                    if (BellSchApplication.getShareUsersp().getInt("badgeNum", 0) > 0) {
                        // badgeNum is removed rather than set to zero, so a later getInt falls
                        // back to its default of 0.
                        BellSchApplication.getShareUsersp().edit().remove("badgeNum").apply();
                        BadgeUtil.resetBadgeCount(BellSchApplication.getInstance(), R.drawable.ic_launcher);
                    }
                    ToastUtil.showShort(getActivity(), "清除成功");
                }, throwable -> {
                    ToastUtil.showShort(getActivity(), "清除失败");

                }));
    }

    //点击有疑问的地方
    protected void goCommonQuestionsActivity() {
        // SimpleTrvActivity is opened from several methods here with different numbers: 14 here,
        // and 9 and 6 as intent flags below.
        StartActivityUtils.startActivity(getActivity(), SimpleTrvActivity.class, 14);
    }

    //跳转到邀请老师页面
    protected void goTeacherInvitationActivity() {
        StartActivityUtils.startActivity(getActivity(), ClassStuActivity.class, 4);
    }

    //跳转到邀请家长页面
    protected void goInvitationActivity() {
        Intent intent = new Intent(getActivity(), InvitationActivity.class);
        // CacheData.stuInfo must already be set, because the student id and name are read at click
        // time.
        intent.putExtra("STUID", CacheData.stuInfo.getStuId());
        intent.putExtra("STUNAME", CacheData.stuInfo.getStuName());
        startActivity(intent);
    }

    //跳转到管理孩子页面
    protected void goManageChildActivity() {
        Intent intent = new Intent(getActivity(), SimpleTrvActivity.class);
        // setFlags overwrites every flag on the intent with this raw number instead of OR-ing it
        // in.
        intent.setFlags(9);
        startActivity(intent);
    }

    //查看邀请码
    protected void goInviteCodeActivity() {
        Intent intent = new Intent(getActivity(), InviteCodeActivity.class);
        intent.setFlags(1);
        // Passes the login name and stored password from the app's user info, plus the type "P",
        // to InviteCodeActivity.
        intent.putExtra("PHONE", BellSchApplication.getUserInfo().getUname());
        intent.putExtra("PASSWORD", BellSchApplication.getUserInfo().getUpassword());
        intent.putExtra("TYPE", "P");
        startActivity(intent);
    }

    //关于我们
    protected void goAboutMeActivity(int flag) {
        Intent intent = new Intent(getActivity(), AboutMeActivity.class);
        // Whatever flag the caller passes replaces all intent flags.
        intent.setFlags(flag);
        startActivity(intent);
    }


    //修改密码
    protected void goChangePasswordActivity() {
        // SetPasswordActivity opens only after the user retypes the current password in this
        // dialog.
        final BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_double_tv_edt);
        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextView tv = ((TextView) cusView.findViewById(R.id.tv));
                EditText edt = ((EditText) cusView.findViewById(R.id.edt));
                // Combining the text class with the password variation masks the typed characters.
                edt.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tv.setText("请验证原密码");
            }
        });
        // Only confirm is overridden here, so cancel behaviour comes from BaseDismissListener.
        dialogFragment.setListener(new DialogUtils.BaseDismissListener() {

            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                EditText edt = ((EditText) cusView.findViewById(R.id.edt));
                // The input is trimmed, so an entry made only of spaces counts as empty and shows
                // the please_set_pwd message.
                String pwd = edt.getText().toString().trim();
                if (!TextUtils.isEmpty(pwd)) {
                    // The entry is compared exactly, case included, with the password held in the
                    // app's user info. On a mismatch the dialog stays open for another try.
                    if (pwd.equals(BellSchApplication.getUserInfo().getUpassword())) {
                        dialog.dismiss();
                        StartActivityUtils.startActivity(getActivity(), SetPasswordActivity.class, 1);
                    } else {
                        showToast(getString(R.string.please_set_true_pwd));
                    }
                } else {
                    showToast(getString(R.string.please_set_pwd));
                }
            }
        });
        dialogFragment.show(getChildFragmentManager(), "");
    }

    //跳转到过度意见反馈
    protected void goOptionsBackActivity() {
        Intent intent = new Intent(getActivity(), SimpleTrvActivity.class);
        intent.setFlags(6);
        startActivity(intent);
    }

    //跳转到关于我们
    protected void goAboutUsActivity() {
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    //通知有新回复
    protected abstract void notifyNewReplay();

    //实时更新界面
    protected abstract void setData();


    //切换身份
    protected void goChangeIdentityActivity() {
        startActivity(new Intent(getActivity(), ChangeIdentityActivity.class));
    }


    //个人信息
    protected void goStuInfoActivity() {
        startActivity(new Intent(getActivity(), StuInfoActivity.class));
    }


    //意见反馈
    protected void goOptionsActivity() {
        Intent intent = new Intent(getActivity(), OptionsActivity.class);
        intent.setFlags(2);
        startActivity(intent);
    }

    /**
     * Shows a notice for features that are not available yet. The empty click handler still closes
     * the dialog, because AlertDialog dismisses on any button press.
     */
    protected void showDefault() {
        new AlertDialog.Builder(mContext)
                .setMessage("功能暂未开放，程序猿正在加班中。。。")
                .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    //检测更新
    protected void checkUpdate() {
        // The update check proceeds only after WRITE_EXTERNAL_STORAGE is granted. A denial simply
        // ends the chain with no message.
        RxPermissions rxPermissions = RxPermissions.getInstance(mContext);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        showDialog(getString(R.string.loading));
                        // Sends the current version string to the update endpoint. The loading
                        // dialog opened just above is closed in stopLoading.
                        addObservable(apiService.update(RequestBodyUtil.getStringBody(ParameterUtil.getUpdateApkStr(VersionUtil.getVersion(BellSchApplication.getInstance()))))
                                .compose(RxSchedulersHelper.io_main())
                                .subscribe(new DefaultSubscriber<String>(mContext) {

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        showToast(getString(R.string.exception_network_connection));
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        super.onNext(s);
                                        // The response is a plain string. A literal "false" means
                                        // the app is up to date but still offers a redownload. A
                                        // body containing "post" is parsed as JSON for release
                                        // notes. Anything else is reported as a network error.
                                        if (s.equals("false")) {
                                            showUpdateDialog("当前版本号为" + VersionUtil.getVersion(getActivity().getApplicationContext()) + "已是最新版本,是否重新下载?");
                                        } else if (s.contains("post")) {
                                            // shouldLogin is written with a synchronous commit
                                            // before the update dialog is shown.
                                            BellSchApplication.shareUsersp.edit().putBoolean("shouldLogin", true).commit();
                                            String discripte = getDiscripe(s);
                                            showUpdateDialog(discripte);
                                        } else {
                                            showToast(getString(R.string.exception_network_connection));
                                        }
                                    }


                                    @Override
                                    public void stopLoading() {
                                        super.stopLoading();
                                        // dialog_load is the loading dialog opened by showDialog
                                        // before the request.
                                        dialog_load.dismiss();
                                    }
                                }));

                    }
                });
    }

    /**
     * Shows the release text in a confirm dialog, putting each ':'-separated part on its own line;
     * for example "v2:fix A:fix B" becomes three lines. Text with no colon, where split returns a
     * single part, is shown unchanged. A null or empty description leaves tv_content as the layout
     * defines it.
     */
    public void showUpdateDialog(String description) {
        //自定义Dialog
        final BaseConfirmCancelDialogFragment updateDialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_double_tv);
        updateDialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextView tv_tip = ((TextView) cusView.findViewById(R.id.tv_tip));
                TextView tv_content = ((TextView) cusView.findViewById(R.id.tv));
                tv_tip.setTextSize(17f);
                tv_tip.setText("是否确认更新?");
                tv_content.setTextSize(14f);
                tv_content.setGravity(Gravity.START);
                if (!TextUtils.isEmpty(description)) {
                    String[] arras = description.split("\\:");
                    if (arras.length > 1) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < arras.length; i++) {
                            if (i != (arras.length - 1)) {
                                sb.append(arras[i] + "\n");
                            } else {
                                sb.append(arras[i]);
                            }
                        }
                        tv_content.setText(sb.toString());
                    } else {
                        tv_content.setText(description);
                    }
                }
            }
        });
        updateDialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {

            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                showToast("开启后台下载");
                // Confirm only starts DownloadService, and the download itself runs there.
                getActivity().startService(new Intent(getActivity(), DownloadService.class));
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }
        });
        // Unlike the other dialogs, this one is shown through getFragmentManager rather than the
        // child manager.
        updateDialogFragment.show(getFragmentManager(), "");
    }

    /**
     * Returns the "content" value of the first element of the post array whose JSON text contains
     * "content", and null when no element matches or parsing throws JSONException. For example,
     * {"post":[{"id":1},{"content":"x"}]} skips the first element and returns "x".
     */
    public String getDiscripe(String result) {
        String discripte = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray ja = jsonObject.getJSONArray("post");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = (JSONObject) ja.get(i);
                if (jo.toString().contains("content")) {
                    discripte = jo.getString("content");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return discripte;
    }
}
