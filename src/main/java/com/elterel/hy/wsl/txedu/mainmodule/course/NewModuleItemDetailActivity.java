/*
 * Shows the details of one notice or message passed as JSON in the launching Intent, and carries a
 * second path for a class timetable image. The Intent's flags value picks which init method runs.
 * The notice path decodes the title, time and body, and turns links into clickable spans that
 * offer open or copy. It shows the read state and lets a non-teacher mark the notice read through
 * the server, which also updates the cached list and notifies other screens. The timetable path
 * uploads a picked image, caches the server reply under sKeyCourse, keeps image URLs in mUrls, and
 * pages them in a zoomable, savable full-screen preview.
 */
package com.elterel.hy.wsl.txedu.mainmodule.course;

import android.Manifest;
import android.animation.AnimatorSet;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.application.Constants_api;
import com.elterel.hy.wsl.txedu.bean.HomeWorkCommitBean;
import com.elterel.hy.wsl.txedu.bean.RemoveOneNoticeUnReadBean;
import com.elterel.hy.wsl.txedu.bean.THomeWorkInfo;
import com.elterel.hy.wsl.txedu.bean.TNoticeBean;
import com.elterel.hy.wsl.txedu.bean.UpDateData;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.main.BaseSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.IncludeWebActivity;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.utils.BitmapHelp;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ImageUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.ScreenUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxUtil;
import com.elterel.hy.wsl.txedu.view.ShowSelectPopupWindow;
import com.elterel.hy.wsl.txedu.view.WrapGridView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.eventbus.EventBus;
import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class  NewModuleItemDetailActivity extends BaseSendPicActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private TextView title;
    private TextView time;
    private TextView content;
    private WrapGridView gridView;
    private Button button;
    /**
     * Read once when the field initialises, so sKeyCourse can be built, and read again in
     * initView.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    private String serid;
    private String mHomeWorkID;
    private String mStuID;
    private String isRead;


    private String sendid;
    private ImageView readIMG;
    private TextView readTX;
    /**
     * Comes from the "APIURL" extra in initNotice and is handed to the attachment grid's adapter
     * in initEvent.
     */
    private String apiUrl;
    /**
     * Index of this notice in the caller's list, read from the "POSITION" extra with 0 as default;
     * it is sent back with the "update_item" post after marking read.
     */
    private int position;

    /**
     * Image URLs shown by PreviewAdapter and counted by getIndexDetailInfo; dealCourse replaces
     * the contents with a single URL, and showConfirmDialog compresses this list.
     */
    private List<String> mUrls = new ArrayList<>();
    /**
     * Decoded notice title, used as the caption text in getIndexDetailInfo.
     */
    private String mInformation;

    private AnimatorSet mShowAnimatorSet;
    private AnimatorSet mHideAnimatorSet;
    /**
     * Flipped on every tap in the preview pager; true means the status bar has been hidden.
     */
    private boolean mFullScreen;
    private ClipboardManager myClipboard;
    /**
     * When non-empty, a tap on any attachment opens this page in IncludeWebActivity instead of the
     * photo pager.
     */
    private String htmlUrl;





    /**
     * Request code passed with the single-image picker launched by addCourse.
     */
    private static final int REQUEST_IMAGE = 0x02;

    /**
     * Holds the Intent's whole flags int, used as a screen selector: 0 runs initNotice, 1
     * initFood, 2 initClassCourse, 3 initHomework, and any other value runs none of them.
     */
    private int mCurrentFlag = 0;


    /**
     * Cache key for the timetable reply in ModuleCache.sCache, built when the object is
     * constructed; for a user type "T" and class id "12" it is "class_honorT12".
     */
    public String sKeyCourse = "class_honor" +user.getUserType()+ user.getClassId();
    /**
     * Used by JayceSpan's copy action and set to null in onDestroy.
     */
    private ClipboardManager mClipboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmoduleitem);
        // Binding must come before initView, which uses the bound toolbar and title views.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        initBackActivity(mToolbar);
        readIMG = (ImageView) findViewById(R.id.readIMG);
        title= (TextView) findViewById(R.id.title);
        time= (TextView) findViewById(R.id.timeTV);
        readTX= (TextView) findViewById(R.id.readTX);
        content= (TextView) findViewById(R.id.content);
        gridView= (WrapGridView) findViewById(R.id.gridView);
        button= (Button) findViewById(R.id.button);
        // The selector is the raw flags value, so a launch that adds any extra Intent flag would
        // match no case here.
        mCurrentFlag = getIntent().getFlags();
        user = BellSchApplication.getUserInfo();
        // Fetched before the switch so the link spans made in initNotice can copy to the
        // clipboard.
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        switch (mCurrentFlag) {
            case 2:
                initClassCourse();
                break;
            case 0:
                initNotice();

                break;
            case 3:
                initHomework();
                break;
            case 1:
                initFood();

                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the flag-3 screen refreshes the commit count, and it does so on every start,
        // including returns from other activities.
        if(mCurrentFlag == 3){
            queryCommitCount(mHomeWorkID,mStuID);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        mClipboardManager = null;
    }



    private void initHomework() {

     }

    private void initNotice() {
        // The notice arrives as Gson-serialised TNoticeBean JSON under Constants.BUNDLE_CONTENT;
        // initEvent and onClick parse the same extra again.
        String json= getIntent().getStringExtra(Constants.BUNDLE_CONTENT);
        final TNoticeBean data = gson.fromJson(json, TNoticeBean.class);
        // Each flag is true only when the extra equals exactly "True"; a missing extra or any
        // other text gives false.
        boolean isHistory = "True".equals(getIntent().getStringExtra("ISHISTORY"));
        boolean isSystem = "True".equals(getIntent().getStringExtra("isSystem"));
        boolean isSch = "True".equals(getIntent().getStringExtra("isSch"));
        // System messages get the "message details" heading; all other notices get "notice
        // details".
        mTvTitle.setText(isSystem?"消息详情":"通知详情");
        mInformation = DecodeUtil.getUtf8Str(data.title);
        Intent intent = getIntent();
        apiUrl = intent.getStringExtra("APIURL");
        sendid=data.userid;
        serid=data.serid;
        htmlUrl=data.htmlurl;
        position = intent.getIntExtra("POSITION",0);
        title.setText(DecodeUtil.getUtf8Str(data.title));
        // The server datetime uses a "T" between date and time, so it is replaced with a space to
        // fit the "yyyy-MM-dd HH:mm" pattern. Parsing stops after the minutes, so formatting again
        // drops any seconds. If parsing fails, the replaced text is shown as it is.
        String dateText = data.datetime.replace("T"," ");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date d = null;
        try {
            d = formatter.parse(dateText);
            dateText = formatter.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Sender name, two spaces, then the formatted time.
        time.setText(data.username+"  "+dateText);

        String text =DecodeUtil.getUtf8Str(data.msg);
        // The text is set first so that the TextView can add its own link spans; reading it back
        // is the only way to find them.
        content.setText(text);
        CharSequence mCharSequence = content.getText();

        // The text comes back as Spannable only when the TextView has attached spans to it;
        // otherwise the plain text stays and links are not rewritten.
        if (mCharSequence instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable)content.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The new builder starts from the plain decoded text with all spans cleared, so only
            // the JayceSpans added below remain clickable. Each keeps the exact start and end of
            // the URLSpan it replaces.
            SpannableStringBuilder style=new SpannableStringBuilder(text);
            style.clearSpans();
            for(URLSpan url : urls){
                JayceSpan myURLSpan = new JayceSpan(url.getURL());
                style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            content.setText(style);
        }

        // isRead is empty or null for an unread notice; changeRead sets it to "1".
        isRead = data.isread;
        // Only ordinary notices show the button; system and school notices always show the read
        // state and hide the button.
        if (!isSystem&&!isSch) {
            // Teachers always see the read label, and their button opens the reading-status view
            // instead of marking anything.
            if (user.getUserType().equals("T")){
                readTX.setText("已读");
                readIMG.setImageResource(R.mipmap.read);
                button.setText("查看阅读情况");
                readTX.setBackgroundResource(R.drawable.bac_read);
                button.setBackgroundResource(R.drawable.bac_read);

            }
            else if (TextUtils.isEmpty(isRead)){
                readTX.setText("未读");
                readIMG.setImageResource(R.mipmap.unread);
                button.setText("标记为已读");
                readTX.setBackgroundResource(R.drawable.bac_unread);
                button.setBackgroundResource(R.drawable.bac_unread);
            }else {
                readTX.setText("已读");
                readIMG.setImageResource(R.mipmap.read);
                button.setText("已阅读");
                readTX.setBackgroundResource(R.drawable.bac_read);
                button.setBackgroundResource(R.drawable.bac_light);
            }
        }else {
            readTX.setText("已读");
            readIMG.setImageResource(R.mipmap.read);
            readTX.setBackgroundResource(R.drawable.bac_read);
            button.setVisibility(View.GONE);
        }

    }



    private void initClassCourse() {

    }

    private void initFood() {

    }

    @Override
    public void initEvent() {
        Intent intent=getIntent();
        // The same JSON is parsed again here, whatever the flag, so every launch must supply
        // BUNDLE_CONTENT with a non-null fileurl, which split is called on.
        String json= getIntent().getStringExtra(Constants.BUNDLE_CONTENT);
        final TNoticeBean data = gson.fromJson(json, TNoticeBean.class);
        button.setOnClickListener(this);
        String Imageurl=data.fileurl;
        // Attachments are one pipe-separated string, so "a.jpg|b.jpg" gives two entries. Splitting
        // an empty string still gives one empty entry, which is why visibility is decided by the
        // original string's length.
        final String [] image=Imageurl.split("\\|");
        if (Imageurl.length()==0) {
            gridView.setVisibility(View.GONE);
        }else {
            gridView.setVisibility(View.VISIBLE);
            ItemGradAdapter adapter=new ItemGradAdapter(image,this,apiUrl, user.getDoname(),0);
            gridView.setWrapAdapter(adapter);
        }
        // The listener is set even when the grid is hidden; it receives the grid position tapped.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A non-empty htmlUrl takes priority over the images, so any grid tap opens the
                // web page.
                if (!TextUtils.isEmpty(htmlUrl)){
                    Intent i = new Intent(NewModuleItemDetailActivity.this, IncludeWebActivity.class);
                    i.putExtra("url",htmlUrl);
                    i.putExtra("title","消息详情");
                    startActivity(i);
                }else {
                    Intent intent = new Intent(NewModuleItemDetailActivity.this, PhotoVPagerActivity.class);
                    Bundle b = new Bundle();
                    // The tapped index lets the pager open at the same image, out of the same
                    // split array.
                    b.putInt("position", position);
                    b.putStringArray("img", image);
                    b.putString("apiurl", "");
                    intent.putExtras(b);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only for the bottom button.
        if(v==button){
            if (user.getUserType().equals("T")){
                // Teachers open the reading-status list for this notice, passing its serid and
                // type "1", with the new Intent's flags set to 11.
                Intent intent = new Intent(this, SimpleTrvActivity.class);
                intent.putExtra("SERID",serid);
                intent.putExtra("TYPE","1");
                intent.setFlags(11);
                startActivity(intent);

            }else if (TextUtils.isEmpty(isRead)){
                // A fresh bean is parsed so that changeRead can set isread on it and pass it back
                // in the "update_item" post.
                String json= getIntent().getStringExtra(Constants.BUNDLE_CONTENT);
                final TNoticeBean data = gson.fromJson(json, TNoticeBean.class);
                changeRead(data,position);
            }
        }
    }

    @OnClick(R.id.tv_more)
    public void addCourse() {
        //选择照片
        Intent selectPhotoIntent = new Intent(this, RCSelectImageActivity.class);
        // The picker is limited to one image; the result comes back to onActivityResult with
        // REQUEST_IMAGE.
        selectPhotoIntent.putExtra("imgsSize",1);
        startActivityForResult(selectPhotoIntent, REQUEST_IMAGE);
    }

    /**
     * Builds the preview caption: with zero or one URL, the title alone, prefixed by a "Title: "
     * label unless the flag is 2. With more URLs, the string resource is filled with a 1-based
     * index, the count and the title. Position 0 of 3 URLs gives the arguments 1, 3 and the title.
     */
    private SpannableString getIndexDetailInfo(int position) {
        SpannableString info;
        if (mUrls.size() 	== 1 || mUrls.size() == 0) {
            info = new SpannableString((mCurrentFlag == 2 ? "" : "标题: ") + mInformation);
        } else {
            info = new SpannableString(getString(R.string.detail_info_index,
                    (position + 1), mUrls.size(), mInformation));
            // Only the first character, the leading index digit, is enlarged, to 20 dip because of
            // the true argument.
            info.setSpan(new AbsoluteSizeSpan(20,true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return  info;
    }


    @Override
    public String getDatas(String url) {
        String urltr = "";

        try {
            String endStr = "</imgurl><usertype>"+user.getUserType()+"</usertype>"+"<userid>"+user.getUserId()+"</userid>"+
                    "<schid>"+user.getSchserid()+"</schid><classid>"+user.getClassId()+"</classid></rss>";

            String st2 = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><t>2</t><imgurl>";
            urltr=st2+url+endStr;
        } catch (final OutOfMemoryError e) {
            urltr = Constants.OOM_FLAG;
        }

        return urltr;
    }



    /**
     * 查询提交数量
     * @param homeworkID
     * @param stuID
     */
    private void queryCommitCount(String homeworkID,String stuID){
        // Asks the web API for the commit records of one homework and student, and maps the JSON
        // list to its size on the way to the main thread.
        addObservable(
        createNameObservable("schwebappapi.ashx",
                ParameterUtil.getHomeWorkCommitStr(homeworkID,stuID))
                .map(s -> {
                    List<HomeWorkCommitBean> datas = ResultUtils.getListResult(
                            s, gson.fromJson(s,new TypeToken<List<HomeWorkCommitBean>>(){}.getType()));
                    return datas.size();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void _onNext(Integer integer) {
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                }));
    }

    /**
     * Uploads the image payload to the class lesson endpoint; the loading dialog is dismissed
     * through stopLoading, and network errors show a connection toast.
     */
    @Override
    public void sendPic(String url) {
        addObservable(
        createAppNameObservable("ClassLesson/classlesson.ashx", url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void stopLoading() {
                dialog_load.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.exception_network_connection));
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Only the exact reply "True" counts as success; any other text shows the upload
                // error.
                if(s.equals("True")){
                    showToast("上传课程表成功");
                    // The cached timetable is removed first so that query goes to the server
                    // rather than returning the reply stored before the upload.
                    ModuleCache.sCache.remove(sKeyCourse);
                    query();

                }else {
                    showToast(getString(R.string.upLoading_error));
                }
            }
        }));

    }

    /**
     * 下载服务端的课程表
     */

    private void query(){
        // A cached reply is used directly; otherwise the timetable is fetched and stored under the
        // same key.
        if(ModuleCache.sCache.containsKey(sKeyCourse)){
            dealCourse(ModuleCache.sCache.get(sKeyCourse).toString());
        }else{
            String userid = user.getUserId();
            String classid = user.getClassId();
            String usertype = user.getUserType();
            // For a parent ("P") account the request is made as the cached student: that student's
            // id and class, with user type "S".
            if(usertype.equals("P")){
                StuInfo stuInfo = CacheData.stuInfo;
                userid = stuInfo.getStuId();
                classid = stuInfo.getClassId();
                usertype = "S";
            }
            addObservable(
            createAppNameObservable("ClassLesson/classlesson.ashx",
                    ParameterUtil.getClassCursorStr(userid,
                            usertype, classid,user.getSchserid()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // The raw reply is cached before parsing; dealCourse removes it again if
                        // it is not valid JSON.
                        ModuleCache.sCache.put(sKeyCourse,s);
                        dealCourse(s);
                    }, throwable -> showToast(getString(R.string.exception_network_connection))));
        }


    }

    /**
     * 处理服务端的课程表数据
     * @param s
     */
    private void dealCourse(String s){
        // A null reply is ignored. A valid reply must hold a "selectstatic" array: if it has
        // entries, its first entry's image URL replaces mUrls; if empty, the tip dialog is asked
        // for, for a teacher whose class id matches their teacher class id.
        if(s != null){
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray selectstatic = jsonObject.getJSONArray("selectstatic");
                if(selectstatic.length() != 0){
                    ModuleCache.sCache.put(sKeyCourse,s);
                    // Only the first element is used. A value like " a/b.jpg| " is trimmed and
                    // loses its pipe to become "a/b.jpg", then passes through
                    // ImageUtils.getImageUrl and gets Constants_api.BaseURL in front.
                    String url = ((JSONObject)selectstatic.get(0)).getString("imageURL").trim();
                    url= Constants_api.BaseURL+ImageUtils.getImageUrl(url.replace("|",""));
                    mUrls.clear();
                    mUrls.add(url);
                }else{
                    showTipDialog(user.getUserType().equals("T") &&
                            user.getClassId().equals(user.getTeaClassId()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that fails to parse is evicted so the next query asks the server again
                // instead of failing on the same cached text.
                ModuleCache.sCache.remove(sKeyCourse);
                showToast("获取课程表失败");
            }
        }
    }

    /**
     * 改变为已读
     */
    private void changeRead(final TNoticeBean data,final int position){
        // Marks one notice read on the server for the cached student (CacheData.stuInfo), passing
        // the notice serid, the sender id, the school id and the class id.
        StuInfo stuInfo = CacheData.stuInfo;
        String userid = stuInfo.getStuId();
        addObservable(createNameObservable("schwebappapi.ashx",
                ParameterUtil.getNoticeChangeReadStr(data.serid,userid,data.userid,
                        user.getSchserid(),user.getClassId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.exception_network_connection));
            }
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Other screens holding an unread count are told to drop one.
                EventBus.getDefault().post(new RemoveOneNoticeUnReadBean());
                // Setting isRead stops onClick from sending the request again; the labels and
                // button switch to the same read look that initNotice uses.
                isRead = "1";
                readTX.setText("已读");
                readIMG.setImageResource(R.mipmap.read);
                button.setText("已阅读");
                readTX.setBackgroundResource(R.drawable.bac_read);
                button.setBackgroundResource(R.drawable.bac_light);
                data.isread = "1";
                //同步数据
                if(ModuleCache.sListCacche.get(TNoticeBean.key).size()>0){
                    List<TNoticeBean> datas = (List<TNoticeBean>) ModuleCache
                            .sListCacche.get(TNoticeBean.key);
                    for (TNoticeBean ndata : datas) {
                        if (data.serid.equals(ndata.serid)) {
                            ndata.isread = "1";
                        }
                    }
                }
                // The caller's list gets the row index from the "POSITION" extra and the updated
                // bean, so it can redraw that single row.
                mRxManage.post("update_item", new UpDateData<>(position,data));
            }

        }));
    }

    /**
     * 只有老师看课程表才显示的提示对话框
     * @param isShow
     */
    private void showTipDialog(boolean isShow){
        if(!isShow) return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
    private void setReadHomeWork(THomeWorkInfo data){

    }

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog(){
        // Asks whether to set the current image as the class timetable. Confirm closes the dialog,
        // shows the upload progress dialog and starts compressing mUrls into an MDefaultSubscriber
        // held by compositeSubscriptions; cancel only closes it.
        BaseConfirmCancelDialogFragment dialogFragment = BaseConfirmCancelDialogFragment
                .getInstance(R.layout.dialog_fragment_tv);
        dialogFragment.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextView tv = (TextView) cusView.findViewById(R.id.tv);
                tv.setText("是否把当前图片设为班级课程表？");
            }
        });
        dialogFragment.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
               dialog.dismiss();
                showDialog(getString(R.string.upLoading));
                compositeSubscriptions.add(RxUtil.createCompressClearObservable(mUrls)
                        .subscribe(NewModuleItemDetailActivity.this.new MDefaultSubscriber(NewModuleItemDetailActivity.this)));
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }
        });

        // An empty tag is used, so the dialog cannot later be found by tag.
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * 显示保存图片对话框
     * @param resource
     */
    final void showSaveBitmapDialog(final Bitmap resource){
        // Asks for a file name before saving a preview bitmap; this is opened only after the
        // storage permission is granted in the pager's long-press handler.
        final BaseConfirmCancelDialogFragment saveDialog = BaseConfirmCancelDialogFragment
                .getInstance(R.layout.dialog_fragment_tv_edt);
        saveDialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextView tv = (TextView) cusView.findViewById(R.id.tv);
                EditText edt = (EditText) cusView.findViewById(R.id.edt);
                edt.setHint(getString(R.string.save_name_tip));
                tv.setText(getString(R.string.confirm_save));
            }
        });
        saveDialog.setListener(new BaseConfirmCancelDialogFragment.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                EditText edt = (EditText) cusView.findViewById(R.id.edt);

                // The name typed by the user is trimmed before saving. On IOException a failure
                // toast appears, and the dialog is still closed.
                try {
                    // The boolean from BitmapHelp decides between the success and failure toasts.
                    if(BitmapHelp.saveBitmapToSDCard(resource,
                            edt.getText().toString().trim(),
                            NewModuleItemDetailActivity.this)){
                        showToast("保存成功");
                    }else{
                        showToast("保存失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("保存失败");
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
            }
        });

        saveDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 预览时的图片适配器
     */
    class PreviewAdapter extends PagerAdapter {
        /**
         * PreviewAdapter has one page per entry of mUrls. Each page is a PhotoView that toggles
         * full screen on tap, loads its image through Glide and offers saving on a long press.
         */
        private PreviewAdapter() {
        }

        @Override
        public int getCount() {
            // The count follows mUrls, so after mUrls changes the pager needs notifyDataSetChanged
            // to see the new size.
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v1) {
                    // Each tap flips between full screen and normal display, then runs the hide or
                    // show animator set.
                    mFullScreen = !mFullScreen;
                    int statusBarHeight = ScreenUtil.getStatusBarHeight(NewModuleItemDetailActivity.this);
                    if (mFullScreen) {
                        // Before Jelly Bean the window FLAG_FULLSCREEN is used; from Jelly Bean
                        // on, the decor view's system UI flags are set instead. A listener then
                        // recolours the translucent bar: the navigation bar colour while the
                        // system UI is visible, black otherwise.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            View decorView = getWindow().getDecorView();
                            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                            decorView.setSystemUiVisibility(uiOptions);
                            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility) {
                                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                                        setTranslucentColor(ContextCompat.getColor(NewModuleItemDetailActivity.this, R.color.navigationBar));
                                    } else {
                                        setTranslucentColor(ContextCompat.getColor(NewModuleItemDetailActivity.this, android.R.color.black));
                                    }
                                }
                            });
                        }
                        // The animator sets are created lazily with a 400 ms duration and reused
                        // on later taps.
                        if (mHideAnimatorSet == null) {
                            mHideAnimatorSet = new AnimatorSet();
                            mHideAnimatorSet.setDuration(400);
                        }
                        mHideAnimatorSet.start();
                    } else {
                        // Leaving full screen undoes whichever method was used to enter it, and
                        // installs the same recolouring listener.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            View decorView = getWindow().getDecorView();
                            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                            decorView.setSystemUiVisibility(uiOptions);
                            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility) {
                                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                                        setTranslucentColor(ContextCompat.getColor(NewModuleItemDetailActivity.this, R.color.navigationBar));
                                    } else {
                                        setTranslucentColor(ContextCompat.getColor(NewModuleItemDetailActivity.this, android.R.color.black));
                                    }
                                }
                            });
                        }
                        if (mShowAnimatorSet == null) {
                            mShowAnimatorSet = new AnimatorSet();
                            mShowAnimatorSet.setDuration(400);
                        }
                        mShowAnimatorSet.start();
                    }
                }
            });
            // The page fills the pager and is added to the container before loading starts, so
            // Glide can size the image with fitCenter.
            container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            final String uri = mUrls.get(position);
            Glide.with(NewModuleItemDetailActivity.this)
                    .load(uri)
                    .asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//只缓存原始数据
                    .into(new BitmapImageViewTarget(photoView){
                        @Override
                        public void onResourceReady(final Bitmap resource,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            // The superclass call shows the bitmap first; it is then set again as
                            // a BitmapDrawable built with the application's resources.
                            super.onResourceReady(resource, glideAnimation);
                            if(resource != null) {
                                photoView.setImageDrawable(new BitmapDrawable(
                                        application.getResources(), resource));
                                // A long press requests WRITE_EXTERNAL_STORAGE through
                                // RxPermissions and opens the save dialog only when it is granted.
                                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        RxPermissions.getInstance(NewModuleItemDetailActivity.this)
                                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .subscribe(granted -> {
                                                    if (granted) {
                                                        showSaveBitmapDialog(resource);
                                                    }
                                                });
                                        // Returning false leaves the long press unconsumed, so
                                        // other handlers may still see it.
                                        return false;
                                    }
                                });
                            } else {
                                // A null bitmap leaves the page showing the default grid
                                // placeholder, and no save listener is set.
                                photoView.setImageResource(R.drawable.rc_grid_image_default);
                            }
                        }
                    });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }

    /**
     * Link span put in place of each URLSpan in the notice body. A tap opens a three-row popup:
     * the URL itself, then "open link" and "copy link", each row with its own colour.
     */
    private class JayceSpan extends ClickableSpan {
        private String mSpan;
        JayceSpan(String span){
            mSpan = span;
        }
        @Override
        public void onClick(View widget) {
            ShowSelectPopupWindow replayPopupWindow = new ShowSelectPopupWindow(NewModuleItemDetailActivity.this,
                    new String[]{mSpan,"打开链接","复制链接"},
                    new int[]{R.color.font_value,R.color.unread,R.color.blue
                    });
            replayPopupWindow.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {
                @Override
                public void onItemPopClickListener(int position) {
                    // Row 0 is the URL shown as a header and falls to the default case, doing
                    // nothing.
                    switch (position) {
                        case 1:
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Opening the link is left to whichever app handles ACTION_VIEW for
                            // the parsed URI.
                            intent.setData(Uri.parse(mSpan));
                            startActivity(intent);
                            break;
                        case 2:
                            // Copying uses the manager fetched in initView and confirms with a
                            // toast.
                            mClipboardManager.setPrimaryClip(ClipData.newPlainText("text", mSpan));
                            showToast("已复制文本");
                            break;
                        default:
                            break;
                    }
                }
            });
            replayPopupWindow.show(widget);
        }
    }

}
