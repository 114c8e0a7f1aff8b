/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and fills them from the
 * cached UserInfo, then attaches click listeners to the avatar, sex, email and phone rows and to
 * the logout button. Sex and email edits go through reusable confirm/cancel dialogs that build an
 * XML request and pass it to updateProfile. On a "True" reply, updateProfile saves the new value
 * in the shared user preferences and updates the row. An avatar change runs the image picker
 * (request 2) and then the cropper (request 3) through onActivityResult. Logout clears local and
 * chat state and opens the login screen.
 */
package com.elterel.hy.wsl.elterel.me;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.accounts.ChangePhoneActivity;
import com.elterel.hy.wsl.elterel.accounts.login.LoginActivity;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.bean.LoginOutBean;
import com.elterel.hy.wsl.elterel.images.RCSelectImageActivity;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.ActivityNavigator;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.LabelUtils;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;

public class AboutMeActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView avatarImage;
    private TextView sexText , emailText;
    private TextView logoutButton;

    /**
     * onClick routes clicks by comparing the clicked view with these row containers. They are set
     * only in checkNetworkAccess, so that method must run before initStatusBar.
     */
    private FrameLayout avatarRow, sexRow, emailRow, phoneRow;
    /**
     * Each dialog is created on the first click of its row and kept for later clicks, so its
     * listeners are attached only once.
     */
    private BaseConfirmCancelDialogFragment logoutDialog;
    private BaseConfirmCancelDialogFragment sexDialog;
    private BaseConfirmCancelDialogFragment emailDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.phone_too)
    TextView mPhoneToo;
    @BindView(R.id.schName)
    TextView mSchName;
    @BindView(R.id.txtIcon)
    TextView mTxtIcon;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtSex)
    TextView mTxtSex;
    @BindView(R.id.txtEmail)
    TextView mTxtEmail;
    @BindView(R.id.company)
    TextView mCompany;

    /**
     * Handler for the "event_new_photo" subscription. The event payload is ignored, and the photo
     * path is read again from the application's current UserInfo.
     */
    private void loadAvatar(Object data) {
        ImageUtils.loadImage(avatarImage,"http://cloud.schoolapp.example" + ImageUtils.getPhotoUrl(BellSchApplicationLike.getUserInfo().getUserPhoto()));
    }

    /**
     * Read once when the activity object is constructed, before onCreate runs. The sex and email
     * dialogs build their requests from this reference.
     */
    private UserInfo      userInfo = BellSchApplicationLike.getUserInfo();

    /**
     * Finds the row and text views and fills them from userInfo. It relies on the ButterKnife
     * fields bound in onCreate, and it must run before initStatusBar, which uses the rows found
     * here.
     */
    public void checkNetworkAccess() {
        tvTitle.setText(getString(R.string.personal));
        initToolbar(toolbar);
        avatarRow = (FrameLayout) findViewById(R.id.txRL);
        sexRow = (FrameLayout) findViewById(R.id.sexRL);
        emailRow = (FrameLayout) findViewById(R.id.emailRL);
        phoneRow = (FrameLayout)findViewById(R.id.phone_rl);
        TextView name = (TextView) findViewById(R.id.userName);
        TextView phone = (TextView) findViewById(R.id.phone);
        sexText = (TextView) findViewById(R.id.sex);
        emailText = (TextView) findViewById(R.id.email);
        logoutButton = (TextView) findViewById(R.id.logout);

        avatarImage = (CircleImageView) findViewById(R.id.userTX);
        ImageUtils.loadImage(avatarImage,"http://cloud.schoolapp.example" + ImageUtils.getPhotoUrl(userInfo.getUserPhoto()));
        name.setText(userInfo.getUsername());
        phone.setText(userInfo.getUserPhoneNum());
        mPhoneToo.setText(userInfo.getUserPhoneNum());
        // Sex is stored as a code string: "1" shows male, "2" shows female, and any other value
        // shows unknown. The code must be non-null for equals to be called on it.
        String sex = userInfo.getUserSex();
        if (sex.equals("1")) {
            sexText.setText("男");
        } else if (sex.equals("2")) {
            sexText.setText("女");
        } else {
            sexText.setText("未知");
        }
        emailText.setText(userInfo.getUserEmail());

        mSchName.setText(userInfo.getSchname());

        //label
        mTxtIcon.setText(LabelUtils.getLabel("头像"));
        // Each row caption is built by LabelUtils.getLabel from its Chinese key text.
        mTxtName.setText(LabelUtils.getLabel("姓名"));
        mTxtSex.setText(LabelUtils.getLabel("性别"));
        mTxtEmail.setText(LabelUtils.getLabel("邮箱"));
        mCompany.setText(LabelUtils.getLabel("单位"));
    }

    /**
     * Attaches this activity as the click listener of the four rows and the logout button, and
     * subscribes loadAvatar to "event_new_photo". Calling it before checkNetworkAccess would reach
     * null row fields.
     */
    public void initStatusBar() {
        avatarRow.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        emailRow.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        subscriptions.subscribe("event_new_photo", this::loadAvatar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes form a chain. Code 2 comes back from the image picker started by the
        // avatar row, and its first selected path goes to the crop screen under code 3. Code 3
        // returns the cropped file path in the "path" extra, which is then shown in the avatar
        // view.
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra("path");
                    ImageUtils.loadImage(avatarImage, path);
                }
                break;
            case 2:
                // Only the first entry of the returned list is used, since the picker was asked
                // for a single image through imgsSize 1.
                if (resultCode == RESULT_OK && data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT").size() > 0) {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("path", data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT").get(0));
                    startActivityForResult(intent, 3);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Comparing by identity against the stored view fields decides which row was tapped. A
        // view that matches none of them does nothing.
        if (v == logoutButton) {
            if (logoutDialog == null) {
                logoutDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_login_out);
                logoutDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment fragment) {
                        fragment.dismiss();

                    }

                    @Override
                    public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment fragment) {
                        // Confirming logout clears the cached user info and app data, releases the
                        // API component, signs out of RongIM and asks it to clear group, private,
                        // discussion and system conversations. It then posts LoginOutBean on
                        // EventBus and opens the login screen.
                        BellSchApplicationLike.clearUserInfo();
                        AppData.clear();
                        applicationLike.releaseOtherApiComponent();
                        RongIM.getInstance().logout();
                        // onError has an empty body, so a failed clear leaves no trace and the
                        // logout steps below still run.
                        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                com.a.a.a_2.a("清除聊天列表成功");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        }, Conversation.ConversationType.GROUP,
                                Conversation.ConversationType.PRIVATE,
                                Conversation.ConversationType.DISCUSSION,
                                Conversation.ConversationType.SYSTEM);
                        EventBus.getDefault().post(new LoginOutBean());
                        ActivityNavigator.open(AboutMeActivity.this, LoginActivity.class, true);
                    }
                });
            }
            logoutDialog.show(getSupportFragmentManager(), "");

        } else if (v == avatarRow) {
            Intent intent = new Intent(this, RCSelectImageActivity.class);
            intent.putExtra("imgsSize", 1);
            intent.putExtra("isSelectPhoto", true);
            startActivityForResult(intent, 2);
        } else if (v == sexRow) {
            if (sexDialog == null) {
                sexDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
                sexDialog.setIsCancelOutSide(true);
                // bindGenderButtons relabels cancel as male and confirm as female, so here cancel
                // means "set male", not dismiss. Tapping outside the dialog closes it instead.
                sexDialog.setViewListener(AboutMeActivity::bindGenderButtons);
                sexDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment fragment) {
                        // Sex code 1 (male) goes into the XML body, and the other fields are
                        // copied from userInfo. updateProfile gets the marker "1" and maps it back
                        // to the stored sex "1".
                        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>16</t><sch>" + userInfo.getSchserid() + "</sch><uid>" + userInfo.getUserId() + "</uid><type>1</type><sex>" + 1 + "</sex><email>" + userInfo.getUserEmail() + "</email><pwd></pwd><usertype>" + userInfo.getUserType() + "</usertype><userphoto>" + userInfo.getUserPhoto() + "</userphoto></channel></rss>";
                        updateProfile(xml, "1");//男
                        fragment.dismiss();

                    }

                    @Override
                    public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment fragment) {
                        // Sex code 2 (female) goes into the XML, but the marker passed to
                        // updateProfile is "0". updateProfile turns "0" into the stored sex "2",
                        // so the marker and the stored code differ for this choice.
                        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>16</t><sch>" + userInfo.getSchserid() + "</sch><uid>" + userInfo.getUserId() + "</uid><type>1</type><sex>" + 2 + "</sex><email>" + userInfo.getUserEmail() + "</email><pwd></pwd><usertype>" + userInfo.getUserType() + "</usertype><userphoto>" + userInfo.getUserPhoto() + "</userphoto></channel></rss>";
                        updateProfile(xml, "0");//女
                        fragment.dismiss();
                    }
                });
            }
            sexDialog.show(getSupportFragmentManager(), "");

        } else if (v == emailRow) {if (emailDialog == null) {
            emailDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_edt);
            emailDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                @Override
                public void onCancelClickListener(View view, BaseConfirmCancelDialogFragment fragment) {
                    fragment.dismiss();
                }

                @Override
                public void onConfirmClickListener(View view, BaseConfirmCancelDialogFragment fragment) {
                    // The text is read from the dialog's view when confirm is tapped. Blank input,
                    // and input that fails parseStatusResult, each show a toast and leave the
                    // dialog open.
                    EditText editTextTel = (EditText) view.findViewById(R.id.edt);
                    editTextTel.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    String email = editTextTel.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        Toast.makeText(AboutMeActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean truee = parseStatusResult(email);
                        if (truee) {
                            // The sex sent with an email change prefers the "usersex" preference
                            // written by earlier successful edits. It falls back to the sex in
                            // userInfo.
                            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>16</t><sch>" + userInfo.getSchserid() + "</sch><uid>" + userInfo.getUserId() + "</uid><type>1</type><sex>" + BellSchApplicationLike.getShareUsersp().getString("usersex", userInfo.getUserSex()) + "</sex><email>" + email + "</email><pwd></pwd><usertype>" + userInfo.getUserType() + "</usertype><userphoto>" + userInfo.getUserPhoto() + "</userphoto></channel></rss>";
                            updateProfile(xml, "2", email);
                            fragment.dismiss();
                        } else {
                            Toast.makeText(AboutMeActivity.this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
            emailDialog.show(getSupportFragmentManager(), "");
        }else if(v == phoneRow){
            startActivity(new Intent(AboutMeActivity.this,ChangePhoneActivity.class));
        }
    }
    /**
     * Target of the method reference passed to setViewListener. It only swaps the button labels,
     * and the click roles of cancel and confirm stay the same.
     */
    private static void bindGenderButtons(View dialog) {
        Button bt1 = (Button) dialog.findViewById(R.id.btn_cancel);
        Button bt2 = (Button) dialog.findViewById(R.id.btn_confirm);
        bt1.setText("男");
        bt2.setText("女");
    }
    private boolean parseStatusResult(String json) {
        Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");

        Matcher m = p.matcher(json);

        if (m.matches()) {
            //邮箱格式正确
            return true;
        } else {
            //邮箱格式错误
            return false;
        }
    }

    /**
     * The arguments are positional. msg[0] is the XML request body, msg[1] selects what to save
     * ("0" female, "1" male, "2" email), and msg[2] is the new email, present only with "2". Only
     * a reply of exactly "True" counts as success; any other reply shows the change-error toast
     * and saves nothing.
     */
    private void updateProfile(final String... msg) {
        addSubscription(postSimpleRequest(msg[0]).a(AndroidSchedulers.mainThread()).b(new DefaultSubscriber<String>(this) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if ("True".equals(s)) {
                    SharedPreferences.Editor editor = BellSchApplicationLike.getShareUsersp().edit();
                    // The preference is set before the text view changes, and apply commits it
                    // asynchronously. An unknown marker still calls apply, with no edits.
                    switch (msg[1]) {
                        case "0":
                            editor.putString("usersex", "2");
                            sexText.setText("女");
                            break;
                        case "1":
                            editor.putString("usersex", "1");
                            sexText.setText("男");
                            break;
                        case "2":
                            editor.putString("useremail", msg[2]);
                            emailText.setText(msg[2]);
                            break;
                    }
                    editor.apply();
                } else {
                    showToast(getString(R.string.change_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every stream error is reported as a network connection failure, whatever its
                // cause.
                super.onError(e);
                showToast(getString(R.string.exception_network_connection));
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must exist before ButterKnife binds, the bound fields must
        // exist before checkNetworkAccess fills them, and the rows it finds must exist before
        // initStatusBar attaches listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutme);
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }
}
