/*
 * Starts image and file picking for a hosting activity: an action sheet offers the camera or the
 * gallery, and openFileManager opens a general file chooser. Each path calls
 * startActivityForResult on the activity with one of the class's request codes, so the host's
 * onActivityResult must match those codes. Static fields keep the pending ValueCallbacks and the
 * camera output Uri across instances. Dismissing through the sheet's click listener answers a
 * pending callback with null.
 */
package com.elterel.hy.newBell.WebView;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.ValueCallback;

import com.elterel.hy.newBell.View.Dialog.ActionSheetDialog;
import com.elterel.hy.wsl.txedu.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

public class PhotoPickerUtil {

    private static final String TAG = "PickPhotoUtil";

    /**
     * Distinct request codes the host's onActivityResult must tell apart; the preview code is not
     * started by this class.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x110;
    public static final int REQUEST_FILE_PICKER = 0x111;

    public static final int REQUEST_CODE_PICK_PHOTO = 0x112;

    public static final int REQUEST_CODE_PREVIEW_PHOTO = 0x113;


    /**
     * Static, so it is shared by every instance and outlives this object; whichever code fills
     * these callbacks must answer them once the result arrives.
     */
    public static ValueCallback mFilePathCallback;
    /**
     * Set by goToTakePhoto to the file the camera should write to, so the host can read it after
     * REQUEST_CODE_TAKE_PHOTO returns.
     */
    public static Uri photoPath;
    public static ValueCallback mFilePathCallback4;

    AppCompatActivity activity;

    public PhotoPickerUtil(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void promptDialog() {
        // The sheet cannot be cancelled by back or an outside tap, so the user must choose an item
        // or the click listener registered below.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("手机拍照", ActionSheetDialog.SheetItemColor.Blue,
                        which -> {
                            // If the permission is denied nothing is started, and the pending
                            // callbacks stay set.
                            RxPermissions.getInstance(activity)
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            goToTakePhoto();
                                        }
                                    });
                        }).addSheetItem("手机相册", ActionSheetDialog.SheetItemColor.Blue, (int which) ->
                goForPicFile()
        );
        actionSheetDialog.show();
        actionSheetDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFilePathCallback();
            }
        });
    }

    /**
     * Answers at most one callback with null, so a waiting chooser is not left open. If both are
     * set, mFilePathCallback4 takes priority and mFilePathCallback stays pending.
     */
    private void cancelFilePathCallback() {
        if (mFilePathCallback4 != null) {
            mFilePathCallback4.onReceiveValue(null);
            mFilePathCallback4 = null;
        } else if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /**
     * 拍照
     */
    final void goToTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }
        // Each capture gets a new file named after System.currentTimeMillis(), so earlier photos
        // are not overwritten.
        File photo = new File(photoFile, System.currentTimeMillis() + ".jpg");
        photoPath = Uri.fromFile(photo);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            photoPath = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider), photo);
            activity.grantUriPermission(activity.getPackageName(), photoPath, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // With EXTRA_OUTPUT the camera writes into photoPath rather than returning the image in
        // the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoPath);
        activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 从相册选择图片
     */
    private void goForPicFile() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }


    /**
     * 选择文件接口
     */
    public void openFileManager() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        activity.startActivityForResult(
                Intent.createChooser(i, "选择文件"), REQUEST_FILE_PICKER);
    }


}
