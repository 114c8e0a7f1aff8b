/*
 * Builds the "Me" screen: a list whose header shows the user's photo and name, and whose rows are
 * menu entries chosen by user type. onCreateView binds views. onViewCreated then runs initView
 * (EventBus registration, header, adapter) and initEvent (click dispatch and DampingView edge
 * checks), and onDestroyView unregisters from EventBus. Clicked positions include the header, so
 * position n opens the row whose title is at index n-1, while MeMenuAdapter indexes titles
 * directly. ChangeIdentityBean events update the displayed name, and setData and notifyNewReplay
 * refresh the photo and the badge counts.
 */
package com.elterel.hy.wsl.txedu.me;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ChangeIdentityBean;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.view.DampingView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.rong.eventbus.EventBus;

/**
 * 描述：“我” Fragment
 */

public class MainMeFragment extends BaseMeFragment {
	@BindView(R.id.lst)
	ListView       mLst;
	@BindView(R.id.damping_view)
	DampingView    mDampingView;

	private ImageView ivUserPhoto;
	private TextView  tvUserName;

	/**
	 * Each icon must sit at the same index as its title in teacherTitles: getView reads both
	 * arrays with the same position, and getCount uses only the titles length.
	 */
	private int[] teacherIcons  = {R.mipmap.lock, R.mipmap.yaoqin, R.mipmap.bind_child, R.mipmap.fankui, R.mipmap.uss,
			R.mipmap.listlook, R.mipmap.set, R.mipmap.common_question, R.drawable.clear_loading};
	private String[] teacherTitles = {"修改密码", "邀请家长", "管理子女", "问题反馈", "关于我们","举报投诉","版本更新","常见问题","清除缓存"};

	/**
	 * Parent menu: eleven icons paired by index with parentTitles; the two arrays must keep the
	 * same length and order.
	 */
	private int[] parentIcons = {R.mipmap.lock, R.mipmap.sf, R.mipmap.shenfen, R.mipmap.yaoqin, R.mipmap.bind_child
			,R.mipmap.fankui, R.mipmap.uss, R.mipmap.listlook, R.mipmap.set,R.mipmap.common_question,
			R.drawable.clear_loading};

	private String[] parentTitles = {"修改密码", "修改身份", "学生信息", "邀请家长", "管理子女", "问题反馈", "关于我们","举报投诉","版本更新","常见问题","清除缓存"};

	private UserInfo userInfo = BellSchApplication.getUserInfo();
	private MeMenuAdapter adapter;

	@Override
	protected void initView() {
		EventBus.getDefault().register(this);
		initHeader();
		// Any type other than "T" gets the parent menu here, although the click handler below
		// reacts only to "T" and "P".
		if (userInfo.getUserType().equals("T")) {
			adapter = new MeMenuAdapter(teacherTitles, teacherIcons);
		} else {
			adapter = new MeMenuAdapter(parentTitles, parentIcons);
		}
		mLst.setAdapter(adapter);
	}

