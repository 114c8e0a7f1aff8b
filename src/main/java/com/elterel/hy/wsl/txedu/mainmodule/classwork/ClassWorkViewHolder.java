/*
 * Binds one class-work post to a list row: author avatar and name, title, a type badge, one media
 * section chosen by file type, a relative timestamp, a delete button, the likers line and a
 * comment list. onBindViewHolder resets every type-specific view, fills the section for the post's
 * file type and wires click handlers. User actions are not handled here; each becomes a named
 * event posted through mRxManage, carrying the adapter position and the post or its serid. A
 * PopupWindow is built per post by initPopupWindow and offers share, like and comment, which post
 * further events.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import android.animation.AnimatorSet;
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

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.EventUpdateBean;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.info.ClassWorkCommentInfo;
import com.elterel.hy.wsl.txedu.info.ClassWorkInfo;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.media.PlayerVideoActivity;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.txedu.utils.SnackBarUtil;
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
import rx.schedulers.Schedulers;

/**
 * Row holder for class-work posts; all views are bound by ButterKnife from
 * listview_item_classwork, and the same instance is rebound to different posts, so every bind must
 * reset what an earlier bind changed.
 */
public class ClassWorkViewHolder extends BaseViewHolder<ClassWorkInfo> {
    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.VideoIMG)
    ImageView VideoIMG;
    @BindView(R.id.iv_start)
    ImageView iv_start;
    @BindView(R.id.typeTX)
    TextView typeTX;
    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.listView)
    NoScrollListView listView;
    @BindView(R.id.showPop)
    ImageView showPop;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;
    @BindView(R.id.praisePeople)
    TextView praisePeople;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_line)
    ImageView iv_line;
    @BindView(R.id.fytShowView)
    FrameLayout fytShowView;
    @BindView(R.id.fytPlayVideo)
    FrameLayout fytPlayVideo;
    @BindView(R.id.voice_play)
    ImageView voice_play;
    @BindView(R.id.voice)
    RelativeLayout voice;
    @BindView(R.id.gridView)
    WrapGridView gridView;
    @BindView(R.id.rytVideo)
    RelativeLayout rytVideo;
    @BindView(R.id.frame_type)
    FrameLayout frame_type;
    @BindView(R.id.rlLink)
    RelativeLayout rlLink;
    @BindView(R.id.txtLink)
    TextView txtLink;
    @BindView(R.id.typeView)
    View typeView;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;

    /**
     * Popup with share, like and comment actions, rebuilt by initPopupWindow; its measured size is
     * cached in the next two fields to position it beside showPop.
     */
    private PopupWindow mMorePopupWindow;
    private int mShowMorePopupWindowWidth;
    private int mShowMorePopupWindowHeight;
    private AnimatorSet mAnimatorSet;
    /**
     * Set by CommentAdapter.getView to the position it rendered last.
     */
    private int commentPosition;


    public ClassWorkViewHolder(View v) {
        super(v);
    }

    @Override
    public int getType() {
        // The item layout resource is returned as the holder's type.
        return R.layout.listview_item_classwork;
    }

    @Override
    public void onBindViewHolder(View view, ClassWorkInfo classWorkInfo) {
        // Reset on each bind because the text-only type hides this frame and the holder may be
        // reused.
        frame_type.setVisibility(View.VISIBLE);
        final String apiUrl = classWorkInfo.getApiUrl();
        // When apiUrl is non-empty, the avatar URL has Constants_api.SERVER swapped for the user's
        // doname and is then passed through getImageUrl a second time.
        final String doname = BellSchApplication.getUserInfo().getDoname();
        String photo = ImageUtils.getImageUrl(classWorkInfo.getUserphoto());
        if(!TextUtils.isEmpty(classWorkInfo.getApiUrl())){//家长
            photo = photo.replace(Constants_api.SERVER,doname);
            photo  = ImageUtils.getImageUrl(photo);
        }

        ImageUtils.ShowCircleIV(userTX,photo);
        String name = classWorkInfo.getUsername() +" 老师";
        SpannableString str = new SpannableString(name);
        // The span covers only the suffix appended after the username, so the name keeps its size.
        // Example: username "Li" gives "Li 老师" of length 5, and indices 2 to 5 are drawn at 13dp.
        str.setSpan(new AbsoluteSizeSpan(13, true), classWorkInfo.getUsername().length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        userName.setText(str);
        String strTitle = classWorkInfo.getTitle();

        if (strTitle.length() != 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(DecodeUtil.getUtf8Str(strTitle));
        } else {
            title.setVisibility(View.GONE);
        }
        // Every media section starts hidden so a reused row shows only the section chosen below; a
        // file type outside "1" to "5" leaves them all hidden.
        gridView.setVisibility(View.GONE);
        voice.setVisibility(View.GONE);
        rytVideo.setVisibility(View.GONE);
        iv_start.setVisibility(View.GONE);
        rlLink.setVisibility(View.GONE);

        switch (classWorkInfo.getFiletype()) {//1表示图文 2表示视频 3表示语音 4表示文字 5表示链接活动
            case "1":
                typeTX.setText("图文活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext,R.color.noticeT));
                typeView.setBackgroundResource(R.color.noticeT);
                String url = classWorkInfo.getUrl();
                // The pipe is escaped because split takes a regex. "a.jpg|b.jpg" gives two
                // entries; an empty url gives one empty entry.
                final String[] urlArray = url.split("\\|");
                gridView.setVisibility(View.VISIBLE);

                ItemGradAdapter morePicAdapter = new ItemGradAdapter(urlArray,mContext,classWorkInfo.getApiUrl(),BellSchApplication.getUserInfo().getDoname(),10);
                gridView.setWrapAdapter(morePicAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The viewer gets the tapped index, the whole URL array and apiUrl, so it
                        // can page through every image of this post.
                        Intent intent = new Intent(mContext, PhotoVPagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArray("img",urlArray);
                        bundle.putString("apiurl",apiUrl);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                break;
            case "2":
                rytVideo.setVisibility(View.VISIBLE);
                VideoIMG.setImageResource(R.mipmap.vdimg);
                typeTX.setText("视频活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext,R.color.zhengzhi));
                typeView.setBackgroundResource(R.color.zhengzhi);

                // Thumbnail width is the screen width minus 40dp; the height passed below is
                // 200dp.
                int width  = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext, 40);

               // Three address rules apply in order: prefix with SERVER, swap SERVER for doname
               // when apiUrl is set, then, if the raw url lacks "/upload", use it unchanged, which
               // overrides both earlier steps.
               videoUrl = Constants_api.SERVER + ImageUtils.getImageUrl(classWorkInfo.getUrl());

                if(!TextUtils.isEmpty(apiUrl)){//家长
                    videoUrl = videoUrl.replace(Constants_api.SERVER,doname);
                }

                if (!classWorkInfo.getUrl().contains("/upload")) {
                    videoUrl = classWorkInfo.getUrl();
                }

                // The thumbnail is decoded on the io scheduler and applied on the main thread. The
                // play button stays hidden until a bitmap arrives; a failure is only logged. The
                // subscription is added to mRxManage.
                mRxManage.add(Observable.just(videoUrl).subscribeOn(Schedulers.io())
                        .map(s -> VideoUtil.createVideoThumbnail(s,width,DensityUtil.dip2px(mContext, 200)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            VideoIMG.setImageBitmap(bitmap);
                            iv_start.setVisibility(View.VISIBLE);
                        }, throwable -> KLog.e(throwable.toString())));

                // A local copy is captured because the videoUrl field is overwritten by later
                // binds; the click lambdas keep this post's address.
                final String finalVideoUrl = videoUrl;
                iv_start.setOnClickListener(v -> goPlayVideo(finalVideoUrl,DecodeUtil.getUtf8Str(classWorkInfo.getTitle())));
                VideoIMG.setOnClickListener(v -> goPlayVideo(finalVideoUrl,DecodeUtil.getUtf8Str(classWorkInfo.getTitle())));
                break;
            case "3":
                typeTX.setText("语音活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext,R.color.xinxi));
                typeView.setBackgroundResource(R.color.xinxi);
                voice.setVisibility(View.VISIBLE);
                // Voice files use BaseURL as the prefix. With a non-empty apiUrl, SERVER inside it
                // is swapped for doname and the result is passed through getImageUrl again; a url
                // without "/upload" overrides both.
                String voiceUrl = Constants_api.BaseURL +  ImageUtils.getImageUrl(classWorkInfo.getUrl());

                if(apiUrl.length()!=0){//家长
                    voiceUrl = ImageUtils.getImageUrl(voiceUrl.replace(Constants_api.SERVER,doname));
                }

                if (!classWorkInfo.getUrl().contains("/upload")) {
                    voiceUrl = classWorkInfo.getUrl();
                }

                // PlayerMeidaVoice is the click listener and is given voice_play, which it
                // receives to reflect playback.
                voice.setOnClickListener(new PlayerMeidaVoice(mContext,voiceUrl,voice_play));
                break;
            case "4":
                // Text-only posts have no media, so the whole frame is hidden.
                frame_type.setVisibility(View.GONE);
                typeTX.setText("文字活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext,R.color.read));
                typeView.setBackgroundResource(R.color.read);
                break;
            case "5":
                typeTX.setText("链接活动");
                typeTX.setTextColor(ContextCompat.getColor(mContext,R.color.classwork_link));

                typeView.setBackgroundResource(R.color.classwork_link);
                rlLink.setVisibility(View.VISIBLE);

                // For links the title is shown inside the link row instead of the title view, and
                // tapping the row opens the raw url in IncludeWebActivity.
                txtLink.setText(DecodeUtil.getUtf8Str(strTitle));
                txtLink.setEnabled(false);
                title.setVisibility(View.GONE);

                rlLink.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext,IncludeWebActivity.class);
                    intent.putExtra("url",classWorkInfo.getUrl());
                    mContext.startActivity(intent);
                });
                break;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Date date = null;
        try {
            // The 'T' separator becomes a space and slashes become dashes, so a value in either
            // form fits the yyyy-MM-dd HH:mm:ss pattern. If parsing fails, date stays null and the
            // time text is empty.
            String time = classWorkInfo.getTime().replace("T", " ").replace("/","-");
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String time = date != null ? DateUtil.getDescriptionTimeFromTimestamp(date.getTime()) : "";
        timeTV.setText(time);

        String userid = classWorkInfo.getUserid();
        // Delete is shown only for the post's own author: compared with the older user id when
        // apiUrl is set, otherwise with the plain user id.
        if (!TextUtils.isEmpty(apiUrl)){//家长端

            if (userid.equals(BellSchApplication.getUserInfo().getOlderUserId())) {
                deleteIMG.setVisibility(View.VISIBLE);
            } else {
                deleteIMG.setVisibility(View.GONE);
            }
        }else {
            if (userid.equals(BellSchApplication.getUserInfo().getUserId())) {
                deleteIMG.setVisibility(View.VISIBLE);
            } else {
                deleteIMG.setVisibility(View.GONE);
            }
        }

        deleteIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the event holds the row's current
                // position together with the post's serid.
                mRxManage.post("delete_class_wrok",new EventUpdateBean<>(getAdapterPosition(),classWorkInfo.getSerid()));
            }
        });

        String praisers = classWorkInfo.getPraiserPeople();
        // An empty likers string hides both the text and the like icon.
        if (praisers.length()!=0){
            praisePeople.setVisibility(View.VISIBLE);
            iv_like.setVisibility(View.VISIBLE);
            praisePeople.setText(praisers);
        }else {
            praisePeople.setVisibility(View.GONE);
            iv_like.setVisibility(View.GONE);
        }

        final List<ClassWorkCommentInfo> commentInfoList = classWorkInfo.getList();

        // A fresh CommentAdapter is made on each bind for a non-empty list; an empty list just
        // hides the view.
        if (commentInfoList.size() == 0) {
            listView.setVisibility(View.GONE);
        } else {
           listView.setVisibility(View.VISIBLE);
           CommentAdapter commentAdapter = new CommentAdapter(commentInfoList);
           listView.setAdapter(commentAdapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event carries the post, with the comment's index in its list as the tag, so
                // the reply handler knows which post the reply belongs to.
                mRxManage.post("replay_class_wrok",new EventUpdateBean<>(getAdapterPosition(),position + "",classWorkInfo));
            }
        });

        showPop.setOnClickListener(v -> {

            // The popup is built for the bound post whenever it is not showing. Each click toggles it.
            if (mMorePopupWindow == null || !mMorePopupWindow.isShowing()) {
                initPopupWindow(classWorkInfo);
            }
            if (mMorePopupWindow.isShowing()){
                mMorePopupWindow.dismiss();
            }else {
                // The x offset of minus the popup width places it left of the anchor. The y offset
                // centres it on showPop: with popup height 100 and anchor height 40 it is -70, so
                // the popup's centre lands 20 pixels above the anchor's bottom, which is the
                // anchor's centre.
                mMorePopupWindow.showAsDropDown(showPop, -mShowMorePopupWindowWidth, -(mShowMorePopupWindowHeight + showPop.getHeight()) / 2);
            }

        });

    }



    /**
     * Launches PlayerVideoActivity with the address and the decoded title as extras.
     */
    private void goPlayVideo(String finalVideoUrl,String title){
        Intent intent = new Intent(mContext,PlayerVideoActivity.class);
        intent.putExtra("video_url",finalVideoUrl);
        intent.putExtra("video_title",title);
        mContext.startActivity(intent);
    }

    /**
     * Builds a fresh popup from pop_classwork for the given post and wires its three actions.
     * measure(0,0) measures with unspecified specs, giving the wrap-content size before the popup
     * is ever shown, which the show offsets need. Outside-touchable lets a touch outside the popup
     * close it.
     */
    private void initPopupWindow(ClassWorkInfo classWorkInfo) {
        View contentView = View.inflate(mContext, R.layout.pop_classwork, null);
        mMorePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), ""));
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setTouchable(true);
        contentView.measure(0,0);
        mShowMorePopupWindowWidth = contentView.getMeasuredWidth();
        mShowMorePopupWindowHeight = contentView.getMeasuredHeight();

        View view = mMorePopupWindow.getContentView();

        LinearLayout shareLL = (LinearLayout) view.findViewById(R.id.share);
        LinearLayout zanLL = (LinearLayout) view.findViewById(R.id.zan);
        LinearLayout commentLL = (LinearLayout) view.findViewById(R.id.comment);

        // Only image-text ("1") and text ("4") posts post a share event; every other type shows
        // the same snackbar instead.
        if (classWorkInfo.getFiletype().equals("1") || classWorkInfo.getFiletype().equals("4")){
            shareLL.setOnClickListener(v -> {

                mRxManage.post("share_class_wrok",classWorkInfo);
                mMorePopupWindow.dismiss();
            });
        }else if (classWorkInfo.getFiletype().equals("2")){
            shareLL.setOnClickListener(v ->
            {
                SnackBarUtil.showLongWithClick(listView,"暂时只支持图文分享,不支持分享其他","知道了",null);
            });
        }else {
            shareLL.setOnClickListener(v ->{
                SnackBarUtil.showLongWithClick(listView,"暂时只支持图文分享,不支持分享其他","知道了",null);
            });
        }

        // This event object is made once per popup build, so like and comment send the position
        // the row had when the popup was opened.
        EventUpdateBean<ClassWorkInfo> eventUpdateBean = new EventUpdateBean<>(getAdapterPosition(),classWorkInfo);
        zanLL.setOnClickListener(v -> {

            mRxManage.post("like_class_wrok",eventUpdateBean);
            mMorePopupWindow.dismiss();
        });

        commentLL.setOnClickListener(v -> {
            mRxManage.post("commit_class_wrok",eventUpdateBean);
            mMorePopupWindow.dismiss();
        });

    }

    /**
     * Adapter over one post's comments. Only getCount and getView carry data; getItem returns null
     * and getItemId returns 0, so item clicks rely on the position alone.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            commentPosition = position;
            CommentHolder holder;
            // A new row is inflated only when none is recycled; the holder stored in the tag saves
            // the findViewById on reuse.
            if (convertView == null) {
                holder = new CommentHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_classwork_comment, parent, false);
                holder.comment = (TextView) convertView.findViewById(R.id.commentTV);

                convertView.setTag(holder);
            } else {
                holder = (CommentHolder) convertView.getTag();
            }
            ClassWorkCommentInfo commentInfo = commentInfoList.get(position);
            String str = DecodeUtil.getUtf8Str(commentInfo.getCommentStr());
            // The split uses the full-width colon. "Amy：Nice" gives two parts and "Amy" is
            // coloured over indices 0 to 3. Text with no colon, or with more than one, gives a
            // part count other than two and is shown plain.
            String[] strings = str.split("：");

            // "name：text" – highlight the commenter's name
            if (strings.length == 2) {
                String name = strings[0];
                SpannableString _str = new SpannableString(str);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.circle_name));
                _str.setSpan(span, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                holder.comment.setText(_str);
            } else {
                holder.comment.setText(str);
            }

            return convertView;
        }
    }

    /**
     * Per-row cache of the comment TextView, kept in the row's tag.
     */
    class CommentHolder {

        TextView comment;
    }

    int result;
    /**
     * Address of the last bound video post, assigned only in the video case of onBindViewHolder.
     */
    String videoUrl;
}
