/*
 * Fills one class-circle post row with the author's avatar, name with a role suffix, title,
 * relative time, delete icon, media, likes, device name and a flat list of comments.
 * onBindViewHolder drives it all: it calls getName for name labels, processData to flatten
 * comments, and goPlayVideo when the video is tapped. Media come from one "|"-separated URL
 * string. A URL ending in mp4 gets a video cover whose thumbnail is built on an IO thread, and any
 * other non-empty value fills an image grid that opens a pager. Rows are recycled, so each bind
 * resets visibilities first, and a tag on the cover stops a late thumbnail from landing on a
 * reused row.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.AllLikeBean;
import com.elterel.hy.wsl.txedu.bean.CommitBean;
import com.elterel.hy.wsl.txedu.bean.CommitBeanChild;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.info.AllClassCircleInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.media.PlayerVideoActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.VideoUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.WrapGridView;
import com.socks.library.KLog;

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

/**
 * Binds one AllClassCircleInfo into the row inflated from listview_item_classcircle; the fields
 * below are filled by ClassCircleSimpleViewHolder_ViewBinding.
 */
public class ClassCircleSimpleViewHolder extends BaseViewHolder<AllClassCircleInfo> {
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

    /**
     * Last video URL this holder bound; it stays set across binds of non-video posts, so listeners
     * capture a copy instead.
     */
    String videoUrl;
    String locaturl;


