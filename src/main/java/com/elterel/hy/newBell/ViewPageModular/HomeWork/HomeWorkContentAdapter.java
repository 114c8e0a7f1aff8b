/*
 * Shows one homework and its comments in a RecyclerView. Row 0 is a header with title, sender,
 * read state, text, attached images and comment count. Each later row shows list entry position
 * minus 1, or a footer when there are no comments. getItemViewType picks the row kind,
 * onCreateViewHolder inflates its layout and onBindViewHolder fills it, with both comment kinds
 * going through setData. Reply and delete taps go to the OnReplyClickListener the caller sets.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.ViewPageModular.Bean.HomeWorkBean;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.HomeWorkCommitBean;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.txedu.view.WrapGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 查看作业Adapter
 */
public class HomeWorkContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; each maps
     * to its own layout and holder class.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_FOOT = 2;
    private static final int TYPE_ITEM_TEACHER = 3;// 老师item的类型
    private static final int TYPE_ITEM_STUDENT = 4;// 学生item的类型

    /**
     * Read once when the adapter is built and used only for the header's read state; the comment
     * rows ask BellSchApplication for the user each time they bind.
     */
    private UserInfo userInfo = BellSchApplication.getUserInfo();
    private Context context;

    private HomeWorkBean bean;
    /**
     * The caller's list reference is kept as is, so row count and content follow whatever it holds
     * when RecyclerView next asks.
     */
    private List<HomeWorkCommitBean> list;

    public HomeWorkContentAdapter(Context context, HomeWorkBean bean, List<HomeWorkCommitBean> list) {
        this.context = context;
        this.bean = bean;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // One row for the header plus one per comment; an empty list still yields two rows so the
        // footer can show. Example: 3 comments give 4 rows, none give 2.
        return list.size() == 0 ? 2 : list.size() + 1;
    }

    public HomeWorkCommitBean getItemData(int position) {
        // Skips the header row, so position 1 reads list index 0. With an empty list it returns a
        // fresh bean instead of indexing.
        return list.size() == 0 ? new HomeWorkCommitBean() : list.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: position 0 is always the header, and position 1 is the footer only when
        // there are no comments; any other row is typed by the comment's usertype, where "T" means
        // a teacher row.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (list.size() == 0 && position == 1) {
            return TYPE_FOOT;
        } else if (getItemData(position).getUsertype().equals("T")) {
            return TYPE_ITEM_TEACHER;
        } else {
            return TYPE_ITEM_STUDENT;
        }
    }

    @SuppressWarnings("ResourceType")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD://作业详情
                View headView = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycle_homework_header, parent, false);
                holder = new HeaderHolder(headView);
                break;
            case TYPE_FOOT://无评论记录
                View footView = LayoutInflater.from(context)
                        .inflate(R.layout.item_recycle_homework_footer, parent, false);
                holder = new FootHolder(footView);
                break;
            case TYPE_ITEM_TEACHER://老师
                View teacherView = LayoutInflater.from(context)
                        .inflate(R.layout.item_homework_commit_teacher, parent, false);
                holder = new TeacherViewHolder(teacherView);
                break;
            case TYPE_ITEM_STUDENT://学生
                View parentView = LayoutInflater.from(context)
                        .inflate(R.layout.item_homework_commit_parent, parent, false);
                holder = new ParentViewHolder(parentView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).titleLabel.setText(bean.getTitle());
            ((HeaderHolder) holder).sendLabel.setText(bean.getUserName() + " " + DateUtil.formatDate(bean.getDate()));
            // Teachers always see the homework as read; other users see the bean's read flag.
            if (userInfo.getUserType().equals("T") || bean.getRead()) {
                ((HeaderHolder) holder).readView.setImageResource(R.mipmap.read);
                ((HeaderHolder) holder).readLabel.setText("已读");
                ((HeaderHolder) holder).readLabel.setBackgroundResource(R.drawable.action_btn);
            } else {
                ((HeaderHolder) holder).readView.setImageResource(R.mipmap.unread);
                ((HeaderHolder) holder).readLabel.setText("未读");
                ((HeaderHolder) holder).readLabel.setBackgroundResource(R.drawable.bac_unread);
            }
            ((HeaderHolder) holder).contentLabel.setText(bean.getContent());
            ((HeaderHolder) holder).fujianLL.setVisibility(bean.getUrl().length() == 0 ? View.GONE : View.VISIBLE);

            // split takes a regex, so the bar is escaped to split on a literal bar, e.g.
            // "a.jpg|b.jpg" gives two urls. The array is final because the click listener below
            // captures it.
            final String imageUrl[] = bean.getUrl().split("\\|");
            // The grid and its listener are set only when there are attachments; otherwise the
            // container above is already hidden.
            if (bean.getUrl().length() != 0) {
                ItemGradAdapter adapter = new ItemGradAdapter(imageUrl, context, "", "", 15);
                ((HeaderHolder) holder).gridView.setWrapAdapter(adapter);
                ((HeaderHolder) holder).gridView.setVisibility(View.VISIBLE);
                ((HeaderHolder) holder).gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the image pager at the tapped image with every header url; the
                        // header passes an empty api url, unlike comment images.
                        Intent intent = new Intent(context, PhotoVPagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArray("img", imageUrl);
                        bundle.putString("apiurl", "");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
            ((HeaderHolder) holder).countLabel.setText("评论 " + list.size());
        } else if (holder instanceof FootHolder) {
            // the footer has nothing to bind
        } else if (holder instanceof TeacherViewHolder) {
            //老师评论
            setData((TeacherViewHolder) holder, getItemData(position), position);
        } else if (holder instanceof ParentViewHolder) {
            //学生评论
            setData((ParentViewHolder) holder, getItemData(position), position);
            // The reply view is hidden first in both branches because a recycled holder may still
            // show it from an earlier row; it is shown only with a listener, a teacher as current
            // user and a comment not written by a teacher.
            if (mOnReplyClickListener == null) {
                ((ParentViewHolder) holder).mTvCommit.setVisibility(View.GONE);
            } else {
                ((ParentViewHolder) holder).mTvCommit.setVisibility(View.GONE);
                if ("T".equals(BellSchApplication.getUserInfo().getUserType())) {
                    if (!"T".equals(getItemData(position).getUsertype())) {
                        ((ParentViewHolder) holder).mTvCommit.setVisibility(View.VISIBLE);
                        ((ParentViewHolder) holder).mTvCommit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The comment is read again at click time from the captured
                                // position, so the SerID sent comes from whatever the list holds
                                // then.
                                mOnReplyClickListener.onCommitClickListener(getItemData(position).getSerID());
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Fills what teacher and student rows share: avatar, name with role, date, decoded message, an
     * optional image grid or voice clip, and a delete icon on the current user's own comments.
     * position is the adapter position and becomes a list index only for the delete callback.
     */
    private void setData(final CommentViewHolder viewHolder, final HomeWorkCommitBean homeWorkCommitBean, final int position) {
        String photo = ImageUtils.getImageUrl(homeWorkCommitBean.getUserphoto());
        // The avatar path from ImageUtils is joined onto the api base url; Glide shows the default
        // avatar when loading fails.
        photo = Constants_api.BaseURL + photo;
        Glide.with(context)
                .load(photo)
                .fitCenter()
                .error(R.mipmap.touxiangm)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.mIv);
        //userName设置
        String type = homeWorkCommitBean.getUsertype();
        // Only usertype "T" gets the teacher suffix; any other value, null included, is labelled
        // as a parent.
        if ("T".equals(type))
            type = "老师";
        else
            type = "家长";
        viewHolder.mTvName.setText(homeWorkCommitBean.getUserName() + type);
        viewHolder.mTvDate.setText(homeWorkCommitBean.getEdittime());
        viewHolder.mTvContent.setText(DecodeUtil.getUtf8Str(homeWorkCommitBean.getMsg()));
        // Both attachment views are hidden before the switch so a recycled holder keeps no earlier
        // grid or voice clip; a file type other than .jpg or .mp3 shows no attachment.
        viewHolder.mImageGrid.setVisibility(View.GONE);
        viewHolder.rlVoice.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(homeWorkCommitBean.getFileType())) {
            switch (homeWorkCommitBean.getFileType()) {
                case ".jpg":
                    String url = homeWorkCommitBean.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // Image urls are bar-separated like the header's; an empty url leaves the
                        // grid hidden even for a .jpg comment.
                        final String urlArray[] = url.split("\\|");
                        viewHolder.mImageGrid.setVisibility(View.VISIBLE);
                        ItemGradAdapter itemGradAdapter = new ItemGradAdapter(urlArray, context, "", "", 8);
                        viewHolder.mImageGrid.setWrapAdapter(itemGradAdapter);
                        viewHolder.mImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View clickView, int positionImg, long id) {
                                Intent intent = new Intent(context, PhotoVPagerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", positionImg);
                                bundle.putStringArray("img", urlArray);
                                // Unlike the header, comment images pass the user's class circle
                                // url as the api url.
                                bundle.putString("apiurl", BellSchApplication.getUserInfo().getClasscircleURL());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case ".mp3":
                    viewHolder.mImageGrid.setVisibility(View.GONE);
                    viewHolder.rlVoice.setVisibility(View.VISIBLE);
                    // The voice url is built on the server constant, not the base url used for
                    // avatars, and the player object itself becomes the voice icon's click
                    // listener.
                    String voiceUrl = Constants_api.SERVER + ImageUtils.getImageUrl(homeWorkCommitBean.getUrl());
                    viewHolder.ivVoice.setOnClickListener(new PlayerMeidaVoice(context, voiceUrl, viewHolder.ivVoice));
                    break;
            }
        }
        String userId;
        // A user of type "P" is matched against the cached student id rather than the user's own
        // id; every other user type uses its user id.
        if ("P".equals(BellSchApplication.getUserInfo().getUserType())) {
            userId = CacheData.stuInfo.getStuId();
        } else {
            userId = BellSchApplication.getUserInfo().getUserId();
        }
        // 详情第一个item为header 所以position需减去1
        if (userId.equals(homeWorkCommitBean.getUserserid())) {
            // Delete is offered only on comments whose userserid matches that id; without a
            // listener the tap does nothing.
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnReplyClickListener != null) {
                        mOnReplyClickListener.onDeleteClickListener(homeWorkCommitBean.getSerID(), position - 1);
                    }
                }
            });
        } else {
            // Hidden explicitly so a recycled holder does not keep the delete icon from another
            // owner's comment.
            viewHolder.ivDelete.setVisibility(View.GONE);
        }
    }

    //详情
    static class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleLabel)
        TextView titleLabel;
        @BindView(R.id.sendLabel)
        TextView sendLabel;
        @BindView(R.id.readView)
        ImageView readView;
        @BindView(R.id.readLabel)
        TextView readLabel;
        @BindView(R.id.contentLabel)
        TextView contentLabel;
        @BindView(R.id.fujianLL)
        LinearLayout fujianLL;
        @BindView(R.id.gridView)
        WrapGridView gridView;
        @BindView(R.id.countLabel)
        TextView countLabel;
        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    //提示Label
    static class FootHolder extends RecyclerView.ViewHolder {
        public FootHolder(View view) {
            super(view);
        }
    }
    //老师评论
    static class TeacherViewHolder extends CommentViewHolder {
        /**
         * Adds nothing to CommentViewHolder; it exists so onBindViewHolder can tell teacher rows
         * apart with instanceof.
         */
        public TeacherViewHolder(View view) {
            super(view);
        }
    }
    //学生评论
    static class ParentViewHolder extends CommentViewHolder {
        @BindView(R.id.tv_commit)
        TextView mTvCommit;
        /**
         * mTvCommit is filled by the ButterKnife.bind call in the CommentViewHolder constructor,
         * which binds for the runtime class.
         */
        public ParentViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Base holder for both comment rows; setData works only through these fields, so teacher and
     * student layouts must both contain every id bound here.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        CircleImageView mIv;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.image_grid)
        WrapGridView mImageGrid;
        @BindView(R.id.iv_voice)
        ImageView ivVoice;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.rl_voice)
        RelativeLayout rlVoice;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Null until the caller sets it; while null, student rows hide the reply view and delete taps
     * are ignored.
     */
    private OnReplyClickListener mOnReplyClickListener;

    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        mOnReplyClickListener = onReplyClickListener;
    }

    public interface OnReplyClickListener {
        /**
         * Receives the SerID of the student comment whose reply view was tapped.
         */
        void onCommitClickListener(String serId);

        /**
         * Receives the comment's SerID and its list index, already reduced by one for the header,
         * e.g. adapter position 3 arrives as 2.
         */
        void onDeleteClickListener(String serId, int position);
    }
}
