/*
 * Fills one list row for a class-work history entry: avatar, teacher name, title, time, praise
 * names, comments and one media area chosen by the entry's filetype. bindData first hides every
 * media container, then the switch shows only the one that fits the entry: an image grid, a video
 * thumbnail, a voice player, nothing for text-only, or a link row. The video thumbnail is built on
 * an IO thread with RxJava and handed to the main thread. The subscription lives in a field and is
 * cancelled at the start of the next bind, so a recycled row does not get a late frame from its
 * earlier entry. Resource URLs start from a fixed base; when the entry has an API URL, that base
 * is swapped for the user's domain and "/EC" is stripped. Comments go through the inner
 * CommentAdapter, which colors the commenter's name.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classwork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.logging.core.Logger;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.bean.ClassWorkBean;
import com.elterel.hy.wsl.elterel.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.elterel.info.ClassWorkCommentInfo;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassWorkHistoryViewHolder extends BaseViewHolder {
    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.typeView)
    View typeView;
    @BindView(R.id.typeTX)
    TextView typeTX;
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
    @BindView(R.id.voice_play)
    ImageView voice_play;
    @BindView(R.id.voice)
    RelativeLayout voice;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.txtLink)
    TextView txtLink;
    @BindView(R.id.rlLink)
    RelativeLayout rlLink;
    @BindView(R.id.frame_type)
    FrameLayout frame_type;
    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;
    @BindView(R.id.showPop)
    ImageView showPop;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.praisePeople)
    TextView praisePeople;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.listView)
    NoScrollListView listView;

    /**
     * Thumbnail job for the entry now bound to this row, or null before any video entry. It is
     * also given to mRxManage, and it is unsubscribed at the top of bindData before the row is
     * reused.
     */
    private Subscription mThumbnailSubscription;

    public ClassWorkHistoryViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * 获取视频截图，宽度为传入值，高度为200dp
     */
    private Bitmap createThumbnail(int width, String url) {
        Bitmap bitmap = null;
        // Runs on an IO scheduler from the video case. The width comes from bindData as screen
        // width minus 40dp, and the height is always 200dp in pixels.
        bitmap = VideoFrameUtil.getFrame(url, width, DensityUtil.dip2px(mContext, 200));
        return bitmap;
    }


    /**
     * Runs on the main thread through observeOn. The play button appears only once a frame has
     * arrived, because bindData hid iv_start for every entry.
     */
    final void showThumbnail(Bitmap bitmap) {
        this.VideoIMG.setImageBitmap(bitmap);
        this.iv_start.setVisibility(View.VISIBLE);
    }
    private void openWebPage(ClassWorkBean classWorkBean, View view) {
        // Passes the entry's raw url under the "url" key, without the domain rewrite used for
        // media.
        Intent intent = new Intent(mContext, IncludeWebActivity.class);
        intent.putExtra("url",classWorkBean.getUrl());
        mContext.startActivity(intent);
    }



    /**
     * Shared by both video click handlers; the player reads the extras "video_url" and
     * "video_title".
     */
    private void startVideoPlayer(String url, String videoTitle) {
        Intent intent = new Intent(this.mContext, PlayerVideoActivity.class);
        intent.putExtra("video_url", url);
        intent.putExtra("video_title",  videoTitle);
        this.mContext.startActivity(intent);
    }

    /**
     * Tapping the thumbnail image opens the same player as the play button, with the formatted
     * title.
     */
    final void onVideoClick(String url , final ClassWorkBean classWorkBean, View view) {
        this.startVideoPlayer(url, TextFormatter.format(classWorkBean.getTitle()));
    }

    /**
     * Handler for the play icon, which is visible only after a thumbnail has loaded.
     */
    final void onPlayClick(String url , final ClassWorkBean classWorkBean, View view) {
        this.startVideoPlayer(url, TextFormatter.format(classWorkBean.getTitle()));
    }


    /**
     * The layout resource id doubles as this holder's view type.
     */
    @Override
    public int getType() {
        return R.layout.listview_item_classwork;
    }

    /**
     * data must be a ClassWorkBean; any other type throws ClassCastException at the cast.
     */
    @Override
    public void onBindViewHolder(View convertView, Object data) {
        ClassWorkBean classWorkBean = (ClassWorkBean) data;
        bindData(convertView, classWorkBean);
    }

    public void bindData(View convertView, final ClassWorkBean classWorkBean) {
        final String apiUrl = classWorkBean.getApiUrl();

        // The user's domain replaces the fixed base for entries that carry an API URL.
        String domain = BellSchApplicationLike.getUserInfo().getDoname();
        // 拼接头像路径

        String userTXurl = "http://files.example"+classWorkBean.getUserphoto().replace("/EC","").replace("../..","");
        // Example: a photo path "../../EC/a.jpg" loses "/EC" and then "../..", giving "/a.jpg"
        // after the base. With a non-empty API URL, the base is replaced by the domain, giving
        // domain + "/a.jpg".
        if (!TextUtils.isEmpty(classWorkBean.getApiUrl())) {
            userTXurl = userTXurl.replace("http://files.example", domain).replace("/EC", "");
        }

        ImageUtils.loadImage(userTX, userTXurl);
        String username = classWorkBean.getUsername();
        // An empty name or the literal string "null" falls back to 匿名.
        if(TextUtils.isEmpty(username)||"null".equals(username))
            username = "匿名";

        SpannableString ss = new SpannableString(username+" 老师");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13,true);
        // The span starts at username.length(), so only the " 老师" suffix is drawn at 13 (true
        // means dip units); the name keeps the view's size.
        ss.setSpan(ass, username.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        userName.setText(ss);;
        String tit = classWorkBean.getTitle();
        // Assumes a non-null title; an empty title hides the view.
        if (tit.length() != 0){
            title.setVisibility(View.VISIBLE);
            title.setText(TextFormatter.format(tit));
        }else {
            title.setVisibility(View.GONE);
        }
        // Cancels the previous entry's thumbnail job so it cannot overwrite this row's image.
        if (mThumbnailSubscription != null) {
            mThumbnailSubscription.unsubscribe();
        }
        // Resets every media container because rows are recycled; each case below shows only its
        // own area, and frame_type is hidden again only for text-only.
        gridView.setVisibility(View.GONE);
        voice.setVisibility(View.GONE);
        rytVideo.setVisibility(View.GONE);
        iv_start.setVisibility(View.GONE);
        rlLink.setVisibility(View.GONE);
        frame_type.setVisibility(View.VISIBLE);
        switch (classWorkBean.getFiletype()) {
//图文
            case "1":
                typeTX.setText("图文活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.noticeT));
                typeView.setBackgroundResource(R.color.noticeT);
                gridView.setVisibility(View.VISIBLE);
                String url = classWorkBean.getUrl();
                // Splits on a literal pipe, escaped for regex; "a.jpg|b.jpg" gives two cells. A
                // tap passes the tapped position, the whole array and the API URL to the pager.
                final String[] images = url.split("\\|");

                final ImageGridAdapter adapter2 = new ImageGridAdapter(images, mContext, classWorkBean.getApiUrl(), BellSchApplicationLike.getUserInfo().getDoname(), 10);
                gridView.setWrapAdapter(adapter2);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ClassWorkHistoryViewHolder.this.mContext, PhotoVPagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArray("img", images);
                        bundle.putString("apiurl",apiUrl);
                        intent.putExtras(bundle);
                        ClassWorkHistoryViewHolder.this.mContext.startActivity(intent);
                    }
                });
                break;
