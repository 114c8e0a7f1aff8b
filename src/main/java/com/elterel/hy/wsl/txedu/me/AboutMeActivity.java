/*
 * Shows the signed-in user's profile (photo, name, phone, sex, email, school) and lets the user
 * change the photo, sex or email, open the phone-change screen, or log out. Every on-screen value
 * starts from the UserInfo read once when the activity is constructed. A sex or email edit is
 * built as an XML request and sent through sendMessage; the new value is saved to shared
 * preferences and shown only when the reply equals Constants.TRUE. A photo change goes to the
 * image picker, then the crop screen, and onActivityResult links the two steps.
 */
package com.elterel.hy.wsl.txedu.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.accounts.ChangePhoneActivity;
import com.elterel.hy.wsl.txedu.accounts.login.LoginActivity;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.LoginOutBean;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.AlignTextUtil;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.StartActivityUtils;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 关于我界面
 */

public class AboutMeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the image picker; onActivityResult turns its first returned path into a
     * crop request.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Request code for the crop screen; the path it returns is shown as the new avatar.
     */
    private static final int FLAG_MODIFY_FINISH = 3;
    /**
     * The bound view fields are package-private because AboutMeActivity_ViewBinding, in this
     * package, assigns them directly.
     */
    @BindView(R.id.add)
    LinearLayout mAdd;
    @BindView(R.id.userTX)
    CircleImageView mUserTX;
    @BindView(R.id.txRL)
    FrameLayout mTxRL;
    @BindView(R.id.userName)
    TextView mUserName;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.company)
    TextView mCompany;
    @BindView(R.id.schName)
    TextView mSchName;
    @BindView(R.id.phone_too)
    TextView mPhoneToo;

    @BindView(R.id.phone_rl)
    FrameLayout mPhoneRl;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.sexRL)
    FrameLayout mSexRL;
    @BindView(R.id.email)
    TextView mEmail;
    @BindView(R.id.emailRL)
    FrameLayout mEmailRL;
    @BindView(R.id.logout)
    TextView mLogout;
    @BindView(R.id.txtIcon)
    TextView mTxtIcon;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtSex)
    TextView mTxtSex;
    @BindView(R.id.txtEmail)
    TextView mTxtEmail;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Built on the first logout click and reused on later clicks, so its listener is attached only
     * once.
     */
    private BaseConfirmCancelDialogFragment LoginOutDialog;
    /**
     * Read once at construction. Later accepted sex and email changes go to shared preferences,
     * not into this object, so the requests read the preferences first and use this only as the
     * fallback.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    /**
     * Built lazily on the first click on the sex row, like the other dialogs.
     */
    private BaseConfirmCancelDialogFragment setSexDialog;
    private BaseConfirmCancelDialogFragment setEmailDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind so the views exist, and bind must run
        // before initView, which reads the bound fields.
        setContentView(R.layout.activity_aboutme);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTvTitle.setText(getString(R.string.personal));
        initBackActivity(mToolbar);
        // The avatar URL is Constants_api.SERVER followed by whatever ImageUtils.getImageUrl
        // returns for the stored photo value.
        String userphoto = ImageUtils.getImageUrl(user.getUserPhoto());
        ImageUtils.ShowCircleIV(mUserTX, Constants_api.SERVER + userphoto);

        // The intent flags choose which name to show. Flag 0 shows getUsername. Flag 1 shows
        // getUsername when the user type is "T" and getNusername otherwise. Any other flag leaves
        // the layout's text in place.
        if (getIntent().getFlags() == 0) {

            mUserName.setText(user.getUsername());
        } else if (getIntent().getFlags() == 1) {
            mUserName.setText("T".equals(user.getUserType()) ? user.getUsername() : user.getNusername());
        }

        mPhone.setText(user.getUserPhoneNum());
        mPhoneToo.setText(user.getUserPhoneNum());
        // "1" maps to 男, "2" to 女, and any other value to 未知, the same codes that sendMessage
        // writes to the "usersex" preference.
        String sexStr = user.getUserSex();
        if (sexStr.equals("1")) {
            mSex.setText("男");
        } else if (sexStr.equals("2")) {
            mSex.setText("女");
        } else {
            mSex.setText("未知");
        }
        mEmail.setText(user.getUserEmail());
        mSchName.setText(user.getSchname());

        // The row labels go through AlignTextUtil.formatText, so they share one format.
        mTxtIcon.setText(AlignTextUtil.formatText("头像"));
        mTxtName.setText(AlignTextUtil.formatText("姓名"));
        mTxtSex.setText(AlignTextUtil.formatText("性别"));
        mTxtEmail.setText(AlignTextUtil.formatText("邮箱"));
        mCompany.setText(AlignTextUtil.formatText("单位"));
    }

    @Override
    public void initEvent() {
        mTxRL.setOnClickListener(this);
        mSexRL.setOnClickListener(this);
        mEmailRL.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mPhoneRl.setOnClickListener(this);
        // On "event_new_photo" the photo is read again from the application's current UserInfo,
        // not from the user field, which still holds the photo from when the activity was created.
        mRxManage.on("event_new_photo", new Action1() {
            @Override
            public void call(Object o) {
                ImageUtils.ShowCircleIV(mUserTX, Constants_api.SERVER + ImageUtils.getImageUrl(BellSchApplication.getUserInfo().getUserPhoto()));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Clicks are matched by identity on the bound views. Each dialog branch builds its dialog
        // on first use and only shows it on later clicks.
        if (v == mLogout) {
            if (LoginOutDialog == null) {
                LoginOutDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_login_out);
                LoginOutDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                        // Logout clears the local user info, the cache and the IM session before
                        // the login screen opens. Clearing the four conversation types runs
                        // through a callback, and its error case does nothing.
                        BellSchApplication.clearUserInfo();//退出登录时清空本地存储的用户信息
                        CacheData.clearData();//退出时清空缓存数据
                        RongIM.getInstance().logout();//退出登录，断开连接
                        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                KLog.e("清除聊天列表成功");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        }, Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.SYSTEM);
                        // Deletes every object in the default Realm inside one transaction, then
                        // closes this instance.
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.deleteAll();
                            }
                        });
                        realm.close();
                        // EventBus subscribers get a LoginOutBean before the login activity is
                        // started.
                        EventBus.getDefault().post(new LoginOutBean());
                        StartActivityUtils.startActivity(AboutMeActivity.this, LoginActivity.class, true);
                    }

                    @Override
                    public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                        dialog.dismiss();
                    }
                });
            }
            LoginOutDialog.show(getSupportFragmentManager(), "");
        } else if (v == mTxRL) {
            // The picker is asked for one photo, and onActivityResult uses only the first returned
            // path.
            Intent selectPhotoIntent = new Intent(this, RCSelectImageActivity.class);
            selectPhotoIntent.putExtra("isSelectPhoto", true);
            selectPhotoIntent.putExtra("imgsSize", 1);
            startActivityForResult(selectPhotoIntent, REQUEST_IMAGE);
        } else if (v == mSexRL) {
            if (setSexDialog == null) {
                setSexDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
                setSexDialog.setIsCancelOutSide(true);
                setSexDialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
                    @Override
                    public void onSuperInItView(View view) {
                        // The layout's cancel button is relabelled 男 and its confirm button 女. So
                        // confirming sends sex 2 (mode "0") and cancelling sends sex 1 (mode "1").
                        // Both handlers dismiss the dialog after sending.
                        Button btnRight = (Button) view.findViewById(R.id.btn_cancel);
                        Button btnLeft = (Button) view.findViewById(R.id.btn_confirm);
                        btnRight.setText("男");
                        btnLeft.setText("女");
                    }
                });
                setSexDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                        // Update request with t=16 and type=1. Every field except sex is resent
                        // from the latest saved values. Mode "0" makes sendMessage store sex "2"
                        // once the server accepts.
                        String requestXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>16</t>" +
                                "<sch>" + user.getSchserid() + "</sch><uid>" + user.getUserId() + "</uid><type>1</type><sex>2</sex>" +
                                "<email>" + BellSchApplication.getShareUsersp().getString("useremail", user.getUserEmail()) + "</email><pwd></pwd><usertype>" + user.getUserType() + "</usertype><userphoto>" + user.getUserPhoto() + "</userphoto></channel></rss>";

                        sendMessage(requestXML, "0");
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                        // This is the male choice. The email comes from the "useredmail"-free
                        // "useremail" preference when one is saved, so an email change accepted
                        // earlier in this session is resent rather than the old value in user.
                        String requestXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>16</t>" +
                                "<sch>" + user.getSchserid() + "</sch><uid>" + user.getUserId() + "</uid><type>1</type><sex>1</sex>" +
                                "<email>" + BellSchApplication.getShareUsersp().getString("useremail", user.getUserEmail()) + "</email><pwd></pwd><usertype>" + user.getUserType() + "</usertype><userphoto>" + user.getUserPhoto() + "</userphoto></channel></rss>";
                        sendMessage(requestXML, "1");
                        dialog.dismiss();
                    }
                });
            }
            setSexDialog.show(getSupportFragmentManager(), "");
        } else if (v == mEmailRL) {
            if (setEmailDialogFragment == null) {
                setEmailDialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_edt);
                // Sets an email keyboard on the dialog's text field when its view is initialised.
                setEmailDialogFragment.setViewListener(view -> ((EditText) view.findViewById(R.id.edt))
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS));
                setEmailDialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                        EditText edt = (EditText) cusView.findViewById(R.id.edt);
                        // The input is trimmed first. An empty string and a string that fails
                        // isEmail each show a toast and leave the dialog open, so only a valid
                        // address is sent.
                        String emailStr = edt.getText().toString().trim();
                        if (TextUtils.isEmpty(emailStr)) {
                            Toast.makeText(AboutMeActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                        } else if (isEmail(emailStr)) {
                            // Sex comes from the "usersex" preference when saved. For example,
                            // after 女 was accepted earlier this request carries 2, even though
                            // user still holds the old sex.
                            String requestXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>16</t>" +
                                    "<sch>" + user.getSchserid() + "</sch><uid>" + user.getUserId() + "</uid><type>1</type><sex>" + BellSchApplication.getShareUsersp().getString("usersex", user.getUserSex()) + "</sex>" +
                                    "<email>" + emailStr + "</email><pwd></pwd><usertype>" + user.getUserType() + "</usertype><userphoto>" + user.getUserPhoto() + "</userphoto></channel></rss>";
                            // Mode "2" carries the email as a third argument, which sendMessage
                            // saves and displays on success.
                            sendMessage(requestXML, "2", emailStr);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(AboutMeActivity.this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {

                        dialog.dismiss();


                    }
                });


            }
            setEmailDialogFragment.show(getSupportFragmentManager(), "");
        } else if (v == mPhoneRl) {
            // Opens the phone-change screen without waiting for a result.
            startActivity(new Intent(this, ChangePhoneActivity.class));
        }
    }


    /**
     * 验证输入的邮箱格式是否符合
     *
     * @return 是否合法
     */
    private boolean isEmail(String email) {
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * params[0] is the request XML and params[1] the mode: "0" saves sex 2, "1" saves sex 1, "2"
     * saves params[2] as email. Mode "2" reads a third argument, so callers must supply it.
     */
    private void sendMessage(String... params) {
        // Results are observed on the Android main thread because onNext updates TextViews. The
        // subscription is handed to addObservable.
        addObservable(createWebAppObservable(params[0]).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(AboutMeActivity.this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.exception_network_connection));
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Only a reply equal to Constants.TRUE counts as accepted. Any other reply leaves
                // the preferences and the screen unchanged and shows change_error.
                if (Constants.TRUE.equals(s)) {

                    SharedPreferences.Editor userInfoEditor = BellSchApplication.getShareUsersp().edit();
                    // An unknown mode still reaches apply but writes nothing.
                    switch (params[1]) {
                        case "0":
                            userInfoEditor.putString("usersex", "2");
                            mSex.setText("女");
                            break;
                        case "1":
                            userInfoEditor.putString("usersex", "1");
                            mSex.setText("男");
                            break;
                        case "2":
                            userInfoEditor.putString("useremail", params[2]);
                            mEmail.setText(params[2]);
                            break;
                        default:
                            break;
                    }
                    // apply writes the edit to disk asynchronously. The new value is readable at
                    // once, which lets the next request read it back.
                    userInfoEditor.apply();

                } else {
                    showToast(getString(R.string.change_error));
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            // The picker's path list is read from EXTRA_RETURN_RESULT, and only its first entry is
            // passed to the crop screen.
            if (resultCode == RESULT_OK && data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT).size() > 0) {
                Intent intent = new Intent(AboutMeActivity.this, CropImageActivity.class);
                intent.putExtra("path", data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT).get(0));
                startActivityForResult(intent, FLAG_MODIFY_FINISH);
            }
        } else if (requestCode == FLAG_MODIFY_FINISH) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String url = data.getStringExtra("path");
                    // The cropped path is shown as returned, without the server prefix used for
                    // stored photos.
                    ImageUtils.ShowCircleIV(mUserTX, url);
                }
            }
        }
    }


}
