/*
 * Shows the members of a chat group in a list and lets the signed-in user whose id equals
 * clubBean.userid swipe to delete other members. The activity parses the group from the intent's
 * JSON, builds a UserAdapter over its member list and attaches it to the RecyclerView. The adapter
 * marks the row matching clubBean.userid, opens a private chat on tap and sends delete clicks to
 * deleteUser. deleteUser posts a removal request, and on a "True" reply it removes the row, sets
 * RESULT_OK and closes the screen. The adapter reads the outer clubBean, so checkNetworkAccess
 * must set it before any row is bound.
 */
package com.elterel.hy.wsl.elterel.rongcloud;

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

import com.elterel.hy.wsl.elterel.BaseActivity;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.ChatUserBean;
import com.elterel.hy.wsl.elterel.bean.RongCloudClubBean;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.decoration.DividerDecoration;
import com.elterel.hy.wsl.elterel.utils.rxjava.ApiSubscriber;
import com.elterel.hy.wsl.elterel.utils.rxjava.RxSchedulers;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class GroupUserActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rcv)
    RecyclerView mRcv;

    /**
     * Group parsed from the intent's "key_all" extra. Its userid marks the special row and decides
     * whether rows can be swiped.
     */
    private RongCloudClubBean clubBean;

    private UserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classstu);
        ButterKnife.bind(this);
        // checkNetworkAccess does the screen setup here: toolbar, title, group parsing and list
        // wiring. It runs after ButterKnife.bind because it uses the bound views.
        checkNetworkAccess();
        initStatusBar();
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public void checkNetworkAccess() {
        initToolbar(mToolbar);
        mTvTitle.setText("群成员");

        clubBean = gson.fromJson(getIntent().getStringExtra("key_all"), RongCloudClubBean.class);
        mRcv.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL,
                R.drawable.divider_light));
        mRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps the bean's own list object, so removeItem also shrinks
        // clubBean.userlidt.
        adapter = new UserAdapter(clubBean.userlidt);
        mRcv.setAdapter(adapter);
    }

    public class UserAdapter extends RecyclerView.Adapter<UserAdapter.RemindViewHolder>
            implements RecyclerTouchListener.TouchCallback {

        private List<ChatUserBean> users = new ArrayList<>();
        /**
         * Set in onAttachedToRecyclerView. findViewHolder and findChildViewUnder depend on it, so
         * they work only after the adapter is attached.
         */
        private RecyclerView mRecyclerView;

        public UserAdapter(List<ChatUserBean> userList) {
            users = userList;
        }

        @Override
        public RemindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_all_chat_user, parent, false);
            return new RemindViewHolder(itemView);
        }

        /**
         * Removes one member and animates only that row. Later rows shift down by one, which is
         * why the click handlers read getAdapterPosition when clicked.
         */
        public void removeItem(int position) {

            users.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public void onBindViewHolder(RemindViewHolder holder, int position) {

            ChatUserBean user = users.get(holder.getAdapterPosition());
            ImageUtils.loadImage(holder.mImg, "http://cloud.example/" + ImageUtils.getImagePath(user.UserPhoto));
            // Both labels are hidden first because holders are reused. Without this, a recycled
            // row could keep labels from the special row.
            holder.mTxtMaster.setVisibility(View.GONE);
            holder.mTxtUser.setVisibility(View.GONE);
            // This is the row whose UserID equals clubBean.userid. mTxtMaster always shows, and
            // mTxtUser shows only when there are two or more members. The delete listener is
            // cleared so a reused holder cannot delete this user.
            if (clubBean.userid.equals(user.UserID)) {
                if (users.size() > 1) {
                    holder.mTxtUser.setVisibility(View.VISIBLE);
                }
                holder.mTxtMaster.setVisibility(View.VISIBLE);
                holder.mTxtDelete.setOnClickListener(null);
            } else {
                // The position is read at click time, not bind time, so the right row is removed
                // even after an earlier removal.
                holder.mTxtDelete.setOnClickListener(v -> {
                    GroupUserActivity.this.deleteUser(user, holder.getAdapterPosition());
                });
            }

            holder.mTxtName.setText(user.UserName);
            // Tapping the info area opens a private chat, except on the signed-in user's own row,
            // which startPrivateChat skips.
            holder.mLytInfo.setOnClickListener(view -> startPrivateChat(user, holder, view));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            // Keeps the list and hands this adapter, as its TouchCallback, to a
            // RecyclerTouchListener added to that list.
            mRecyclerView = recyclerView;
            mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(mRecyclerView
                    .getContext(), this));
        }

        @Override
        public int getSwipeWidth(RecyclerView.ViewHolder h) {

            // Returns how far the row may slide to reveal delete. It is 0 for the first row, for
            // an item view that is not a LinearLayout, or when the signed-in user's id differs
            // from clubBean.userid. Otherwise it is the layout width of the item's second child.
            // Example: when the signed-in user is clubBean.userid and the second child is 80 px
            // wide, row 2 gives 80 and row 0 gives 0.
            return h.getAdapterPosition() == 0 || !(h.itemView instanceof LinearLayout)
                    || !BellSchApplicationLike.getUserInfo().getUserId().equals(clubBean.userid) ? 0
                    : ((ViewGroup) h.itemView).getChildAt(1).getLayoutParams().width;
        }

        @Override
        public RecyclerView.ViewHolder findViewHolder(View pickedView) {
            return mRecyclerView.getChildViewHolder(pickedView);
        }

        @Override
        public View findChildViewUnder(float x, float y) {
            return mRecyclerView.findChildViewUnder(x, y);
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

            public RemindViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        void startPrivateChat(ChatUserBean logUSerBean, RemindViewHolder holder, View v) {

            // No conversation is started with oneself, so tapping the signed-in user's row does
            // nothing.
            if (!logUSerBean.UserID.equals(BellSchApplicationLike.getUserInfo().getUserId())) {
                RongIM.getInstance().startConversation(
                        holder.itemView.getContext(), Conversation.ConversationType.PRIVATE,
                        logUSerBean.UserID, logUSerBean.UserName);
            }
        }
    }

    /**
     * Shows a loading dialog, posts the member's SchSerID, SerID and UserID to
     * RY_CustomGroup.ashx, and keeps the call in compositeSubscription. Both outcomes dismiss the
     * dialog.
     */
    private void deleteUser(ChatUserBean logUSerBean, int position) {

        showLoadingDialog(getString(R.string.loading));
        compositeSubscription.a(apiService.post("RY_CustomGroup.ashx", RequestEncoder
                .encode(RequestParams.removeGroupUser(logUSerBean.SchSerID, logUSerBean
                        .SerID, logUSerBean.UserID)))
                .a(RxSchedulers.applySchedulers())
                .b(new ApiSubscriber<String>() {

                    @Override
                    public void onSuccess(String msg) {
                        dismissLoadingDialog();
                        // Only the exact reply "True" counts as success. Any other text, including
                        // "true", shows the error toast and keeps the row.
                        if ("True".equals(msg)) {
                            adapter.removeItem(position);
                            // RESULT_OK tells the caller the membership changed before this screen
                            // closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(getString(R.string.loading_error));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        dismissLoadingDialog();
                        showToast(getString(R.string.loading_error));
                    }
                }));
    }
}
