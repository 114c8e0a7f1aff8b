/*
 * Shows a group's members in a list and lets the group owner remove them. initView parses the
 * group JSON from the intent and hands its member list to UserAdapter. Each row shows a photo and
 * a name and marks the owner. Tapping a row opens a private RongIM chat, unless the row is the
 * current user. For the owner, every row but the first slides open, and a delete there goes
 * through deleteUser. On success the row is removed, RESULT_OK is set and the screen closes.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ChatUserBean;
import com.elterel.hy.wsl.txedu.bean.RongCloudClubBean;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.recyclerView.DividerItemDecoration;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.elterel.hy.wsl.txedu.view.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：群成员列表
 */
public class GroupUserActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    /**
     * The group is parsed from the "key_all" extra. Its userid is compared with each member's
     * UserID to find the owner, and with the current user to decide whether rows may slide.
     */
    private RongCloudClubBean mData;
    private UserAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classstu);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        mTvTitle.setText("群成员");
        // The extra must carry the group as JSON, since mData is read on the following lines and
        // in every row bind.
        mData = gson.fromJson(getIntent().getStringExtra("key_all"), RongCloudClubBean.class);
        mRcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, R.drawable.divider_light));
        mRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps this same list object, so removeData also shrinks mData.userlidt.
        mAdapter = new UserAdapter(mData.userlidt);
        mRcv.setAdapter(mAdapter);
    }



    @Override
    public void initEvent() {

    }

    /**
     * Sends the member's SchSerID, SerID and UserID to the group endpoint, and the reply string
     * decides success. position is used only for the local row removal.
     */
    private void deleteUser(final ChatUserBean data, final int position) {
        showDialog(getString(R.string.loading));
        compositeSubscriptions.add(apiService.requestByName("RY_CustomGroup.ashx",
                RequestBodyUtil.getStringBody(ParameterUtil.removeUserToRongCloudClubStr(data.SchSerID, data.SerID, data.UserID))).compose(RxSchedulersHelper.<String>io_main()).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onError(String message) {
                hideLoadingDialog();
                showToast(getString(R.string.loading_error));
            }

            @Override
            public void _onNext(String s) {
                hideLoadingDialog();
                // Any reply other than Constants.TRUE, including null, counts as failure and
                // leaves the list unchanged.
                if (Constants.TRUE.equals(s)) {
                    mAdapter.removeData(position);
                    // The caller receives RESULT_OK, and the activity closes right after, so the
                    // shortened list is not shown again.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(getString(R.string.loading_error));
                }
            }
        }));
    }

    /**
     * The adapter over the group's members. As ItemSlideHelper.Callback, it also tells the helper
     * how far each row may slide and which holder lies under a touch.
     */
    public class UserAdapter extends RecyclerView.Adapter<UserAdapter.RemindViewHolder> implements ItemSlideHelper.Callback{

        private RecyclerView mRecyclerView;
        private List<ChatUserBean> mDatas = new ArrayList<>();

        public UserAdapter(List<ChatUserBean> datas) {
            mDatas = datas;
        }

        @Override
        public RemindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_chat_user, parent, false);
            return new RemindViewHolder(view);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            mRecyclerView = recyclerView;
            // The slide helper is added each time the adapter attaches. It depends on
            // mRecyclerView, set just above, for getChildViewHolder and findTargetView.
            mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(mRecyclerView.getContext(),this));
        }

        @Override
        public void onBindViewHolder(RemindViewHolder holder, int i) {
            final ChatUserBean data = mDatas.get(holder.getAdapterPosition());
            ImageUtils.ShowCircleIV(holder.mImg, Constants_api.BaseURL + ImageUtils.getImageUrl(data.UserPhoto));

            // Both labels are reset first, because a recycled holder keeps the visibility from the
            // row it showed before.
            holder.mTxtMaster.setVisibility(View.GONE);
            holder.mTxtUser.setVisibility(View.GONE);
            // On the owner's row, the master label shows, and the user label too when the group
            // has more than one member. Any delete listener left from a recycled row is removed.
            if(mData.userid.equals(data.UserID)){
                if(mDatas.size() > 1){
                    holder.mTxtUser.setVisibility(View.VISIBLE);
                }
                holder.mTxtMaster.setVisibility(View.VISIBLE);
                holder.mTxtDelete.setOnClickListener(null);
            }else {
                holder.mTxtDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it reflects rows removed since
                        // binding.
                        deleteUser(data,holder.getAdapterPosition());
                    }
                });
            }

            holder.mTxtName.setText(data.UserName);
            holder.mLytInfo.setOnClickListener(v -> {
                // Tapping your own row does nothing. Any other row opens a private conversation
                // keyed by that member's UserID.
                if (data.UserID.equals(BellSchApplication.getUserInfo().getUserId())) {
                    //如果点的是自己，不能给自己发消息
                } else {
                    RongIM.getInstance().startConversation(holder.itemView.getContext(), Conversation.ConversationType.PRIVATE, data.UserID, data.UserName);
                }
            });


        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }


        @Override
        public int getHorizontalRange(RecyclerView.ViewHolder holder) {
            // The first row never slides, and neither does a row whose root is not a LinearLayout.
            // Otherwise, only when the current user is the owner, the range is the declared width
            // of the root's second child. With that child 80px wide, the owner can drag a row
            // 80px.
            if(holder.getAdapterPosition() == 0 || !(holder.itemView instanceof LinearLayout)){
                return 0;
            }

            if(BellSchApplication.getUserInfo().getUserId().equals(mData.userid)){
                ViewGroup vg = (ViewGroup) holder.itemView;
                return vg.getChildAt(1).getLayoutParams().width;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getChildViewHolder(View childView) {
            return mRecyclerView.getChildViewHolder(childView);
        }

        @Override
        public View findTargetView(float x, float y) {
            return mRecyclerView.findChildViewUnder(x, y);
        }

        /**
         * Removes the item from the shared list and animates just that row. Later rows shift up by
         * one position.
         */
        public void removeData(int position) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }

        public class RemindViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_user)
            TextView mTxtUser;
            @BindView(R.id.txt_master)
            TextView mTxtMaster;
            @BindView(R.id.img)
            CircleImageView mImg;
            @BindView(R.id.txt_name)
            TextView mTxtName;
            @BindView(R.id.txt_delete)
            TextView mTxtDelete;
            @BindView(R.id.lyt_info)
            LinearLayout mLytInfo;

            public RemindViewHolder(View view) {
                super(view);
                // Butter Knife fills the annotated fields through the RemindViewHolder
                // ViewBinding.
                ButterKnife.bind(this, view);
            }
        }

    }


}