    public ClassCircleSimpleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        // The layout resource id doubles as this holder's view type.
        return R.layout.listview_item_classcircle;
    }

    @Override
    public void onBindViewHolder(View itemView, AllClassCircleInfo classCircleInfo) {
        // Reset on every bind because the row may be recycled; the delete icon's visibility is
        // decided again below.
        showPop.setVisibility(View.GONE);
        deleteIMG.setVisibility(View.GONE);
        // Strips every "/EC" and "../.." and then re-prefixes SERVER and "/EC", e.g.
        // "../../EC/upload/a.jpg" becomes "/upload/a.jpg" and then SERVER + "/EC/upload/a.jpg".
        String uristring = classCircleInfo.getStuphoto().replace("/EC", "").replace("../..", "");
        uristring = Constants_api.SERVER + "/EC" + uristring;
        UserInfo userInfo = BellSchApplication.getUserInfo();
        String apiUrl = userInfo.getClasscircleURL();
        if (!TextUtils.isEmpty(apiUrl)) {
            // When a class-circle API URL is configured, the SERVER host is swapped for the user's
            // domain and "/EC" is dropped again, giving domain + "/upload/a.jpg".
            uristring = uristring.replace(Constants_api.SERVER, userInfo.getDoname()).replace("/EC", "");
        }

        ImageUtils.ShowCircleIV(userTX, uristring);

        // An empty or literal "null" name is written back into the bean as 匿名 (anonymous), so
        // later binds of the same item see it too.
        if (TextUtils.isEmpty(classCircleInfo.getUsername()) || "null".equals(classCircleInfo.getUsername())) {
            classCircleInfo.setUsername("匿名");
        }
        userName.setText(getName(classCircleInfo.getUsername(), classCircleInfo.getUserType()));

        String titleStr = DecodeUtil.getUtf8Str(classCircleInfo.getTitle());
        if (!TextUtils.isEmpty(titleStr)) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleStr);
        } else {
            title.setVisibility(View.GONE);
        }

        // Slashes are turned into dashes so a slash-separated edit date matches this pattern; if
        // parsing fails, dd stays null and the time text is left empty.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date dd = null;
        try {
            String time = classCircleInfo.getEditdate();
            time = time.replace("/", "-");
            dd = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time = dd == null ? "" : DateUtil.getDescriptionTimeFromTimestamp(dd.getTime());
        timeTV.setText(time);

        String userid = classCircleInfo.getUserID(); //获取该条说说的用户ID
        // Delete icon rules: a parent viewer sees it only on posts whose UserID equals the cached
        // student id; otherwise a post whose author type is "S" always shows it; otherwise the
        // author id must match the older user id when an API URL is set, or the current user id
        // when it is not.
        if ("P".equals(BellSchApplication.getUserInfo().getUserType())) { //如果是家长
            if ((CacheData.stuInfo.getStuId().equals(classCircleInfo.getUserID()))) {
                deleteIMG.setVisibility(View.VISIBLE);
            } else {
                deleteIMG.setVisibility(View.GONE);
            }

        } else if ("S".equals(classCircleInfo.getUserType())) {
            deleteIMG.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(apiUrl)) {
                if (userid.equals(userInfo.getOlderUserId())) {
                    deleteIMG.setVisibility(View.VISIBLE);
                } else {
                    deleteIMG.setVisibility(View.GONE);
                }
            } else {
                if (userid.equals(userInfo.getUserId())) {
                    deleteIMG.setVisibility(View.VISIBLE);
                } else {
                    deleteIMG.setVisibility(View.GONE);
                }
            }

        }
        String url = classCircleInfo.getImageUrl();

        KLog.e("地址：" + videoUrl); //打印日志
        // split takes a regex, so the pipe is escaped; "a.jpg|b.jpg" gives two entries, and a URL
        // without a pipe gives one.
        final String[] urlArray = url.split("\\|"); //对地址作处理

        // Clearing the tag makes any thumbnail still loading for a previous post fail the tag
        // check and be dropped.
        rytVideo.setVisibility(View.GONE); //隐藏视频区域
        VideoIMG.setTag(null);
        iv_start.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        // Empty strings and the exact value "alse" both mean no media.
        if (url.length() == 0) {
            gridView.setVisibility(View.GONE);
        } else if ("alse".equals(url)) {
            gridView.setVisibility(View.GONE);
        } else {
            // Video only when the string contains ".mp4" and also ends in "mp4"; a pipe-joined
            // list whose last entry is not a video goes to the grid.
            if (url.contains(".mp4") && url.endsWith("mp4")) {
                rytVideo.setVisibility(View.VISIBLE);
                VideoIMG.setImageResource(R.mipmap.vdimg);
                videoUrl = url;
                // Relative "/upload" paths lose "../.." and are prefixed with SERVER; other URLs
                // are used as they are.
                if (url.contains("/upload")) {
                    videoUrl = Constants_api.SERVER + url.replace("../..", "");
                }
                KLog.e("视频地址：" + videoUrl);
                String thumbUrl = videoUrl;
                // The tag records which URL this cover belongs to so the async callback can check
                // it is still current.
                VideoIMG.setTag(thumbUrl);
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                // Thumbnail width is the screen width less 40dp and its height is 200dp, both
                // converted by DensityUtil; if 40dp converts to 120px on a 1080px screen, the
                // width is 960.
                int screenWidth = dm.widthPixels - DensityUtil.dip2px(mContext, 40.0F);
                // The thumbnail is decoded on an IO thread and delivered on the main thread; the
                // subscription is handed to mRxManage.
                mRxManage.add(Observable.just(videoUrl)
                        .subscribeOn(Schedulers.io())
                        .map((String path) -> VideoUtil.createVideoThumbnail(path, screenWidth, DensityUtil.dip2px(mContext, 200.0F)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Bitmap bitmap) -> {
                            // The row may have been rebound to another post before decoding ends,
                            // so the bitmap and play icon are applied only if the tag still
                            // matches.
                            if (thumbUrl.equals(VideoIMG.getTag())) {
                                VideoIMG.setImageBitmap(bitmap);
                                iv_start.setVisibility(View.VISIBLE);
                            }
                        }, (Throwable throwable) -> {
                            // On failure only a log line is written; the cover keeps the vdimg
                            // placeholder and the play icon stays hidden, though the cover itself
                            // still opens the player.
                            KLog.e(throwable.toString());
                        }));

                // Local copy freezes the URL for these listeners, since the videoUrl field is
                // overwritten by later binds.
                String finalVideoUrl = videoUrl;
                iv_start.setOnClickListener(v -> goPlayVideo(finalVideoUrl, DecodeUtil.getUtf8Str(classCircleInfo.getTitle())));
                VideoIMG.setOnClickListener(v -> goPlayVideo(finalVideoUrl, DecodeUtil.getUtf8Str(classCircleInfo.getTitle())));
            } else {
                gridView.setVisibility(View.VISIBLE);
                ItemGradAdapter adapter = new ItemGradAdapter(urlArray, mContext, apiUrl, userInfo.getDoname(), 10);
                gridView.setWrapAdapter(adapter);
                // Opens the photo pager at the tapped position with the whole URL array and the
                // API URL, so the pager can build the same image addresses.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, PhotoVPagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArray("img", urlArray);
                        bundle.putString("apiurl", apiUrl);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

            }
        }
        //处理点赞部分的数据
        List<AllLikeBean> likeDatas = classCircleInfo.getPrlist();
        // A null or empty list hides both icon and text.
        if (likeDatas != null) {
            if (likeDatas.size() == 0) {
                praisePeople.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                praisePeople.setVisibility(View.VISIBLE);
                if (likeDatas.size() == 1) { //仅有一人点赞，此时直接显示姓名
                    if (TextUtils.isEmpty(likeDatas.get(0).getTeaName())
                            || "null".equals(likeDatas.get(0).getTeaName())) { //如果名字为空，则显示匿名
                        likeDatas.get(0).setTeaName("匿名");
                    }
                    praisePeople.setText(getName(likeDatas.get(0).getTeaName(), likeDatas.get(0).getUserType())); //添加点赞人的身份：老师或家长
                } else { //如果点赞人数>1,用逗号分隔
                    // Entries with an empty name are skipped, a literal "null" name becomes 匿名,
                    // and each name gets 老师 for type "T" and 家长 otherwise, even when the type is
                    // empty; e.g. [Li/T, ""/P, Wang/P] gives "Li老师,Wang家长".
                    StringBuilder sb = new StringBuilder();
                    List<AllLikeBean> hasData = new ArrayList<>(); //创建List集合，存储点赞人的姓名不为空的数据
                    for (int i = 0; i < classCircleInfo.getPrlist().size(); i++) {
                        if (!TextUtils.isEmpty(classCircleInfo.getPrlist().get(i).getTeaName())) {
                            hasData.add(classCircleInfo.getPrlist().get(i));
                        }
                    }

                    for (int i = 0; i < hasData.size(); i++) {
                        if (TextUtils.isEmpty(hasData.get(i).getTeaName()) ||
                                "null".equals(hasData.get(i).getTeaName())) {
                            hasData.get(i).setTeaName("匿名");
                        }
                        sb.append(hasData.get(i).getTeaName());
                        if ("T".equals(hasData.get(i).getUserType())) {
                            sb.append("老师");
                        } else {
                            sb.append("家长");
                        }
                        if (i != hasData.size() - 1) {
                            sb.append(",");
                        }
                    }
                    praisePeople.setText(sb);
                }
            }

        } else {
            praisePeople.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
        //发表说说的手机型号数据设置
        mobile.setText(classCircleInfo.getMobilename());

        //评论部分的实现
        List<CommitBean> commentInfoList = processData(classCircleInfo.getAclist());
        // The list is flattened first, so a post with only replies still counts through its parent
        // comments.
        if (commentInfoList.size() == 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter = new CommentAdapter(commentInfoList, mContext);
            listView.setAdapter(commentAdapter);
        }

        //评论列表的Item点击事件处理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The post's SerID is stored on the tapped comment, which is then posted with this
                // row's adapter position under "replay_class_wrok".
                CommitBean commentInfo = commentInfoList.get(position);
                commentInfo.setClassCircleSerId(classCircleInfo.getSerID());
                mRxManage.post("replay_class_wrok", new EventUpdateBean<>(getAdapterPosition(), commentInfo));
            }
        });
    }


    /**
     * Each top-level comment is followed straight away by its replies, turned into CommitBeans. A
     * reply keeps the parent's SerID, stores its own SerID in RealSerID and keeps its author's
     * UserID. For example, A with replies r1, r2, then B, gives [A, r1, r2, B].
     */
    private List<CommitBean> processData(List<CommitBean> commentInfoList) {
        List<CommitBean> datas = new ArrayList<>();
        for (int i = 0; i < commentInfoList.size(); i++) {
            // Top-level comments are added as the same objects, so setting a value on one after a
            // click changes the bean held by the post.
            datas.add(commentInfoList.get(i));
            // Replies are read only when aclist1 is present and non-empty.
            if (commentInfoList.get(i).getAclist1() != null && commentInfoList.get(i).getAclist1().size() > 0) {
                for (int j = 0; j < commentInfoList.get(i).getAclist1().size(); j++) {
                    // Each reply is copied into a new CommitBean, so changes to the flattened
                    // reply do not reach the CommitBeanChild.
                    CommitBean data = new CommitBean();
                    CommitBeanChild childData = commentInfoList.get(i).getAclist1().get(j);
                    data.setUserName(childData.getUserName());
                    data.setReUsername(childData.getReUsername());
                    data.setSerID(commentInfoList.get(i).getSerID());
                    data.setUserID(childData.getUserID());
                    data.setReplyMemo(childData.getReplyMemo());
                    data.setRealSerID(childData.getSerID());
                    datas.add(data);
                }
            }
        }
        return datas;
    }

    /**
     * 在姓名后添加身份信息：老师或家长
     */
    private String getName(String name, String userType) {
        // An empty type leaves the name unchanged; a trimmed "T" adds 老师 and any other non-empty
        // type adds 家长, e.g. ("Li", "T ") gives "Li老师".
        if (!TextUtils.isEmpty(userType)) {
            name += ("T".equals(userType.trim()) ? "老师" : "家长");
        }
        return name;
    }

    private void goPlayVideo(String finalVideoUrl, String title) {
        // The player receives the URL and title under the extras "video_url" and "video_title".
        Intent ijkIntent = new Intent(mContext, PlayerVideoActivity.class);
        ijkIntent.putExtra("video_url", finalVideoUrl);
        ijkIntent.putExtra("video_title", title);
        mContext.startActivity(ijkIntent);
    }
}
