/*
 * Binds one parent-reminder message to a chat-style list row: avatar, name, text, relative time, a
 * delete icon for the viewer's own posts, and one attachment panel picked by file type.
 * onBindViewHolder runs on every bind of a reused row, so it first hides each attachment panel and
 * cancels any pending thumbnail job before showing the one the data asks for. Posts with user type
 * "S" sit on the right with the card left of the avatar, and all others sit on the left. A delete
 * click leaves the row as a "click_delete_remind" event posted through mRxManage. Media paths pass
 * through dealUrl before the video or voice player uses them.
 */
package com.elterel.hy.wsl.txedu.mainmodule.remind;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.bean.ParentRemindBean;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.media.PlayerVideoActivity;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.txedu.utils.VideoUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.elterel.hy.wsl.txedu.view.WrapGridView;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParentRemindViewHolder extends BaseViewHolder<ParentRemindBean> {

    @Override
    public int getType() {
        // Returns the row layout id as this holder's type value.
        return R.layout.item_parent_remind;
    }

    @BindView(R.id.userTX)
    CircleImageView mUserTX;

    @BindView(R.id.userName)
    TextView mUserName;

    @BindView(R.id.title)
    TextView mTitle;

    //视频
    @BindView(R.id.fytPlayVideo)
    FrameLayout mFytPlayVideo;
    //网络视频封面
    @BindView(R.id.VideoIMG)
    ImageView mVideoIMG;
    //播放按钮
    @BindView(R.id.iv_start)
    ImageView mIvStart;

    //其他view控件
    @BindView(R.id.fytShowView)
    FrameLayout mFytShowView;
    /**
     * 视频view
     */
    @BindView(R.id.rytVideo)
    RelativeLayout mRytVideo;
    /**
     * 图片view
     */
    @BindView(R.id.gridView)
    WrapGridView mGridView;
    /**
     * 语音view
     */
    @BindView(R.id.voice_play)
    ImageView mVoicePlay;//播放声音的图标

    /**
     * 播放声音的布局，点击事件设置在这个布局上
     */
    @BindView(R.id.voice)
    RelativeLayout mVoice;

    /**
     * 其他view父布局
     */
    @BindView(R.id.frame_type)
    FrameLayout mFrameType;

    @BindView(R.id.img_time)
    TextView mImgTime;

    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.card)
    CardView mCard;

    /**
     * Pending off-thread thumbnail job for the video panel, kept so a rebind can unsubscribe it;
     * otherwise a late bitmap from an earlier item could land in this reused row.
     */
    private Subscription mThumbSubscription;

    public ParentRemindViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(View itemView, ParentRemindBean data) {
        //加载头像
        ImageUtils.ShowCircleIV(mUserTX, Constants_api.SERVER + ImageUtils.getImageUrl(data.getPhoto()));

        //设置昵称样式
        String name = data.getName();
        SpannableString str = new SpannableString(name);
        str.setSpan(new AbsoluteSizeSpan(13, true), data.getName().length(),
                str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mUserName.setText(str);


        //设置标题
        String strTitle = data.getExhort_content();
        // An empty text hides the title view entirely; non-empty text passes through
        // DecodeUtil.getUtf8Str before display.
        if (strTitle.length() != 0) {
            mTitle.setVisibility(View.VISIBLE);
            String encodeStr = DecodeUtil.getUtf8Str(strTitle);
            mTitle.setText(encodeStr);

        } else {
            mTitle.setVisibility(View.GONE);
        }

        // getLayoutParams() has the static type ViewGroup.LayoutParams, so this constructor
        // carries over only width and height; margins and rules from an earlier bind are dropped
        // and set again below, so a row bound as "S" and then as another type never holds both
        // ALIGN_PARENT_RIGHT and ALIGN_PARENT_LEFT.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mUserTX.getLayoutParams());
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(mCard.getLayoutParams());
        // The delete icon shows only when the logged-in user's id equals the poster's id; the "S"
        // branch below hides it again for those posts.
        if (BellSchApplication.getUserInfo().getUserId().equals(data.getUserid())) {
            mImgDelete.setVisibility(View.VISIBLE);
        } else {
            mImgDelete.setVisibility(View.GONE);
        }

        // Chooses the side: "S" posts put the avatar at the right edge with the card to its left
        // and right-aligned text, and every other type mirrors this on the left.
        if ("S".equals(data.getUsertype())) {
            //学生方是 右边
            params.setMargins(DensityUtil.dip2px(itemView.getContext(), 5), DensityUtil.dip2px(itemView.getContext(), 5), 0, 0);
            mCard.setCardBackgroundColor(0xFFEFFFF8);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cardParams.addRule(RelativeLayout.LEFT_OF, R.id.userTX);
            mUserName.setGravity(Gravity.END);
            mTitle.setGravity(Gravity.END);
            mImgDelete.setVisibility(View.GONE);
        } else {
            //教师方是  左边
            params.setMargins(0, DensityUtil.dip2px(itemView.getContext(), 5), DensityUtil.dip2px(itemView.getContext(), 5), 0);
            mCard.setCardBackgroundColor(0xFFE0E8EF);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cardParams.addRule(RelativeLayout.RIGHT_OF, R.id.userTX);
            mUserName.setGravity(Gravity.START);
            mTitle.setGravity(Gravity.START);
        }
        mUserTX.setLayoutParams(params);
        mCard.setLayoutParams(cardParams);

        /*时间*/
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            // A value shaped yyyy/MM/ddTHH:mm:ss is rewritten to yyyy-MM-dd HH:mm:ss to match the
            // pattern; a value that still fails to parse leaves the time text empty instead of
            // stopping the bind.
            String time_str_add = data.getAddtime().replace("T", " ").replace("/", "-");
            date = dateFormat.parse(time_str_add);
            mImgTime.setText(DateUtil.getDescriptionTimeFromTimestamp(date.getTime()));
        } catch (ParseException e) {
            mImgTime.setText("");
            e.printStackTrace();
        }


        //删除
        mImgDelete.setOnClickListener(v -> {
            // getAdapterPosition is read at click time rather than bind time, so the event carries
            // the row's current position even after earlier rows were removed.
            mRxManage.post("click_delete_remind", new EventUpdateBean<ParentRemindBean>(getAdapterPosition(), data));
        });

        // Every attachment panel starts hidden, because a reused row may still show the panel of
        // the item it held before; the switch then reveals only the one for this file type.
        mGridView.setVisibility(View.GONE);
        mVoice.setVisibility(View.GONE);
        mRytVideo.setVisibility(View.GONE);
        mIvStart.setVisibility(View.GONE);
        mFrameType.setVisibility(View.VISIBLE);
        // Cancels a thumbnail job started by an earlier bind of this row before a new one may
        // start.
        if (mThumbSubscription != null) {
            mThumbSubscription.unsubscribe();
            mThumbSubscription = null;
        }
        switch (data.getFiletype()) {
            case "1"://图片
                String url = data.getImg_url();
                // Several image URLs are joined by '|', so "a.jpg|b.jpg" gives two grid cells; the
                // same array goes to the photo viewer with the tapped index.
                final String[] urlArray = url.split("\\|");
                mGridView.setVisibility(View.VISIBLE);
                ItemGradAdapter morePicAdapter = new ItemGradAdapter(urlArray, mContext, "",
                        BellSchApplication.getUserInfo().getDoname(), 60);
                mGridView.setWrapAdapter(morePicAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, PhotoVPagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArray("img", urlArray);
                        bundle.putString("apiurl", "");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "2"://视频
                mRytVideo.setVisibility(View.VISIBLE);
                //加载视频封面
                mVideoIMG.setImageBitmap(null);
                mVideoIMG.setBackgroundResource(R.mipmap.vdimg);
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                // Thumbnail width is the screen width less 40dp; height is 200dp.
                int widthPixels = dm.widthPixels - DensityUtil.dip2px(mContext, 40);
                // dealUrl runs on the calling thread when just() is built; only the thumbnail
                // extraction in map runs on the io scheduler, and the bitmap is applied on the
                // main thread. The play button stays hidden until a bitmap arrives; on error only
                // a log line is written and the placeholder stays.
                mThumbSubscription = Observable.just(dealUrl(data.getImg_url())).subscribeOn(Schedulers.io())
                        .map(s -> VideoUtil.createVideoThumbnail(s,
                                widthPixels, DensityUtil.dip2px(mContext, 200)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                                    mVideoIMG.setBackgroundColor(0xFF4A4A4A);
                                    mVideoIMG.setImageBitmap(bitmap);
                                    mIvStart.setVisibility(View.VISIBLE);
                                },
                                throwable -> KLog.e(throwable.toString()));
                mRxManage.add(mThumbSubscription);
                // The play button and the cover both open the player with the resolved URL and the
                // decoded text as title.
                mIvStart.setOnClickListener(view -> {
                    goPlayVideo(dealUrl(data.getImg_url()), DecodeUtil.getUtf8Str(data.getExhort_content()));
                });
                mVideoIMG.setOnClickListener(view -> {
                    goPlayVideo(dealUrl(data.getImg_url()), DecodeUtil.getUtf8Str(data.getExhort_content()));
                });
                break;
            case "3"://语音
                mVoice.setVisibility(View.VISIBLE);
                // Each bind sets a new PlayerMeidaVoice listener, replacing one left from earlier
                // data; it gets the resolved audio URL and the icon view.
                mVoice.setOnClickListener(new PlayerMeidaVoice(mContext, dealUrl(data.getImg_url()), mVoicePlay));
                break;
            case "4"://纯文字
                // Text-only posts hide the whole attachment container, while unknown types keep it
                // visible with every panel inside hidden.
                mFrameType.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Null or empty input gives ""; a path containing "../.." becomes Constants_api.BaseURL plus
     * ImageUtils.getImageUrl of it (the avatar uses Constants_api.SERVER instead); anything else,
     * such as a full http URL, is returned unchanged.
     */
    private String dealUrl(String mUrl) {
        String finalVideoUrl;
        if (TextUtils.isEmpty(mUrl)) {
            finalVideoUrl = "";
        } else {
            if (mUrl.contains("../..")) {
                finalVideoUrl = Constants_api.BaseURL + ImageUtils.getImageUrl(mUrl);
            } else {
                finalVideoUrl = mUrl;
            }
        }
        return finalVideoUrl;
    }

    /**
     * Passes the URL and title as the "video_url" and "video_title" extras read by
     * PlayerVideoActivity.
     */
    private void goPlayVideo(String finalVideoUrl, String title) {
        Intent intent = new Intent(mContext, PlayerVideoActivity.class);
        intent.putExtra("video_url", finalVideoUrl);
        intent.putExtra("video_title", title);
        mContext.startActivity(intent);
    }
}
