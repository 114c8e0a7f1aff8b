/*
 * Binds one class-activity post into a list row: author avatar and name, title, a type-specific
 * media area (image grid, video thumbnail, voice player, plain text or link), relative time,
 * likers and comments. bindData is the single entry point; it resets the optional views first and
 * then shows only the ones the post's filetype needs. User actions are not handled here: delete,
 * like, comment, reply and share are posted as keyed events through mRxManage with the row's
 * adapter position. The video thumbnail is decoded off the main thread and applied only if the row
 * still shows the same video. The like/comment/share popup is built once per holder and reused for
 * later items.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classwork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.logger.core.Logger;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.EventUpdateBean;
import com.elterel.hy.wsl.elterel.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.elterel.info.ClassWorkCommentInfo;
import com.elterel.hy.wsl.elterel.info.ClassWorkInfo;
import com.elterel.hy.wsl.elterel.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.elterel.mainmodule.ImageGridAdapter;
import com.elterel.hy.wsl.elterel.media.PlayerVideoActivity;
import com.elterel.hy.wsl.elterel.utils.DateUtils;
import com.elterel.hy.wsl.elterel.utils.DensityUtil;
import com.elterel.hy.wsl.elterel.utils.ImageUtils;
import com.elterel.hy.wsl.elterel.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.elterel.utils.TextFormatter;
import com.elterel.hy.wsl.elterel.utils.VideoFrameUtil;
import com.elterel.hy.wsl.elterel.view.BaseViewHolder;
import com.elterel.hy.wsl.elterel.view.NoScrollListView;
import com.elterel.hy.wsl.elterel.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Row holder for the listview_item_classwork layout; views are injected by the BindView
 * annotations, and mContext and mRxManage are inherited from BaseViewHolder.
 */