//            视频
            case "2":
                rytVideo.setVisibility(View.VISIBLE);
                // Shows the placeholder first so a thumbnail from the row's earlier entry is not
                // shown while the new one loads.
                VideoIMG.setImageResource(R.mipmap.vdimg);
                typeTX.setText("视频活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.zhengzhi));
                typeView.setBackgroundResource(R.color.zhengzhi);
                int width = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext,40);
                // Example: "../../v/1.mp4" becomes base + "/EC/v/1.mp4". With an API URL it
                // becomes domain + "/v/1.mp4", since every "/EC" is removed.
                String videoUrl = "http://files.example"+classWorkBean.getUrl().replace("../..","/EC");
                if (apiUrl.length() != 0){
                    videoUrl = videoUrl.replace("http://files.example", domain).replace("/EC", "");
                }
                // Effectively-final copy so the click lambdas can capture it.
                final String clickUrl = videoUrl;

                // 后台生成视频截图，主线程显示
                mThumbnailSubscription = Observable.just(videoUrl).subscribeOn(Schedulers.io()).map(path -> createThumbnail(width, path)).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showThumbnail, ClassWorkHistoryViewHolder::logError);
                // If frame extraction fails, logError records it and the row keeps the placeholder
                // with the play button hidden.
                mRxManage.add(mThumbnailSubscription);
                iv_start.setOnClickListener(view ->  onPlayClick(clickUrl,classWorkBean,view));
                VideoIMG.setOnClickListener(view ->  onVideoClick(clickUrl,classWorkBean,view));
                break;
