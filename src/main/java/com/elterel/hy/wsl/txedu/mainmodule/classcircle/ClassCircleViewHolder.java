/*
 * Binds one class circle post to a recycled list row: author avatar and name, decoded title,
 * relative post time, delete button, a video thumbnail or an image grid, the line of likers and a
 * flat comment list. Taps on delete, like, comment, share and a comment row do no work here; each
 * posts a named event through mRxManage carrying the adapter position, and subscribers elsewhere
 * act on it. The popup menu is rebuilt on each tap by initPopupWindow, which also measures it so
 * the click handler can place it. Since the holder is reused, every bind cancels the previous
 * thumbnail load and resets the media views before choosing what to show.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Row holder whose layout is given by getType; all view fields are injected from that layout by
 * the BindView annotations.
 */
public class ClassCircleViewHolder extends BaseViewHolder<AllClassCircleInfo> {
    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fytPlayVideo)
    FrameLayout fytPlayVideo;
    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.fytShowView)
    FrameLayout fytShowView;
    @BindView(R.id.VideoIMG)
    ImageView VideoIMG;
    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.rytVideo)
    RelativeLayout rytVideo;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;
    @BindView(R.id.showPop)
    ImageView showPop;
    @BindView(R.id.gridView)
    WrapGridView gridView;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.praisePeople)
    TextView praisePeople;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.listView)
    NoScrollListView listView;
    /**
     * Set by initPopupWindow and read by the showPop click handler, so the popup and its measured
     * size always describe the row last tapped.
     */
    private PopupWindow mMorePopupWindow;
    private int mShowMorePopupWindowWidth;
    private int mShowMorePopupWindowHeight;
    /**
     * Thumbnail load started by the last bind, kept so a later bind of a reused holder can cancel
     * it.
     */
    private Subscription mThumbSubscription;
    public ClassCircleViewHolder(View v) {
        super(v);
    }

    @Override
    public void onBindViewHolder(View convertView, AllClassCircleInfo data) {
        String imgUrl = ImageUtils.getImageUrl(data.getStuphoto());
        // The stored photo path is relative, so the base URL is prefixed before any host rewrite.
        imgUrl=Constants_api.BaseURL+imgUrl;

        final UserInfo userInfo = BellSchApplication.getUserInfo();
        final String circleApiUrl =userInfo.getClasscircleURL();//webservice接口
        //在使用共享服务时需要对头像地址进行修改，不然获取不到头像
        if(!TextUtils.isEmpty(circleApiUrl)){
            imgUrl=ImageUtils.getImageUrl(imgUrl.replace(Constants_api.SERVER,userInfo.getDoname()));
        }
        ImageUtils.ShowCircleIV(userTX, imgUrl);

        userName.setText(getName(data.getUsername(),data.getUserType()));
        /**
         * 对标题进行解码，如果不为空的话，那么就显示
         */
        String titleStr = DecodeUtil.getUtf8Str(data.getTitle());
        if (!TextUtils.isEmpty(titleStr)) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleStr);
        } else {
            title.setVisibility(View.GONE);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            String editdate = data.getEditdate();
            editdate = editdate.replace("/", "-");
            date = formatter.parse(editdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final String time = date == null ? data.getEditdate() : DateUtil.getDescriptionTimeFromTimestamp(date.getTime());
        timeTV.setText(time);
        final  String  userid=data.getUserID();

        //只有发布者本人才显示删除按钮
        if("P".equals(BellSchApplication.getUserInfo().getUserType())){
            if(TextUtils.equals(CacheData.stuInfo.getSchserId(),"7019")){
                if(CacheData.stuInfo.getStuOlderId().equals(data.getUserID())){
                    deleteIMG.setVisibility(View.VISIBLE);
                }else {
                    deleteIMG.setVisibility(View.GONE);
                }
            }else {
                if(CacheData.stuInfo.getStuId().equals(data.getUserID())){
                    deleteIMG.setVisibility(View.VISIBLE);
                }else {
                    deleteIMG.setVisibility(View.GONE);
                }
            }
        }else if("S".equals(data.getUserType())) {
            deleteIMG.setVisibility(View.VISIBLE);
        }else if(!TextUtils.isEmpty(circleApiUrl)){//共享的权限
            if(userid.equals(userInfo.getOlderUserId())){
                deleteIMG.setVisibility(View.VISIBLE);
            }else {
                deleteIMG.setVisibility(View.GONE);
            }
        }else {
            if(userid.equals(userInfo.getUserId())){
                deleteIMG.setVisibility(View.VISIBLE);
            }else {
                deleteIMG.setVisibility(View.GONE);
            }
        }

        deleteIMG.setOnClickListener(v -> {
            // Only the position and the post's SerID are sent; the subscriber of
            // "delete_class_circle" performs the deletion.
            mRxManage.post("delete_class_circle", new EventUpdateBean<>(getAdapterPosition(), data.getSerID()));
        });
        showPop.setOnClickListener(v-> {
            // A fresh popup is built for this post's data before the show/dismiss check, so the
            // menu's events carry the right item.
            initPopupWindow(data);
            if (mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
            } else {
                // showAsDropDown puts the popup's top at the anchor's bottom; shifting x by -width
                // places it left of the button, and shifting y by -(height + anchorHeight)/2
                // centres it on the button. Example: popup 300×120, button 40 high gives offsets
                // (-300, -80).
                mMorePopupWindow.showAsDropDown(showPop, -mShowMorePopupWindowWidth, -(mShowMorePopupWindowHeight + showPop.getHeight()) / 2);
            }
        });
        final String img = data.getImageUrl();
        // The pipe must be escaped because split takes a regex; "a.jpg|b.jpg" yields two entries,
        // and a string with no pipe yields one.
        final String imgs[] = img.split("\\|");
        // Cancels a thumbnail still loading for the post this holder showed before, so its bitmap
        // cannot land on this row.
        if (mThumbSubscription != null) {
            mThumbSubscription.unsubscribe();
        }
        // Reset first because a reused holder may still show the previous post's video or grid.
        rytVideo.setVisibility(View.GONE);
        iv_start.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        /**
         * 在获取Video和多图片的时候先做判断，设置
         * 如果视频图片有一个为空的话，那么就是不显示GrideView
         */
        if (img.length() == 0) {
            gridView.setVisibility(View.GONE);
          }else if ("alse".equals(img)){
            gridView.setVisibility(View.GONE);
        } else if (img.contains(".mp4") && img.endsWith("mp4")) {
            rytVideo.setVisibility(View.VISIBLE);
            VideoIMG.setImageResource(R.mipmap.vdimg);
            String videoUrl = img;
            // Only paths containing "/upload" are made absolute with SERVER; other strings are
            // used as they are.
            if (img.contains("/upload")) {
                videoUrl = Constants_api.SERVER + ImageUtils.getImageUrl(img);
            }

            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // Thumbnail width is the screen width minus 40dp and height is 200dp; the frame is
            // built on the io scheduler and set on the main thread.
            final int width =dm.widthPixels-DensityUtil.dip2px(mContext,40);
            mRxManage.add(mThumbSubscription = Observable.just(videoUrl)
                    .subscribeOn(Schedulers.io())
                    .map(s -> VideoUtil.createVideoThumbnail(s,width, DensityUtil.dip2px(mContext,200)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        VideoIMG.setImageBitmap(bitmap);
                        // The play icon appears only once a thumbnail has loaded; on error only a
                        // log line is written and the placeholder stays.
                        iv_start.setVisibility(View.VISIBLE);
                    }, throwable -> {
                        KLog.e(throwable.toString());
                    }));
           final   String finalVideoUrl = videoUrl;
           iv_start.setOnClickListener(v -> {
                goPlayVideo(finalVideoUrl, DecodeUtil.getUtf8Str(data.getTitle()));
            });
            VideoIMG.setOnClickListener(v -> {
                goPlayVideo(finalVideoUrl, DecodeUtil.getUtf8Str(data.getTitle()));
            });
        } else {
            gridView.setVisibility(View.VISIBLE);

            // The grid adapter gets the split paths together with the shared circle URL and domain
            // name, so it can rewrite hosts the same way as the avatar.
            ItemGradAdapter gradAdapter = new ItemGradAdapter(imgs, mContext,circleApiUrl,userInfo.getDoname(),10);
            gridView.setWrapAdapter(gradAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    Intent intent = new Intent(mContext,
                            PhotoVPagerActivity.class);//跳转到大图浏览界面
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    // The whole image array and the tapped index are passed so the pager opens on
                    // the chosen image and can swipe through the rest.
                    bundle.putStringArray("img", imgs);
                    bundle.putString("apiurl",circleApiUrl);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        /**
         * 判断此条记录中是否有点赞信息，点赞后对点赞的人的姓名进行处理，调用（getName）方法如果不为空的话进行显示
         * 并显示点赞的图片*
         */
        final List<AllLikeBean> likedata = data.getPrlist();
        if (likedata != null) {
            if (likedata.size() != 0) {
                icon.setVisibility(View.VISIBLE);
                praisePeople.setVisibility(View.VISIBLE);
                // A single like goes through getName, which adds only the teacher suffix; with
                // more likes every name gets a teacher or parent suffix.
                if(likedata.size()==1){
                    praisePeople.setText(getName(likedata.get(0).getTeaName(), likedata.get(0).getUserType().trim()));
                }else {
                    StringBuilder sb =new StringBuilder();
                    List<AllLikeBean> hasData = new ArrayList<>();

                    // Likers with empty names are dropped first so the comma logic below counts
                    // only the names written.
                    for (int i=0;i<data.getPrlist().size();i++){//跳过没有姓名的点赞人
                        if(!TextUtils.isEmpty(data.getPrlist().get(i).getTeaName())){
                            hasData.add(data.getPrlist().get(i));
                        }
                    }
                    for(int i=0;i<hasData.size();i++){
                        sb.append(hasData.get(i).getTeaName());
                        // Only type "T" gets the teacher suffix; every other type gets the parent
                        // suffix. Example: A (T), B (P) and an unnamed liker give "A老师,B家长".
                        if("T".equals(hasData.get(i).getUserType().trim())){
                            sb.append("老师");
                        }else {
                            sb.append("家长");
                        }
                        // Comma after every name except the last in hasData.
                        if(i!=hasData.size()-1){
                            sb.append(",");
                        }
                    }
                    praisePeople.setText(sb);
                }
            } else {
                praisePeople.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
            }
        } else {
            praisePeople.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
        mobile.setText(data.getMobilename());
        /**
         * 把评论和评论下的回复展开成一个列表
         */
        List<CommitBean> commentInfoList = processData(data.getAclist());
        if (commentInfoList.size() == 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter = new CommentAdapter(commentInfoList, mContext);
            listView.setAdapter(commentAdapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is into the flattened list and is sent as a string with the whole
                // post, so the subscriber can tell which comment or reply was tapped.
                mRxManage.post("replay_class_wrok", new EventUpdateBean<>(getAdapterPosition(), position + "", data));
            }
        });
    }
    /**
     * 对姓名进行处理，如果是老师的话，在后面加上（老师）
     */
    private String getName(String name, String userType) {

        // Every user type other than "T" leaves the name unchanged.
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        if("T".equals(userType)){
            sb.append("老师");
        }
        return sb.toString();
    }
    /**
     * 初始化弹出菜单：评论  点赞  分享
     */
    private void initPopupWindow(AllClassCircleInfo data) {
        View contentView = View.inflate(mContext, R.layout.pop_classwork, null);

        mMorePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), ""));
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setTouchable(true);

        contentView.measure(0, 0);
        mShowMorePopupWindowWidth = contentView.getMeasuredWidth();
        mShowMorePopupWindowHeight = contentView.getMeasuredHeight();

        View parent = mMorePopupWindow.getContentView();
        LinearLayout share = (LinearLayout)parent.findViewById(R.id.share);
        LinearLayout like = (LinearLayout)parent.findViewById(R.id.zan);
        LinearLayout comment = (LinearLayout) parent.findViewById(R.id.comment);
        new EventUpdateBean<>(getAdapterPosition(), data);
        like.setOnClickListener(v -> {
                    // Each menu action posts its event with the current adapter position and
                    // closes the popup.
                    mRxManage.post("like_class_wrok", new EventUpdateBean<>(getAdapterPosition(), data));
                    mMorePopupWindow.dismiss();
                }
        );
        comment.setOnClickListener(v -> {
                    mRxManage.post("commit_class_wrok", new EventUpdateBean<>(getAdapterPosition(), data));
                    mMorePopupWindow.dismiss();
                }
        );
        share.setOnClickListener(v -> {
                    // Share sends only the post data, with no position.
                    mRxManage.post("share_class_wrok", data);
                    mMorePopupWindow.dismiss();
                }
        );
    }
    /**
     * 跳转到播放视频部分
     */
    private void goPlayVideo(String finalVideoUrl, String title) {
        // The player reads the URL and title from the "video_url" and "video_title" extras.
        Intent intent = new Intent(mContext, PlayerVideoActivity.class);

        intent.putExtra("video_url", finalVideoUrl);
        intent.putExtra("video_title", title);
        mContext.startActivity(intent);
    }

    @Override
    public int getType() {
        // The layout id doubles as this holder's view type.
        return R.layout.listview_item_classcircle;
    }


    /**
     * Flattens comments and their replies into one list. Example: comment C1 with replies R1 and
     * R2, then C2, gives [C1, R1, R2, C2]; a comment with a null or empty reply list adds only
     * itself.
     */
    private List<CommitBean> processData(List<CommitBean> commentInfoList) {
        List<CommitBean> datas = new ArrayList<>();

        for (int i = 0; i < commentInfoList.size(); i++) {
            datas.add(commentInfoList.get(i));
            if (commentInfoList.get(i).getAclist1() != null && commentInfoList.get(i).getAclist1().size() > 0) {
                for (int j = 0; j < commentInfoList.get(i).getAclist1().size(); j++) {
                    // Each reply is copied into a new CommitBean, so the list holds one type and
                    // the original reply objects are left as they are.
                    CommitBean data = new CommitBean();
                    CommitBeanChild childData = commentInfoList.get(i).getAclist1().get(j);
                    data.setUserName(childData.getUserName());
                    data.setReUsername(childData.getReUsername());

                    // A reply carries its parent comment's SerID, so it belongs to that thread.
                    // RealSerID keeps the reply's own id, and UserID holds the id of its author.
                    data.setSerID(commentInfoList.get(i).getSerID());
                    data.setUserID(childData.getUserID());

                    // Only name, reply target, ids and text are copied; no other reply field
                    // reaches the flat list.
                    data.setReplyMemo(childData.getReplyMemo());//回复评论信息
                    data.setRealSerID(childData.getSerID());
                    datas.add(data);
                }
            }
        }
        return datas;
    }
}
