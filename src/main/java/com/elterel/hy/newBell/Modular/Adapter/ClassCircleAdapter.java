/*
 * Binds Realm query results for class-circle posts to a RecyclerView that has one header row, one
 * row per post and a footer row. The header shows the logged-in user's avatar and name, and the
 * footer shows either a loading spinner or an end-of-list message, depending on hasFooter. Each
 * post row shows its author, time, text, a video thumbnail or image grid, praisers, comments and
 * device, and wires buttons that retry failed uploads, delete the post or open a popup with
 * praise, comment and share. Retry status and new praises are written back into Realm, while item,
 * comment and share taps go to the listeners the host sets through the setters.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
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

import com.elterel.hy.newBell.Modular.Bean.ClassCircleBean;
import com.elterel.hy.newBell.Modular.Bean.ClassCircleCommentBean;
import com.elterel.hy.newBell.Modular.Bean.ClassCirclePraiseBean;
import com.elterel.hy.newBell.Modular.Model.ModularActionModelImpl;
import com.elterel.hy.newBell.Modular.Model.SendModularImpl;
import com.elterel.hy.newBell.ViewPageModular.Adapter.BaseViewModularAdpater;
import com.elterel.hy.wsl.txedu.ENUM.SendEum;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.media.PlayerVideoActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.service.SendModularService;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.VideoUtil;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.WrapGridView;
import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ClassCircleAdapter extends BaseViewModularAdpater{

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; only
     * these three are ever produced.
     */
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_ITEM = 1;    //说明是不带有header和footer的
    private static final int TYPE_FOOTER = 2;  //说明是带有Footer的
    //内容
    private OnItemClickListener onItemClickListener;

    private Context            context;
    /**
     * Backing Realm results; post i is shown at adapter position i+1 because row 0 is the header.
     */
    private RealmResults<ClassCircleBean> data;
    /**
     * Passed through unchanged to the upload retry, the upload service (as intent flags) and the
     * delete action.
     */
    private int modeType;
    //分享
    private OnShareClickListener onShareClickListener;
    private OnCommentClickListener onCommentClickListener;
    /**
     * Rebuilt by initPopupWindow on every tap of a row's showPop button, so it always belongs to
     * the most recently tapped post.
     */
    private PopupWindow mMorePopupWindow;
    /**
     * Measured size of the popup content, filled in by initPopupWindow and used to offset the
     * popup from its anchor.
     */
    private int         mShowMorePopupWindowHeight;
    private int         mShowMorePopupWindowWidth;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    @Override
    public int getItemCount() {
        // Adds the header and footer rows only when there is at least one post. For example, 3
        // posts give 5 rows, and 0 posts give 0 rows, so neither header nor footer is shown.
        return data.size()==0?0:(data.size() + 2);
    }

    /**
     * Replaces the whole result set and redraws every row, header and footer included.
     */
    public void setData(RealmResults<ClassCircleBean> modelList) {
        this.data = modelList;
        notifyDataSetChanged();
    }

    /**
     * Only changes what the footer row shows: a spinner with loading text when true, an
     * end-of-list message when false.
     */
    public void setHasFooter(boolean status)
    {
        this.hasFooter = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header and the last row is the footer. With 3 posts (5 rows), positions 1
        // to 3 are posts and position 4 is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public ClassCircleAdapter(Context context,RealmResults<ClassCircleBean> data,int modeType) {
        this.context = context;
        this.data    = data;
        this.modeType= modeType;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than the three constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.header_recycleview_classcircle, viewGroup, false);
            holder    = new HeadViewHolder(view);
        }
        else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_classcircle, viewGroup, false);
            holder    = new ItemViewHolder(view);
        }else if (viewType == TYPE_FOOTER)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.itme_recycleview_refresh_foot, viewGroup, false);
            holder    = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder)
        {
            // Shifts past the header row: adapter position 1 maps to data index 0.
            final ClassCircleBean model      = data.get(position-1);
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time rather than captured, so the position passed on is
                        // the holder's current layout position, header included.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returning false leaves the long press unconsumed, so the normal click
                        // handling of the view can still run.
                        return false;
                    }
                });
            }
            UserInfo userInfo = BellSchApplication.getUserInfo();
            String   userPhotoUrl = ImageUtils.getImageUrl(model.realmGet$userPhoto());
            // The photo path from ImageUtils is appended to the base URL to form the absolute
            // avatar address.
            userPhotoUrl = Constants_api.BaseURL +userPhotoUrl;
            ImageUtils.ShowCircleIV(((ItemViewHolder) holder).userTX,userPhotoUrl);
            ((ItemViewHolder) holder).userName.setText(model.realmGet$userName());
            String titleStr = model.realmGet$title();
            if (!TextUtils.isEmpty(titleStr)) {
                ((ItemViewHolder) holder).title.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).title.setText(titleStr);
            }else {
                ((ItemViewHolder) holder).title.setVisibility(View.GONE);
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Only the relative description from DateUtil is shown; the formatter above is not
            // used for this text.
            String dateStr = DateUtil.getDescriptionTimeFromTimestamp(model.realmGet$date().getTime());
            (((ItemViewHolder) holder).timeTV).setText(dateStr);

            String userid= model.realmGet$userID();

            // The delete icon rule depends on who is logged in. For user type "P", it is shown
            // only on posts whose author ID equals the cached student's ID. For other users, it is
            // shown on every post whose author type is "S" and on the user's own posts.
            if ("P".equals(BellSchApplication.getUserInfo().getUserType()))
            {//表示为家长登录
                if (CacheData.stuInfo.getStuId().equals(userid))
                {
                    ((ItemViewHolder) holder).deleteIMG.setVisibility(View.VISIBLE);
                }else {
                    ((ItemViewHolder) holder).deleteIMG.setVisibility(View.GONE);
                }
            }else {
                if ("S".equals(model.realmGet$userType()))
                {
                    ((ItemViewHolder) holder).deleteIMG.setVisibility(View.VISIBLE);
                }else {
                    ((ItemViewHolder) holder).deleteIMG.setVisibility(userid.equals(userInfo.getUserId())?View.VISIBLE:View.GONE);
                }
            }

            ((ItemViewHolder)holder).failureView.setVisibility(model.realmGet$sendStatus()==SendEum.Failure||model.realmGet$sendStatus()==SendEum.UploadFileFailure?View.VISIBLE:View.GONE);

            ((ItemViewHolder) holder).failureView.setOnClickListener(new View.OnClickListener() {
                // Retries a failed post, choosing the path by its stored status. With Failure, the
                // whole post is re-sent through upLoadClassCircle. With UploadFileFailure,
                // SendModularService is started with the post text, the "|"-separated URL list and
                // a fileType of 2 for ".mp4" content, otherwise 0. Afterwards the stored record is
                // marked IsUploading, so the retry button hides once the results refresh.
                @Override
                public void onClick(View view)
                {
                    final String  serID  = model.realmGet$serID();
                    //上传未完成，失败
                    if (model.realmGet$sendStatus()==SendEum.Failure){
                        SendModularImpl.shareInstance().upLoadClassCircle(serID,model.realmGet$url(),model.realmGet$title(),modeType,BellSchApplication.getUserInfo());
                    }//上次未完成，icon上传失败,把数据部分已经保存到数据库，还未更新成功
                    else if (model.realmGet$sendStatus() == SendEum.UploadFileFailure){
                        List<String> list =SendModularImpl.shareInstance().urlFormatList(model.realmGet$url());
                        //开启新的线程在后台处理，不影响主线程的正常运营
                        Intent intent = new Intent(context,SendModularService.class);
                        intent.setFlags(modeType);
                        intent.putExtra("serID",serID);
                        intent.putExtra("content",model.realmGet$title());
                        intent.putExtra("title","");
                        intent.putStringArrayListExtra("url", (ArrayList<String>) list);
                        intent.putExtra("filePath",model.realmGet$url());
                        intent.putExtra("fileType", model.realmGet$url().contains(".mp4")?2:0);
                        context.startService(intent);

                    }
                    // The Realm instance is closed in finally so it is released even if the
                    // transaction throws.
                    final Realm realm = Realm.getDefaultInstance();
                    try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm2) {
                            ClassCircleBean modular = realm2.where(ClassCircleBean.class).equalTo("serID",serID).findFirst();
                            modular.realmSet$sendStatus(SendEum.IsUploading);
                        }
                    });
                    } finally {
                        realm.close();
                    }

                }
            });

            ((ItemViewHolder) holder).deleteIMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String serID = model.realmGet$serID();
                    // The delete request carries the post's current send status along with its ID
                    // and modeType.
                    ModularActionModelImpl.shareInstance().deleteAction(context,"班级圈", "ClassStaticList.ashx", "5", serID,modeType,model.realmGet$sendStatus());
                }
            });
            ((ItemViewHolder) holder).showPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //实例化
                    initPopupWindow(model);
                    //判断是否显示
                    if (mMorePopupWindow.isShowing()) {
                        mMorePopupWindow.dismiss();
                    } else {
                        // Places the popup to the left of the button and centres it vertically on
                        // the button. With a popup 120 px tall and a 40 px button, the y offset is
                        // -(120+40)/2 = -80. The popup's top is then 80 px above the button's
                        // bottom, so both centres line up 20 px above that bottom.
                        mMorePopupWindow.showAsDropDown(((ItemViewHolder) holder).showPop,
                                -mShowMorePopupWindowWidth,
                                -(mShowMorePopupWindowHeight + ((ItemViewHolder) holder).showPop.getHeight()) / 2);
                    }
                }
            });

            String url = model.realmGet$url();
            // Several media files are stored in one string separated by "|". For example,
            // "a.jpg|b.jpg" splits into two entries for the image grid.
            final String[] urlArray = url.split("\\|");
            ((ItemViewHolder) holder).rytVideo.setVisibility(View.GONE);
            ((ItemViewHolder) holder).VideoIMG.setTag(null);
            ((ItemViewHolder) holder).iv_start.setVisibility(View.GONE);
            ((ItemViewHolder) holder).gridView.setVisibility(View.GONE);
            // An empty URL string, or one equal to the literal checked next, shows no media at
            // all.
            if (url.length() == 0)
            {
                ((ItemViewHolder) holder).gridView.setVisibility(View.GONE);
            }else if ("alse".equals(url))
            {
                ((ItemViewHolder) holder).gridView.setVisibility(View.GONE);
            }
            else if (url.contains(".mp4") && url.endsWith("mp4"))
            {
                ((ItemViewHolder) holder).rytVideo.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).VideoIMG.setImageResource(R.mipmap.vdimg);
                String videoUrl = url;
                // URLs containing "/upload" are turned into absolute addresses on
                // Constants_api.SERVER; other URLs are used as stored.
                if (url.contains("/upload"))  videoUrl = Constants_api.SERVER + ImageUtils.getImageUrl(url);
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                //手动设置宽度
                int width = dm.widthPixels - DensityUtil.dip2px(context,40);
                final String  finalVideoUrl = videoUrl;
                ((ItemViewHolder) holder).VideoIMG.setTag(finalVideoUrl);
                // The thumbnail is extracted on an IO thread and delivered on the main thread.
                Observable.just(videoUrl).subscribeOn(Schedulers.io()).
                        map(new Func1<String, Bitmap>() {
                            @Override
                            public Bitmap call(String videoUrl) {
                                return VideoUtil.createVideoThumbnail(videoUrl,width, DensityUtil.dip2px(context,200));
                            }
                        }).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // Drops the bitmap if the holder has since been rebound to another post
                        // (its tag changed or was reset to null). The play icon appears only once
                        // a matching thumbnail is set.
                        if (!finalVideoUrl.equals(((ItemViewHolder) holder).VideoIMG.getTag())) return;
                        ((ItemViewHolder) holder).VideoIMG.setImageBitmap(bitmap);
                        ((ItemViewHolder) holder).iv_start.setVisibility(View.VISIBLE);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.toString());
                    }
                });
                ((ItemViewHolder) holder).iv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goPlayVideo(finalVideoUrl,model.realmGet$title());
                    }
                });

                ((ItemViewHolder) holder).VideoIMG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goPlayVideo(finalVideoUrl,model.realmGet$title());
                    }
                });

            }
            else {
                ((ItemViewHolder) holder).gridView.setVisibility(View.VISIBLE);

                // The grid adapter receives the full split URL array; each tap opens the photo
                // pager at the tapped index with the same array.
                ItemGradAdapter morePicAdapter = new ItemGradAdapter(urlArray, context, "","", 10);
                ((ItemViewHolder) holder).gridView.setWrapAdapter(morePicAdapter);

                ((ItemViewHolder) holder).gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, PhotoVPagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArray("img", urlArray);
                        bundle.putString("apiurl", "");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

            }
            RealmList<ClassCirclePraiseBean> praiseBeens = model.realmGet$praiseBeanRealmList();
            if (praiseBeens!=null&&praiseBeens.size()>0)
            {
                ((ItemViewHolder)holder).icon.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).praisePeople.setVisibility(View.VISIBLE);
                // Builds a comma-separated list of praisers. Each name gets a suffix from its user
                // type: "T" adds the teacher word, "P" adds nothing, and any other type adds the
                // parent word. Every entry is written with a leading comma, and the first one is
                // then cut off. For example, two "T" praisers A and B give ",A老师,B老师", which
                // becomes "A老师,B老师".
                String praise= "";
                for (ClassCirclePraiseBean praiseBean:praiseBeens)
                {
                    praise = praise + ","+  praiseBean.realmGet$userName()+   (praiseBean.realmGet$userType().equals("T")?"老师":(praiseBean.realmGet$userType().equals("P")?"":"家长"));
                }
                if (praise.length()>0) praise= praise.substring(1);
                ((ItemViewHolder)holder).praisePeople.setText(praise);
            }else {
                ((ItemViewHolder)holder).icon.setVisibility(View.GONE);
                ((ItemViewHolder)holder).praisePeople.setVisibility(View.GONE);
            }

            String mobilename = model.realmGet$mobileName();
            // The device icon is chosen by substring: "iPhone" first, then "PC", with every other
            // name getting the mobile icon.
            if (mobilename.contains("iPhone"))
            {
                ((ItemViewHolder)holder).phoneTypel.setImageResource(R.mipmap.ios);
            }else if (mobilename.contains("PC"))
            {
                ((ItemViewHolder)holder).phoneTypel.setImageResource(R.mipmap.pc);
            }else {
                ((ItemViewHolder)holder).phoneTypel.setImageResource(R.mipmap.mobile);

            }

            ((ItemViewHolder)holder).mobile.setText(mobilename);
            final RealmList<ClassCircleCommentBean> commentBeen = model.realmGet$commentBeanRealmList();
            // A new comment adapter is created on each bind, so the list always reflects the
            // post's current Realm list.
            CommentAdapter adapter = new CommentAdapter(commentBeen, context);
            ((ItemViewHolder)holder).listView.setAdapter(adapter);

            if (commentBeen==null||commentBeen.size()==0)
            {
                (((ItemViewHolder)holder).listView).setVisibility(View.GONE);
            }else {
                (((ItemViewHolder)holder).listView).setVisibility(View.VISIBLE);
            }


            ((ItemViewHolder) holder).listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the comment straight from the post's Realm list by row index, because
                    // CommentAdapter.getItem returns null. The post ID, the commenter and the
                    // comment's own ID are passed on, so the host can reply to that comment.
                    ClassCircleCommentBean circleCommentBean = model.realmGet$commentBeanRealmList().get(position);
                    if (onCommentClickListener != null)
                    {
                        onCommentClickListener.onCommentClick(((ItemViewHolder) holder).listView,model.realmGet$serID(),circleCommentBean.realmGet$userID(),circleCommentBean.realmGet$userName(),circleCommentBean.realmGet$serID());
                    }

                }
            });

        }else if (holder instanceof HeadViewHolder)
        {
            UserInfo userInfo      = BellSchApplication.getUserInfo();
            // The stored photo path has "../.." removed before being appended to the base URL; the
            // placeholder is shown while loading or if loading fails.
            Glide.with(context).load(Constants_api.BaseURL + userInfo.getUserPhoto().replace("../..","")).asBitmap()
                    .placeholder(R.mipmap.touxiangm)
                    .into(((HeadViewHolder) holder).userTx);
            ((HeadViewHolder) holder).userName.setText(userInfo.getUsername());
        }else if (holder instanceof FootViewHolder){
            if (!hasFooter)
            {
                ((FootViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).footView.setText("--已经到底了--");
            }else {
                ((FootViewHolder)holder).progressBar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).footView.setText(R.string.loading);
            }

        }
    }

    /**
     * Inflates a fresh popup for the given post and measures it before it is shown, then wires its
     * three actions. Praise calls the server and, on success, appends the returned praiser to the
     * post in Realm. Comment and share are forwarded to the host's listeners. Every action
     * dismisses the popup.
     */
    private void initPopupWindow(final ClassCircleBean bean) {
        final View conentView = View.inflate(context, R.layout.pop_classwork, null);
        mMorePopupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //必须要设置透明颜色，否则显示的背景就是白色的
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable(conentView.getResources(), ""));
        //设置能够点击PopupWindow外部
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setTouchable(true);
        //在android中经常要使用要View的measure方法，measure方法可以对View的大小进行修改，
        //但前提是必须在View的Measure完成后才能使用，其使用的方法为先定义一个宽度和高度参数，
        //然后把参数传入到measure方法中，这样View在Measure完成后会回调到View的OnMeasure函数，
        //再根据传入的参数对view进行重绘。这个参数就是MeasureSpec。
        conentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mShowMorePopupWindowWidth = conentView.getMeasuredWidth();
        mShowMorePopupWindowHeight = conentView.getMeasuredHeight();

        View view = mMorePopupWindow.getContentView();
        final LinearLayout share=(LinearLayout) view.findViewById(R.id.share);
        final LinearLayout like=(LinearLayout) view.findViewById(R.id.zan);
        final LinearLayout comment=(LinearLayout) view.findViewById(R.id.comment);

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the server's JSON reply into a praise bean. Code "200" with a non-empty
                // result fills the name from "TeaName" plus the type and photo. Code "1009" shows
                // the server's result text as a toast. Any other code, or a parse error, leaves
                // the bean without a name.
                ModularActionModelImpl.shareInstance().praiseCircle("ClassStaticList.ashx","3",bean.realmGet$serID(),bean.realmGet$userID()).
                        map(new Func1<String, ClassCirclePraiseBean>() {
                            @Override
                            public ClassCirclePraiseBean call(String s) {
                                ClassCirclePraiseBean praiseBean = new ClassCirclePraiseBean();
                                try{
                                    JSONObject jo = new JSONObject(s);
                                    if (jo.getString("code").equals("200"))
                                    {
                                        JSONArray ja = jo.getJSONArray("result");
                                        if(ja.length()>0){
                                            JSONObject jo1 = ja.getJSONObject(0);
                                            praiseBean.realmSet$userName(jo1.getString("TeaName"));
                                            praiseBean.realmSet$userType(jo1.getString("UserType"));
                                            praiseBean.realmSet$userPhoto(jo1.getString("userphoto"));
                                        }
                                    }else if (jo.getString("code").equals("1009")){
                                        Toast.makeText(context,jo.getString("result"),Toast.LENGTH_SHORT).show();
                                    }

                                }catch (JSONException e){
                                    KLog.e(e.getMessage());
                                    Toast.makeText(context,"点赞失败，请稍后再试！",Toast.LENGTH_SHORT).show();
                                }
                                return praiseBean;
                            }
                        }).subscribe(new Action1<ClassCirclePraiseBean>() {
                    @Override
                    public void call(final ClassCirclePraiseBean classCirclePraiseBean) {
                        // Only a bean whose name was filled, meaning the server returned a
                        // praiser, is written to Realm; an empty bean is ignored.
                        if (classCirclePraiseBean!=null&&classCirclePraiseBean.realmGet$userName()!=null)
                        {
                            Realm realm = Realm.getDefaultInstance();
                            try {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {

                                    // Here bean is the post passed to initPopupWindow, so the praise is added to that post's list.
                                    ClassCircleBean  circleBean = realm.where(ClassCircleBean.class).equalTo("serID",bean.realmGet$serID()).
                                            findFirst();
                                    circleBean.realmGet$praiseBeanRealmList().add(classCirclePraiseBean);
                                }
                            });
                            } finally {
                                realm.close();
                            }
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        Toast.makeText(context,"点赞失败，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }
                });
                // Dismissed right after subscribing, without waiting for the server reply.
                mMorePopupWindow.dismiss();
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentClickListener != null)
                {
                    // "0" is passed as the comment ID, unlike the comment-list tap, which passes
                    // the tapped comment's own ID.
                    onCommentClickListener.onCommentClick(comment,bean.realmGet$serID(),bean.realmGet$userID(),bean.realmGet$userName(),"0");
                }
                mMorePopupWindow.dismiss();            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null)
                {
                    onShareClickListener.onShareClick(share,bean);
                }
                mMorePopupWindow.dismiss();
            }
        });
    }

    /**
     * Opens the video player with the resolved URL and the post text as title.
     */
    private void goPlayVideo(String finalVideoUrl, String title) {

        Intent intent = new Intent(context, PlayerVideoActivity.class);
        intent.putExtra("video_url",finalVideoUrl);
        intent.putExtra("video_title", title);
        context.startActivity(intent);
    }

    /**
     * Header row views, bound by ButterKnife from the header layout.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.userTX)
        CircleImageView userTx;
        @BindView(R.id.userName)
        TextView        userName;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
    //底部重新加载布局
    static class FootViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.progressBar)ProgressBar progressBar;
        @BindView(R.id.footView)TextView footView;
        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Post row views, bound by ButterKnife; every view used in onBindViewHolder must exist in the
     * item layout, or binding fails.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.VideoIMG)ImageView VideoIMG;
        @BindView(R.id.userTX)CircleImageView userTX;
        @BindView(R.id.userName)TextView userName;
        @BindView(R.id.timeTV)TextView timeTV;
        @BindView(R.id.title)TextView title;
        @BindView(R.id.phoneType)ImageView phoneTypel;
        @BindView(R.id.failureView)LinearLayout failureView;
        @BindView(R.id.mobile)TextView mobile;
        @BindView(R.id.iv_start)ImageView iv_start;
        @BindView(R.id.rytVideo)RelativeLayout rytVideo;
        @BindView(R.id.fytShowView)FrameLayout fytShowView;
        @BindView(R.id.fytPlayVideo)FrameLayout fytPlayVideo;
        @BindView(R.id.gridView)WrapGridView gridView;
        @BindView(R.id.deleteIMG)ImageView deleteIMG;
        @BindView(R.id.showPop)ImageView showPop;
        @BindView(R.id.icon)ImageView icon;
        @BindView(R.id.praisePeople)TextView praisePeople;
        @BindView(R.id.listView)NoScrollListView listView;
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Lists one post's comments inside its row, reusing rows through the CommentHolder tag.
     */
    class CommentAdapter extends BaseAdapter {
        private RealmList<ClassCircleCommentBean> commentBeanRealmList ;
        private  Context context;

        public CommentAdapter(RealmList<ClassCircleCommentBean> commentBeanRealmList, Context context) {
            this.commentBeanRealmList = commentBeanRealmList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the size from the post's Realm list on every call, so it follows the list's
            // current contents.
            return commentBeanRealmList.size();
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
            CommentHolder holder ;
            if (convertView == null) {
                holder = new CommentHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_classwork_comment, parent, false);
                holder.comment = (TextView) convertView.findViewById(R.id.commentTV);
                convertView.setTag(holder);
            } else {
                holder = (CommentHolder) convertView.getTag();
            }
            ClassCircleCommentBean bean = commentBeanRealmList.get(position);
            String name="";
            // Type 0 is shown as "name : text" and type 1 as "name回复replyName : text". Any other
            // type has an empty prefix, so the colour span below covers nothing.
            if(bean.realmGet$type()==0){
                name = bean.realmGet$userName() + " : ";}
            else if(bean.realmGet$type()==1){
                name =  bean.realmGet$userName()+"回复"+bean.realmGet$reUserName()+" : ";
            }
            String msg = name+ bean.realmGet$content();
            SpannableString str = new SpannableString(msg);        //设置名字部分的文字颜色
            // Colours only the name prefix: for "A : hi", the first 4 characters are coloured and
            // the message text keeps the default colour.
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.circle_name)),0,name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);      holder.comment.setText(str);
            return convertView;
        }

        class CommentHolder{
            TextView comment;
        }
    }

    /**
     * Positions passed here are layout positions that include the header row, so the first post
     * arrives as 1.
     */
    public interface OnItemClickListener
    {
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }

    public interface OnShareClickListener
    {
        void onShareClick(View view,ClassCircleBean model);
    }

    public interface OnCommentClickListener
    {
        /**
         * recoverID receives the post's ID. userID and userName identify the person being
         * answered. comment_serID is "0" when the popup's comment action is used, or the tapped
         * comment's ID otherwise.
         */
        void onCommentClick(View view,String recoverID,String userID,String userName,String comment_serID);
    }
}
