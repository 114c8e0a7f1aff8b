/*
 * Supplies homework commit entries to an AdapterView, choosing a teacher or parent row layout for
 * each entry from its usertype. getView inflates a layout only when no recycled row is given,
 * keeps the holder in the view's tag and hands it to bindView. bindView fills the shared fields:
 * avatar, name with role label, date, formatted message, an image grid or voice control depending
 * on file type, and a delete icon on the current user's own entries. Parent rows may also show a
 * commit button. Clicks go to the ActionListener set by setListener, and replaceItems swaps the
 * list contents and refreshes.
 */
package com.elterel.hy.wsl.elterel.mainmodule.homework;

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

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.HomeWorkCommitBean;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.elterel.mainmodule.ImageGridAdapter;
import com.elterel.hy.wsl.elterel.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.elterel.utils.TextFormatter;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.view.WrapGridView;
import com.bumptech.glide.g;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeWorkCommitAdapter extends BaseAdapter {

    private Context context;
    private List<HomeWorkCommitBean> items;

    /**
     * The two type values must stay within 0 to getViewTypeCount() - 1, as the adapter contract
     * requires.
     */
    private int teacherViewType = 0;
    private int parentViewType = 1;

    public HomeWorkCommitAdapter(List<HomeWorkCommitBean> beloggings, Context context) {
        this.items = beloggings;
        this.context = context;
    }

    public HomeWorkCommitBean getBean(int postion) {
        return items.get(postion);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact value "T" selects the teacher layout; any other value, including null,
        // maps to the parent type 1.
        return "T".equals(getBean(position).getUsertype()) ? teacherViewType : parentViewType;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ParentViewHolder parentViewHolder = null;
        TeacherViewHolder teacherViewHolder = null;

        int viewType = getItemViewType(position);

        // Recycled rows only come back with the same view type, because getViewTypeCount reports
        // two types, so the tag cast in the else branch always matches the layout.
        if (view == null) {
            if (viewType == teacherViewType) {
                view = LayoutInflater.from(context).inflate(R.layout.item_homework_commit_teacher, parent, false);
                teacherViewHolder = new TeacherViewHolder(view);
                view.setTag(teacherViewHolder);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_homework_commit_parent, parent, false);
                parentViewHolder = new ParentViewHolder(view);
                view.setTag(parentViewHolder);
            }
        } else {
            if (viewType == teacherViewType) {
                teacherViewHolder = (TeacherViewHolder) view.getTag();
            } else {
                parentViewHolder = (ParentViewHolder) view.getTag();
            }
        }

        if (viewType == teacherViewType) {
            bindView(teacherViewHolder, items.get(position));
        } else {
            bindView(parentViewHolder, items.get(position));
            // Hidden first on every bind because a recycled row may still show the button from an
            // earlier entry.
            parentViewHolder.mTvCommit.setVisibility(View.GONE);

            boolean isTeacher = "T".equals(BellSchApplicationLike.getUserInfo().getUserType());
            boolean isNotTeacherCommit = !"T".equals(items.get(position).getUsertype());

            // The button appears only when the logged-in user is a teacher and a listener is
            // already set. If the listener is set after rows are bound, the button stays hidden
            // until those rows are bound again.
            if (isTeacher && isNotTeacherCommit && listener != null) {
                parentViewHolder.mTvCommit.setVisibility(View.VISIBLE);
                parentViewHolder.mTvCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is read by index when the click happens, so after replaceItems
                        // it reports whatever entry is now at that position.
                        listener.onCommit(items.get(position).getSerID());
                    }
                });
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two layouts chosen in getView so recycling never hands a teacher row to a
        // parent entry.
        return 2;
    }

    private void bindView(final ViewHolder viewHolder, final HomeWorkCommitBean bean) {

        // Strips "/EC" and "../.." from the stored path and then adds a fixed prefix ending in
        // "/EC". For example, "../../EC/x.jpg" becomes "../../x.jpg", then "/x.jpg", giving prefix
        // + "/EC/x.jpg". A null userphoto throws here.
        String srcImgUrl = "http://cloud.campus.example/EC" + (bean.getUserphoto().replace("/EC", "").replace("../..", ""));
        g.b(context).a(srcImgUrl).b().b(R.mipmap.touxiangm).a(DiskCacheStrategy.SOURCE).a(viewHolder.mIv);

        // The role label appended to the name follows the entry's own usertype, not the logged-in
        // user's.
        String type = "T".equals(bean.getUsertype()) ? "老师" : "家长";
        viewHolder.mTvName.setText(bean.getUserName() + type);
        viewHolder.mTvDate.setText(bean.getEdittime());
        viewHolder.mTvContent.setText(TextFormatter.format(bean.getMsg()));

        // Both attachment areas are reset on each bind so a recycled row doesn't keep a previous
        // entry's images or voice control.
        viewHolder.mImageGrid.setVisibility(View.GONE);
        viewHolder.rlVoice.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getFileType())) {
            switch (bean.getFileType()) {
                case ".jpg":
                    final String urls = bean.getUrl();
                    if (!TextUtils.isEmpty(urls)) {
                        // The url field holds image paths joined by "|", so "a.jpg|b.jpg" yields
                        // two grid cells. The same array goes to the viewer together with the
                        // tapped index.
                        final String[] split = urls.split("\\|");
                        viewHolder.mImageGrid.setVisibility(View.VISIBLE);
                        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(split, context, "", "", 8);
                        viewHolder.mImageGrid.setWrapAdapter(imageGridAdapter);
                        viewHolder.mImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(context, PhotoVPagerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putStringArray("img", split);
                                bundle.putString("apiurl", BellSchApplicationLike.getUserInfo().getClasscircleURL());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                    }
                    // An empty url with file type ".jpg" leaves the grid hidden.
                    break;
                case ".mp3":
                    viewHolder.mImageGrid.setVisibility(View.GONE);
                    viewHolder.rlVoice.setVisibility(View.VISIBLE);
                    // The voice control's click handler plays this URL. A file type other than
                    // ".jpg" or ".mp3" leaves both attachment areas hidden.
                    String voiceUrl = "http://cloud.campus.example" + ImageUtils.formatUrlPath(bean.getUrl());
                    viewHolder.ivVoice.setOnClickListener(new PlayerMeidaVoice(context, voiceUrl, viewHolder.ivVoice));
                    break;
                default:
                    break;
            }
        }

        // Parent accounts are matched by the student's id
        String userId = "P".equals(BellSchApplicationLike.getUserInfo().getUserType()) ? AppData.currentStudent.getStuId() : BellSchApplicationLike.getUserInfo().getUserId();
        // A null userserid never matches, so the icon stays hidden. userId itself must be
        // non-null, or this call throws.
        if (userId.equals(bean.getUserserid())) {
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener set after binding still receives
                    // deletes.
                    if (listener != null) {
                        listener.onDelete(bean.getSerID());
                    }
                }
            });
        } else {
            viewHolder.ivDelete.setVisibility(View.GONE);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    private ActionListener listener;

    public void replaceItems(List<HomeWorkCommitBean> beans) {
        // items is the same list object the caller gave to the constructor, so this also changes
        // the caller's list.
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    public interface ActionListener {
        void onDelete(String serId);

        void onCommit(String serId);
    }

    /**
     * Both row layouts must contain every id bound here. ButterKnife.bind fills these fields
     * through the generated binding class, which throws on any missing id.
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only the parent layout needs tv_commit, since only this holder binds it.
     */
    static class ParentViewHolder extends ViewHolder {

        @BindView(R.id.tv_commit)
        TextView mTvCommit;
        ParentViewHolder(View view) {
            super(view);
        }
    }

    static class TeacherViewHolder extends ViewHolder {
        TeacherViewHolder(View view) {
            super(view);
        }
    }
}
