/*
 * Feeds a list of homework replies, choosing one of two row layouts per item by whether its user
 * type is "T". getView inflates or reuses a row, then setData fills the shared views: avatar via
 * Glide, name with a role suffix, date, decoded message, and an image grid or voice button chosen
 * by file type. A reply button, shown only on parent rows for a teacher user, and a delete icon,
 * shown only on the viewer's own replies, both pass the reply's SerID to the optional
 * OnReplyClickListener. setDatas refills the caller's own list in place.
 */
package com.elterel.hy.wsl.txedu.mainmodule.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.HomeWorkCommitBean;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.txedu.view.WrapGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeWorkCommitAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeWorkCommitBean> datas;
    /**
     * View-type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount()-1,
     * here 0 and 1.
     */
    private int TEACHER = 0, PARENT = 1;
    private OnReplyClickListener mOnReplyClickListener;

    public HomeWorkCommitAdapter(List<HomeWorkCommitBean> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        mOnReplyClickListener = onReplyClickListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public HomeWorkCommitBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any user type other than exactly "T", including null, is treated as a parent row.
        return "T".equals(getItem(position).getUsertype()) ? TEACHER : PARENT;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the list recycle teacher and parent rows in separate pools, so a reused
        // convertView always carries the holder class its type expects.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        TeacherViewHolder teacherViewHolder = null;
        ParentViewHolder parentViewHolder = null;
        // Computed once and used for inflation, tag lookup and binding, so all three agree for
        // this row.
        final int type = getItemViewType(position);
        if (convertView == null) {
            if (type == TEACHER) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_commit_teacher, parent, false);
                teacherViewHolder = new TeacherViewHolder(convertView);
                convertView.setTag(teacherViewHolder);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_commit_parent, parent, false);
                parentViewHolder = new ParentViewHolder(convertView);
                convertView.setTag(parentViewHolder);
            }
        } else {
            // The recycled view came from this type's pool, so the tag cast matches the holder
            // stored when it was inflated.
            if (type == TEACHER) {
                teacherViewHolder = (TeacherViewHolder) convertView.getTag();
            } else {
                parentViewHolder = (ParentViewHolder) convertView.getTag();
            }
        }

        if (type == TEACHER) {
            setData(teacherViewHolder, datas.get(position));
        } else {
            setData(parentViewHolder, datas.get(position));
            // Hidden first because a recycled parent row may still show the button from an earlier
            // item.
            parentViewHolder.mTvCommit.setVisibility(View.GONE);
            // Shown only when the signed-in user is a teacher, the row's author is not, and a
            // listener is registered.
            if ("T".equals(BellSchApplication.getUserInfo().getUserType())
                    && !"T".equals(datas.get(position).getUsertype())
                    && mOnReplyClickListener != null) {
                parentViewHolder.mTvCommit.setVisibility(View.VISIBLE);
                parentViewHolder.mTvCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports this row's SerID; the listener decides what replying does.
                        mOnReplyClickListener.onCommitClickListener(datas.get(position).getSerID());
                    }
                });
            }
        }
        return convertView;
    }

    private void setData(ViewHolder viewHolder, final HomeWorkCommitBean homeWorkCommitBean) {
        // The avatar URL is BaseURL plus whatever ImageUtils derives from the stored photo path.
        // If loading fails, the default avatar resource is shown instead.
        String photo = ImageUtils.getImageUrl(homeWorkCommitBean.getUserphoto());
        photo = Constants_api.BaseURL + photo;
        Glide.with(mContext).load(photo).fitCenter().error(R.mipmap.touxiangm).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.mIv);
        String type = homeWorkCommitBean.getUsertype();
        // A "T" author gets the teacher label 老师 appended to the name; every other value gets the
        // parent label 家长.
        if ("T".equals(type)) {
            type = "老师";
        } else {
            type = "家长";
        }
        viewHolder.mTvName.setText(homeWorkCommitBean.getUserName() + type);//设置username
        viewHolder.mTvDate.setText(homeWorkCommitBean.getEdittime());
        viewHolder.mTvContent.setText(DecodeUtil.getUtf8Str(homeWorkCommitBean.getMsg()));
        // Both media views are hidden before the switch so a reused row never keeps media from a
        // previous reply. Only ".jpg" or ".mp3" re-shows one of them; other file types leave both
        // hidden.
        viewHolder.mImageGrid.setVisibility(View.GONE);
        viewHolder.rlVoice.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(homeWorkCommitBean.getFileType())) {
            switch (homeWorkCommitBean.getFileType()) {
                case ".jpg":
                    String url = homeWorkCommitBean.getUrl();
                    // An empty URL leaves the grid hidden even for a ".jpg" reply.
                    if (!TextUtils.isEmpty(url)) {
                        // split takes a regex, so the pipe is escaped to split on the literal
                        // character; for example "a.jpg|b.jpg" yields two entries.
                        final String[] urlArray = url.split("\\|");
                        viewHolder.mImageGrid.setVisibility(View.VISIBLE);
                        ItemGradAdapter itemGradAdapter = new ItemGradAdapter(urlArray, mContext, "", "", 8);
                        viewHolder.mImageGrid.setWrapAdapter(itemGradAdapter);
                        viewHolder.mImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(mContext, PhotoVPagerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putStringArray("img", urlArray);
                                bundle.putString("apiurl", BellSchApplication.getUserInfo().getClasscircleURL());
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    break;
                case ".mp3":
                    viewHolder.mImageGrid.setVisibility(View.GONE);
                    viewHolder.rlVoice.setVisibility(View.VISIBLE);
                    // Voice files are resolved against SERVER, while avatars above use BaseURL.
                    String voiceUrl = Constants_api.SERVER + ImageUtils.getImageUrl(homeWorkCommitBean.getUrl());
                    // A fresh PlayerMeidaVoice is attached on each bind, replacing the listener a
                    // recycled row had for another reply.
                    viewHolder.ivVoice.setOnClickListener(new PlayerMeidaVoice(mContext, voiceUrl, viewHolder.ivVoice));
                    break;
            }
        }
        //判断是否可以删除回复
        String userId;
        // Parent accounts ("P") are matched against the cached student id; every other account is
        // matched against its own user id.
        if ("P".equals(BellSchApplication.getUserInfo().getUserType())) {
            userId = CacheData.stuInfo.getStuId();
        } else {
            userId = BellSchApplication.getUserInfo().getUserId();
        }
        // The delete icon appears only when that id equals the reply's author id; otherwise it is
        // hidden so a recycled row loses it.
        if (userId.equals(homeWorkCommitBean.getUserserid())) {
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, so a click does nothing until one is set.
                    if (mOnReplyClickListener != null) {
                        mOnReplyClickListener.onDeleteClickListener(homeWorkCommitBean.getSerID());
                    }
                }
            });
        } else {
            viewHolder.ivDelete.setVisibility(View.GONE);
        }
    }

    public void setDatas(List<HomeWorkCommitBean> datas) {
        // The list is refilled in place rather than replaced, so the list passed to the
        // constructor changes along with it. notifyDataSetChanged then redraws the rows.
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Adds no views of its own; it exists so teacher rows get their own holder class matching
     * their layout.
     */
    static class TeacherViewHolder extends ViewHolder {
        public TeacherViewHolder(View v) {
            super(v);
        }
    }

    /**
     * The parent layout adds the reply text view on top of the shared fields.
     */
    static class ParentViewHolder extends ViewHolder {
        @BindView(R.id.tv_commit)
        TextView mTvCommit;

        public ParentViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Holds the views every reply row has; setData works only through these shared fields.
     */
    static class ViewHolder {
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

        public ViewHolder(View v) {
            // ButterKnife binds by the runtime class, so a ParentViewHolder passing through here
            // also gets mTvCommit filled.
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Both callbacks receive the reply's SerID. The adapter only reports clicks and never changes
     * its list itself.
     */
    public interface OnReplyClickListener {
        void onCommitClickListener(String pkId);

        void onDeleteClickListener(String pkId);
    }
}
