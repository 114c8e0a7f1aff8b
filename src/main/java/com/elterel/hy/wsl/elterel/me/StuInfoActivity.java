/*
 * Shows the current student's avatar, name, school, class, sex and email from the shared StuInfo,
 * and lets the user change sex, email and avatar. onCreate binds views, fills them in
 * checkNetworkAccess, then attaches click handlers in initStatusBar. Sex and email edits go
 * through confirm/cancel dialogs that are built once and reused. Each edit sends the whole student
 * record to updateStudentInfo with one field replaced, and writes the new value into stuInfo and
 * the label only when the answer is exactly "True". Avatar changes run an image picker (request
 * 2), then CropImageActivity (request 3), then reload the avatar and post a ChangeRoleBean on
 * EventBus.
 */
package com.elterel.hy.wsl.elterel.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.app.AppData;
import com.elterel.hy.wsl.elterel.bean.ChangeRoleBean;
import com.elterel.hy.wsl.elterel.images.RCSelectImageActivity;
import com.elterel.hy.wsl.elterel.info.StuInfo;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.view.dialog.BaseConfirmCancelDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生信息页面
 */

public class StuInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private CircleImageView userAvatar;
    private TextView userName;
    private TextView schoolName;
    private TextView className;
    TextView sexText, emailText;
    private RelativeLayout sexLayout, emailLayout;

    @BindView(R.id.txRL)
    RelativeLayout txRL;
    private BaseConfirmCancelDialogFragment sexDialog;
    private BaseConfirmCancelDialogFragment emailDialog;
    private ArrayList<String> items = new ArrayList<>();

    /**
     * Holds the object referenced by AppData.stuInfo when the activity is created, so the setters
     * called below change that shared object, not a copy.
     */
    StuInfo stuInfo = AppData.stuInfo;

    // 性别选择对话框：取消按钮为"男"，确认按钮为"女"
    private static void setSexButtonTexts(View v) {
        // Passed to the sex dialog as its view listener, so the labels land on the inflated dialog
        // layout; the click handlers below then send "1" from the cancel button and "2" from the
        // confirm button.
        Button btn_male = (Button) v.findViewById(R.id.btn_cancel);
        Button btn_female = (Button) v.findViewById(R.id.btn_confirm);
        btn_female.setText("女");
        btn_male.setText("男");
    }

    /**
     * Despite its name, it only looks up views and fills them from stuInfo; it must run after
     * ButterKnife.bind, because toolbar and tvTitle are bound fields.
     */
    public void checkNetworkAccess() {
        initToolbar(toolbar);
        tvTitle.setText(getString(R.string.student_info));
        userAvatar = (CircleImageView) findViewById(R.id.userTX);
        userName = (TextView) findViewById(R.id.userName);
        schoolName = (TextView) findViewById(R.id.schTV);
        className = (TextView) findViewById(R.id.classTV);
        sexText = (TextView) findViewById(R.id.sex);
        emailText = (TextView) findViewById(R.id.email);
        sexLayout = (RelativeLayout) findViewById(R.id.sexRL);
        emailLayout = (RelativeLayout) findViewById(R.id.emailRL);
//        初始化 学生基本信息
        if (!TextUtils.isEmpty(stuInfo.getStuPhoto())) {
            // Rewrites the stored relative path before appending it to the server base:
            // "../../upload/a.jpg" loses "../.." and becomes "/upload/a.jpg", while
            // "../upload/a.jpg" has no "../.." and its "../" becomes "/view/", giving
            // "/view/upload/a.jpg".
            String url = stuInfo.getStuPhoto().replace("../..", "").replace("../", "/view/");
            Glide.with(this)
                    .load("http://cloud.campus.example/EC" + url)
                    .b()
                    .b(R.mipmap.touxiangm)
                  .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userAvatar);
        }
        userName.setText(stuInfo.getStuName());
        schoolName.setText(stuInfo.getSchname());
        className.setText(stuInfo.getClassName());
        String sex = stuInfo.getStuSex();
        // Sex codes are "1" for male and "2" for female; any other value, including an empty
        // string, shows the undisclosed text.
        if (sex.equals("1")) {
            sexText.setText("男");
        } else if (sex.equals("2")) {
            sexText.setText("女");
        } else {
            sexText.setText("保密");
        }
        emailText.setText(stuInfo.getStuEmail());
    }

    /**
     * Relies on sexLayout and emailLayout having been assigned in checkNetworkAccess; called
     * before that, the first two calls would hit null views.
     */
    public void initStatusBar() {
        sexLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        txRL.setOnClickListener(this);
    }

    //检测email是否合法
    public boolean parseStatusResult(String status) {
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = pattern.matcher(status);
        return matcher.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the picker started from the avatar row; only the first returned path is
        // used, since the picker was asked for one image.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK && data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT").size() > 0) {
                Intent intent = new Intent(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT").get(0));
                bundle.putString("stuId", stuInfo.getStuId());
                // The crop screen gets the current school, id, sex and email, with "wait_update"
                // in the photo argument in place of the stored photo path.
                String studentS = RequestParams.buildStudentParams(stuInfo.getSchserId(), stuInfo.getStuId(), stuInfo.getStuSex(), stuInfo.getStuEmail(), "wait_update");
                bundle.putString("student", studentS);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Reloads from the photo path held in stuInfo, using the same path rewrite as
                    // the initial load.
                    String url = stuInfo.getStuPhoto().replace("../..", "").replace("../", "/view/");
                    Glide.with(this)
                            .load("http://cloud.campus.example/EC" + url)
                            .b()
                            .b(R.mipmap.touxiangm)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userAvatar);
                    // Posts on the default EventBus so that other subscribers can react to the
                    // avatar change.
                    EventBus.getDefault().post(new ChangeRoleBean("p"));

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txRL:
                // Asks the picker for a single photo; its result comes back in onActivityResult as
                // request code 2.
                Intent intent = new Intent(StuInfoActivity.this, RCSelectImageActivity.class);
                intent.putExtra("imgsSize", 1);
                intent.putExtra("isSelectPhoto", true);
                startActivityForResult(intent, 2);
                break;
            case R.id.sexRL:
                // Built on the first tap only; later taps show the same instance, so the view and
                // button listeners are registered once.
                if (sexDialog == null) {
                    sexDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
                    sexDialog.setIsCancelOutSide(true);
                    sexDialog.setViewListener(StuInfoActivity::setSexButtonTexts);
                    sexDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                        @Override
                        public void onCancelClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                            // The cancel button is labelled as male, so it sends sex "1" and
                            // copies every other field from stuInfo. The last call gets one lambda
                            // for a result string and one for a throwable.
                            StuInfoActivity.this.compositeSubscription.a(StuInfoActivity.this.apiService.updateStudentInfo(RequestEncoder.encode(RequestParams.buildStudentParams(stuInfo.getSchserId(), stuInfo.getStuId(), "1", stuInfo.getStuEmail(), stuInfo.getStuPhoto()))).b(Schedulers.io()).d(MaleSexResponseFunc.create()).a(AndroidSchedulers.mainThread()).a(result -> setMaleResult(dialog, result), throwable -> showMaleError(dialog, throwable)));
                        }

                        private void setMaleResult(BaseConfirmCancelDialogFragment dialog, String result) {
                            dialog.dismiss();
                            // Only the exact string "True" counts as success; stuInfo is updated
                            // then, so later requests that copy its fields carry the new sex.
                            if ("True".equals(result)) {
                                StuInfoActivity.this.stuInfo.setStuSex("1");
                                StuInfoActivity.this.sexText.setText("男");
                            } else {
                                Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        private void showMaleError(BaseConfirmCancelDialogFragment dialog, Throwable throwable) {
                            dialog.dismiss();
                            Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onConfirmClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                            // The confirm button is labelled as female and sends sex "2";
                            // otherwise it is the same as the male request.
                            StuInfoActivity.this.compositeSubscription.a(StuInfoActivity.this.apiService.updateStudentInfo(RequestEncoder.encode(RequestParams.buildStudentParams(stuInfo.getSchserId(), stuInfo.getStuId(), "2", stuInfo.getStuEmail(), stuInfo.getStuPhoto()))).b(Schedulers.io()).d(FemaleSexResponseFunc.create()).a(AndroidSchedulers.mainThread()).a(result -> setFemaleResult(dialog, result), throwable -> showFemaleError(dialog, throwable)));
                        }

                        private void setFemaleResult(BaseConfirmCancelDialogFragment dialog, String result) {
                            dialog.dismiss();
                            if ("True".equals(result)) {
                                stuInfo.setStuSex("2");
                                sexText.setText("女");
                            } else {
                                Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        private void showFemaleError(BaseConfirmCancelDialogFragment dialog, Throwable throwable) {
                            dialog.dismiss();
                            Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                sexDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.emailRL:
                // Created once and reused, like the sex dialog.
                if (emailDialog == null) {
                    emailDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_edt);
                    emailDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                        @Override
                        public void onCancelClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                            // Cancel just closes the dialog and sends no request.
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirmClickListener(View v, BaseConfirmCancelDialogFragment dialog) {
                            EditText editText = (EditText) v.findViewById(R.id.edt);

                            editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            // The input is trimmed before checks; for empty or invalid input a
                            // toast is shown and the dialog stays open, so the user can correct
                            // it.
                            final String email = editText.getText().toString().trim();
                            if (TextUtils.isEmpty(email)) {
                                Toast.makeText(StuInfoActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                            } else if (parseStatusResult(email)) {
                                // Sends the new email, with sex and photo copied from stuInfo; the
                                // email is captured in a final local, so the success handler
                                // stores the exact value that was sent.
                                StuInfoActivity.this.compositeSubscription.a(StuInfoActivity.this.apiService.updateStudentInfo(RequestEncoder.encode(RequestParams.buildStudentParams(stuInfo.getSchserId(), stuInfo.getStuId(), stuInfo.getStuSex(), email, stuInfo.getStuPhoto()))).b(Schedulers.io()).d(EmailResponseFunc.create()).a(AndroidSchedulers.mainThread()).a(result -> setEmailResult(dialog, email, result), throwable -> showEmailError(dialog, throwable)));
                            } else {
                                Toast.makeText(StuInfoActivity.this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                            }

                        }

                        final void setEmailResult(BaseConfirmCancelDialogFragment dialog, String str, String result) {
                            dialog.dismiss();
                            if ("True".equals(result)) {
                                // stuInfo is updated only after the server confirms, so later sex
                                // or avatar requests send this email.
                                stuInfo.setStuEmail(str);
                                emailText.setText(str);
                            } else {
                                Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();

                            }
                        }

                        // Any error from the request closes the dialog and shows the same failure
                        // toast as a non-"True" answer.
                        final void showEmailError(BaseConfirmCancelDialogFragment dialog, Throwable throwable) {
                            dialog.dismiss();
                            Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                emailDialog.show(getSupportFragmentManager(), "");
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind can find its views. Binding must come
        // before checkNetworkAccess, which uses the bound toolbar and tvTitle, and that must come
        // before initStatusBar, which uses the views it assigns.
        setContentView(R.layout.activity_stuinfo);
        ButterKnife.bind(this);
        checkNetworkAccess();
        initStatusBar();
    }


}