	@Override
	protected void initEvent() {
		listenDataChange();
		// listview 点击（位置 0 为头布局）
		mLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example for a teacher: position 4 is title index 3, "问题反馈", so it calls
				// goOptionsBackActivity. Adding or reordering titles means shifting these cases to
				// match.
				if (userInfo.getUserType().equals("T")) {
					switch (position) {
						case 0:
							goAboutMeActivity(0);
							break;
						case 1:
							goChangePasswordActivity();
							break;
						case 2:
							goTeacherInvitationActivity();
							break;
						case 3:
							goManageChildActivity();
							break;
						case 4:
							goOptionsBackActivity();
							break;
						case 5:
							goAboutUsActivity();
							break;
						case 6:
							goOptionsActivity();
							break;
						case 7:
							checkUpdate();
							break;
						case 8:
							goCommonQuestionsActivity();
							break;
						case 9:
							showCacheDialog();
							break;
						default:
							new AlertDialog.Builder(getActivity())
									.setMessage("功能暂未开放，程序猿正在加班中。。。")
									.setNegativeButton("知道了", null)
									.create()
									.show();
					}
				} else if(userInfo.getUserType().equals("P")){
					// Parent positions are shifted by two compared with the teacher list, because
					// 修改身份 and 学生信息 come before 邀请家长; position 11 is the last row, 清除缓存.
					switch (position) {
						case 0:
							goAboutMeActivity(0);
							break;
						case 1:
							goChangePasswordActivity();
							break;
						case 2:
							goChangeIdentityActivity();
							break;
						case 3:
							goStuInfoActivity();
							break;
						case 4:
							goInvitationActivity();
							break;
						case 5:
							goManageChildActivity();
							break;
						case 6:
							goOptionsBackActivity();
							break;
						case 7:
							goAboutUsActivity();
							break;
						case 8:
							goOptionsActivity();
							break;
						case 9:
							checkUpdate();
							break;
						case 10:
							goCommonQuestionsActivity();
							break;
						case 11:
							showCacheDialog();
							break;
						default:
							showDefault();
							break;
					}
				}
			}
		});

		mDampingView.setOnScrollTopBottomListener(new DampingView.OnScrollTopBottomListener() {

			@Override
			public boolean isTop() {
				// Top means the header is the first visible row and its top edge sits at the
				// list's top, not scrolled partly out of view.
				return mLst.getFirstVisiblePosition() == 0 && mLst.getChildAt(0).getTop() == 0;
			}

			@Override
			public boolean isBottom() {
				boolean isBottom = false;
				// getCount includes the header, so the last index equals titles.length; for a
				// teacher that is 9.
				if (mLst.getLastVisiblePosition() == mLst.getCount() - 1) {
					// getChildAt counts only on-screen children, so the last visible row's child
					// index is its position minus the first visible position, e.g. 9 - 2 = 7;
					// bottom is reached only when that row ends within the list's height.
					View lastChildView = mLst.getChildAt(mLst.getLastVisiblePosition() - mLst.getFirstVisiblePosition());
					if (mLst.getHeight() >= lastChildView.getBottom()) {
						isBottom = true;
					}
				}
				return isBottom;
			}
		});
	}

	// 初始化listview头布局
	private void initHeader() {
		View headerView = View.inflate(mContext, R.layout.listview_header_me, null);
		mLst.addHeaderView(headerView);
		ivUserPhoto = (ImageView) headerView.findViewById(R.id.userTX);
		tvUserName = (TextView) headerView.findViewById(R.id.userName);
		String userPhoto = ImageUtils.getImageUrl(userInfo.getUserPhoto());
		// The header photo shows the placeholder until loaded and keeps the source image in
		// Glide's disk cache; setData later reloads it through ImageUtils.ShowCircleIV.
		Glide.with(this).load(Constants_api.BaseURL + userPhoto).centerCrop().placeholder(R.mipmap.touxiangm).diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(this.ivUserPhoto);
		updateUserName("");
	}

	private void updateUserName(String famName1) {
		UserInfo userInfo = BellSchApplication.getUserInfo();
		// A non-empty name from a ChangeIdentityBean overrides the stored nusername, but teachers
		// always see getUsername() regardless.
		String fName = TextUtils.isEmpty(famName1) ? userInfo.getNusername() : famName1;
		String userType = userInfo.getUserType();
		// When getIsTandP is "True", any non-"T" type shows fName; otherwise only "P" does, and
		// other types keep the current text.
		if ("True".equals(userInfo.getIsTandP())) {
			if ("T".equals(userType)) {
				tvUserName.setText(userInfo.getUsername());
			} else {
				tvUserName.setText(fName);
			}
		} else {
			if ("T".equals(userType)) {
				tvUserName.setText(userInfo.getUsername());
			} else if ("P".equals(userType)) {
				tvUserName.setText(fName);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_me, container, false);
		mUnbinder = ButterKnife.bind(this, inflate);
		return inflate;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with register in initView, so each view creation registers once and each
		// destruction unregisters.
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(ChangeIdentityBean bean) {
		updateUserName(bean.famName);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initEvent();
	}


	class MeMenuAdapter extends BaseAdapter {

		private String[] titles;
		private int[]    icons;


		private MeMenuAdapter(String[] titles, int[] icons) {
			this.titles = titles;
			this.icons = icons;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			// Rows carry no item objects or ids; the click handler works from the position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MeItemViewHolder holder;
			if (convertView == null) {
				holder = new MeItemViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_me, parent, false);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.tvNew = (TextView) convertView.findViewById(R.id.tv_new);
				convertView.setTag(holder);
			} else {
				holder = (MeItemViewHolder) convertView.getTag();
			}
			holder.icon.setImageResource(icons[position]);
			holder.title.setText(titles[position]);
			// Reset on every bind so a recycled row does not keep another row's badge.
			holder.tvNew.setVisibility(View.GONE);  //设置隐藏的 红点
			// Fetched fresh so the counts are current, while the type checks below use the
			// fragment's userInfo captured when the fragment was created.
			UserInfo userInfo = BellSchApplication.getUserInfo();
			if (userInfo.getReplayCount() > 0){
				if ("T".equals(MainMeFragment.this.userInfo.getUserType())) {
					// Index 3 here is a title index with no header offset, unlike the click
					// positions.
					if (position ==3){ //问题反馈 的index
						holder.tvNew.setVisibility(View.VISIBLE);
						holder.tvNew.setText(String.valueOf(userInfo.getReplayCount()));
					}
				}else{
					if (position == 5){ //问题反馈 的index
						holder.tvNew.setVisibility(View.VISIBLE);
						holder.tvNew.setText(String.valueOf(userInfo.getReplayCount()));
					}
				}
			}
			if (userInfo.getCommonQuestionCount() > 0){
				if ("T".equals(MainMeFragment.this.userInfo.getUserType())) {
					if (position ==7){ //常见问题 的index
						holder.tvNew.setVisibility(View.VISIBLE);
						holder.tvNew.setText(String.valueOf(userInfo.getCommonQuestionCount()));
					}
				}else{
					if (position == 9){ //常见问题 的index
						holder.tvNew.setVisibility(View.VISIBLE);
						holder.tvNew.setText(String.valueOf(userInfo.getCommonQuestionCount()));
					}
				}
			}

			return convertView;
		}
	}

	class MeItemViewHolder {
		ImageView icon;
		TextView  title;
		TextView  tvNew;
	}

	@Override
	protected void setData() {
		// ivUserPhoto is set only once initHeader has run, so a call before that does nothing.
		if (ivUserPhoto != null) {
			UserInfo userInfo = BellSchApplication.getUserInfo();
			ImageUtils.ShowCircleIV(ivUserPhoto, Constants_api.BaseURL + ImageUtils.getImageUrl(userInfo.getUserPhoto()));
		}
	}

	@Override
	protected void notifyNewReplay() {
		// Redraws every row so getView re-reads the reply and question counts for the badges.
		adapter.notifyDataSetChanged();
	}
}
