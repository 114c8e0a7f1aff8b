/*
 * Binds one class-circle post to a reused list row: the poster's avatar and name, the text, a
 * relative time, a delete button, an image grid or video thumbnail, the names of likers, and a
 * flat comment list. bind fills every view and wires the click handlers. User actions are not
 * handled here; they are posted as named events through mRxManage, carrying the adapter position
 * and the post, comment or id. The overflow button builds a fresh popup with like, comment and
 * share entries, each of which posts an event and dismisses it. popupWindow and its measured size
 * are shared by showPopupMenu, togglePopupMenu and the entry handlers, so showPopupMenu must run
 * before the others touch popupWindow.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.common.AppData;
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

import com.a.a.a_2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.b_2;
import rx.schedulers.Schedulers;

public class ClassCircleViewHolder extends BaseViewHolder {

    @BindView(R.id.userTX)
    CircleImageView userTX;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.timeTV)
    TextView timeTV;
    @BindView(R.id.deleteIMG)
    ImageView deleteIMG;
    @BindView(R.id.showPop)
    ImageView showPop;
    @BindView(R.id.VideoIMG)
    ImageView VideoIMG;
    @BindView(R.id.iv_start)
    ImageView iv_start;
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
    @BindView(R.id.fytShowView)
    FrameLayout fytShowView;
    @BindView(R.id.fytPlayVideo)
    FrameLayout fytPlayVideo;
    @BindView(R.id.rytVideo)
    RelativeLayout rytVideo;

    /**
     * Replaced on every showPopupMenu call; the share, comment and like handlers dismiss whichever
     * instance is current.
     */
    private PopupWindow popupWindow;
    /**
     * Measured content size of the latest popup; togglePopupMenu reads it to place the popup
     * relative to showPop.
     */
    private int popupWidth;
    private int popupHeight;

    public ClassCircleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        // The row layout resource id also serves as this holder's view type.
        return R.layout.listview_item_classcircle;
    }

    @Override
    public void onBindViewHolder(View parent, Object data) {
        // The data is cast without a check, so this holder expects only AllClassCircleInfo items.
        bind(parent, (AllClassCircleInfo)data);
    }

    public void bind(View v, final AllClassCircleInfo mlistv) {
        // The photo path is stripped of every "/EC" and "../.." and then prefixed with the fixed
        // host plus "/EC". For example, "../../EC/img/a.jpg" first becomes "../../img/a.jpg", then
        // "/img/a.jpg", and finally host + "/EC/img/a.jpg".
        String apiurl = "http://cloud.51lingdang.com/EC" + mlistv.getStuphoto().replace("/EC", "").replace("../..", "");
        UserInfo userInfo = BellSchApplicationLike.getUserInfo();
        String classcircleURL = userInfo.getClasscircleURL();
        String headurl = null;
        // When a class-circle URL is configured, the fixed host is swapped for the user's doname
        // and every "/EC" is removed again, so the example path resolves as doname + "/img/a.jpg".
        if (!TextUtils.isEmpty(classcircleURL)) {
            headurl = apiurl.replace("http://cloud.51lingdang.com", userInfo.getDoname()).replace("/EC", "");
        } else {
            headurl = apiurl;
        }
        ImageUtils.loadImage(userTX, headurl);

        String format = formatUserName(mlistv.getUsername(), mlistv.getUserType());
        userName.setText(format);

        String content = TextFormatter.format(mlistv.getTitle());
        if (!TextUtils.isEmpty(content)) {
            title.setVisibility(View.VISIBLE);
            title.setText(content);
        } else {
            title.setVisibility(View.GONE);
        }

        // Slash-separated edit dates are rewritten with dashes to fit this pattern. If parsing
        // fails, date stays null and the raw edit date string is shown instead of a relative time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(mlistv.getEditdate().replace("/","-"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time = date != null ? DateUtils.formatTime(date.getTime()) : mlistv.getEditdate();
        timeTV.setText(time);

        String userid = mlistv.getUserID();
        // For a "P" user, delete shows only on posts whose user id matches the current student's
        // id. For all other users, it shows on every "S" post, and otherwise only on the user's
        // own posts.
        if ("P".equals(BellSchApplicationLike.getUserInfo().getUserType())) {
            if (AppData.studentInfo.getStuId().equals(mlistv.getUserID())) {
                deleteIMG.setVisibility(View.VISIBLE);
            } else {
                deleteIMG.setVisibility(View.GONE);
            }

        } else {
            if ("S".equals(mlistv.getUserType())) {
                deleteIMG.setVisibility(View.VISIBLE);
            } else {
                //判断版本用户id
                if (!TextUtils.isEmpty(classcircleURL)) {
                    // With a class-circle URL configured, ownership is checked against the older
                    // user id instead of the current user id.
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
        }

        // Delete is wired on every bind, even when the button is hidden.
        deleteIMG.setOnClickListener(v1 -> deleteClassCircle(mlistv, v1));

        showPop.setOnClickListener(v12 -> togglePopupMenu(mlistv, v12));

        //获取图片多张路径
        final String imgurl = mlistv.getImageUrl();
        // The pipe is escaped because split takes a regex; "a.jpg|b.jpg" yields two paths.
        final String[] images = imgurl.split("\\|");
        // The holder is reused across rows, so all media views are reset before one branch turns
        // its own view back on.
        rytVideo.setVisibility(View.GONE);
        iv_start.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        if (imgurl.length() == 0) {
            gridView.setVisibility(View.GONE);
        } else if ("alse".equals(imgurl)) {
            gridView.setVisibility(View.GONE);
        } else if (imgurl.contains(".mp4") && imgurl.endsWith("mp4")) {
            rytVideo.setVisibility(View.VISIBLE);
            VideoIMG.setImageResource(R.mipmap.vdimg);
            // Unlike the avatar URL, the video URL keeps "/EC" by replacing "../.." with it, then
            // prefixes the fixed host.
            String urlh = "http://cloud.51lingdang.com" + imgurl.replace("../..", "/EC");

            // The thumbnail's maximum width is the screen width minus 40dp, and its height is
            // 200dp (see createThumbnail).
            int width = mContext.getResources().getDisplayMetrics().widthPixels - com.elterel.hy.wsl.elterel.utils.DensityUtil.dip2px(mContext, 40);
            // The frame is pulled from the remote video by createThumbnail, with Schedulers.io in
            // the chain, and handed to showThumbnail; a failure goes to logError. The subscription
            // is registered with mRxManage.
            mRxManage.add(b_2.b(urlh)
                    .b(Schedulers.io())
                    .d(url -> createThumbnail(width, url))
                    .a(rx.a.b.a_2.a())
                    .a(bitmap -> showThumbnail(bitmap), throwable -> logError(throwable)));

            // The start icon and the thumbnail both open the same player, with the same URL and
            // the post title.
            iv_start.setOnClickListener(v13 -> playVideoFromLink(urlh, mlistv, v13));
            VideoIMG.setOnClickListener(v14 -> playVideoFromItem(urlh, mlistv, v14));
        } else {
            gridView.setVisibility(View.VISIBLE);
            //建立GridView对应的数据
            final ImageGridAdapter mgridAdptor = new ImageGridAdapter(images, mContext, classcircleURL, userInfo.getDoname(), 10);
            //为GridView 设置适配器
            gridView.setWrapAdapter(mgridAdptor);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The viewer receives every path of the post, plus the tapped index, so it can
                    // open at the chosen image and page through the rest.
                    Intent intent = new Intent(mContext, PhotoVPagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArray("img", images);
                    bundle.putString("apiurl", classcircleURL);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }

        //显示赞人列表
        List<AllLikeBean> prlist = mlistv.getPrlist();

        // A null or empty list hides the like row.
        praisePeople.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);
        if (prlist != null) {
            if (prlist.size() != 0) {
                //加载点赞状态
                icon.setVisibility(View.VISIBLE);
                praisePeople.setVisibility(View.VISIBLE);
                // A single liker is shown as one formatted name, without the empty-name filtering
                // applied to longer lists.
                if (prlist.size() == 1) {
                    String userNameAndType = formatUserName(prlist.get(0).getTeaName(),
                            prlist.get(0).getUserType().trim());
                    praisePeople.setText(userNameAndType);
                } else {
                    StringBuilder str = new StringBuilder();
                    List<AllLikeBean> teaNames = new ArrayList<>();
                    // Likers with empty names are skipped, so they add neither a label nor a
                    // separator.
                    for (int i = 0; i < mlistv.getPrlist().size(); i++) {
                        if (!TextUtils.isEmpty(mlistv.getPrlist().get(i).getTeaName())) {
                            teaNames.add(mlistv.getPrlist().get(i));
                        }
                    }
                    for (int i = 0; i < teaNames.size(); i++) {
                        str.append(teaNames.get(i).getTeaName());
                        // For example, likers A ("T") and B (any other type) produce "A老师,B家长".
                        // The type is trimmed before comparing, as in the single-liker case.
                        if ("T".equals(teaNames.get(i).getUserType().trim())) {
                            str.append("老师");
                        } else {
                            str.append("家长");
                        }
                        if (i != teaNames.size() - 1) {
                            //当不是循环的最后一次则显示，
                            // 逗号是用来区分名字的
                            //最后一次循环则不显示分隔符号“，”
                            str.append(",");
                        }

                    }

                    praisePeople.setText(str);
                }
            } else {
                praisePeople.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
            }
        }

        //设置手机类型
        mobile.setText(mlistv.getMobilename());


        List<CommitBean> aclist = mlistv.getAclist();
        // Comments and their replies are shown in a single list, so a list position maps straight
        // to one CommitBean.
        final List<CommitBean> list = this.flattenComments(aclist);


        if (list.size() == 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            CommitAdapter commitAdapter = new CommitAdapter(list, mContext);
            listView.setAdapter(commitAdapter);
        }

        // The click listener is set even when the list is hidden. It reads the flattened list
        // captured for this bind, so positions line up with the adapter's rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommitBean commitBean = list.get(position);
                // The post's id is stamped onto the tapped comment, so the receiver of
                // "replay_class_wrok" knows which post the reply belongs to.
                commitBean.setClassCircleSerId(mlistv.getSerID());
                mRxManage.post("replay_class_wrok", new EventUpdateBean(getAdapterPosition(),
                        commitBean));
            }
        });

    }

    private void showPopupMenu(AllClassCircleInfo mlistv) {
        View contentView = View.inflate(mContext, R.layout.pop_classwork, null);
        PopupWindow pw = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow = pw;

        pw.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), ""));

        //设置外部是否取消
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);

        // A zero MeasureSpec is UNSPECIFIED, so the popup measures at its natural size before it
        // is shown. togglePopupMenu needs this size to offset the popup.
        contentView.measure(0, 0);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();

        View contentView1 = pw.getContentView();


        LinearLayout ll_share = (LinearLayout) contentView1.findViewById(R.id.share);
        LinearLayout ll_zan = (LinearLayout) contentView1.findViewById(R.id.zan);
        LinearLayout ll_commit = (LinearLayout) contentView1.findViewById(R.id.comment);

        // Each entry posts its own event and then dismisses the popup stored in popupWindow.
        ll_zan.setOnClickListener(v -> likeClassWork(mlistv, v));

        ll_commit.setOnClickListener(v -> commitClassWork(mlistv, v));

        //分享
        ll_share.setOnClickListener(v -> shareClassWork(mlistv, v));

    }

    private void shareClassWork(AllClassCircleInfo mlistv, View v) {
        mRxManage.post("share_class_wrok", mlistv);
        popupWindow.dismiss();
    }

    private void commitClassWork(AllClassCircleInfo mlistv, View v) {
        mRxManage.post("commit_class_wrok", new EventUpdateBean(getAdapterPosition(),mlistv));
        popupWindow.dismiss();
    }

    private void likeClassWork(AllClassCircleInfo mlistv, View v) {
        mRxManage.post("like_class_wrok", new EventUpdateBean(getAdapterPosition(),mlistv));
        popupWindow.dismiss();
    }

    private void togglePopupMenu(AllClassCircleInfo mlistv, View v1) {
        // A new popup is built and stored before the showing check, so the check is made on the
        // freshly created window.
        showPopupMenu(mlistv);
        if (popupWindow.isShowing()) {
            //当pw显示则消失
            popupWindow.dismiss();
        } else {
            // offY  控制点击弹出的位置
            int offX = -popupWidth;
            // The offset centres the popup vertically on the anchor. With popupHeight 100 and an
            // anchor height of 40, offY is -70: the popup top sits 70 above the anchor bottom,
            // which is 30 above the anchor top. Both centres then lie 20 below the anchor top.
            int offY = -(popupHeight + showPop.getHeight()) / 2;
            popupWindow.showAsDropDown(showPop, offX, offY);
        }
    }

    private void deleteClassCircle(AllClassCircleInfo mlistv, View v1) {
        // Only the post's SerID and the adapter position are sent; the row itself is not removed
        // here.
        mRxManage.post("delete_class_circle", new EventUpdateBean(getAdapterPosition(),mlistv.getSerID()));
    }

    private void playVideoFromLink(String urlh, final AllClassCircleInfo mlistv, View v) {
        openVideoPlayer(urlh, mlistv.getTitle());
    }

    private void playVideoFromItem(String urlh, final AllClassCircleInfo mlistv, View v) {
        openVideoPlayer(urlh, mlistv.getTitle());
    }

    /**
     * The player receives only the URL and the title as string extras.
     */
    private void openVideoPlayer(String urlh, String title) {
        Intent intent = new Intent(mContext,PlayerVideoActivity.class);
        intent.putExtra("video_url",urlh);
        intent.putExtra("video_title",title);
        mContext.startActivity(intent);
    }

    private void showThumbnail(Bitmap bitmap) {
        VideoIMG.setImageBitmap(bitmap);
        // The play button stays hidden until a thumbnail arrives, so if the frame fails, only the
        // thumbnail tap can start playback.
        iv_start.setVisibility(View.VISIBLE);
    }

    static void logError(Throwable throwable) {
        // Only the throwable's toString text is passed on, not its stack trace.
        a_2.a(throwable.toString());
    }

    /**
     * Flattens the comments into one list: each top-level comment is followed by its replies,
     * rebuilt as CommitBean. A reply's serID is its parent's SerID, realSerID is its own id, and
     * userID is the reply's author's id. A null or empty reply list adds nothing. aclist itself
     * must not be null.
     */
    private List<CommitBean> flattenComments(List<CommitBean> aclist) {
        List<CommitBean> list = new ArrayList<>();
        CommitBean commitBean;
        for (int i = 0; i < aclist.size(); i++) {
            list.add(aclist.get(i));
            if (aclist.get(i).getAclist1() != null && aclist.get(i).getAclist1().size() > 0) {
                for (int j = 0; j < aclist.get(i).getAclist1().size(); j++) {
                    commitBean = new CommitBean();
                    CommitBeanChild commitBeanChild = aclist.get(i).getAclist1().get(j);
                    commitBean.setUserName(commitBeanChild.getUserName());
                    commitBean.setReUsername(commitBeanChild.getReUsername());
                    commitBean.setSerID(aclist.get(i).getSerID());
                    commitBean.setUserID(commitBeanChild.getUserID());
                    commitBean.setReplyMemo(commitBeanChild.getReplyMemo());
                    commitBean.setRealSerID(commitBeanChild.getSerID());
                    list.add(commitBean);
                }

            }
        }
        return list;
    }


    private String formatUserName(String username,String usertype) {
        // Any type other than "T", including null, gets the 家长 suffix.
        String identity = "T".equals(usertype) ? "老师" : "家长";
        return username + identity;
    }

    private Bitmap createThumbnail(int maxwidth,String videoUrl) {
        // The height is fixed at 200dp, while the width limit comes from the caller.
        return VideoFrameUtil.getVideoFrame(videoUrl,maxwidth,DensityUtil.dip2px(mContext,200));

    }
}