//            语音
            case "3":
                typeTX.setText("语音活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.xinxi));
                typeView.setBackgroundResource(R.color.xinxi);
                voice.setVisibility(View.VISIBLE);
                // The voice path is normalised by ImageUtils.toPath before the same base and
                // domain rewrite.
                String voiceUrl = "http://files.example"+ ImageUtils.toPath(classWorkBean.getUrl());
                if (apiUrl.length() != 0)
                    voiceUrl = voiceUrl.replace("http://files.example", domain).replace("/EC", "");
                // The listener gets the voice_play icon, which it can update during playback.
                voice.setOnClickListener(new PlayerMeidaVoice(mContext, voiceUrl, voice_play));
                break;
//            文字
            case "4":
                // Text-only entries hide the whole media frame, including the type label.
                frame_type.setVisibility(View.GONE);
                typeTX.setText("文字活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.read));
                typeView.setBackgroundResource(R.color.read);
                break;
//            链接
            case "5":
                typeTX.setText("链接活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.classwork_link));
                typeView.setBackgroundResource(R.color.classwork_link);
                rlLink.setVisibility(View.VISIBLE);
                // The title is shown inside the link row and the plain title view is hidden, so it
                // does not appear twice; the whole row handles the tap.
                txtLink.setText(TextFormatter.format(tit));
                txtLink.setEnabled(false);
                title.setVisibility(View.GONE);
                rlLink.setOnClickListener(view -> openWebPage(classWorkBean,view));
                break;
            // An unknown filetype shows no media, but frame_type stays visible.
            default:

                break;
        }
        // The raw time has "T" turned into a space and "/" into "-" so both ISO-like and slash
        // forms fit the pattern. If parsing fails, date stays null and the raw string is shown
        // unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(classWorkBean.getTime().replace("T", " ").replace("/", "-"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String formatDate = date != null ? DateUtils.formatTime(date.getTime()) : classWorkBean.getTime();
        timeTV.setText(formatDate);

        // The history view always hides the delete and pop-up controls.
        deleteIMG.setVisibility(View.GONE);
        String praiserPeople = classWorkBean.getPraiserPeople();
        // Assumes a non-null praise string; an empty one hides both the names and the like icon.
        if (praiserPeople.length() != 0) {
            praisePeople.setVisibility(View.VISIBLE);
            iv_like.setVisibility(View.VISIBLE);
            praisePeople.setText(praiserPeople);
        } else {
            praisePeople.setVisibility(View.GONE);
            iv_like.setVisibility(View.GONE);
        }
        List<ClassWorkCommentInfo> list = classWorkBean.getList();
        // Assumes a non-null comment list; an empty list hides the list view, and otherwise a
        // fresh adapter is built for each bind.
        if (list.size() == 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter = new CommentAdapter(list);
            listView.setAdapter(commentAdapter);
        }
        showPop.setVisibility(View.GONE);
    }
    /**
     * Error sink for the thumbnail stream; only the throwable's text is logged.
     */
    static void logError(Throwable e) {
        Logger.log(e.toString());
    }

    /**
     * Supplies one text row per comment of the bound entry; only getCount and getView carry data.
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
            CommentViewHolder holder = null;
            if (convertView == null) {
                holder = new CommentViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_classwork_comment, parent, false);
                holder.commentText = (TextView) convertView.findViewById(R.id.commentTV);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            ClassWorkCommentInfo classWorkCommentInfo = comments.get(position);
            String commentStr = TextFormatter.format(classWorkCommentInfo.getCommentStr());
            // Splits on the full-width colon "：". Only a comment with exactly two parts, such as
            // "A：ok", gets its first username.length() characters colored; any other shape is
            // shown as the raw, unformatted comment text.
            String[] infGroup = commentStr.split("：");
            if (infGroup.length == 2) {
                String username = infGroup[0];
                if(TextUtils.isEmpty(username)||"null".equals(username))
                    username = "匿名";
                SpannableString spannableString = new SpannableString(commentStr);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.circle_name)), 0, username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.commentText.setText(spannableString);
            } else {
                holder.commentText.setText(classWorkCommentInfo.getCommentStr());
            }
            return convertView;
        }


    }

    /**
     * Per-row cache of the comment TextView, stored as the view's tag.
     */
    class CommentViewHolder {
        TextView commentText;
    }
}
