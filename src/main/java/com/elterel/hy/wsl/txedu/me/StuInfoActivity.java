/*
 * Shows the cached student's profile (photo, name, school, class, sex and email) and lets the user
 * change sex, email and photo. Sex and email edits go through lazily built confirm/cancel dialogs.
 * Each dialog sends an update request built from the cached StuInfo with only one field replaced.
 * The cached object and its label change only when the server answers with Constants.TRUE. A photo
 * change runs two screens for result in a row, a picker and then a crop screen. When the crop
 * screen returns, the avatar is reloaded and an event is posted.
 */
package com.elterel.hy.wsl.txedu.me;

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

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ChangeRoleBean;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StuInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the image picker. It is checked in onActivityResult to start the crop step.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Request code for the crop screen. When it returns OK, the avatar is reloaded.
     */
    private static final int FLAG_MODIFY_FINISH = 3;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.txRL)
    RelativeLayout txRL;
    private CircleImageView stuTX;
    private TextView stuName, schName, className;
    private RelativeLayout sexRL, emailRL;
    TextView sexTV, emailTV;
    private ArrayList<String> defaultDataArray = new ArrayList<>();
    private BaseConfirmCancelDialogFragment setSexDialog;
    private BaseConfirmCancelDialogFragment setEmailDialogFragment;
    /**
     * Holds the same object as CacheData.stuInfo, so setStuSex and setStuEmail below also change
     * the shared cache. CacheData.stuInfo must be set before this activity is created, because
     * initView dereferences it straight away.
     */
    StuInfo stuInfo = CacheData.stuInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuinfo);
        // Must run before initView and initEvent, which use the bound toolbar, tvTitle and txRL.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because sexRL and emailRL are only assigned there.
        initEvent();

    }

    @Override
    public void initView() {
        initBackActivity(toolbar);
        tvTitle.setText(getString(R.string.student_info));
        stuTX = (CircleImageView) findViewById(R.id.userTX);
        stuName = (TextView) findViewById(R.id.userName);
        schName = (TextView) findViewById(R.id.schTV);
        className = (TextView) findViewById(R.id.classTV);
        sexTV = (TextView) findViewById(R.id.sex);
        emailTV = (TextView) findViewById(R.id.email);
        sexRL = (RelativeLayout) findViewById(R.id.sexRL);
        emailRL = (RelativeLayout) findViewById(R.id.emailRL);
        // Replaces every "../" in the resolved path with "/view/". For example, a result of
        // "../img/a.jpg" becomes "/view/img/a.jpg" and is loaded from Constants_api.BaseURL plus
        // that path.
        String photo = ImageUtils.getImageUrl(stuInfo.getStuPhoto()).replace("../", "/view/");
        // Shows the default avatar if loading fails. DiskCacheStrategy.SOURCE caches the
        // downloaded source data on disk.
        Glide.with(this).load(Constants_api.BaseURL + photo)
                .fitCenter().error(R.mipmap.touxiangm)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(stuTX);//加载头像
        stuName.setText(stuInfo.getStuName());//学生名
        schName.setText(stuInfo.getSchname());//学校名
        className.setText(stuInfo.getClassName());//班级名
        String sex = stuInfo.getStuSex();
        // Code "1" shows male and "2" shows female. Any other code shows the undisclosed label.
        // The sex dialog sends these same codes.
        if (sex.equals("1")) {
            sexTV.setText("男");
        } else if (sex.equals("2")) {
            sexTV.setText("女");
        } else {
            sexTV.setText("保密");//性别
        }
        emailTV.setText(stuInfo.getStuEmail());//邮箱
    }

    @Override
    public void initEvent() {
        sexRL.setOnClickListener(this);
        emailRL.setOnClickListener(this);
        txRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txRL:
                // Asks the picker for a single image. The chosen path list comes back in
                // onActivityResult under REQUEST_IMAGE.
                Intent selectPhotoIntent = new Intent(this, RCSelectImageActivity.class);
                selectPhotoIntent.putExtra("isSelectPhoto", true);
                selectPhotoIntent.putExtra("imgsSize", 1);
                startActivityForResult(selectPhotoIntent, REQUEST_IMAGE);
                break;
            case R.id.sexRL:
                // Built once and reused on later clicks. Its listeners read stuInfo when a button
                // is pressed, so they always send the current cached values.
                if (setSexDialog == null) {
                    setSexDialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
                    setSexDialog.setIsCancelOutSide(true);
                    setSexDialog.setViewListener(view -> {
                        Button btnLeft = (Button) view.findViewById(R.id.btn_cancel);
                        Button btnRight = (Button) view.findViewById(R.id.btn_confirm);
                        // Relabels the dialog buttons so the right (confirm) button means female
                        // and the left (cancel) button means male. The confirm listener sends "2"
                        // and the cancel listener sends "1", which matches initView's mapping.
                        btnRight.setText("女");
                        btnLeft.setText("男");
                    });
                    setSexDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                        @Override
                        public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                            // Sends school, student, email and photo unchanged from stuInfo, with
                            // sex set to "2". The dialog stays open until the request answers or
                            // fails.
                            compositeSubscriptions.add(apiService.request(RequestBodyUtil.getStringBody(
                                    ParameterUtil.updateStuInfo(stuInfo.getSchserId(), stuInfo.getStuId(), "2", stuInfo.getStuEmail(), stuInfo.getStuPhoto())))
                                    .subscribeOn(Schedulers.io())
                                    .map(result -> ResultUtils.getResult(result))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s -> {
                                        dialog.dismiss();
                                        // Only an exact match with Constants.TRUE counts as
                                        // success. The cache and the label are updated together,
                                        // so they agree with the server.
                                        if (Constants.TRUE.equals(s)) {
                                            stuInfo.setStuSex("2");
                                            sexTV.setText("女");
                                        } else {
                                            Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }, throwable -> {
                                        // Network or mapping errors close the dialog and leave the
                                        // cache and the label unchanged.
                                        dialog.dismiss();
                                        Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                    }));

                        }

                        @Override
                        public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                            // Mirrors the confirm path with sex code "1", which the relabelled
                            // left button stands for.
                            compositeSubscriptions.add(apiService.request(RequestBodyUtil.getStringBody(
                                    ParameterUtil.updateStuInfo(stuInfo.getSchserId(), stuInfo.getStuId(), "1", stuInfo.getStuEmail(), stuInfo.getStuPhoto())))
                                    .subscribeOn(Schedulers.io())
                                    .map(result -> ResultUtils.getResult(result))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s -> {
                                        dialog.dismiss();
                                        if (Constants.TRUE.equals(s)) {
                                            stuInfo.setStuSex("1");
                                            sexTV.setText("男");
                                        } else {
                                            Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }, throwable -> {
                                        dialog.dismiss();
                                        Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                    }));
                        }
                    });
                }
                setSexDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.emailRL:
                if (setEmailDialogFragment == null) {
                    // Built once, like the sex dialog. Its view listener sets the email-address
                    // input type on the edit field.
                    setEmailDialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_edt);
                    setEmailDialogFragment.setViewListener(view -> ((EditText) view.findViewById(R.id.edt))
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS));
                    setEmailDialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
                        @Override
                        public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                            final EditText edt = (EditText) cusView.findViewById(R.id.edt);

                            // Trimmed, so input of only spaces counts as empty and is rejected.
                            String emailStr = edt.getText().toString().trim();
                            if (TextUtils.isEmpty(emailStr)) {
                                Toast.makeText(StuInfoActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                // Invalid or empty input shows a toast and sends nothing. The
                                // dialog is not dismissed, so the user can correct the text.
                                if (isEmail(emailStr)) {
                                    // Keeps sex and photo from stuInfo and replaces only the email
                                    // with the trimmed input.
                                    compositeSubscriptions.add(apiService.request(RequestBodyUtil.getStringBody(
                                            ParameterUtil.updateStuInfo(stuInfo.getSchserId(), stuInfo.getStuId(), stuInfo.getStuSex(), emailStr, stuInfo.getStuPhoto())))
                                            .subscribeOn(Schedulers.io())
                                            .map(result -> ResultUtils.getResult(result))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(s -> {
                                                dialog.dismiss();
                                                if (Constants.TRUE.equals(s)) {
                                                    // The new email reaches the cache and the label only
                                                    // after the server confirms it.
                                                    stuInfo.setStuEmail(emailStr);
                                                    emailTV.setText(emailStr);
                                                } else {
                                                    Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }, throwable -> {
                                                dialog.dismiss();
                                                Toast.makeText(StuInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                            }));
                                } else {
                                    Toast.makeText(StuInfoActivity.this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                            // Cancel sends nothing and leaves the stored email as it was.
                            dialog.dismiss();
                        }
                    });
                }
                setEmailDialogFragment.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }


    /**
     * 验证是否是正确的邮箱
     *
     * @param email 输入邮箱
     * @return boolean类型
     */
    public boolean isEmail(String email) {
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|" +
                "(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            // Goes on only when the picker returned OK with at least one path. Only the first path
            // is passed on for cropping.
            if (resultCode == RESULT_OK && data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT).size() > 0) {
                Intent intent = new Intent(StuInfoActivity.this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT).get(0));
                bundle.putString("stuId", stuInfo.getStuId());
                // Passes a ready-made update payload that keeps the current sex and email and sets
                // the photo field to Constants.WAIT_UDAPTE. It goes under
                // Constants.BUNDLE_IMG_TYPE_STUDENT, along with the image path and student id.
                bundle.putString(Constants.BUNDLE_IMG_TYPE_STUDENT
                        , ParameterUtil.updateStuInfo(stuInfo.getSchserId(), stuInfo.getStuId(), stuInfo.getStuSex(), stuInfo.getStuEmail(), Constants.WAIT_UDAPTE));
                intent.putExtras(bundle);
                startActivityForResult(intent, FLAG_MODIFY_FINISH);
            }
        } else if (requestCode == FLAG_MODIFY_FINISH && resultCode == RESULT_OK && data != null) {
            // Nothing in this class changes stuInfo's photo. The reload reads whatever the cached
            // object holds when the crop screen returns OK with data.
            String photo = ImageUtils.getImageUrl(stuInfo.getStuPhoto()).replace("../", "/view/");
            Glide.with(this).load(Constants_api.BaseURL + photo)
                    .fitCenter().error(R.mipmap.touxiangm)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(stuTX);//加载头像
            // Posts a ChangeRoleBean carrying Constants.ROLE_P on the default EventBus, so
            // subscribers elsewhere are told the profile changed.
            EventBus.getDefault().post(new ChangeRoleBean(Constants.ROLE_P));
        }
    }


}
