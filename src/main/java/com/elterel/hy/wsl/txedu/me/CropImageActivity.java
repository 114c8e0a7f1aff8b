/*
 * Lets the user crop an avatar image and upload it, either for the logged-in user or for a
 * student. initView reads the image path and an optional student request template from the intent.
 * It decodes the file scaled toward the screen size and hands it to CropImage together with
 * mHandler, which toggles a centered progress bar. Save crops the image, writes it to a local
 * file, reads it back and embeds it in an XML request. On a "True" reply the student branch
 * refreshes student data and the user branch logs in again to learn the new photo URL; each then
 * sets RESULT_OK and finishes.
 */
package com.elterel.hy.wsl.txedu.me;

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

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.FormatJson;
import com.elterel.hy.wsl.txedu.utils.CropImage;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.FormatJsonImp;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.view.CropImageView;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 头像裁剪
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mHandler switches on these two message codes to show or hide the progress bar; CropImage is
     * given mHandler in resetImageView.
     */
    public static final int SHOW_PROGRESS = 2000;
    public static final int REMOVE_PROGRESS = 2001;
    private Button mSave, mCancel, rotateLeft, rotateRight;
    private CropImageView mImageView;
    private Bitmap mBitmap;
    /**
     * Only a default; initView replaces it with the path from the intent before decoding.
     */
    private String mPath = "CropImageActivity";
    private CropImage mCrop;
    private ProgressBar mProgressBar;
    private String TAG = "";
    /**
     * Filled by getWindowWH and used by createBitmap as the size the decoded image is scaled
     * toward.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Student request template from the intent; when non-empty, upLoadPicture fills in the photo
     * and takes the student branch, otherwise it builds the user's own request.
     */
    private String parameter = "";
    private String stuId = ""; //修改学生头像传它

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimagephoto);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        setTranslucentColor(ContextCompat.getColor(this, R.color.select_bar_bg));
        getWindowWH();
        // With extras present, the path, the student template and stuId all come from the bundle;
        // an absent template key leaves parameter null, which TextUtils.isEmpty treats like empty.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            mPath = b.getString("path");
            parameter = b.getString(Constants.BUNDLE_IMG_TYPE_STUDENT);
            stuId = b.getString("stuId");
        } else {
            mPath =  getIntent().getStringExtra("path");
        }
        mImageView = (CropImageView) findViewById(R.id.gl_modify_avatar_image);
        mSave = (Button) findViewById(R.id.gl_modify_avatar_save);
        mCancel = (Button) findViewById(R.id.gl_modify_avatar_cancel);
        rotateLeft = (Button) findViewById(R.id.gl_modify_avatar_rotate_left);
        rotateRight = (Button) findViewById(R.id.gl_modify_avatar_rotate_right);
        try {
            // Decoded after getWindowWH so the screen size is known; a null result or any
            // exception shows the not-found toast and finishes.
            mBitmap = createBitmap(mPath, screenWidth, screenHeight);

            if (mBitmap == null) {
                // 没有拿到有效的Bitmap
                showToast(getString(R.string.not_find_img));
                finish();
            } else {
                // 重置ImageView的图片
                resetImageView(mBitmap);
            }
        } catch (Exception e) {
            showToast(getString(R.string.not_find_img));
            finish();
        }
        // mHandler's messages touch mProgressBar, so the bar is created here before any of them
        // can be handled on the main thread.
        addProgressbar();
    }

    @Override
    public void initEvent() {
        mSave.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        rotateLeft.setOnClickListener(this);
        rotateRight.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the activity's reference to the decoded bitmap when the screen stops.
        if (mBitmap != null) {
            mBitmap = null;
        }
    }

    // 获取屏幕分辨率的宽度和高度
    private void getWindowWH() {
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the default display's full pixel size, so the decode target matches the screen
        // rather than the crop view.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    // 重置ImageView
    private void resetImageView(Bitmap b) {

        // Clears the view's previous state before the new bitmap is set; a fresh CropImage is
        // built around the view and mHandler on each reset, so later clicks use the one made for
        // the current bitmap.
        mImageView.clear();
        mImageView.setImageBitmap(b);
        mImageView.setImageBitmapResetBase(b, true);
        mCrop = new CropImage(this, mImageView, mHandler);

        // 高亮显示裁剪框，并显示在ImageView上
        mCrop.crop(b);
    }


    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.gl_modify_avatar_save:  //Save切图结果
                // The upload dialog opened here stays up through upLoadPicture and the follow-up
                // request, whose callbacks dismiss it.
                showDialog(getString(R.string.upLoading));
                // The result of cropAndSave goes through saveToLocal to a file, and that file is
                // decoded again, so the uploaded bitmap and the path later passed to login both
                // come from what was written.
                String path =mCrop.saveToLocal(mCrop.cropAndSave());
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                upLoadPicture(bitmap,path);
                break;

            case R.id.gl_modify_avatar_cancel:  //cancel 取消
                finish();
                break;

            // 左旋转270
            case R.id.gl_modify_avatar_rotate_left:
                // A 270-degree turn in the same direction as the right button's 90 is a quarter
                // turn the other way.
                mCrop.startRotate(270.0f);
                break;

            // 右旋转90
            case R.id.gl_modify_avatar_rotate_right:
                mCrop.startRotate(90.0f);
                break;
        }
    }

    private void upLoadPicture(Bitmap bitmap, final String path) {
        // photo is the image as a string from FormatJsonImp; both branches insert it into the XML
        // body.
        final String photo = FormatJsonImp.getImageStr(bitmap);
        final UserInfo user = BellSchApplication.getUserInfo();
        String requestXML;
        if (!TextUtils.isEmpty(parameter)) { //修改学生头像
            // The template carries Constants.WAIT_UDAPTE as a placeholder, and every occurrence of
            // it is replaced with the photo string.
            requestXML = parameter.replace(Constants.WAIT_UDAPTE, photo);
        } else {
            // usertype is "T" only when getIsTandP returns exactly "True"; a lower-case "true",
            // for example, falls through to getUserType.
            String s = BellSchApplication.getUserInfo().getIsTandP().equals("True") ? "T" : BellSchApplication.getUserInfo().getUserType();
            // pwd is sent empty; the other channel fields come from the cached UserInfo and the
            // photo string.
            requestXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><t>16</t><sch>" + user.getSchserid() + "</sch><uid>" + user.getUserId() + "</uid><type>1</type><sex>" + user.getUserSex()
                    + "</sex><email>" + user.getUserEmail() + "</email><pwd></pwd><usertype>" +
                    s + "</usertype><userphoto>" + photo + "</userphoto></channel></rss>";
        }
        // Replies are observed on the main thread because the callbacks show toasts, close the
        // dialog and may finish the activity.
        addObservable(createWebAppObservable(requestXML).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.exception_network_connection));
                dialog_load.dismiss();
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Only the exact string "True" counts as success; on success the dialog is left
                // open for getStudent or login to close.
                if (s.equals("True")) {
                    showToast("修改头像成功");
                    if (!TextUtils.isEmpty(parameter)) {
                        getStudent();
                    }else {
                        // Logs in with the stored phone number and password to fetch the user
                        // record that carries the new photo path.
                        login(user.getUserPhoneNum(),user.getUpassword(),path);
                    }
                } else {
                    dialog_load.dismiss();
                    showToast("修改头像失败");
                }
            }
        }));
    }

    /**
     * 获取学生信息，保存到缓存
     */
    private void getStudent() {
        UserInfo user = BellSchApplication.getUserInfo();
        // The map step turns the raw reply into Constants.TRUE when it parses and into null on a
        // JSONException, so a parse failure still reaches onNext instead of onError.
        addObservable(createWebAppObservable(ParameterUtil.getStudentInfoStr(user.getUserId(), user.getSchserid()))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String result = null;
                        try {
                            FormatJson.FormatJasonStudentThrowException(s);
                            result = Constants.TRUE;
                        } catch (JSONException e) {
                            //数据解析异常
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog_load.dismiss();
                        showToast(getString(R.string.get_student_fail));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // Copies the refreshed photo of the student whose id equals stuId into
                        // CacheData.stuInfo; with no match stuInfo is left unchanged, and with
                        // several matches the last one wins.
                        for (int i = 0; i < CacheData.stuList.size(); i++) {
                            if (stuId.equals(CacheData.stuList.get(i).getStuId())){
                                CacheData.stuInfo.setStuPhoto(CacheData.stuList.get(i).getStuPhoto());
                            }
                        }
                        Intent intent = new Intent();
                        // Returns RESULT_OK with an empty intent, whereas the user branch adds the
                        // new photo URL as "path".
                        setResult(RESULT_OK, intent);
                        dialog_load.dismiss();
                        finish();
                    }
                }));
    }

    /**
     * 登录
     *
     * @param phoneNum
     * @param password
     */
    protected void login(String phoneNum, String password, final String path) {
        addObservable(apiService.requestByName("UserLogin.ashx", RequestBodyUtil.getStringBody(ParameterUtil.getLoginNewStr(phoneNum, password)))
                .compose(RxSchedulersHelper.<String>io_main()).subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.exception_network_connection));
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        // Code "1" and code "2" show login tips, and "200" carries the user in
                        // "result"; any other code falls through with no message.
                        if (code.equals("1")) {
                            showToast(getString(R.string.login_tip_null));
                        } else if (code.equals("2")) {
                            showToast(getString(R.string.login_tip_error));
                        } else if (code.equals("200")) {
                            UserInfo user = FormatJson.FormatJsonLogin(jsonObject.getString("result"));
                            KLog.e("值是多少--》" +user);
                            // Only a parsed user with an id updates the stored photo; otherwise
                            // the activity stays open with no result set.
                            if (user != null && user.getUserId() != null) {
                                BellSchApplication.getShareUsersp().edit().putString("userphoto", user.getUserPhoto()).apply();
                                // The URL is BaseURL followed by ImageUtils' path for the photo;
                                // it is both posted as event_new_photo and returned as the "path"
                                // extra.
                                String url = Constants_api.BaseURL + ImageUtils.getImageUrl(user.getUserPhoto());
                                mRxManage.post("event_new_photo", url);
                                Intent intent = new Intent();
                                intent.putExtra("path",url);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(getString(R.string.exception_network_connection));
                }
            }

            @Override
            public void stopLoading() {
                dialog_load.dismiss();
            }
        }));
    }

    /**
     * 加载进度框
     */
    protected void addProgressbar() {
        // The bar is laid centered over the content and starts invisible; after that only mHandler
        // changes its visibility.
        mProgressBar = new ProgressBar(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(mProgressBar, params);
        mProgressBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Created while the activity is constructed on the main thread, so it is bound to that
     * thread's looper and may change the bar's visibility directly.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    mProgressBar
                            .setVisibility(View.VISIBLE);
                    break;

                case REMOVE_PROGRESS:
                    // Pending SHOW_PROGRESS messages are dropped first, so one queued earlier
                    // cannot make the bar reappear after it was hidden.
                    mHandler
                            .removeMessages(SHOW_PROGRESS);

                    mProgressBar
                            .setVisibility(View.INVISIBLE);
                    break;

            }
        }
    };

    /**
     * 以最省内存的方式读取本地资源的图片
     *
     * @param path 路径
     * @return
     */
    public Bitmap createBitmap(String path, int w, int h) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);

            // 获取到这个图片的原始宽度和高度
            int srcWidth = opts.outWidth;
            int srcHeight = opts.outHeight;
            int destWidth = 0;
            int destHeight = 0;

            // 缩放的比例
            double ratio = 0.0;
            // If either side is below the screen size, ratio stays 0 and inSampleSize becomes 1,
            // so the file is decoded at full size; an 800x3000 image on a 1080x1920 screen, for
            // example, is not reduced.
            if (srcWidth < w || srcHeight < h) {
                // 不压缩图片
                ratio = 0.0;
                destWidth = srcWidth;
                destHeight = srcHeight;
            } else if (srcWidth > srcHeight) {// 按比例计算缩放后的图片大小，图片长边为max
                // Landscape case: a 4000x3000 image on a 1080x1920 screen gives ratio 4000/1080 ≈
                // 3.70, so inSampleSize is (int) 3.70 + 1 = 4 and the image is decoded at
                // 1000x750.
                ratio = (double) srcWidth / w;
                destWidth = w;
                destHeight = (int) (srcHeight / ratio);
            } else {
                ratio = (double) srcHeight / h;
                destHeight = h;
                destWidth = (int) (srcWidth / ratio);
            }
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 缩放的比例，通过inSampleSize来进行缩放，其值表明缩放的倍数
            newOpts.inSampleSize = (int) ratio + 1;
            // inJustDecodeBounds设为false表示把图片读进内存中
            newOpts.inJustDecodeBounds = false;
            // 设置大小，实际以inSampleSize为准
            newOpts.outHeight = destHeight;
            newOpts.outWidth = destWidth;
            // 获取缩放后图片
            bitmap = BitmapFactory.decodeFile(path, newOpts);
        } catch (Exception e) {
        }
        // Any exception inside is swallowed, so callers see failure only as a null return.
        return bitmap;
    }


}
