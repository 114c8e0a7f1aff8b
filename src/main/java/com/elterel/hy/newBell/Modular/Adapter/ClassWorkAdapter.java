/*
 * Shows class activity posts from live Realm results in a RecyclerView, one card per post followed
 * by a single footer row that reports load-more state. onBindViewHolder fills each card according
 * to the post's modularType (images, video, voice, text or link) and wires the delete, resend,
 * praise, comment and share actions, several of which update the stored post through Realm
 * transactions. Video thumbnails are decoded on an IO thread, and the subscription is kept in the
 * image view's tag so a recycled card can cancel a stale load. The more-actions popup is rebuilt
 * from the tapped post on every tap and kept, with its measured size, in fields that the tap
 * handler then reads. Comments on a post are drawn by the inner CommentAdapter inside a nested
 * non-scrolling list.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.newBell.Modular.Bean.ClassWorkBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkCommentBean;
import com.elterel.hy.newBell.Modular.Bean.ClassWorkPraiseBean;
import com.elterel.hy.newBell.Modular.Model.ModularActionModelImpl;
import com.elterel.hy.newBell.Modular.Model.SendModularImpl;
import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.media.PlayerVideoActivity;
import com.elterel.hy.wsl.txedu.service.SendModularService;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.PlayerMeidaVoice;
import com.elterel.hy.wsl.txedu.utils.VideoUtil;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.WrapGridView;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The hasFooter flag written by setHasFooter and read by the footer row is not declared in this
 * class, so it comes from BaseViewModularAdpater.
 */
public class ClassWorkAdapter extends BaseViewModularAdpater
{
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder: 0 is a post
     * card and 1 is the footer.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;
    /**
     * Used to inflate layouts, read colors and screen metrics, show toasts and start the photo,
     * video, web and upload components.
     */
    private Context context;
    /**
     * Adapter positions 0 to size-1 map directly onto these results, and position size is the
     * footer.
     */
    private RealmResults<ClassWorkBean> data;
    /**
     * Replaced on every card bind, so it holds only the comment adapter of the card bound most
     * recently.
     */
    private CommentAdapter commentAdapter;
    private OnItemClickListener onItemClickListener;
    private OnShareClickListener onShareClickListener;
    private OnCommentClickListener onCommentClickListener;
    private AnimatorSet mAnimatorSet;
    /**
     * Rewritten by each video card bind, which is why the click listeners capture a local copy
     * instead of reading this field.
     */
    private String videoUrl;

    /**
     * Passed unchanged to the delete, resend and praise calls, and used as the flags of the resend
     * service intent.
     */
    private int modeType;