public class ClassWorkViewHolder extends BaseViewHolder {
    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.VideoIMG)
    ImageView VideoIMG;
    @BindView(R.id.fytPlayVideo)
    FrameLayout fytPlayVideo;
    @BindView(R.id.voice)
    RelativeLayout voice;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;
    @BindView(R.id.gridView)
    WrapGridView gridView;
    @BindView(R.id.praisePeople)
    TextView praisePeople;
    @BindView(R.id.listView)
    NoScrollListView listView;
    @BindView(R.id.showPop)
    ImageView showPop;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.voice_play)
    ImageView voice_play;
    @BindView(R.id.fytShowView)
    FrameLayout fytShowView;
    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.typeView)
    View typeView;
    @BindView(R.id.frame_type)
    FrameLayout frame_type;
    @BindView(R.id.typeTX)
    TextView typeTX;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.rlLink)
    RelativeLayout rlLink;
    @BindView(R.id.txtLink)
    TextView txtLink;
    @BindView(R.id.rytVideo)
    RelativeLayout rytVideo;
    /**
     * Created lazily on the first popup tap and kept for the holder's lifetime.
     */
    private PopupWindow popupWindow;
    /**
     * Popup content size, measured once when the popup is built and used to position it beside
     * showPop.
     */
    private int popupWidth, popupHeight;
    /**
     * URL of the video this row currently expects a thumbnail for; null when the bound post is not
     * a video.
     */
    private String mThumbnailUrl;
    /**
     * Post the popup's buttons act on; it is replaced on every popup tap, so the shared popup
     * always targets the latest item.
     */
    private ClassWorkInfo mPopupInfo;

    public ClassWorkViewHolder(View view) {
        super(view);
    }

    @Override
    public int getType() {
        return R.layout.listview_item_classwork;
    }

    @Override
    public void onBindViewHolder(View convertView, Object object) {
        bindData(convertView, (ClassWorkInfo) object);
    }

    /**
     * Because holders are recycled, every view whose visibility depends on the post is set
     * explicitly on each call; a stale visible view from a previous item would otherwise remain.
     */
    public void bindData(View convertView, ClassWorkInfo classWorkInfo) {
        final String apiurl = classWorkInfo.getApiUrl();
        String doName = BellSchApplicationLike.getUserInfo().getDoname();
        // Strips "/EC" and "../.." from the stored path and re-prefixes the default host with
        // "/EC". For example, "../../EC/upload/a.jpg" becomes "/upload/a.jpg" after both
        // replacements and is then prefixed with the host plus "/EC". When apiUrl is set, the host
        // is swapped for doName and "/EC" is removed, giving doName + "/upload/a.jpg".
        String userPhoto = "http://cloud.campus.example/EC" + classWorkInfo.getUserphoto().replace
                ("/EC", "").replace("../..", "");
        String photo = !TextUtils.isEmpty(classWorkInfo.getApiUrl()) ? userPhoto.replace("http://cloud.campus.example",
                doName).replace("/EC", "") : userPhoto;
        ImageUtils.loadImage(userTX, photo);
        String text = classWorkInfo.getUsername() + " " + "老师";
        SpannableString ma = new SpannableString(text);
        // The span starts after the username, so only the space and the suffix are drawn at 13dp
        // (the true flag means dip units). With username "Li", characters 2 to the end are
        // resized.
        ma.setSpan(new AbsoluteSizeSpan(13, true), classWorkInfo.getUsername().length(), ma
                .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        userName.setText(ma);
        final String textTitle = classWorkInfo.getTitle();
        if (textTitle.length() != 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(TextFormatter.format(textTitle));
        } else {
            title.setVisibility(View.GONE);
        }
        // Resets all media areas before the switch, so each case only has to turn on its own
        // views.
        gridView.setVisibility(View.GONE);
        voice.setVisibility(View.GONE);
        rytVideo.setVisibility(View.GONE);
        iv_start.setVisibility(View.GONE);
        // Clearing this makes any thumbnail still loading for a previous item fail the equality
        // check in the subscriber.
        mThumbnailUrl = null;
        rlLink.setVisibility(View.GONE);
        frame_type.setVisibility(View.VISIBLE);
        // Only filetypes "1" to "5" are handled; any other value leaves the media areas hidden.
        switch (classWorkInfo.getFiletype()) {
            case "1":
                //图片文字
                typeTX.setText("图文活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.noticeT));
                typeView.setBackgroundResource(R.color.noticeT);
                // Image URLs are stored as one "|"-separated string; the same array feeds both the
                // grid and the full-screen pager, so the tapped position indexes the pager
                // directly.
                final String[] imgUrlArr = classWorkInfo.getUrl().split("\\|");
                gridView.setVisibility(View.VISIBLE);
                ImageGridAdapter imageGridAdapter = new ImageGridAdapter(imgUrlArr,
                        mContext, classWorkInfo.getApiUrl(),
                        BellSchApplicationLike.getUserInfo().getDoname(),
                        10);
                gridView.setWrapAdapter(imageGridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long
                            id) {
                        Intent intent = new Intent(mContext, PhotoVPagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArray("img", imgUrlArr);
                        bundle.putString("apiurl", apiurl);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "2":
                //视频
                rytVideo.setVisibility(View.VISIBLE);
                VideoIMG.setImageResource(R.mipmap.vdimg);
                typeTX.setText("视频活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.zhengzhi));
                typeView.setBackgroundResource(R.color.zhengzhi);

                // Thumbnail width is the screen width minus 40dp of horizontal margins; its height
                // is fixed at 200dp in createThumbnail.
                int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels - (DensityUtil.dip2px(mContext,
                        40));
                String videl_url = "http://cloud.campus.example" + ImageUtils.formatUrl(classWorkInfo.getUrl());
                if (!TextUtils.isEmpty(apiurl)) {
                    videl_url = videl_url.replace("http://cloud.campus.example",
                            doName).replace("/EC", "");
                }
                final String video_url = videl_url;
                mThumbnailUrl = video_url;
                // The subscription is handed to mRxManage rather than kept in a local variable.
                // The frame is decoded on the io scheduler and delivered on the main thread.
                mRxManage.add(
                        Observable.just(videl_url)
                                .subscribeOn(Schedulers.io())
                                .map(url -> createThumbnail(screenWidth, url))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(bitmap -> {
                                    // The holder may have been rebound to another post while
                                    // decoding; the bitmap is shown only if the row still expects
                                    // this exact URL.
                                    if (video_url.equals(mThumbnailUrl)) {
                                        showThumbnail(bitmap);
                                    }
                                }, ClassWorkViewHolder::logError)
                );
                // The play icon stays hidden until showThumbnail runs, so it appears only after a
                // thumbnail has loaded; the thumbnail itself is clickable from the start.
                iv_start.setOnClickListener(view -> onPlayClick(video_url, classWorkInfo, view));

                VideoIMG.setOnClickListener(view -> onThumbnailClick(video_url, classWorkInfo, view));

                break;
            case "3":
                //语音
                typeTX.setText("语音活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.xinxi));
                typeView.setBackgroundResource(R.color.xinxi);
                voice.setVisibility(View.VISIBLE);
                String mediaUrl = "http://cloud.campus.example" + ImageUtils.formatUrl(classWorkInfo
                        .getUrl());
                String media_url = apiurl.length() != 0 ? mediaUrl.replace("http://cloud.campus.example",
                        doName).replace("/EC", "") :
                        mediaUrl;
                voice.setOnClickListener(new PlayerMeidaVoice(mContext, media_url,
                        voice_play));
                break;
            case "4":
                //文字
                frame_type.setVisibility(View.GONE);
                typeTX.setText("文字活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.read));
                typeView.setBackgroundResource(R.color.read);
                break;
            case "5":
                //链接
                typeTX.setText("链接活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.classwork_link));
                typeView.setBackgroundResource(R.color.classwork_link);
                // Link posts show their title inside the link row instead of the title view, and
                // txtLink is disabled while taps are handled by rlLink.
                rlLink.setVisibility(View.VISIBLE);
                txtLink.setText(TextFormatter.format(textTitle));
                txtLink.setEnabled(false);
                title.setVisibility(View.GONE);
                rlLink.setOnClickListener(view -> onLinkClick(classWorkInfo, view));
                break;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date d = null;
        try {
            // Normalises a "T" date/time separator and slashes into the "yyyy-MM-dd HH:mm:ss"
            // pattern; if parsing still fails, d stays null and the raw time string is shown.
            d = sdf.parse(classWorkInfo.getTime().replace("T", " ").replace("/", "-"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date = d != null ? DateUtils.formatTime(d.getTime()) : classWorkInfo.getTime();
        timeTV.setText(date);
        final String orderid = classWorkInfo.getUserid();
        // The owner check compares against the older user id when the post carries an apiUrl, and
        // against the current user id otherwise; the delete icon is visible only for the post's
        // author.
        if (!TextUtils.isEmpty(apiurl)) {
            if (orderid.equals(BellSchApplicationLike.getUserInfo().getOlderUserId())) {
                deleteIMG.setVisibility(View.VISIBLE);
            } else {
                deleteIMG.setVisibility(View.GONE);
            }
        } else if (orderid.equals(BellSchApplicationLike.getUserInfo().getUserId())) {
            deleteIMG.setVisibility(View.VISIBLE);
        } else {
            deleteIMG.setVisibility(View.GONE);
        }
        // Posts the adapter position and serid so the listener can remove the row and delete the
        // post.
        deleteIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Rx 传递值
                mRxManage.post("delete_class_wrok", new EventUpdateBean(getAdapterPosition(), classWorkInfo.getSerid()));
            }
        });
        // An empty likers string hides both the text and the like icon.
        final String comments = classWorkInfo.getPraiserPeople();
        if (comments.length() != 0) {
            praisePeople.setVisibility(View.VISIBLE);
            iv_like.setVisibility(View.VISIBLE);
            praisePeople.setText(comments);
        } else {
            praisePeople.setVisibility(View.GONE);
            iv_like.setVisibility(View.GONE);
        }
        // A new CommentAdapter is created on each bind; with no comments the list is simply
        // hidden.
        final List<ClassWorkCommentInfo> commentInfos = classWorkInfo.getList();
        final CommentAdapter mAdapter;
        if (commentInfos.size() == 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            mAdapter = new CommentAdapter(commentInfos);
            listView.setAdapter(mAdapter);
        }
        // The reply event carries the tapped comment tagged with its parent post's serid, so the
        // receiver knows which post the reply belongs to.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassWorkCommentInfo comment = commentInfos.get(position);
                comment.setRealSerid(classWorkInfo.getSerid());
                mRxManage.post("replay_class_wrok", new EventUpdateBean(getAdapterPosition(),
                        comment));
            }
        });
        showPop.setOnClickListener(view -> onShowPopupClick(classWorkInfo, view));
    }

    /**
     * Runs on the io scheduler from the video case; it may block while the frame is fetched.
     */
    private Bitmap createThumbnail(int width, String video_url) {
        return VideoFrameUtil.getVideoThumbnail(video_url, width,
                DensityUtil.dip2px(mContext, 200));
    }

    /**
     * Called only on the main thread from the subscriber, after the URL check.
     */
    private void showThumbnail(Bitmap bitmap) {
        VideoIMG.setImageBitmap(bitmap);
        iv_start.setVisibility(View.VISIBLE);
    }

    /**
     * The thumbnail tap and the play icon tap open the same player with the formatted title.
     */
    final void onThumbnailClick(String videoUrl, ClassWorkInfo classWorkInfo, View view) {
        startVideoActivity(videoUrl, TextFormatter.format(classWorkInfo.getTitle()));
    }

    private void startVideoActivity(String videoUrl, String videoTitle) {
        Intent intent = new Intent(mContext, PlayerVideoActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_title", videoTitle);
        mContext.startActivity(intent);
    }

    final void onPlayClick(String videoUrl, ClassWorkInfo classWorkInfo, View view) {
        startVideoActivity(videoUrl, TextFormatter.format(classWorkInfo.getTitle()));
    }

    static void logError(Throwable throwable) {
        Logger.log(throwable.toString());
    }

    /**
     * Like and comment events carry the adapter position; the share event carries only the post.
     * Each action closes the popup, which must already exist because these handlers are attached
     * only by showPopupMenu.
     */
    final void likeClassWork(ClassWorkInfo classWorkInfo, View view) {
        mRxManage.post("like_class_wrok", new EventUpdateBean(getAdapterPosition(), classWorkInfo));
        popupWindow.dismiss();
    }

    final void commitClassWork(ClassWorkInfo classWorkInfo, View view) {
        mRxManage.post("commit_class_wrok", new EventUpdateBean(getAdapterPosition(), classWorkInfo));
        popupWindow.dismiss();
    }

    private void shareClassWork(ClassWorkInfo classWorkInfo, View view) {
        mRxManage.post("share_class_wrok", classWorkInfo);
        popupWindow.dismiss();
    }

    /**
     * The first tap builds the popup; later taps toggle it between shown and dismissed.
     */
    final void onShowPopupClick(ClassWorkInfo classWorkInfo, View view) {
        mPopupInfo = classWorkInfo;
        if (popupWindow == null) {
            showPopupMenu(classWorkInfo);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The x offset of -popupWidth places the popup to the left of the anchor. The y offset
            // centres it vertically on the anchor: with popupHeight 40 and an anchor height of 20,
            // yoff is -30, so the popup spans from 10px above the anchor's top to 30px below it,
            // centred on the anchor's middle.
            popupWindow.showAsDropDown(showPop, -popupWidth, (-(popupHeight + showPop.getHeight())) / 2);
        }

    }

    final void onLinkClick(ClassWorkInfo classWorkInfo, View view) {
        Intent intent = new Intent(mContext, IncludeWebActivity.class);
        intent.putExtra("url", classWorkInfo.getUrl());
        mContext.startActivity(intent);
    }

    /**
     * The listeners read mPopupInfo rather than the classWorkInfo argument, because the popup
     * outlives the item it was first built for.
     */
    private void showPopupMenu(final ClassWorkInfo classWorkInfo) {
        View view = View.inflate(mContext, R.layout.pop_classwork, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), ""));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Measuring with UNSPECIFIED yields the content's natural size before it is shown; the
        // result is needed for the offset calculation.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();
        View contentView = popupWindow.getContentView();
        LinearLayout share = (LinearLayout) contentView.findViewById(R.id.share);
        LinearLayout zan = (LinearLayout) contentView.findViewById(R.id.zan);
        LinearLayout comment = (LinearLayout) contentView.findViewById(R.id.comment);
        zan.setOnClickListener(view1 -> likeClassWork(mPopupInfo, view1));
        comment.setOnClickListener(view1 -> commitClassWork(mPopupInfo, view1));
        share.setOnClickListener(view1 -> shareClassWork(mPopupInfo, view1));
    }

    class CommentHolder {
        TextView commentText;
    }

    /**
     * Lists a post's comments inside the row; the items are read only through getView.
     */
    class CommentAdapter extends BaseAdapter {
        private List<ClassWorkCommentInfo> comments;

        private CommentAdapter(List<ClassWorkCommentInfo> comments) {
            this.comments = comments;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentHolder holder;
            // Standard convertView recycling: the TextView lookup is cached in a CommentHolder
            // stored as the view's tag.
            if (convertView == null) {
                holder = new CommentHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_classwork_comment, parent, false);
                holder.commentText = (TextView) convertView.findViewById(R.id.commentTV);
                convertView.setTag(holder);
            } else {
                holder = (CommentHolder) convertView.getTag();
            }
            ClassWorkCommentInfo comment = comments.get(position);
            String s = TextFormatter.format(comment.getCommentStr());
            // Comments are formatted as "name：text" with a full-width colon. For "Ann：hello" the
            // split gives two parts, so characters 0 to 3 ("Ann") are coloured circle_name.
            String[] split = s.split("：");
            if (split.length == 2) {
                String name = split[0];
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.circle_name)), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.commentText.setText(spannableString);
            } else {
                // Any other shape, such as no colon or a second colon in the text, falls back to
                // the unformatted comment string without colouring.
                holder.commentText.setText(comment.getCommentStr());
            }
            return convertView;
        }
    }


}
