/*
 * Shows a student's invite code and lets the user share an invite link built from it. onCreate
 * binds views, then checkNetworkAccess reads the student id and name from the intent, looks up the
 * views and starts the invite-code request. initStatusBar attaches the click listener afterwards.
 * The request's success callback stores inviteCode and displays it. onClick builds the share URL
 * from that code, the student id and the school id, then opens a ShareDialog whose handlers each
 * send a title and text through ShareUtils.
 */
package com.elterel.hy.wsl.elterel.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.share.ShareDialog;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.ShareUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述：邀请家长
 */

public class InvitationActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	private Context                    context = this;
	private TextView                   tvCode;
	private TextView                   tvNext;
	/**
	 * Read once, when the activity object is created; its school id is used both in the request
	 * and in the share URL.
	 */
	private UserInfo                   userInfo = BellSchApplicationLike.getUserInfo();
	private String                     stuId;
	private String stuName;
	private String                     inviteCode;
	private ShareUtils shareUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		ButterKnife.bind(this);
		// Must run before initStatusBar, which uses tvNext assigned here; swapping the two calls
		// gives a NullPointerException.
		checkNetworkAccess();
		initStatusBar();
	}

	public void checkNetworkAccess() {
		initToolbar(toolbar);
		tvTitle.setText("邀请家长");
		stuId = ImageUtils.convertId(getIntent().getStringExtra("STUID"));
		stuName = getIntent().getStringExtra("STUNAME");
		tvCode = (TextView) findViewById(R.id.code);
		tvNext = (TextView) findViewById(R.id.next);
		shareUtils = new ShareUtils(this);
		startEmergencyActivity();
	}

	public void initStatusBar() {
		tvNext.setOnClickListener(this);
	}

	private void startEmergencyActivity() {
		addSubscription(postSimpleRequest(RequestParams.getInviteCodeParams(userInfo.getSchserid(), stuId))
				.a(AndroidSchedulers.mainThread())
				//回调在UI线程执行请求成功回调
				.b(new DefaultSubscriber<String>(this) {
					@Override
					public void onNext(String s) {
						super.onNext(s);
						//json串中有的字段为null，会导致获取的字段为字符串“null”，故把网络请求得到的json转为数组的形式来解析,遍历数组得到对象；
						String json = "{\"post\":" + s.replace("null","\"\"") + "}";
						try {
							JSONObject jsonS = new JSONObject(json);
							JSONArray array = jsonS.getJSONArray("post");
							// An empty array leaves inviteCode null and shows no message, so
							// onClick keeps refusing to share; only the first element is ever
							// read.
							if (array.length() != 0) {
								JSONObject arrJson = (JSONObject) array.get(0);
								// getString throws JSONException when the key is absent, which
								// lands in the catch below.
								inviteCode = arrJson.getString("invitecode");
								tvCode.setText("邀请码：" + inviteCode);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast(getString(R.string.exception_network_connection));
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						showToast(getString(R.string.exception_network_connection));
					}
				}));
	}

	@Override
	public void onClick(View v) {
		if (v == tvNext) {
			// If this is clicked before the response arrives, inviteCode is still null, so no
			// share is offered.
			if (inviteCode == null) {
				showToast(getString(R.string.exception_network_connection));
				return;
			}
			// The query carries the invite code, the converted student id and the school id.
			final String shareUrl = "http://media.example/EC/view/sharepage/wxshare.aspx?invitecode=" + inviteCode
					+ "&userid=" + stuId + "&schid=" + userInfo.getSchserid();
			new ShareDialog(context) {
				@Override
				public void shareToWechat() {
					// The two WeChat handlers differ only in the final argument passed to
					// shareWebpageToWeChat.
					shareUtils.shareWebpageToWeChat(shareUrl, "【推荐】校信，邀请码" + inviteCode, "我在校信关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码", 0);
					dismiss();
				}

				@Override
				public void shareToMoments() {
					shareUtils.shareWebpageToWeChat(shareUrl, "【推荐】校信，邀请码" + inviteCode, "我在校信关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码", 1);
					dismiss();
				}

				@Override
				public void shareToQq() {
					shareUtils.shareToWeibo("【推荐】校信，邀请码" + inviteCode+",我在校信关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码", shareUrl);
					dismiss();
				}

				@Override
				public void shareToSms() {
					shareUtils.shareToQq(shareUrl, "【推荐】校信，邀请码" + inviteCode, "我在校信关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码");
					dismiss();
				}


				@Override
				public void shareToQzone() {
					shareUtils.shareToQzone(shareUrl, "【推荐】校信，邀请码" + inviteCode, "我在校信关注了" + stuName + "的成长，你也来下载吧。注册时输入邀请码");
					dismiss();
				}
			}.show();
		}
	}

}