    /**
     * The item listener is attached while a card is bound, so setting it later affects only cards
     * bound after the call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Read when the popup's share entry is clicked, so it may be set or cleared at any time.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener)
    {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * Checked for null at click time by both the comment list and the popup's comment entry.
     */
    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener)
    {
        this.onCommentClickListener = onCommentClickListener;
    }

    @Override
    public int getItemCount()
    {
        // One extra row is added for the footer, so 5 posts give 6 rows with the footer at
        // position 5. Empty results give 0 rows, so no footer is shown either.
        return data.size() == 0 ? 0 : data.size() + 1;
    }

    /**
     * Swaps in new results and redraws every row, including the footer.
     */
    public void setData(RealmResults<ClassWorkBean> data)
    {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Switches the footer between its loading text and its end-of-list text, then redraws all
     * rows.
     */
    public void setHasFooter(boolean hasFooter)
    {
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only the last position is the footer. With 6 rows, position 5 returns TYPE_FOOTER and
        // positions 0 to 4 return TYPE_ITEM.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * data must be non-null, because getItemCount calls size() on it directly.
     */
    public ClassWorkAdapter(Context context, RealmResults<ClassWorkBean> data, int modeType)
    {

        this.context = context;
        this.data = data;
        this.modeType = modeType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Stays null only for a view type other than the two that getItemViewType produces.
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_ITEM)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.listview_item_classwork, parent, false);
            holder = new ItemViewHolder(view);
        }
        else if(viewType == TYPE_FOOTER)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.itme_recycleview_refresh_foot, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if(holder instanceof ItemViewHolder)
        {
            // Safe to index because the footer position, which equals data.size(), never reaches
            // this branch.
            final ClassWorkBean model = data.get(position);
            if(onItemClickListener != null)
            {
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Uses the holder's position at click time rather than the position
                        // captured at bind time, so a card that moved after inserts or removals
                        // reports where it is now.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }

            // The stored photo path has every "../.." removed before it is appended to the base
            // URL, for example "../../upload/a.jpg" becomes BaseURL + "/upload/a.jpg".
            ImageUtils.ShowCircleIV(((ItemViewHolder) holder).userTX, Constants_api.BaseURL + model.realmGet$userPhoto().replace("../..",""));
            // The suffix " 老师" is appended, and the span from the end of the user name to the end
            // shrinks it to 13dp. For the name "Li" the text is "Li 老师" and the span covers
            // indices 2 to 5.
            String name = model.realmGet$userName() + " 老师";
            SpannableString str = new SpannableString(name);
            str.setSpan(new AbsoluteSizeSpan(13, true), model.realmGet$userName().length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((ItemViewHolder) holder).userName.setText(str);
            // An empty title hides the title view. The link case below also hides it and shows the
            // title in its own row instead.
            String strTitle = model.realmGet$title();
            if(strTitle.length() != 0)
            {
                ((ItemViewHolder) holder).title.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).title.setText(strTitle);
            }
            else
            {
                ((ItemViewHolder) holder).title.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).gridView.setVisibility(View.GONE);//初始化设置为gone
            ((ItemViewHolder) holder).voice.setVisibility(View.GONE);//初始化设置为gone
            ((ItemViewHolder) holder).rytVideo.setVisibility(View.GONE);//初始化设置为gone
            ((ItemViewHolder) holder).iv_start.setVisibility(View.GONE);//初始化设置为gone
            ((ItemViewHolder) holder).rlLink.setVisibility(View.GONE);//初始化设置为gone
            ((ItemViewHolder) holder).frame_type.setVisibility(View.VISIBLE);//初始化设置为visible
            // Holders are recycled, so this card may still have a thumbnail subscription from an
            // earlier video post. Unsubscribing stops that bitmap from landing on the reused view,
            // and the tag is cleared so that non-video posts leave nothing to cancel.
            Object pendingThumb = ((ItemViewHolder) holder).VideoIMG.getTag();
            if(pendingThumb instanceof Subscription)
            {
                ((Subscription) pendingThumb).unsubscribe();
            }
            ((ItemViewHolder) holder).VideoIMG.setTag(null);

            // Every content block is hidden just above, so only the block revealed by the matching
            // case is visible. A type outside "1" to "5" matches no case and leaves all the blocks
            // hidden.
            switch(model.realmGet$modularType())
            {
                case "1":   //这个是图片
                {
                    ((ItemViewHolder) holder).typeTX.setText("图文活动");
                    ((ItemViewHolder) holder).typeTX.setTextColor(ContextCompat.getColor(context, R.color.noticeT));
                    ((ItemViewHolder) holder).typeView.setBackgroundResource(R.color.noticeT);

                    // The url field holds one or more image paths joined with '|'.
                    String url = model.realmGet$url();

                    // The pipe is escaped because split takes a regex, in which a bare "|" matches
                    // empty strings. "a.jpg|b.jpg" splits into ["a.jpg", "b.jpg"].
                    final String[] urlArray = url.split("\\|");
                    ((ItemViewHolder) holder).gridView.setVisibility(View.VISIBLE);
                    ItemGradAdapter morePicAdapter = new ItemGradAdapter(urlArray, context, "", BellSchApplication.getUserInfo().getDoname(), 10);
                    ((ItemViewHolder) holder).gridView.setWrapAdapter(morePicAdapter);
                    ((ItemViewHolder) holder).gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            // Opens the photo pager at the tapped grid index with the whole array,
                            // so the user can swipe through the other images of the post.
                            Intent intent = new Intent(ClassWorkAdapter.this.context, PhotoVPagerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putStringArray("img", urlArray);
                                bundle.putString("apiurl", "");
                                intent.putExtras(bundle);
                                ClassWorkAdapter.this.context.startActivity(intent);
                        }
                    });
                }
                break;

                case "2":   //这个是视频
                {
                    ((ItemViewHolder) holder).rytVideo.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).VideoIMG.setImageResource(R.mipmap.vdimg);
                    ((ItemViewHolder) holder).typeTX.setText("视频活动");
                    ((ItemViewHolder) holder).typeTX.setTextColor(ContextCompat.getColor(context, R.color.zhengzhi));
                    ((ItemViewHolder) holder).typeView.setBackgroundResource(R.color.zhengzhi);
                    // Thumbnail width is the screen width minus 40dp. On a 1080px screen at
                    // density 3 this gives 1080 - 120 = 960px. The height is a fixed 200dp.
                    final int width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 40);
                    // Paths containing "/upload" are treated as server-relative and prefixed with
                    // SERVER. Any other value is used exactly as stored.
                    videoUrl = Constants_api.SERVER +
                            ImageUtils.getImageUrl(model.realmGet$url());
                    if(!model.realmGet$url().contains("/upload"))
                    {
                        videoUrl = model.realmGet$url();
                    }
                    // The frame is decoded on the IO scheduler and set on the main thread. The
                    // play icon becomes visible only after a bitmap arrives. The returned
                    // subscription is stored in VideoIMG's tag so that the next bind of this
                    // holder can cancel it.
                    Subscription thumbSub = Observable.just(videoUrl)
                            .subscribeOn(Schedulers.io())
                            .map(new Func1<String, Bitmap>()
                            {
                                @Override
                                public Bitmap call(String s)
                                {
                                    return VideoUtil.createVideoThumbnail(s, width, DensityUtil.dip2px(context, 200));
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Bitmap>()
                            {
                                @Override
                                public void call(Bitmap bitmap)
                                {
                                    ((ItemViewHolder) holder).VideoIMG.setImageBitmap(bitmap);
                                    ((ItemViewHolder) holder).iv_start.setVisibility(View.VISIBLE);
                                }
                            }, new Action1<Throwable>()
                                    {
                                        @Override
                                        public void call(Throwable throwable)
                                        {
                                            // Failures are only logged. The vdimg placeholder
                                            // stays in place and the play icon stays hidden, but
                                            // tapping the image still opens the player.
                                            KLog.e(throwable.toString());
                                        }
                                    }
                            );
                    ((ItemViewHolder) holder).VideoIMG.setTag(thumbSub);

                    // A local copy is needed because the videoUrl field is overwritten when later
                    // video cards bind. Without it, every card's listener would play the last URL
                    // bound.
                    final String finalVideoUrl = videoUrl;
                    ((ItemViewHolder) holder).iv_start.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v1)
                        {
                            // The play icon and the thumbnail both open the same player with the
                            // post title.
                            goPlayVideo(finalVideoUrl, model.realmGet$title());
                        }
                    });

                    ((ItemViewHolder) holder).VideoIMG.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v1)
                        {
                            goPlayVideo(finalVideoUrl, model.realmGet$title());
                        }
                    });
                }
                break;

                case "3":   //这个是语音
                {
                    ((ItemViewHolder) holder).typeTX.setText("语音活动");
                    ((ItemViewHolder) holder).typeTX.setTextColor(ContextCompat.getColor(context, R.color.xinxi));
                    ((ItemViewHolder) holder).typeView.setBackgroundResource(R.color.xinxi);

                    ((ItemViewHolder) holder).voice.setVisibility(View.VISIBLE);

                    // Built the same way as the video URL, except that server-relative paths are
                    // prefixed with BaseURL instead of SERVER.
                    String voiceUrl = Constants_api.BaseURL + ImageUtils.getImageUrl(model
                            .realmGet$url());

                    // Non-upload URLs are used exactly as stored.
                    if(!model.realmGet$url().contains("/upload"))
                    {
                        voiceUrl = model.realmGet$url();
                    }
                    ((ItemViewHolder) holder).voice.setOnClickListener(new PlayerMeidaVoice(context, voiceUrl, ((ItemViewHolder) holder).voice_play));
                }
                break;

                // Text posts hide frame_type, so the card shows only the title and the text. The
                // reset above makes frame_type visible again when the holder is reused.
                case "4":   //这个是文字
                {
                    ((ItemViewHolder) holder).frame_type.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).typeTX.setText("文字活动");
                    ((ItemViewHolder) holder).typeTX.setTextColor(ContextCompat.getColor(context, R
                            .color.read));
                    ((ItemViewHolder) holder).typeView.setBackgroundResource(R.color.read);
                }
                break;

                // The title moves into the link row and the normal title view is hidden, so the
                // title does not appear twice.
                case "5":
                {
                    //这个是链接
                    ((ItemViewHolder) holder).typeTX.setText("链接活动");
                    ((ItemViewHolder) holder).typeTX.setTextColor(ContextCompat.getColor(context, R
                            .color.classwork_link));
                    ((ItemViewHolder) holder).typeView.setBackgroundResource(R.color.classwork_link);
                    ((ItemViewHolder) holder).rlLink.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).txtLink.setText(strTitle);
                    ((ItemViewHolder) holder).txtLink.setEnabled(false);
                    ((ItemViewHolder) holder).title.setVisibility(View.GONE);

                    // The stored url is opened in IncludeWebActivity through the "url" extra when
                    // the link row is tapped.
                    final String linkUrl = model.realmGet$url();
                    KLog.e("linkUrl:" + linkUrl);
                    ((ItemViewHolder) holder).rlLink.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(context, IncludeWebActivity.class);
                            intent.putExtra("url", linkUrl);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            }

            // The post date is passed as epoch milliseconds to DateUtil, which turns it into
            // relative text.
            String time = DateUtil.getDescriptionTimeFromTimestamp(model.realmGet$date().getTime());
            ((ItemViewHolder) holder).timeTV.setText(time);

            // The delete icon is visible only when the post's author id equals the logged-in
            // user's id. Its listener is attached on every card, but a hidden view receives no
            // clicks.
            String userid = model.realmGet$userID();
            ((ItemViewHolder) holder).deleteIMG.setVisibility(userid.equals(BellSchApplication.getUserInfo()
                    .getUserId()) ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) holder).deleteIMG.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    final String serID = model.realmGet$serID();
                    // The current send status is passed along with the post id, so the delete
                    // action can tell unsent local posts from posts already on the server.
                    ModularActionModelImpl.shareInstance().deleteAction(context, "班级活动",
                            "ClassActivities.ashx", "5", serID, modeType, model.realmGet$sendStatus());
                }
            });

            ((ItemViewHolder) holder).failureView.setVisibility(model.realmGet$sendStatus() == SendEum.Failure || model.realmGet$sendStatus() == SendEum.UploadFileFailure ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) holder).failureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The failure view is shown only for Failure and UploadFileFailure. Failure
                    // re-submits the post data, while UploadFileFailure restarts the file upload
                    // through SendModularService with the parsed file list.
                    final String serID = model.realmGet$serID();
                    if(model.realmGet$sendStatus() == SendEum.Failure)
                    {
                        SendModularImpl.shareInstance().upLoadClassWork(
                                serID,
                                model.realmGet$url(),
                                model.realmGet$modularType(),
                                model.realmGet$content(),
                                modeType,
                                BellSchApplication.getUserInfo());
                    }
                    else if(model.realmGet$sendStatus() == SendEum.UploadFileFailure)
                    {
                        List<String> list = SendModularImpl.shareInstance().urlFormatList(model.realmGet$url());

                        Intent intent = new Intent(context, SendModularService.class);
                        // modeType travels to the service as the intent flags.
                        intent.setFlags(modeType);
                        intent.putExtra("serID", serID);
                        intent.putExtra("content", model.realmGet$content());
                        intent.putExtra("title", model.realmGet$title());
                        intent.putStringArrayListExtra("url", (ArrayList<String>)list);
                        intent.putExtra("filePath", model.realmGet$url());
                        // Parses the type string into a number, for example "2" becomes 2. A
                        // non-numeric type would throw NumberFormatException.
                        intent.putExtra("fileType", Integer.parseInt(model.realmGet$modularType()));
                        context.startService(intent);
                    }
                    // After either retry starts, the stored post is marked IsUploading. The
                    // failure view is hidden the next time this card binds, because its visibility
                    // is derived from the send status.
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            ClassWorkBean parentBean = realm.where(ClassWorkBean.class).equalTo("serID", serID).findFirst();
                            parentBean.realmSet$sendStatus(SendEum.IsUploading);
                        }
                    });
                    // Closes the Realm instance opened above, which is separate from the one
                    // backing the adapter's results.
                    realm.close();
                }
            });

            RealmList<ClassWorkPraiseBean> praiseBeen = model.realmGet$praiseBeens();
            if(praiseBeen != null && praiseBeen.size() != 0)
            {
                // Each name gets a leading full-width comma and a role ("T" means teacher,
                // anything else parent), and substring(1) drops the first comma. For A as teacher
                // and B as parent, "，A老师，B家长" becomes "A老师，B家长".
                String praise = "";
                for(ClassWorkPraiseBean bean : praiseBeen)
                {
                    praise += ("，" + bean.realmGet$userName() + (bean.realmGet$userType().equals("T") ? "老师" : "家长"));
                }
                ((ItemViewHolder) holder).praisePeople.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).iv_like.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).praisePeople.setText(praise.substring(1));
            }
            else
            {
                ((ItemViewHolder) holder).praisePeople.setVisibility(View.GONE);
                ((ItemViewHolder) holder).iv_like.setVisibility(View.GONE);
            }

            // A new CommentAdapter wraps this post's own comment list on each bind. The nested
            // list is hidden when there are no comments.
            final RealmList<ClassWorkCommentBean> commentInfoList = model.realmGet$commentBeens();
            commentAdapter = new CommentAdapter(model, commentInfoList);
            ((ItemViewHolder) holder).listView.setAdapter(commentAdapter);
            if(commentInfoList == null || commentInfoList.size() == 0)
            {
                ((ItemViewHolder) holder).listView.setVisibility(View.GONE);
            }
            else
            {
                ((ItemViewHolder) holder).listView.setVisibility(View.VISIBLE);
            }
            ((ItemViewHolder) holder).listView.setOnItemClickListener(new AdapterView
                    .OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the comment directly from the captured list, because
                    // CommentAdapter.getItem returns null. The callback receives the post id, the
                    // comment author's id and the comment's id, which identify the reply target.
                    ClassWorkCommentBean commentInfo = commentInfoList.get(position);
                    if(onCommentClickListener != null)
                    {
                        onCommentClickListener.onCommentClick(((ItemViewHolder) holder).listView,
                            model.realmGet$serID(), commentInfo.realmGet$userID(), commentInfo.realmGet$serID());
                    }
                }
            });

            ((ItemViewHolder) holder).showPop.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Rebuilds the popup for this post, so its share, like and comment
                            // entries act on the tapped post.
                            initPopupWindow(model);

                            if(mMorePopupWindow.isShowing())
                            {
                                mMorePopupWindow.dismiss();
                            }
                            else
                            {
                                // The x offset moves the popup left by its full measured width.
                                // The y offset moves it up by half of the popup height plus the
                                // anchor height. For a 120px popup and a 48px anchor, y = -(168)/2
                                // = -84.
                                mMorePopupWindow.showAsDropDown(((ItemViewHolder) holder).showPop,
                                        -mShowMorePopupWindowWidth,
                                        -(mShowMorePopupWindowHeight + ((ItemViewHolder) holder).showPop.getHeight()) / 2);
                            }
                        }
                    });
        }
        else if(holder instanceof FootViewHolder)
        {
            // hasFooter true means more pages may load, so the spinner and loading text show. When
            // it is false, the end-of-list text shows instead.
            if(!hasFooter)//没有加载更多的时候
            {
                ((FootViewHolder) holder).progressBar.setVisibility(View.GONE);//进度条隐藏
                ((FootViewHolder) holder).footView.setText("--已经到底了--");
            }
            else
            {
                ((FootViewHolder) holder).progressBar.setVisibility(View.VISIBLE);//进度条显示
                ((FootViewHolder) holder).footView.setText(R.string.loading);
            }
        }
    }

    /**
     * Starts the video player with the URL and the title in the "video_url" and "video_title"
     * extras.
     */
    private void goPlayVideo(String finalVideoUrl,String title)
    {
        Intent intent = new Intent(context, PlayerVideoActivity.class);
        intent.putExtra("video_url", finalVideoUrl);
        intent.putExtra("video_title", title);
        context.startActivity(intent);
    }

    /**
     * Written by initPopupWindow and read right after by the showPop click handler, which uses the
     * measured size for the drop-down offsets.
     */
    private PopupWindow mMorePopupWindow;
    private int mShowMorePopupWindowWidth, mShowMorePopupWindowHeight;
    private void initPopupWindow(final ClassWorkBean bean)
    {
        // Inflated without a parent because the popup window hosts it.
        View contentView = View.inflate(context, R.layout.pop_classwork, null);
        mMorePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable, so a tap outside the popup
        // can close it.
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable(contentView.getResources(),
                ""));
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setTouchable(true);
        // Measured with UNSPECIFIED before the popup is shown, so the width and height are the
        // content's natural size, which the offset math needs.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mShowMorePopupWindowWidth = contentView.getMeasuredWidth();
        mShowMorePopupWindowHeight = contentView.getMeasuredHeight();
        View parent = mMorePopupWindow.getContentView();
        LinearLayout share = (LinearLayout) parent.findViewById(R.id.share);
        LinearLayout like = (LinearLayout) parent.findViewById(R.id.zan);
        LinearLayout comment = (LinearLayout) parent.findViewById(R.id.comment);

        // Share is forwarded to the listener only for image posts ("1") and text posts ("4").
        // Video and every other type get a toast saying only image-and-text sharing is supported.
        if(bean.realmGet$modularType().equals("1") || bean.realmGet$modularType().equals("4"))
        {
            share.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if(onShareClickListener != null)
                            {
                                onShareClickListener.onShareClick(share, bean);
                            }
                        }
                    });
            mMorePopupWindow.dismiss();
        }
        else if(bean.realmGet$modularType().equals("2"))
        {
            share.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Toast.makeText(context, "暂时只支持图文分享,不支持分享其他", Toast.LENGTH_SHORT).show();
                }
            });
            mMorePopupWindow.dismiss();
        }
        else
        {
                share.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Toast.makeText(context, "暂时只支持图文分享,不支持分享其他", Toast.LENGTH_SHORT).show();
                    }
                });
                mMorePopupWindow.dismiss();
        }

        like.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v1)
            {
                // The praise request's response string is mapped to a bean. Code "200" with a
                // non-empty result array fills the bean from the first entry. Code "1009" toasts
                // the server's message. Any other code, or a parse error, returns an empty bean
                // whose userName is null.
                ModularActionModelImpl.shareInstance().praiseClassWork("ClassActivities.ashx", "3", bean.realmGet$serID(), bean.realmGet$userID(), modeType)
                        .map(new Func1<String, ClassWorkPraiseBean>() {
                            @Override
                            public ClassWorkPraiseBean call(String s) {
                                ClassWorkPraiseBean praiseBean = new ClassWorkPraiseBean();
                                try
                                {
                                    JSONObject jo = new JSONObject(s);
                                    if(jo.getString("code").equals("200"))
                                    {
                                        JSONArray ja = jo.getJSONArray("result");
                                        if(ja.length() > 0)
                                        {
                                            JSONObject jo1 = ja.getJSONObject(0);
                                            praiseBean.realmSet$userName(jo1.getString("TeaName"));
                                            praiseBean.realmSet$userType(jo1.getString("UserType"));
                                            praiseBean.realmSet$userPhoto(jo1.getString("userphoto"));

                                        }
                                    }
                                    else if(jo.getString("code").equals("1009"))
                                    {
                                        Toast.makeText(context, jo.getString("result"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                catch(JSONException e)
                                {
                                    KLog.e(e.getMessage());
                                    Toast.makeText(context,"点赞失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                                }
                                return praiseBean;
                            }
                        })
                        .subscribe(new Action1<ClassWorkPraiseBean>() {
                            @Override
                            public void call(final ClassWorkPraiseBean classWorkPraiseBean) {
                                // Only a bean with a user name is stored, so failed or rejected
                                // praises add nothing. The stored post is found by serID and the
                                // praise is appended to its praise list.
                                if(classWorkPraiseBean != null && classWorkPraiseBean.realmGet$userName() != null)
                                {
                                    Realm realm = Realm.getDefaultInstance();
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            ClassWorkBean workBean = realm.where(ClassWorkBean.class).equalTo("serID", bean.realmGet$serID()).findFirst();
                                            workBean.realmGet$praiseBeens().add(classWorkPraiseBean);
                                        }
                                    });
                                    realm.close();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Request errors are logged and reported with a toast. The stored
                                // post is left unchanged.
                                KLog.e(throwable.getMessage());
                                Toast.makeText(context,"点赞失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                mMorePopupWindow.dismiss();
            }
        });

        // A comment started from the popup passes "0" as the comment id, while a tap on an
        // existing comment passes that comment's serID.
        comment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(onCommentClickListener != null)
                {
                    onCommentClickListener.onCommentClick(comment, bean.realmGet$serID(), bean.realmGet$userID(),"0");
                }
                mMorePopupWindow.dismiss();
            }
        });


    }

    /**
     * ListView adapter over one post's comment list. getItem returns null and getItemId returns 0,
     * so the click handler reads the list itself.
     */
    class CommentAdapter extends BaseAdapter
    {
        private RealmList<ClassWorkCommentBean> commentInfoList;
        private ClassWorkBean bean;

        private CommentAdapter(ClassWorkBean bean, RealmList<ClassWorkCommentBean> commentInfoList)
        {
            this.commentInfoList = commentInfoList;
            this.bean = bean;
        }

        @Override
        public int getCount()
        {
            return commentInfoList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        /**
         * Swaps in a different comment list and redraws the nested list.
         */
        public void setCommentInfoList(RealmList<ClassWorkCommentBean> commentInfoList)
        {
            this.commentInfoList = commentInfoList;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Standard view-holder reuse: a new row is inflated and tagged only when convertView
            // is null, otherwise the cached TextView is taken from the tag.
            CommentHolder holder = null;
            if(convertView == null)
            {
                holder = new CommentHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_classwork_comment, parent, false);
                holder.comment = (TextView) convertView.findViewById(R.id.commentTV);
                convertView.setTag(holder);
            }
            else
            {
                holder = (CommentHolder) convertView.getTag();
            }
            ClassWorkCommentBean commentInfo = commentInfoList.get(position);
            String text = commentInfo.realmGet$content();
            String name = "";
            // Type 0 is a plain comment shown as "name role:". Type 1 is a reply shown as "name
            // role 回复 name role:". Any other type gets an empty prefix and only the content. For A
            // as teacher replying to B as parent with "ok", the text is "A老师回复B家长:ok".
            if(commentInfo.realmGet$type() == 0)
            {
                name = commentInfo.realmGet$userName() + (commentInfo.realmGet$userType().equals("T") ? "老师" : "家长") + ":";
            }
            else if(commentInfo.realmGet$type() == 1)
            {
                name = commentInfo.realmGet$userName() + (commentInfo.realmGet$userType().equals("T") ? "老师" : "家长") +
                        "回复" +
                        commentInfo.realmGet$reUserName() + (commentInfo.realmGet$reUserType().equals("T") ? "老师" : "家长") +
                        ":";
            }
            SpannableString str = new SpannableString(name + text);
            // Colors only the prefix, from index 0 to the prefix length, which is 9 characters in
            // the reply example above. The content keeps the default color.
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.circle_name)), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.comment.setText(str);
            return convertView;
        }
    }

    /**
     * Caches the comment TextView of a recycled comment row.
     */
    class CommentHolder
    {
        TextView comment;
    }

    /**
     * 自定义Item的ViewHolder
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.showPop)
        ImageView showPop;
        @BindView(R.id.imgIcon)
        ImageView imgIcon;
        @BindView(R.id.VideoIMG)
        ImageView VideoIMG;
        @BindView(R.id.iv_start)
        ImageView iv_start;
        @BindView(R.id.fytShowView)
        FrameLayout fytShowView;
        @BindView(R.id.fytPlayVideo)
        FrameLayout fytPlayVideo;
        @BindView(R.id.typeTX)
        TextView typeTX;
        //这个view主要是设置颜色
        @BindView(R.id.typeView)
        View typeView;
        @BindView(R.id.iv_like)
        ImageView iv_like;
        @BindView(R.id.iv_line)
        ImageView iv_line;
        @BindView(R.id.timeTV)
        TextView timeTV;
        @BindView(R.id.rytVideo)
        RelativeLayout rytVideo;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.userTX)
        CircleImageView userTX;
        @BindView(com.hugo.watcher.R.id.title)
        TextView title;
        @BindView(R.id.praisePeople)
        TextView praisePeople;
        @BindView(R.id.deleteIMG)
        ImageView deleteIMG;
        @BindView(R.id.failureView)
        LinearLayout failureView;
        @BindView(R.id.gridView)
        WrapGridView gridView;
        @BindView(R.id.listView)
        NoScrollListView listView;
        @BindView(R.id.voice)
        RelativeLayout voice;
        @BindView(R.id.voice_play)
        ImageView voice_play;
        @BindView(R.id.rlLink)
        RelativeLayout rlLink;
        @BindView(R.id.txtLink)
        TextView txtLink;

        @BindView(R.id.frame_type)
        FrameLayout frame_type;


        public ItemViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.footView)
        TextView footView;

        /**
         * The progress bar and text are toggled on each footer bind according to hasFooter.
         */
        public FootViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The positions passed here are the holder's layout positions at the moment of the click.
     */
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface OnShareClickListener
    {
        void onShareClick(View view, ClassWorkBean bean);
    }

    public interface OnCommentClickListener
    {
        /**
         * commentID is "0" for a new comment from the popup and the tapped comment's serID for a
         * reply from the comment list.
         */
        void onCommentClick(View view, String serID, String userID,String commentID);
    }
}
