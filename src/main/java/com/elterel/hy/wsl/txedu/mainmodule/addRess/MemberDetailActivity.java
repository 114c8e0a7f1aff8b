/*
 * Shows one address-book member, decoded with Gson from the "bundle_all" extra, and fills the
 * name, avatar, phones, department and subject views. Tapping a phone row goes through callPhone,
 * which validates the number; then tellPhone, which checks the CALL_PHONE permission; then
 * placeCall, which dials with ACTION_CALL. The message row opens a RongIM private conversation
 * with the member. onRequestPermissionsResult handles the reply to the permission request made in
 * tellPhone.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.BaseEntity;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 通讯录中的成员界面
 */

public class MemberDetailActivity extends BaseActivity {

	/**
	 * Passed to requestPermissions in tellPhone and matched in onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_CALL_PERMISSION = 1;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.icon)
	CircleImageView mIcon;
	@BindView(R.id.name)
	TextView mName;
	@BindView(R.id.txt_phone)
	TextView mTxtPhone;
	@BindView(R.id.txt_phone_fix)
	TextView mTxtPhoneFix;
	@BindView(R.id.txt_home)
	TextView mTxtHome;
	@BindView(R.id.txt_course)
	TextView mTxtCourse;
	@BindView(R.id.ryt_phone)
	RelativeLayout mRytPhone;
	@BindView(R.id.ryt_phone_fix)
	RelativeLayout mRytPhoneFix;
	@BindView(R.id.ryt_message)
	RelativeLayout mRytMessage;
	@BindView(R.id.ryt_home)
	RelativeLayout mRytHome;
	@BindView(R.id.ryt_course)
	RelativeLayout mRytCourse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_detail);
		ButterKnife.bind(this);
		initView();
		initEvent();
	}

	@Override
	public void initView() {
		//返回
		initBackActivity(mToolbar);
		//数据
		String memberJson = getIntent().getStringExtra("bundle_all");
		// The caller must pass the member as ChildrenInfo JSON under bundle_all. The final local
		// is captured by the click lambdas below.
		final ChildrenInfo childrenInfo = BaseEntity.IListBean.mGson.fromJson(memberJson, ChildrenInfo.class);
		//设置名字
		mTvTitle.setText(childrenInfo.getChildName());
		mName.setText(childrenInfo.getChildName());
		//设置头像
		ImageUtils.ShowCircleIV(mIcon, Constants_api.BaseURL + childrenInfo.getChildPhoto());
		//设置电话

		if (!TextUtils.isEmpty(childrenInfo.getTeaTel())){
			mTxtPhone.setText(childrenInfo.getTeaTel());
			mRytPhone.setOnClickListener((view) -> callPhone(childrenInfo.getTeaTel()));

		}

		if (!TextUtils.isEmpty(childrenInfo.getTeaFixedTel())) {
			mTxtPhoneFix.setText(childrenInfo.getTeaFixedTel());
			mRytPhoneFix.setOnClickListener((view) -> callPhone(childrenInfo.getTeaFixedTel()));
		}

		//私信
		mRytMessage.setOnClickListener((view) -> RongIM.getInstance().startConversation(this,
				Conversation.ConversationType.PRIVATE, childrenInfo.getChildId(), childrenInfo.getChildName()));
		//部门
		mTxtHome.setText(childrenInfo.getDeptname());
		//科目
		mTxtCourse.setText(childrenInfo.getTeaSub());
	}

	@Override
	public void initEvent() {

	}

	private void callPhone(String teaTel) {
		// Rejects the empty string and "0" with a toast. Any other number goes on to the
		// permission check.
		if (!teaTel.equals("") && teaTel != null && !teaTel.equals("0") ){
			tellPhone(teaTel);
		} else {
			Toast.makeText(this, "请输入正确的号码！", Toast.LENGTH_SHORT).show();
		}
	}


	public void tellPhone(String phone) {
		int permissionCheck = ContextCompat.checkSelfPermission(MemberDetailActivity.this,
				Manifest.permission.CALL_PHONE);
		// Without CALL_PHONE, a user who has denied before is sent to this app's settings page;
		// otherwise the system dialog is requested. Neither path dials, so the user must tap again
		// after granting.
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

			boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.CALL_PHONE);
			if (shouldShowRequestPermissionRationale) {
				Toast.makeText(this, "请授权！！", Toast.LENGTH_SHORT).show();
				Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", this.getPackageName(), null);
				appIntent.setData(uri);
				startActivity(appIntent);
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PERMISSION);
			}
		} else {
			//调用打电话
			placeCall(phone);
		}
	}


	public void placeCall(String phonenumber) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phonenumber));
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_CALL_PERMISSION:
				// A grant does not dial, because the number is not kept. The user has to tap the
				// row again.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
				} else {
					// Permission Denied
					Toast.makeText(this, "没有权限！", Toast.LENGTH_SHORT).show();
					showToast("没有权限");
					// After a denial, a false rationale flag means the system will not ask again,
					// so the settings page is opened instead.
					if (grantResults.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.CALL_PHONE)) {
						Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						appIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
						startActivity(appIntent);
					}
				}
				break;
			default:
				Toast.makeText(this, "没有权限！", Toast.LENGTH_SHORT).show();
				showToast("没有权限");
				// Other request codes show the same message and are passed on to the base
				// activity.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
