/*
 * Binds one class-work record into a list row: avatar, name, title, a media block chosen by the
 * record's file type, a relative timestamp, praisers and a nested comment list. onBindViewHolder
 * first hides every media block and then reveals only the one matching the file type, so a
 * recycled row never keeps the previous record's media. Avatar, video and voice URLs are built on
 * the Constants_api.SERVER prefix, and when the record carries an apiUrl that prefix is swapped
 * for the user's doname. Video thumbnails are made on an io thread through mRxManage and applied
 * on the main thread. Comments are drawn by the inner CommentAdapter, with CommentHolder caching
 * each row's text view.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.ClassWorkBean;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.info.ClassWorkCommentInfo;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.media.PlayerVideoActivity;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.txedu.utils.VideoUtil;
import com.elterel.hy.wsl.txedu.view.BaseViewHolder;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.WrapGridView;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ClassWorkHistoryViewHolder extends BaseViewHolder<ClassWorkBean> {

    /**
     * These fields are filled through ButterKnife by the generated binding class, so every id must
     * exist in the inflated item layout or binding fails.
     */
    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gridView)
    WrapGridView gridView;
    @BindView(R.id.voice)
    RelativeLayout voice;
    @BindView(R.id.voice_play)
    ImageView voice_play;
    @BindView(R.id.rytVideo)
    RelativeLayout rytVideo;
    @BindView(R.id.VideoIMG)
    ImageView VideoIMG;
    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;
    @BindView(R.id.typeTX)
    TextView typeTX;
    @BindView(R.id.typeView)
    View typeView;
    @BindView(R.id.praisePeople)
    TextView praisePeople;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.showPop)
    ImageView showPop;
    @BindView(R.id.listView)
    NoScrollListView listView;
    @BindView(R.id.frame_type)
    FrameLayout frame_type;
    @BindView(R.id.fytPlayVideo)
    FrameLayout fytPlayVideo;
    @BindView(R.id.fytShowView)
    FrameLayout fytShowView;
    @BindView(R.id.rlLink)
    RelativeLayout rlLink;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.txtLink)
    TextView txtLink;

    public ClassWorkHistoryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        // The item layout id doubles as this holder's view type.
        return R.layout.listview_item_classwork;
    }

    @Override
    public void onBindViewHolder(View view, final ClassWorkBean classWorkInfo) {

        // apiUrl is read once and reused by the gallery, video and voice branches below, so they
        // all apply the same server rule as the avatar.
        String apiUrl = classWorkInfo.getApiUrl();
        String doname = BellSchApplication.getUserInfo().getDoname();
        String photo = ImageUtils.getImageUrl(classWorkInfo.getUserphoto());
        // Example: if getImageUrl returns "/p/a.jpg", photo becomes SERVER + "/p/a.jpg"; with a
        // non-empty apiUrl the replace turns it into doname + "/p/a.jpg".
        photo = Constants_api.SERVER + photo;
        if (!TextUtils.isEmpty(classWorkInfo.getApiUrl())) {
            photo = photo.replace(Constants_api.SERVER, doname);
        }
        ImageUtils.ShowCircleIV(userTX, photo);

        String name = classWorkInfo.getUsername();
        // The literal text "null" is treated the same as a missing name.
        if (TextUtils.isEmpty(name) || "null".equals(name)) name = "匿名";
        // the smaller size applies to the " 老师" suffix only
        int nameEnd = name.length();
        name = name + " 老师";
        SpannableString str = new SpannableString(name);
        // Example: for a two-character name, nameEnd is 2 and the three-character suffix spans 2
        // to 5; the true flag makes 13 a dip size rather than pixels.
        str.setSpan(new AbsoluteSizeSpan(13, true), nameEnd, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        userName.setText(str);

        String strTitle = classWorkInfo.getTitle();

        if (strTitle.length() != 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(DecodeUtil.getUtf8Str(strTitle));
        } else {
            title.setVisibility(View.GONE);
        }

        // Every optional block is reset here because the row may be recycled; only the switch
        // below turns one back on, and only the text case hides frame_type.
        gridView.setVisibility(View.GONE);
        voice.setVisibility(View.GONE);
        rytVideo.setVisibility(View.GONE);
        iv_start.setVisibility(View.GONE);
        rlLink.setVisibility(View.GONE);
        frame_type.setVisibility(View.VISIBLE);

        // A file type that matches none of the cases leaves all media blocks hidden.
        switch (classWorkInfo.getFiletype()) {
            case "1"://图文
                typeTX.setText("图文活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.noticeT));
                typeView.setBackgroundResource(R.color.noticeT);


                String url = classWorkInfo.getUrl();
                // split takes a regex, so the pipe is escaped; "a.jpg|b.jpg" gives two entries,
                // and trailing empty entries are dropped.
                final String[] urlArray = url.split("\\|");

                gridView.setVisibility(View.VISIBLE);

                ItemGradAdapter mPicAdapter = new ItemGradAdapter(urlArray, mContext, classWorkInfo.getApiUrl(), BellSchApplication.getUserInfo().getDoname(), 10);
                gridView.setWrapAdapter(mPicAdapter);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // The viewer gets the tapped position together with the whole URL array
                        // and apiUrl, so it can open at that image and page through the rest.
                        Intent intent = new Intent(mContext, PhotoVPagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArray("img", urlArray);
                        bundle.putString("apiurl", apiUrl);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                break;

            case "2"://视频

                rytVideo.setVisibility(View.VISIBLE);
                VideoIMG.setImageResource(R.mipmap.vdimg);
                typeTX.setText("视频活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.zhengzhi));
                typeView.setBackgroundResource(R.color.zhengzhi);

                // Thumbnail width is the screen width minus 40dp; the height passed below is
                // 200dp.
                final int width = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext, 40);


                String url1 = classWorkInfo.getUrl();
                // Example: "../../v/x.mp4" becomes SERVER + "/EC/v/x.mp4"; with a non-empty apiUrl
                // it becomes doname + "/v/x.mp4", because every "/EC" occurrence is removed.
                String finalUrl = Constants_api.SERVER + url1.replace("../..", "/EC");
                if (apiUrl.length() != 0) {
                    finalUrl = finalUrl.replace(Constants_api.SERVER, doname).replace("/EC", "");
                }

                final String finalVideoUrl = finalUrl;

                // the video thumbnail is created off the main thread
                mRxManage.add(Observable.just(finalVideoUrl)
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<String, Bitmap>() {
                            @Override
                            public Bitmap call(String s) {
                                return VideoUtil.createVideoThumbnail(s, width, DensityUtil.dip2px(mContext, 200));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bitmap>() {
                                       @Override
                                       public void call(Bitmap bitmap) {
                                           // The play button stays hidden, as set above, until a
                                           // thumbnail has arrived.
                                           VideoIMG.setImageBitmap(bitmap);
                                           iv_start.setVisibility(View.VISIBLE);
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // On failure the error is only logged: the vdimg
                                        // placeholder and hidden play button remain, but tapping
                                        // the image still starts playback.
                                        KLog.e(throwable.toString());
                                    }
                                }));


                iv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goPlayVideo(finalVideoUrl, DecodeUtil.getUtf8Str(classWorkInfo.getTitle()));
                    }
                });

                // The thumbnail itself is also a tap target, so playback works even while iv_start
                // is hidden.
                VideoIMG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goPlayVideo(finalVideoUrl, DecodeUtil.getUtf8Str(classWorkInfo.getTitle()));
                    }
                });
                break;

            case "3"://语音
                typeTX.setText("语音活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.xinxi));
                typeView.setBackgroundResource(R.color.xinxi);
                voice.setVisibility(View.VISIBLE);
                String url3 = classWorkInfo.getUrl();
                // Voice URLs are rewritten exactly like video URLs above.
                String finalUrl3 = Constants_api.SERVER + url3.replace("../..", "/EC");
                if (apiUrl.length() != 0) {
                    finalUrl3 = finalUrl3.replace(Constants_api.SERVER, doname).replace("/EC", "");
                }

                // PlayerMeidaVoice acts as the click listener and receives voice_play alongside
                // the URL.
                voice.setOnClickListener(new PlayerMeidaVoice(mContext, finalUrl3, voice_play));
                break;

            case "4"://文字
                // Text-only records hide the whole media frame, including the type label.
                frame_type.setVisibility(View.GONE);
                typeTX.setText("文字活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.read));
                typeView.setBackgroundResource(R.color.read);
                break;
            case "5"://链接
                typeTX.setText("链接活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext, R.color.classwork_link));
                typeView.setBackgroundResource(R.color.classwork_link);
                rlLink.setVisibility(View.VISIBLE);
                // Link records show the title inside the link row and hide the separate title
                // view, so the title is shown only once.
                txtLink.setText(DecodeUtil.getUtf8Str(strTitle));
                txtLink.setEnabled(false);
                title.setVisibility(View.GONE);
                rlLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, IncludeWebActivity.class);
                        // The link URL is passed unchanged, without the server rewrite used for
                        // video and voice.
                        intent.putExtra("url", classWorkInfo.getUrl());
                        mContext.startActivity(intent);
                    }
                });
                break;
        }

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            // Replacing "T" with a space and "/" with "-" lets both ISO-style and slash-separated
            // timestamps match the single "yyyy-MM-dd HH:mm:ss" pattern.
            String original = classWorkInfo.getTime().replace("T", " ").replace("/", "-");
            date = sf.parse(original);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, date stays null and the raw server string is shown instead of a
        // relative description.
        String time = date == null ? classWorkInfo.getTime() : DateUtil.getDescriptionTimeFromTimestamp(date.getTime());
        timeTV.setText(time);

        // Deletion and the popup menu are never offered in this holder.
        deleteIMG.setVisibility(View.GONE);

        // A praiser text is expected for every record, since its length is read without a null
        // check.
        String praisers = classWorkInfo.getPraiserPeople();
        if (praisers.length() != 0) {
            praisePeople.setVisibility(View.VISIBLE);
            iv_like.setVisibility(View.VISIBLE);
            praisePeople.setText(praisers);
        } else {
            praisePeople.setVisibility(View.GONE);
            iv_like.setVisibility(View.GONE);
        }

        List<ClassWorkCommentInfo> commentInfoList = classWorkInfo.getList();
        // A new CommentAdapter is created on each bind that has comments, so no adapter state is
        // shared between rows.
        if (commentInfoList.size() == 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            CommentAdapter caAdapter = new CommentAdapter(commentInfoList);
            listView.setAdapter(caAdapter);
        }
        showPop.setVisibility(View.GONE);
    }

    /**
     * Starts the video player with the rewritten URL and the decoded title under the video_url and
     * video_title extras.
     */
    private void goPlayVideo(String finalVideoUrl, String title) {
        Intent intent = new Intent(mContext, PlayerVideoActivity.class);
        intent.putExtra("video_url", finalVideoUrl);
        intent.putExtra("video_title", title);
        mContext.startActivity(intent);
    }

    /**
     * Adapter for the nested comment list; it reads the list passed in at construction and keeps
     * no copy of it.
     */
    class CommentAdapter extends BaseAdapter {
        private List<ClassWorkCommentInfo> commentInfoList;

        private CommentAdapter(List<ClassWorkCommentInfo> commentInfoList) {
            this.commentInfoList = commentInfoList;
        }

        @Override
        public int getCount() {
            return commentInfoList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommentHolder holder;
            // A new row is inflated only when none is offered for reuse; its CommentHolder is
            // stored as the view tag, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new CommentHolder();
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.listview_item_classwork_comment, parent, false);
                holder.comment = (TextView) convertView.findViewById(R.id.commentTV);

                convertView.setTag(holder);
            } else {
                holder = (CommentHolder) convertView.getTag();
            }
            ClassWorkCommentInfo commentInfo = commentInfoList.get(position);
            String text = DecodeUtil.getUtf8Str(commentInfo.getCommentStr());
            // The split uses the full-width colon; only text with exactly one such colon is
            // treated as a name/body pair, and anything else is shown plain.
            String[] arrays = text.split("：");
            if (arrays.length == 2) {
                String name = arrays[0];
                if (TextUtils.isEmpty(name) || "null".equals(name)) name = "匿名";

                SpannableString str = new SpannableString(text);
                // Example: "AB：hi" splits into "AB" and "hi", so characters 0 to 2 get the name
                // color; the span length comes from name after the fallback, while the text itself
                // is left as it came.
                str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.circle_name)), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.comment.setText(str);
            } else {
                holder.comment.setText(text);
            }
            return convertView;
        }
    }

    /**
     * Caches the comment text view of one inflated comment row.
     */
    class CommentHolder {
        TextView comment;
    }

}
