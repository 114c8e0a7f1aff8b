/*
 * Lets the user crop and rotate the image at the intent's "path" extra, then uploads the result as
 * an avatar. onCreate sets the layout. checkNetworkAccess reads the extras, decodes a
 * screen-bounded bitmap, hands it to a new ImageCropHelper together with the handler, and adds a
 * hidden progress bar. Save writes the crop to a file, decodes it again and calls uploadAvatar. A
 * "True" reply leads to either a student-list refresh or a fresh login, and each of these ends the
 * activity with RESULT_OK.
 */
package com.elterel.hy.wsl.elterel.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.data.JsonStore;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.BitmapFileUtils;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.ImageCropHelper;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.view.CropImageView;

import org.json.JSONException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CropImageActivity extends BaseActivity implements
        View.OnClickListener {


    private CropImageView cropImageView;
    private Button cancelButton, saveButton, rotateLeftButton, rotateRightButton;
    private Bitmap croppedBitmap;
    /**
     * Replaced by the "path" extra in checkNetworkAccess before anything decodes from it.
     */
    private String imagePath = "CropImageActivity";
    private ImageCropHelper imageCropper;
    private String tempName = "";
    /**
     * Set by initScreenSize and used as the upper bounds for decodeScaledBitmap.
     */
    public int screenWidth = 0, screenHeight = 0;

    /**
     * student is an optional request template whose "wait_update" placeholder receives the image
     * string; stuId picks which refreshed student supplies the new photo.
     */
    private String student = "", stuId = "";
    private ProgressBar progressBar;
    /**
     * Shared with ImageCropHelper: message 2000 shows the progress bar and 2001 hides it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2000:
                    // 显示进度条
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                // Pending 2000 messages are dropped first, so a show that is still queued cannot
                // bring the bar back after it has been hidden.
                case 2001:
                    // 隐藏进度条
                    handler.removeMessages(2000);
                    progressBar.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 显示截图
     *
     * @param bitmap
     */
    private void showCropImage(Bitmap bitmap) {
        // A new ImageCropHelper is built for each bitmap, bound to the view and the handler;
        // onClick always uses the latest one.
        cropImageView.clear();
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setImageBitmapResetBase(bitmap, true);
        imageCropper = new ImageCropHelper(this, cropImageView,handler);
        imageCropper.setBitmap(bitmap);
    }

    /**
     * 上传头像，成功后更新学生头像或重新登录。
     *
     * @param bitmap 头像图片
     * @param path   头像图片路径
     */
    private void uploadAvatar(Bitmap bitmap, String path) {
        // The string form of the bitmap is what is placed into the request body.
        String  biginstr = BitmapFileUtils.bitmapToString(bitmap);
        final UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        String modifyAvatar;
        // With a student template, only its placeholder is replaced; otherwise the body is built
        // from the logged-in user's fields, with an empty pwd element.
        if (!TextUtils.isEmpty(student)) {
            modifyAvatar = student.replace("wait_update", biginstr);
        } else {
            modifyAvatar = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<rss version=\"2.0\">"
                    + "<channel>"
                    + "<t>16</t>"
                    + "<sch>"
                    + userInfo.getSchserid()
                    + "</sch>"
                    + "<uid>"
                    + userInfo.getUserId()
                    + "</uid>"
                    + "<type>1</type>"
                    + "<sex>"
                    + userInfo.getUserSex()
                    + "</sex>"
                    + "<email>"
                    + userInfo.getUserEmail()
                    + "</email>"
                    + "<pwd>"
                    + "</pwd>"
                    + "<usertype>"
                    + userInfo.getUserType()
                    + "</usertype>"
                    + "<userphoto>"
                    + biginstr
                    + "</userphoto>"
                    + "</channel></rss>";
        }
        // Only an exact "True" reply counts as success. On success the loading dialog stays open,
        // and the follow-up request dismisses it.
        Subscription s = postSimpleRequest(modifyAvatar)
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (s.equals("True")) {
                            showToast("修改头像成功");
                            // With a student set, the student list is refreshed; otherwise a new
                            // login fetches the user's updated photo URL.
                            if (student != null)
                                updateStudentPhoto();
                            else
                                login(userInfo.getUserPhoneNum(), userInfo.getUpassword(), path);
                        } else {
                            loadingDialog.dismiss();
                            showToast("修改头像失败");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                        loadingDialog.dismiss();
                    }
                });
        addSubscription(s);

    }

    /**
     * 初始化屏幕的分辨率
     */
    private void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * 更新学生头像
     */
    private void updateStudentPhoto() {
        // The mapping step turns a JSONException from JsonStore.parseStudents into a null value,
        // so bad JSON reaches onNext as null and not onError.
        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        // 请求得到学生的列表
        Subscription s = postSimpleRequest(RequestParams.getStudentListParams(userInfo.getUserId(), userInfo.getSchserid()))
                .d(new Func1<String, String>() {
                    @Override
                    public String call(String jsonString) {
                        try {
                            JsonStore.parseStudents(jsonString);
                            return "True";
                        } catch (JSONException e) {
                            return null;
                        }
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (s == null) {
                            loadingDialog.dismiss();
                            showToast(getString(R.string.get_student_fail));
                            return;
                        }

                        // Copies the photo of every entry whose id equals stuId into
                        // AppData.currentStudent; if none matches, currentStudent is left as it
                        // was and the activity still returns RESULT_OK.
                        for (int i = 0; i < AppData.students.size(); i++) {
                            if (stuId.equals(AppData.students.get(i).getStuId())) {
                                AppData.currentStudent.setStuPhoto(AppData.students.get(i).getStuPhoto());
                            }
                        }
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        loadingDialog.dismiss();
                        finish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismiss();
                        showToast(getString(R.string.get_student_fail));
                    }
                });
        addSubscription(s);
    }


    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes with
     * inSampleSize. Any exception is swallowed and null is returned.
     */
    public Bitmap decodeScaledBitmap(String filename, int maxWidth, int maxHeight) {
        Bitmap bm = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filename, options);
            int w = options.outWidth;
            int h = options.outHeight;
            int width = w;
            int height = h;
            double scale = 0;
            // Scaling applies only when both sides reach their limits, and the longer side
            // decides. Example: 4000x3000 with limits 1080x1920 gives scale 4000/1080 ≈ 3.70 and
            // inSampleSize 4, so the bitmap decodes to about 1000x750. An 800x600 image keeps
            // scale 0 and decodes at full size.
            if (w >= maxWidth && h >= maxHeight) {
                if (w > h) {
                    scale = (double) w / maxWidth;
                    width = maxWidth;
                    height = (int) (h / scale);
                } else {
                    scale = (double) h / maxHeight;
                    height = maxHeight;
                    width = (int) (w / scale);
                }
            }
            options = new BitmapFactory.Options();
            // Truncating and adding one always rounds up, so the decoded size never exceeds the
            // computed bounds; the decoder also rounds inSampleSize down to a power of two.
            options.inSampleSize = (int) scale + 1;
            options.inJustDecodeBounds = false;
            options.outHeight = height;
            options.outWidth = width;
            bm = BitmapFactory.decodeFile(filename, options);
        } catch (Exception e) {

        }
        return bm;
    }

    /**
     * 登录同时获取用户信息。
     *
     * @param phoneNum 手机号
     * @param password 用户密码
     */
    protected void login(final String phoneNum, final String password, final String path) {
        // Logs in again to pick up the new photo. "false" and the wrong-password reply only show a
        // toast. The loading dialog is dismissed in onCompleted or onError.
        Subscription s = postSimpleRequest(RequestParams.getLoginParams(phoneNum, password))
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (s != null) {
                            if (s.equals("false")) {
                                showToast("用户名不存在");

                            } else if (s.equals("密码名用户名不正确")) {
                                showToast("用户名密码不正确");

                            } else {
                                UserInfo userInfo = JsonStore.parseUserInfo(s);
                                // When parsing gives no user id, nothing happens here and the
                                // activity stays open.
                                if (userInfo != null && userInfo.getUserId() != null) {
                                    // 获取用户信息之后更新本地存储的用户头像的URL。
                                    BellSchApplicationLike.getShareUsersp().edit().putString("userphoto", userInfo.getUserPhoto()).apply();
                                    // The full photo URL is both broadcast as "event_new_photo"
                                    // and returned to the caller in the "path" extra.
                                    String str = "http://cloud.example" + ImageUtils.getPhotoPath(userInfo.getUserPhoto());
                                    subscriptions.post("event_new_photo", str);
                                    Intent intent = new Intent();
                                    intent.putExtra("path", str);
                                    setResult(RESULT_OK, intent);
                                    finish();

                                }
                            }
                        } else {
                            showToast(getString(R.string.exception_network_connection));

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }
                });
        addSubscription(s);
    }

    /**
     * Must run before initStatusBar, which uses the buttons looked up here.
     */
    public void checkNetworkAccess() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.select_bar_bg));

        // Runs before the decode because the screen size supplies the decode bounds.
        initScreenSize();
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            imagePath = b.getString("path");
            student = b.getString("student");
            stuId = b.getString("stuId");
        } else {
            imagePath = getIntent().getStringExtra("path");
        }
        cropImageView = (CropImageView) findViewById(R.id.gl_modify_avatar_image);

        saveButton = (Button) findViewById(R.id.gl_modify_avatar_save);
        cancelButton = (Button) findViewById(R.id.gl_modify_avatar_cancel);
        rotateLeftButton = (Button) findViewById(R.id.gl_modify_avatar_rotate_left);
        rotateRightButton = (Button) findViewById(R.id.gl_modify_avatar_rotate_right);

        try {
            croppedBitmap = decodeScaledBitmap(imagePath, screenWidth,
                    screenHeight);
            if (croppedBitmap == null) {
                showToast(getString(R.string.not_find_img));
                // finish does not end this method, so the progress bar below is still added.
                finish();
            } else
                showCropImage(croppedBitmap);
        } catch (Exception e) {
            showToast(getString(R.string.not_find_img));
            finish();
        }
        // The bar is added over the content, centred and invisible; it appears only through the
        // handler.
        startEmergencyActivity();
    }

    /**
     * Attaches this activity as the click handler to each of the four buttons.
     */
    public void initStatusBar() {


        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);

    }




    protected void startEmergencyActivity() {
        progressBar = new ProgressBar(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.addContentView(progressBar, params);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gl_modify_avatar_save:
                showLoadingDialog(getString(R.string.upLoading));
                // The loading dialog opens first; the upload callbacks or the follow-up request
                // close it. The crop is saved to a file and decoded back from that path.
                final String tempImagePath = imageCropper.saveBitmap(imageCropper.getCropBitmap());
                Bitmap bitmap = BitmapFactory.decodeFile(tempImagePath);
                uploadAvatar(bitmap, tempImagePath);
                break;
            case R.id.gl_modify_avatar_cancel:
                finish();
                break;
            case R.id.gl_modify_avatar_rotate_left:
                // Angles are in degrees: 270 turns left and 90 turns right.
                imageCropper.rotate(270.0F);
                break;
            case R.id.gl_modify_avatar_rotate_right:

                imageCropper.rotate(90.0F);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimagephoto);
        checkNetworkAccess();
        initStatusBar();
    }



    /**
     * Drops this activity's reference to the decoded bitmap; the crop helper was given the same
     * bitmap in showCropImage.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (croppedBitmap != null)
            croppedBitmap = null;
    }
}
