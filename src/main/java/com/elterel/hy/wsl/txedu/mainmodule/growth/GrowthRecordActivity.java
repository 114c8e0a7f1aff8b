/*
 * Shows one student's growth records as a paged list under a collapsing header that holds the
 * student's blurred photo, name and a ranking link. onCreate binds the views, then initView reads
 * the intent extras and starts the presenter's first load, initHeadView fills the header, and
 * initEvent wires paging, the add button and the scroll-driven title fades. The presenter answers
 * through the IGrowthView callbacks showDatas, showEmpty, showShareDialog and showDeleteDialog.
 * Two boolean flags record which title is showing, so a fade starts only when a scroll threshold
 * is crossed and not on every offset event.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.application.dagger.component.ApiComponent;
import com.elterel.hy.wsl.txedu.application.dagger.component.DaggerActivityComponent;
import com.elterel.hy.wsl.txedu.application.dagger.module.ActivityModule;
import com.elterel.hy.wsl.txedu.info.GrowthRecordInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.mvp.BaseMVPActivity;
import com.elterel.hy.wsl.txedu.share.ShareDialog;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ShareUtils;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class GrowthRecordActivity extends BaseMVPActivity<GrowthRecordPresenter> implements IGrowthView {

	@BindView(R.id.header)
	ImageView mHeader;
	@BindView(R.id.name)
	TextView mName;
	@BindView(R.id.flt_title)
	FrameLayout mFltTitle;
	@BindView(R.id.collapsing)
	CollapsingToolbarLayout mCollapsing;
	@BindView(R.id.srcv)
	SimpleRecycleView mSrcv;
	@BindView(R.id.txt_title)
	TextView mTxtTitle;
	@BindView(R.id.add)
	LinearLayout mAdd;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.icon)
	CircleImageView mIcon;
	@BindView(R.id.tv_ranking)
	TextView mTvRanking;
	@BindView(R.id.appbarlt)
	AppBarLayout mAppbarlt;
	@BindView(R.id.llt_title)
	LinearLayout mLltTitle;

	private static final int ALPHA_ANIMATIONS_DURATION = 200;
	/**
	 * Share of the app bar's scroll range at or above which the toolbar title fades in; with a 400
	 * px range, an offset of -360 gives 0.9 and shows it.
	 */
	private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
	/**
	 * Share at or above which the name block in the header fades out; with a 400 px range it hides
	 * from 120 px of scroll onward.
	 */
	private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
	private String apiUrl;
	private String stuid;
	private String stuName;
	private String stuPhoto;

	/**
	 * These flags must match what is on screen, because the handlers use them to start each fade
	 * only once per crossing.
	 */
	private boolean mIsTheTitleVisible = false;
	private boolean mIsTheTitleContainerVisible = true;
	/**
	 * Read once when the activity is constructed; only the share captions use it, for the school
	 * name.
	 */
	private UserInfo user = BellSchApplication.getUserInfo();
	private ShareUtils mShareUtils;
	private String schID;
	private String classID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growthrecord);
		ButterKnife.bind(this);
		initView();
		initHeadView();
		initEvent();
	}

	@Override
	public void initView() {
		initBackActivity(mToolbar);
		mShareUtils = new ShareUtils(this);
		Intent intent = getIntent();
		apiUrl = intent.getStringExtra("APIURL");
		stuid = intent.getStringExtra("STUID");
		stuName = intent.getStringExtra("STUNAME");
		stuPhoto = intent.getStringExtra("STUPHOTO");
		classID = intent.getStringExtra("CLASSID");
		schID = intent.getStringExtra("SCHID");
		// The STUID extra must be present. Only the part before the first dot is kept, so "123.0"
		// becomes "123". This trimmed id is what the presenter and SendGrowthActivity receive.
		String[] stuserid = stuid.split("\\.");
		stuid = stuserid[0];
		mAdd.setVisibility(View.VISIBLE);
		mSrcv.setView(GrowthRecordViewHolder.class);
		// the presenter asks by offset in steps of 5
		mSrcv.setPageSize(5);
		// mPresenter must already be non-null here. initData gets the endpoint, school and student
		// before refresh asks for the first page.
		mPresenter.initData(apiUrl,schID,stuid);
		mPresenter.refresh();
		mTxtTitle.setText(stuName);
		// A zero-length fade to invisible hides the toolbar title at once. This matches
		// mIsTheTitleVisible starting as false.
		startAlphaAnimation(mTxtTitle, 0, View.INVISIBLE);

		//toolbar padding
		mFltTitle.post(() -> {
			mFltTitle.setPadding(0,mToolbar.getHeight()/2,0,0);
		});
	}

	@Override
	public void initEvent() {
		// The list's pull-to-refresh and load-more events go straight to the presenter; the
		// setVolueXY callback is left empty.
		mSrcv.setDataListener(new SimpleRecycleView.onRecyclerManagerListener() {
			@Override
			public void loadMore() {
				mPresenter.loadMore();
			}

			@Override
			public void setVolueXY(int x, int y) {

			}

			@Override
			public void refresh() {
				mPresenter.refresh();
			}
		});

		mAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GrowthRecordActivity.this,SendGrowthActivity.class);
				intent.putExtra("APIURL",apiUrl);
				intent.putExtra("STUID",stuid);
				startActivity(intent);
			}
		});

		mAppbarlt.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				int maxScroll = appBarLayout.getTotalScrollRange();
				// verticalOffset runs from 0 when expanded to minus the range when collapsed, so
				// percentage goes from 0 to 1. If the range is 0, 0f/0f is NaN, every comparison
				// fails and both handlers take their else branch.
				float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
				handleAlphaOnTitle(percentage);
				handleToolbarTitleVisibility(percentage);
			}
		});
	}

	/**
	 * Fades the toolbar title in once percentage reaches 0.9 and out again when it drops below
	 * 0.9.
	 */
	private void handleToolbarTitleVisibility(float percentage) {
		if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

			if (!mIsTheTitleVisible) {
				startAlphaAnimation(mTxtTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
				mIsTheTitleVisible = true;
			}

		} else {

			if (mIsTheTitleVisible) {
				startAlphaAnimation(mTxtTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
				mIsTheTitleVisible = false;
			}
		}
	}

	/**
	 * Works the other way round from the toolbar title: the header's name block is visible below
	 * 0.3 and fades out at 0.3 or more. Between 0.3 and 0.9 neither title shows.
	 */
	private void handleAlphaOnTitle(float percentage) {
		if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
			if (mIsTheTitleContainerVisible) {
				startAlphaAnimation(mLltTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
				mIsTheTitleContainerVisible = false;
			}

		} else {

			if (!mIsTheTitleContainerVisible) {
				startAlphaAnimation(mLltTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
				mIsTheTitleContainerVisible = true;
			}
		}
	}

	/**
	 * Any visibility other than VISIBLE fades from 1 to 0. fillAfter keeps the final alpha, and
	 * the view's visibility property itself is never changed.
	 */
	public static void startAlphaAnimation(View v, long duration, int visibility) {
		AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
				? new AlphaAnimation(0f, 1f)
				: new AlphaAnimation(1f, 0f);

		alphaAnimation.setDuration(duration);
		alphaAnimation.setFillAfter(true);
		v.startAnimation(alphaAnimation);
	}

	private void initHeadView(){
		// The URL is BaseURL plus the photo path with "../.." removed, so "../../up/a.jpg" becomes
		// BaseURL + "/up/a.jpg". stuPhoto must not be null. When an API URL was passed, any "../"
		// still left becomes "/view/".
		String imageUrl = Constants_api.BaseURL + stuPhoto.replace("../..","");
		if (!TextUtils.isEmpty(apiUrl)) {
			imageUrl = imageUrl.replace("../","/view/");
		}
		ImageUtils.ShowCircleIV(mIcon,imageUrl);
		mName.setText(stuName);

		mTvRanking.setVisibility(View.VISIBLE);
		// Opens SimpleTrvActivity with this record's school and class ids, which come from the
		// intent extras.
		mTvRanking.setOnClickListener(v -> {
			Intent intent = new Intent(this,SimpleTrvActivity.class);
			Bundle bundle = new Bundle();
			intent.setFlags(10);
			bundle.putString("SCHID",schID);
			bundle.putString("CLASSID",classID);
			intent.putExtras(bundle);
			startActivity(intent);
		});

		// Glide shows the placeholder while loading and the error image on failure, because
		// onException returns false. On success the listener sets the image itself, blurs it in
		// place with Blurry, and returns true so Glide does not put the unblurred image over it.
		Glide.with(this).load(imageUrl).centerCrop().error(R.mipmap.main)
				.placeholder(R.mipmap.main).diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						mHeader.setImageDrawable(resource);
						Blurry.with(GrowthRecordActivity.this).sampling(1).async().capture(mHeader).into(mHeader);
						return true;
					}
				}).into(mHeader);
	}

	@Override
	public void setUpAppComponent(ApiComponent appComponent, ActivityModule activityModule) {
		// Fills this activity's injected fields from the API component and the activity module.
		DaggerActivityComponent.builder()
				.activityModule(activityModule)
				.apiComponent(appComponent)
				.build().inject(this);
	}

	@Override
	public void showShareDialog(ShareGrowthBean growthInfo) {
		// Two captions are built. title, made of the app name plus the record's mark name, is used
		// by shareFOnClickListener and shareQQSession. The school-name caption is used by
		// shareCOnClickListener, shareToWeBo and shareQQCircle. Every action dismisses the dialog
		// after it sends.
		String finalUrl = growthInfo.getFirstUrl();
		String title = "【"+getString(R.string.app_name)+"】成长记录" + "  " + growthInfo.getMarkName();

		ShareDialog dialog = new ShareDialog(this) {
			@Override
			public void shareFOnClickListener() {
				mShareUtils.sendWeChatShare(
						finalUrl,
						title,
						growthInfo.getTitle(),
						0
				);
				dismiss();
			}

			@Override
			public void shareCOnClickListener() {
				mShareUtils.sendWeChatShare(
						finalUrl,
						user.getSchname()+" "+growthInfo.getMarkName()+" 发布的成长记录"+ growthInfo.getTitle(),
						growthInfo.getTitle(),
						1
				);
				dismiss();
			}

			@Override
			public void shareToWeBo() {
				mShareUtils.sendMultiMessage(
						user.getSchname()+" "+growthInfo.getMarkName()+" 发布的成长记录"+ growthInfo.getTitle(),
						finalUrl
				);
				dismiss();
			}

			@Override
			public void shareQQSession() {
				mShareUtils.sendShareToQQ(finalUrl,title,growthInfo.getTitle());
				dismiss();
			}

			@Override
			public void shareQQCircle() {
				mShareUtils.sendShareToQQCircle(
						finalUrl,
						user.getSchname()+" "+growthInfo.getMarkName()+" 发布的成长记录"+ growthInfo.getTitle(),
						growthInfo.getTitle()
				);
				dismiss();
			}
		};
		dialog.show();
	}

	@Override
	public void showDeleteDialog(int position, String serId) {
		BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_tv);
		dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
			@Override
			public void onSuperInItView(View cusView) {
				// The prompt goes into the tv view of the dialog_fragment_tv layout given to
				// getInstance.
				TextView tv = (TextView) cusView.findViewById(R.id.tv);
				tv.setText("确认删除这条成长记录吗?");
			}
		});
		dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
			@Override
			public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
				mPresenter.deleteGrowth(position,serId);
				dialog.dismiss();
			}

			@Override
			public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
				dialog.dismiss();
			}
		});
		dialogFragment.show(getSupportFragmentManager(),"");
	}

	@Override
	public void showDatas(List<GrowthRecordInfo> datas, int page) {
		// The presenter chooses the page number; the list uses it together with its page size of
		// 5.
		mSrcv.setBeans(datas,page);
	}

	@Override
	public void showEmpty() {
		mSrcv.setEmpty();
	}
}
