/*
 * Binds one class-circle post row: the author avatar and name with a role suffix, title, time,
 * delete-button visibility, media, likers and comments. onBindViewHolder casts the item to
 * AllClassCircleInfo and hands it to bindInfo. Media is either an image grid or a video thumbnail.
 * The thumbnail is extracted on an io thread and shown on the main thread, with the subscription
 * held in mRxManage. Clicks open PhotoVPagerActivity or PlayerVideoActivity. Comment clicks post a
 * "replay_class_wrok" event carrying the adapter position.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.logger.Logger;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.data.AppData;
import com.elterel.hy.wsl.elterel.bean.AllLikeBean;
import com.elterel.hy.wsl.elterel.bean.CommitBean;
import com.elterel.hy.wsl.elterel.bean.CommitBeanChild;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.elterel.info.AllClassCircleInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.mainmodule.ImageGridAdapter;
import com.elterel.hy.wsl.elterel.media.PlayerVideoActivity;
import com.elterel.hy.wsl.elterel.utils.DateUtils;
import com.elterel.hy.wsl.elterel.utils.DensityUtil;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.TextFormatter;
import com.elterel.hy.wsl.elterel.utils.VideoFrameUtil;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;
import com.elterel.hy.wsl.elterel.view.NoScrollListView;
import com.elterel.hy.wsl.elterel.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassCircleSimpleViewHolder extends BaseViewHolder {
    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fytPlayVideo)
    FrameLayout fytPlayVideo;
    @BindView(R.id.VideoIMG)
    ImageView VideoIMG;
    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.fytShowView)
    FrameLayout fytShowView;
    @BindView(R.id.rytVideo)
    RelativeLayout rytVideo;
    @BindView(R.id.gridView)
    WrapGridView gridView;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;
    @BindView(R.id.showPop)
    ImageView showPop;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.praisePeople)
    TextView praisePeople;
    @BindView(R.id.listView)
    NoScrollListView listView;

    public ClassCircleSimpleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_classcircle;
    }

    @Override
    public void onBindViewHolder(View view, Object object) {
        // Any item that is not an AllClassCircleInfo throws ClassCastException here.
        AllClassCircleInfo info= (AllClassCircleInfo) object;
        bindInfo(view,info);
    }

    public void bindInfo(View view,AllClassCircleInfo info){
        // Holders are reused, so both buttons are reset first; deleteIMG is recomputed below, and
        // showPop stays hidden in this class.
        showPop.setVisibility(View.GONE);
        deleteIMG.setVisibility(View.GONE);
        String imgPath =  "http://cloud.campus.example/EC" + info.getStuphoto().replace("/EC", "").replace("../..", "");
        UserInfo info2 = BellSchApplicationLike.getUserInfo();
        String details_img_path, apiUrl = info2.getClasscircleURL();
        // With a class-circle API URL set, images are served from the user's own domain
        if (!TextUtils.isEmpty(apiUrl))
            details_img_path = imgPath.replace("http://cloud.campus.example", info2.getDoname()).replace("/EC", "");
        else
            details_img_path = imgPath;
        ImageUtils.loadAvatar(userTX,details_img_path);
        // An empty name or the literal text "null" is replaced on the info object itself, so later
        // binds see the placeholder.
        if (TextUtils.isEmpty(info.getUsername())||"null".equals(info.getUsername())){
            info.setUsername("匿名");
        }
        userName.setText(appendRoleSuffix(info.getUsername(),info.getUserType()));
        String s_title = TextFormatter.clean(info.getTitle());
        if (!TextUtils.isEmpty(s_title)) {
            title.setVisibility(View.VISIBLE);
            title.setText(s_title);
        } else {
            title.setVisibility(View.GONE);
        }
        // Slashes in the edit date become dashes to fit the pattern; if parsing fails, the raw
        // edit date is shown instead of a formatted one.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date formatDate = null;
        try {
            formatDate = f.parse(info.getEditdate().replace("/", "-"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String output = formatDate != null ? DateUtils.formatTimestamp(formatDate.getTime()) : info.getEditdate();
        timeTV.setText(output);
        // Despite its name, this holds the author's user id, which the delete rule compares with
        // the viewer's ids.
        final String userType = info.getUserID();
        // The first test is on the viewer's type and the second on the author's. A "P" viewer may
        // delete only posts whose author id equals the stored student id. Posts by an "S" author
        // always show delete. Otherwise the author id is compared with the viewer's older user id
        // when an API URL is set, and with the viewer's user id when it is not.
        if ("P".equals(BellSchApplicationLike.getUserInfo().getUserType())) {
            if (AppData.instance.getStuId().equals(info.getUserID())) {
                deleteIMG.setVisibility(View.VISIBLE);
            } else {
                deleteIMG.setVisibility(View.GONE);
            }
        } else if ("S".equals(info.getUserType())) {
            deleteIMG.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(apiUrl)){
                if (userType.equals(info2.getOlderUserId())) {
                    deleteIMG.setVisibility(View.VISIBLE);
                } else {
                    deleteIMG.setVisibility(View.GONE);
                }
            }else {
                if (userType.equals(info2.getUserId())) {
                    deleteIMG.setVisibility(View.VISIBLE);
                } else {
                    deleteIMG.setVisibility(View.GONE);
                }
            }
        }
        String imgUrl = info.getImageUrl();
        // The image field holds paths separated by "|", which must be escaped because split takes
        // a regex.
        final String[] images = imgUrl.split("\\|");
        // All media views are hidden first, so a reused row keeps nothing from the previous post.
        rytVideo.setVisibility(View.GONE);
        iv_start.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        // An empty field and the literal "alse" both mean no media.
        if (imgUrl.length() == 0) {
            gridView.setVisibility(View.GONE);
        } else if ("alse".equals(imgUrl)) {
            gridView.setVisibility(View.GONE);
        } else if (!imgUrl.contains(".mp4") || !imgUrl.endsWith("mp4")) {
            gridView.setVisibility(View.VISIBLE);
            ImageGridAdapter adapter = new ImageGridAdapter(images, mContext, apiUrl,info2.getDoname(),10);
            gridView.setWrapAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The viewer receives the tapped index, the full path array and the API URL,
                    // so it can page through every image of the post.
                    Intent intent = new Intent(mContext, PhotoVPagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArray("img", images);
                    bundle.putString("apiurl", apiUrl);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        } else {
            rytVideo.setVisibility(View.VISIBLE);

            // This placeholder shows until the extracted frame arrives.
            VideoIMG.setImageResource(R.mipmap.vdimg);
            final String videoUrl = "http://cloud.campus.example"+imgUrl.replace("../..", "/EC");
            // The frame width is the screen width minus 40dp.
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels
                    - DensityUtil.dpToPx(mContext, 40F);
            // Extract the video thumbnail off the main thread
            mRxManage.add(Observable.just(videoUrl)
                    .subscribeOn(Schedulers.io())
                    .map(url -> loadVideoThumbnail(screenWidth, url))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showThumbnail,
                            ClassCircleSimpleViewHolder::logError));
            // The play icon appears only after showThumbnail succeeds, but both the icon and the
            // thumbnail open the same player.
            iv_start.setOnClickListener(v -> onPlayButtonClick(videoUrl, info, v));
            VideoIMG.setOnClickListener(v -> onThumbnailClick(videoUrl, info, v));

        }
        // With a null like list, the icon and the text keep whatever visibility the reused row
        // last had.
        final List<AllLikeBean> list = info.getPrlist();
        if (list != null) {
            if (list.size() == 0) {
                praisePeople.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                praisePeople.setVisibility(View.VISIBLE);
                // A single liker goes through appendRoleSuffix, so an empty type adds no suffix,
                // unlike the multi-liker path.
                if (list.size() == 1) {
                    if (TextUtils.isEmpty(list.get(0).getTeaName())||"null".equals(list.get(0).getTeaName())){
                        list.get(0).setTeaName("匿名");
                    }
                    String text = appendRoleSuffix(list.get(0).getTeaName(),list.get(0).getUserType());
                    praisePeople.setText(text);
                } else {
                    StringBuilder delimiter = new StringBuilder();
                    final List<AllLikeBean> ailkelist = new ArrayList<>();
                    // The first pass drops likers with empty names; names equal to "null" survive
                    // and are renamed below.
                    for (int i = 0; i < info.getPrlist().size(); i++) {
                        if (!TextUtils.isEmpty(info.getPrlist().get(i).getTeaName())){

                            ailkelist.add(info.getPrlist().get(i));
                        }
                    }
                    for (int i = 0; i < ailkelist.size(); i++) {
                        if (TextUtils.isEmpty(ailkelist.get(i).getTeaName())||"null".equals(ailkelist.get(i).getTeaName())){
                            ailkelist.get(i).setTeaName("匿名");
                        }
                        delimiter.append(ailkelist.get(i).getTeaName());
                        // The type is not trimmed here, so "T " gets "家长"; with likers A of type
                        // "T" and B of type "P", the text is "A老师,B家长".
                        if ("T".equals(ailkelist.get(i).getUserType())){
                            delimiter.append("老师");
                        }else {
                            delimiter.append("家长");
                        }
                        // The comma goes between entries only, never after the last one.
                        if (i != (ailkelist.size() - 1)) {
                            delimiter.append(",");
                        }
                    }
                    praisePeople.setText(delimiter);
                }
            }
        }
        mobile.setText(info.getMobilename());

        // getAclist must not return null, since flattenReplies calls size on it.
        final List<CommitBean> comments = flattenReplies(info.getAclist());
        if (comments.size() == 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            CommentAdapter adapter = new CommentAdapter(comments,mContext);
            listView.setAdapter(adapter);
        }
        // position indexes the flattened list, so tapping a reply row sends its built bean, which
        // carries the parent comment's serID.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommitBean bean = comments.get(position);
                // The post's id is stored on the bean so the event receiver knows which post the
                // reply belongs to.
                bean.setClassCircleSerId(info.getSerID());
                mRxManage.post("replay_class_wrok", new EventUpdateBean(getAdapterPosition(), bean));
            }
        });
    }

    private Bitmap loadVideoThumbnail(int screenWidth, String url) {
        // The frame is sized to the given width and a fixed 200dp height; this runs on the io
        // thread.
        return VideoFrameUtil.extractFrame(url, screenWidth, DensityUtil.dpToPx(mContext, 200F));
    }
    /**
     * A name with an empty or null type is returned unchanged; a trimmed "T" gets "老师" and any
     * other type gets "家长", e.g. ("A", "T ") gives "A老师".
     */
    private String appendRoleSuffix(String name, String type) {
        String role="";
        if (!TextUtils.isEmpty(type)) {
         if ("T".equals(type.trim())){
             role = "老师";
         }else {
             role = "家长";
         }
            name=name+role;
        }
        return name;
    }

    // Puts each comment's replies right after it, as separate entries
    private List<CommitBean> flattenReplies(List<CommitBean> aclist1) {
        // For a comment c1 with replies r1 and r2, followed by c2, the result is [c1, r1, r2, c2].
        // Top-level beans are added as the same objects. Each reply bean takes the parent's serID,
        // and its own id goes in RealSerID.
        List<CommitBean> comments = new ArrayList<>();
        for (int i = 0; i < aclist1.size(); i++) {
            comments.add(aclist1.get(i));
            if (aclist1.get(i).getAclist1() != null && aclist1.get(i).getAclist1().size() > 0) {
                for (int j = 0; j < aclist1.get(i).getAclist1().size(); j++) {
                    CommitBeanChild c = aclist1.get(i).getAclist1().get(j);
                    CommitBean bean = new CommitBean();
                    bean.setUserName(c.getUserName());
                    bean.setReUsername(c.getReUsername());
                    bean.setSerID(aclist1.get(i).getSerID());
                    bean.setUserID(c.getUserID());
                    bean.setReplyMemo(c.getReplyMemo());
                    bean.setRealSerID(c.getSerID());
                    comments.add(bean);
                }
            }
        }
        return comments;
    }

    /**
     * This runs on the main thread and is the only place the play icon is made visible.
     */
    private void showThumbnail(Bitmap bitmap) {
        VideoIMG.setImageBitmap(bitmap);
        iv_start.setVisibility(View.VISIBLE);
    }

    /**
     * Both click handlers open the player with the cleaned post title.
     */
    final void onThumbnailClick(String url, AllClassCircleInfo info, View view) {
        startVideoPlayer(url, TextFormatter.clean(info.getTitle()));
    }
    final void onPlayButtonClick(String url, AllClassCircleInfo info, View view) {
        startVideoPlayer(url, TextFormatter.clean(info.getTitle()));
    }
    /**
     * The player reads the URL and the title from the "video_url" and "video_title" extras.
     */
    private void startVideoPlayer(String url, String title) {
        Intent intent = new Intent(mContext, PlayerVideoActivity.class);
        intent.putExtra("video_url", url);
        intent.putExtra("video_title", title);
        mContext.startActivity(intent);
    }

    /**
     * Thumbnail errors are only logged as text; the placeholder stays and the play icon remains
     * hidden.
     */
    static void logError(Throwable throwable) {
        Logger.log(throwable.toString());
    }
}
