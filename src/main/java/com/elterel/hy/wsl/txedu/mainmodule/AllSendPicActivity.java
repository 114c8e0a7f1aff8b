/*
 * Lets a user compose and submit a post for one of several modes (0 to 8), chosen by the launching
 * intent's flags value. initView shows each mode's title, hints and widgets. Unless a send_type
 * extra is present, it also creates the picture grid adapter. Each tap on the complete button runs
 * send, which checks the input. Notices, class circle posts and link posts then go straight to
 * UpLoadModuleService. Other modes either call sendPic with the XML body from getDatas or pass the
 * chosen pictures to compressPic in the base class. Several paths also put a local entry at the
 * front of a list in ModuleCache.sListCacche and post an update event.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.BaseEntity;
import com.elterel.hy.wsl.txedu.bean.SendMsgPermissionBean;
import com.elterel.hy.wsl.txedu.bean.ShouldRefreshUnReadBean;
import com.elterel.hy.wsl.txedu.bean.THomeWorkAll;
import com.elterel.hy.wsl.txedu.bean.THomeWorkInfo;
import com.elterel.hy.wsl.txedu.bean.TNoticeBean;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.images.ShowPhotosAdapter;
import com.elterel.hy.wsl.txedu.info.AllClassCircleInfo;
import com.elterel.hy.wsl.txedu.info.ClassWorkInfo;
import com.elterel.hy.wsl.txedu.info.TeacherCodeInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.main.BaseSendPicActivity;
import com.elterel.hy.wsl.txedu.mainmodule.classhonor.THonorBean;
import com.elterel.hy.wsl.txedu.mainmodule.classwork.ClassWorkPresenter;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.processdata.ModuleCache;
import com.elterel.hy.wsl.txedu.service.UpLoadModuleService;
import com.elterel.hy.wsl.txedu.utils.DateUtils;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.DialogUtils;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSubscriber;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;
import com.elterel.hy.wsl.txedu.view.SwitchView;
import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;
import com.socks.library.KLog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The base class supplies the members used here but not declared here: apiService, gson,
 * mRxManage, dialog_load, application, addObservable, showDialog, hideLoadingDialog and
 * compressPic.
 */
public class AllSendPicActivity extends BaseSendPicActivity {

    @BindView(R.id.grd)
    NoScrollGridView mGrd;
    /**
     * Request code that onActivityResult checks to recognise the image picker's result; results
     * with any other code are ignored there.
     */
    private static final int REQUEST_IMAGE = 2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.complete)
    TextView mComplete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Subject tag grid, used only in mode 4, where it is shown and filled from the TEACHERCODE
     * extra; markAdapter stays null in every other mode.
     */
    @BindView(R.id.grd_mark)
    NoScrollGridView mGrdMark;
    private ShowPhotosAdapter adapter;
    /**
     * Set from the APIURL extra only in modes 1, 3 and 7. When it is non-empty, the older user ids
     * replace the regular ones, and it is passed on as the upload target.
     */
    private String apiUrl;
    private MarkAdapter markAdapter;
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;
    @BindView(R.id.edtContent)
    EditText mEdtContent;
    /**
     * Subject chosen for homework. It is copied from the tapped tag, or preset when only one tag
     * exists. send refuses mode 4 while it is empty, and getDatas writes it into the type element.
     */
    private String mark;
    /**
     * Read once when the activity object is created; every user, class and school id in the
     * requests comes from this object.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    /**
     * Device model from Build.MODEL, filled in initView and sent with class work and class circle
     * posts.
     */
    private String MobileName;
    /**
     * Mode read from the intent flags in initView; initView, getDatas, sendPic and send all branch
     * on it. It is -1 until initView runs, and values outside 0 to 8 keep the default title and
     * hint.
     */
    private int flag = -1;
    /**
     * Starts empty; sendPicClassWork and sendClassCircle append each chosen path plus a pipe, then
     * cut the last character.
     */
    String images = "";
    /**
     * Row holding the SMS switch, shown only in mode 0 when the send_type extra is present.
     */
    @BindView(R.id.lyt_send_msg)
    LinearLayout mLytSendMsg;
    /**
     * When opened, a notice first passes through getCanSendMsg; its state also reaches the upload
     * service as the send_msg extra.
     */
    @BindView(R.id.view_switch)
    SwitchView mSwitch;
    @BindView(R.id.rbt_clear)
    RadioButton mRbtClear;
    @BindView(R.id.rbt_normal)
    RadioButton mRbtNormal;
    /**
     * Passed to compressPic with the chosen pictures; hidden in mode 7 and whenever send_type is
     * set.
     */
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    /**
     * Visible only in mode 7, where tapping it opens the link guide page.
     */
    @BindView(R.id.txt_tip_link)
    TextView mTxtTipLink;
    /**
     * Read from the modeType extra in mode 0 only, and sent with the SMS permission query.
     */
    private String modeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_send);
        // Binding has to happen after setContentView and before initView, because initView uses
        // the bound views at once.
        ButterKnife.bind(this);

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        MobileName = Build.MODEL;
        initBackActivity(toolbar);

        // The mode is carried in the intent's flags, not in an extra, so the launcher has to set
        // it as the intent flags value.
        flag = getIntent().getFlags();
        // Default title and hint resource ids, kept when flag matches no case below.
        int title = R.string.commit_title;
        int content = R.string.commit_content;
        switch (flag) {
            case 0://0 通知
                // Notice mode shows the title field; send later refuses a notice whose title is
                // empty.
                title = R.string.commit_notice;
                mEdtTitle.setVisibility(View.VISIBLE);
                mEdtTitle.setHint("添加通知标题");
                content = R.string.please_add_notify_content;
                modeType = getIntent().getStringExtra("modeType");
                break;
            case 1://班级活动
                // Class work mode; if the APIURL extra is absent, apiUrl stays null and uploads
                // use the regular user id.
                apiUrl = getIntent().getStringExtra("APIURL");
                title = R.string.add_active;
                content = R.string.class_work_max_length;
                break;
            case 2: //点滴拾零
                title = R.string.add_honor;
                content = R.string.send_class_honor;
                break;
            case 3://班级圈
                apiUrl = getIntent().getStringExtra("APIURL");
                title = R.string.add_circle;
                content = R.string.class_work_max_length;
                break;
            case 4://作业
                // Homework mode needs the TEACHERCODE extra. It is split on the full-width comma
                // "，", not the ASCII one, so "A，B" gives two unselected tags A and B, while "A,B"
                // gives one tag.
                mGrdMark.setVisibility(View.VISIBLE);
                mEdtTitle.setVisibility(View.VISIBLE);
                String teacher = getIntent().getStringExtra("TEACHERCODE");
                String[] strs = teacher.split("，");
                List<TeacherCodeInfo> list = new ArrayList<>();
                for (int i = 0; i < strs.length; i++) {
                    TeacherCodeInfo info = new TeacherCodeInfo();
                    info.setIsSelect("0");
                    info.setTeacherCode(strs[i]);
                    list.add(info);
                }
                // The MarkAdapter constructor selects the tag and sets mark when the list has
                // exactly one entry.
                markAdapter = new MarkAdapter(list);
                mGrdMark.setAdapter(markAdapter);
                title = R.string.add_homework;
                content = R.string.send_homework;
                break;
            case 5:
                title = R.string.add_commit;
                content = R.string.please_add_commit;
                break;
            case 6:
                title = R.string.add_reply;
                content = R.string.please_add_reply;
                break;
            case 7://班级活动大课堂外链
                // Link mode reuses the title field as a URL input and hides the picture grid and
                // radio group; send checks the link with checkLink before queuing it.
                apiUrl = getIntent().getStringExtra("APIURL");
                mTxtTipLink.setVisibility(View.VISIBLE);
                mEdtTitle.setVisibility(View.VISIBLE);
                mEdtTitle.setHint(R.string.class_work_link);
                mEdtTitle.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
                title = R.string.add_active;
                content = R.string.class_work_max_length;
                mGrd.setVisibility(View.GONE);
                mRadioGroup.setVisibility(View.GONE);
                // Opens a fixed guide page in IncludeWebActivity with a localized page title;
                // nothing comes back to this screen.
                mTxtTipLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AllSendPicActivity.this, IncludeWebActivity.class);
                        intent.putExtra("url", "http://class-link-guide.example/k/guide");
                        intent.putExtra("title", getString(R.string.class_work_link_study_title));
                        startActivity(intent);
                    }
                });
                break;
            case 8://回传照片
                // Mode 8 needs at least one picture in send and builds its body through
                // ParameterUtil.sendRemindStr.
                title = R.string.remind_send_pic;
                content = R.string.remind_tip;
                break;
        }
        // title and content are string resource ids, so these calls use the resource overloads
        // rather than literal text.
        tvTitle.setText(title);
        mEdtContent.setHint(content);

        // Without send_type, a picture adapter is created, set on the grid and given firstLoad.
        // With it, the grid and radio group are hidden and adapter stays null, which send,
        // sendNotice and sendPicClassWork treat as a text-only post. In mode 0 the SMS switch row
        // is also shown, starting closed.
        if (TextUtils.isEmpty(getIntent().getStringExtra("send_type"))) {
            adapter = new ShowPhotosAdapter(this, new ArrayList<String>(), 20);
            mGrd.setAdapter(adapter);
            adapter.firstLoad();
        } else {
            mGrd.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.GONE);
            if (flag == 0) {
                mLytSendMsg.setVisibility(View.VISIBLE);
                mSwitch.setOpened(false);
            }
        }
    }


    /**
     * Only a user with type "T", teaType "1" and a classId equal to teaClassId queries the server,
     * with request code "32", the school id and modeType. Anyone else sees the tip dialog at once.
     * A network error also leads to the tip dialog, whose confirm button sends the notice with SMS
     * turned off.
     */
    private void getCanSendMsg() {
        if (("T").equals(user.getUserType()) && ("1").equals(user.getTeaType()) && user.getClassId().equals(user.getTeaClassId())) {
            addObservable(apiService.getCanSendMsg("32", user.getSchserid(), modeType).compose(RxSchedulersHelper.<String>io_main())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessageTipDialog("学校尚未开通发送短信功能");
                        }

                        // Type "1" sends at once. Type "0", or type "2" with surplusNum "0", shows
                        // the tip dialog. Type "2" with quota left also sends at once.
                        @Override
                        public void onNext(String s) {
                            // The JSON reply is parsed with the inherited gson. A type other than
                            // "0", "1" or "2" matches no branch, so nothing is sent and no dialog
                            // appears.
                            SendMsgPermissionBean data = gson.fromJson(s, SendMsgPermissionBean.class);
                            if ("1".equals(data.type)) {//可以发短信
                                sendNotice();
                            } else if ("0".equals(data.type)) {
                                showMessageTipDialog("学校尚未开通发送短信功能");
                            } else if ("2".equals(data.type) && "0".equals(data.surplusNum)) {
                                showMessageTipDialog("对不起，学校免费短信额度已经用完，请联系管理员");
                            } else if ("2".equals(data.type)) {
                                sendNotice();
                            }
                        }
                    }));
        } else {
            showMessageTipDialog("只有班级班主任才有发送短信的权限");
        }
    }

    /**
     * Hides the loading dialog, then shows the given reason and asks whether to go on without SMS.
     * Confirming shows the upload dialog, closes the switch and calls sendNotice.
     */
    private void showMessageTipDialog(final String tip) {
        hideLoadingDialog();
        BaseConfirmCancelDialogFragment dialog = BaseConfirmCancelDialogFragment.getInstance(R.layout.dialog_fragment_double_tv);
        dialog.setViewListener(new BaseConfirmCancelDialogFragment.OnViewInItListener() {
            @Override
            public void onSuperInItView(View cusView) {
                TextView txtTip = (TextView) cusView.findViewById(R.id.tv_tip);
                txtTip.setText(tip);
                TextView tv = (TextView) cusView.findViewById(R.id.tv);
                tv.setText("是否继续发送通知");
            }
        });
        dialog.setListener(new DialogUtils.BaseDismissListener() {
            @Override
            public void onConfirmClickListener(View cusView, BaseConfirmCancelDialogFragment dialog) {
                dialog.dismiss();
                showDialog(getString(R.string.upLoading));
                // The switch has to be closed before sendNotice, which reads its state into the
                // send_msg extra, so the notice goes out without SMS.
                mSwitch.setOpened(false);
                sendNotice();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void initEvent() {
        // Each click emitted by the base class's observable for the complete button runs send; the
        // subscription is kept with addObservable.
        addObservable(getRxViewClickThrowFirstObservable(mComplete).subscribe(new DefaultSubscriber<Void>(this) {
            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                send();
            }
        }));

        mGrd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell reacts. It opens RCSelectImageActivity and passes the current
                // paths as selectImg when there are any, so the picker starts from the present
                // selection.
                if (adapter.getCount() - 1 == position) {
                    Intent intent = new Intent(AllSendPicActivity.this,
                            RCSelectImageActivity.class);
                    List<String> data = adapter.getDatas();
                    if (data.size() > 0) {
                        intent.putStringArrayListExtra("selectImg", (ArrayList<String>) data);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
            }
        });
        mGrdMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice selection. The tapped tag is set to "1" and its code goes into
                // mark; any other selected tag is reset to "0". For example, with A selected,
                // tapping B gives A "0", B "1" and mark B. Tapping the selected tag again leaves
                // it selected.
                List<TeacherCodeInfo> list = markAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    TeacherCodeInfo info = list.get(i);
                    if (i == position) {
                        if (!info.getIsSelect().equals("1")) {
                            mark = info.getTeacherCode();
                            list.get(i).setIsSelect("1");
                        }
                    } else if (info.getIsSelect().equals("1")) {
                        list.get(i).setIsSelect("0");
                    }
                }
                // Redraws the grid so getView applies the selected or plain style to each tag.
                markAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Keeps the cell's TextView on the recycled view's tag, so getView looks it up only when it
     * inflates a new cell.
     */
    class ViewHolder {
        TextView textView;
    }

    /**
     * Backs the subject grid with the TeacherCodeInfo list. The click listener changes each
     * entry's isSelect string ("1" or "0") in place.
     */
    class MarkAdapter extends BaseAdapter {
        private List<TeacherCodeInfo> list;

        /**
         * With exactly one tag the constructor selects it and sets the outer mark, so a
         * single-subject homework needs no tap before sending.
         */
        public MarkAdapter(List<TeacherCodeInfo> list) {
            this.list = list;
            if (list.size() == 1) {
                mark = this.list.get(0).getTeacherCode();
                this.list.get(0).setIsSelect("1");
            }
        }

        public List<TeacherCodeInfo> getList() {
            return list;
        }

        @Override
        public int getCount() {
            return list.size();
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
            ViewHolder holder = null;
            // Inflates and tags a new cell only when convertView is null; otherwise it reuses the
            // holder stored on the recycled view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AllSendPicActivity.this).
                        inflate(R.layout.gridview_item_bingding, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TeacherCodeInfo info = list.get(position);
            // A selected tag gets the highlighted background and white text; the others get the
            // plain background and the light text colour.
            if (info.getIsSelect().equals("1")) {
                holder.textView.setBackgroundResource(R.drawable.bac_parentmark_isselect);
                holder.textView.setTextColor(ContextCompat.getColor(AllSendPicActivity.this, R.color.white));
            } else {
                holder.textView.setBackgroundResource(R.drawable.bac_orginal_xuxian);
                holder.textView.setTextColor(ContextCompat.getColor(AllSendPicActivity.this, R.color.textlight));
            }
            holder.textView.setText(info.getTeacherCode());
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selection of more than 9 paths is rejected with a toast, and
        // the grid keeps what it already showed. A selection of 9 or fewer goes to addAllData.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker's paths are read under "android.intent.extra.RETURN_RESULT", the value of
            // Intent.EXTRA_RETURN_RESULT. The limit is checked against this returned list alone.
            List<String> urls = data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT");
            if (urls.size() <= 9) {
                adapter.addAllData(urls);
            } else {
                Toast.makeText(this, "图片已经超过最大值啦~", Toast.LENGTH_SHORT).show();
            }
            urls.clear();
        }
    }

    // Escaped for embedding in the XML request bodies
    private String getContent() {
        // "&" must be replaced first; otherwise the "&" that "&lt;" introduces would be escaped
        // again into "&amp;lt;". Example: "a<b & c" becomes "a&lt;b &amp; c". The apostrophe turns
        // into a typographic ’ instead of an entity. Trimming happens after the replacements.
        return mEdtContent.getText().toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "’").trim();
    }

    /**
     * This applies the same escaping as getContent. In mode 7 this field holds the link, so a URL
     * that contains "&" reaches checkLink and the upload as "&amp;".
     */
    private String getTitleStr() {
        return mEdtTitle.getText().toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "’").trim();
    }

    /**
     * Set by getDatas in mode 3 to the image string it was given.
     */
    String imgurl;

    /**
     * Builds the request body for the current mode from the escaped content and imgUrlStr, which
     * is an empty string for text-only sends. Modes 1 to 4, 5 and 6 build XML by string
     * concatenation. Mode 0 returns imgUrlStr unchanged, and mode 8 delegates to
     * ParameterUtil.sendRemindStr. If concatenation runs out of memory, it returns
     * Constants.OOM_FLAG instead.
     */
    @Override
    public String getDatas(String imgUrlStr) {
        String content = getContent();
        String uid = user.getUserId();
        try {
            String Msg = null;
            switch (this.flag) {
                case 0://通知
                    Msg = imgUrlStr;
                    break;
                case 1://班级活动
                    // Type "1" marks a post with pictures and "4" a text-only one, chosen by
                    // whether imgUrlStr is empty; sendPicClassWork uses the same two codes.
                    String type = "1";
                    if (TextUtils.isEmpty(imgUrlStr)) {
                        type = "4";
                    }
                    Msg = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\">" +
                            "<channel><t>1</t><imgs>" + imgUrlStr +
                            "</imgs><type>" + type +
                            "</type><uid>" + uid +
                            "</uid><daliy>" + content + "</daliy><usertype>" + user.getUserType() +
                            "</usertype><Mobilename>" + MobileName + "</Mobilename><class>" + user.getClassId() +
                            "</class><sch>" + user.getSchserid() + "</sch>" +
                            "</channel></rss>";
                    break;
                case 2://点滴拾零
                    // This body puts its elements straight under rss with t set to 2, without the
                    // channel element that mode 1 uses.
                    Msg = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><t>2</t>" +
                            "<userid>" + uid + "</userid>" +
                            "<schid>" + user.getSchserid() + "</schid>" +
                            "<honor>" + content + "</honor>" +
                            "<imgurl>" + imgUrlStr +
                            "</imgurl><classid>" + user.getClassId() + "</classid></rss>";
                    break;
                case 3://班级圈
                    imgurl = imgUrlStr;
                    String userType = user.getUserType();
                    String userName = user.getUsername();
                    // Parents post as their child: uid and name come from CacheData.stuInfo, and
                    // the type becomes "S". When apiUrl is set, the older id replaces the regular
                    // one (the student's older id for parents). sendClassCircle makes the same
                    // choice for the upload service.
                    if (user.getUserType().equals("P")) {
                        uid = CacheData.stuInfo.getStuId();
                        userName = CacheData.stuInfo.getStuName();
                        userType = "S";
                    }
                    if (!TextUtils.isEmpty(apiUrl)) {
                        uid = user.getOlderUserId();
                        if (user.getUserType().equals("P")) {
                            uid = CacheData.stuInfo.getStuOlderId();
                        }
                    }
                    Msg = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                            "" +
                            "<rss version=\"2.0\">" +
                            "<t>2</t>" +
                            "<userid>" + uid + "</userid>" +
                            "<schid>" + user.getSchserid() + "</schid>" +
                            "<imgurl>" + imgUrlStr + "</imgurl>" +
                            "<title>" + userName +
                            "</title>" +
                            "<contents>" + content +
                            "</contents>" +
                            "<userType>" + userType +
                            "</userType>" +
                            "<mobileName>" + MobileName + "</mobileName>" +
                            "<classid>" + user.getClassId() + "</classid>" +
                            "</rss>";
                    break;
                case 4://作业
                    // The title is escaped like the content; mark fills the type element, which is
                    // why send checks that it is set.
                    String title = getTitleStr();
                    Msg = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                            "<rss version=\"2.0\"><t>3</t>" +
                            "<userid>" + uid + "</userid>" +
                            "<classid>" + user.getClassId() + "</classid>" +
                            "<publisher>" + user.getUsername() + "</publisher>" +
                            "<schid>" + user.getSchserid() + "</schid>" +
                            "<type>" + mark + "</type>" +
                            "<title>" + title + "</title>" +
                            "<contents>" + content +
                            "</contents><imgurl>" + imgUrlStr +
                            "</imgurl><classname>" + user.getClassName() +
                            "</classname>" +
                            "</rss>";
                    break;
                case 5:
                case 6:
                    // Modes 5 and 6 take every id from the launching intent's extras, which have
                    // to be present. The image string fills the base64 element, and filetype is
                    // fixed at 1.
                    Bundle b = getIntent().getExtras();
                    String HWID = b.getString("HWID");
                    String sch = b.getString("sch");
                    String userid = b.getString("userid");
                    String senduserid = b.getString("senduserid");
                    String prid = b.getString("prid");
                    String typeid = b.getString("typeid");
                    Msg = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                            "<rss version=\"2.0\"><channel><t>28</t><HWID>" + HWID + "</HWID><sch>" + sch + "</sch><filetype>1</filetype>" +
                            "<Msg>" + content + "</Msg><base64>" + imgUrlStr + "</base64><userid>" + userid + "</userid>" +
                            "<senduserid>" + senduserid + "</senduserid><prid>" + prid + "</prid><typeid>" + typeid + "</typeid></channel></rss>";
                    break;
                case 7://大课堂外链，班级活动
                    break;
                case 8://回传数据
                    // Uses the class id from CacheData.stuInfo rather than the user's, together
                    // with the student id, and passes "1" as the last argument.
                    Msg = ParameterUtil.sendRemindStr(user.getUserId(), content, user.getSchserid(),
                            CacheData.stuInfo.getClassId(), CacheData.stuInfo.getStuId(),
                            imgUrlStr, "1");
                    break;
            }
            return Msg;
        } catch (OutOfMemoryError e) {
            return Constants.OOM_FLAG;
        }
    }

    @Override
    public void sendPic(String Msg) {
        // Sends the built message to the sender for the current mode. Modes 0 and 7 match no
        // branch here, because send deals with them through sendNotice and sendLinkClasswork.
        if (flag == 1) {
            sendPicClassWork(Msg);
        } else if (flag == 2) {
            sendClassHonor(Msg);
        } else if (flag == 3) {
            sendClassCircle(Msg);
        } else if (flag == 4) {
            sendHomework(Msg);
        } else if (flag == 5 || flag == 6) {
            commitReplay(Msg);
        } else if (flag == 8) {
            sendRemind(Msg);
        }
    }

    private void commitReplay(String Msg) {
        // Posts to schwebappapi.ashx. Only the exact reply "True" sets RESULT_OK for the caller
        // and closes the screen; any other reply keeps it open with an error toast.
        addObservable(createNameObservable("schwebappapi.ashx", Msg)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.exception_network_connection));
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (s.equals("True")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(getString(R.string.upLoading_error));
                }
            }

            @Override
            public void stopLoading() {
                hideLoadingDialog();
            }
        }));
    }

    private void sendRemind(String Msg) {
        // Sends on the io scheduler and handles the result on the main thread. A reply equal to
        // Constants.TRUE posts "update" and finishes; any other reply or an error hides the
        // loading dialog and shows the send error.
        addObservable(apiService.requestByName("HY_ExhortHandler.ashx",
                RequestBodyUtil.getStringBody(Msg)).compose(RxSchedulersHelper.<String>io_main()).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onError(String message) {
                hideLoadingDialog();
                showToast(getString(R.string.send_error));
            }

            @Override
            public void _onNext(String s) {
                hideLoadingDialog();
                if (Constants.TRUE.equals(s)) {
                    mRxManage.post("update", "");
                    finish();
                } else {
                    showToast(getString(R.string.send_error));
                }
            }
        }));
    }

    /**
     * Queues class work through UpLoadModuleService with flag "3" and closes the screen. Type "4"
     * is chosen only when there is no adapter and the send_type extra is set; otherwise at least
     * one picture is needed and the type is "1". serid, the current time in milliseconds, is
     * shared by the cached ClassWorkInfo and the service extras, so both describe the same post.
     */
    private void sendPicClassWork(String Msg) {
        String content = getContent();
        String uid = user.getUserId();
        String userName = user.getUsername();
        String userphoto = user.getUserPhoto();
        // A non-empty apiUrl switches the poster to the older user id, as getDatas does.
        if (!TextUtils.isEmpty(apiUrl)) {
            uid = user.getOlderUserId();
        }
        final List<String> conList = new ArrayList<>();
        final String serid = String.valueOf(System.currentTimeMillis());
        final String dateTime = DateUtils.getStringDate(System.currentTimeMillis());
        String type;
        if (adapter == null && !TextUtils.isEmpty(getIntent().getStringExtra("send_type"))) {
            //adapter为null证明纯文字
            Log.e("222走了吗？---》", "走了");
            type = "4";
        } else {
            //带图片的
            Log.e("走了吗？---》", "走了");
            List<String> imgs = adapter.getDatas();
            // With no pictures, the loading dialog is dismissed, a toast is shown and nothing is
            // queued or cached.
            if (imgs.toString().equals("[]") || imgs == null) {
                Log.e("111111", imgs.toString());
                dialog_load.dismiss();
                showToast("您还尚未选择图片呢");
                return;
            }

            Log.e("不该看见我", imgs.toString());
            // For example, paths a.jpg and b.jpg give "a.jpg|b.jpg|", and the substring call cuts
            // the trailing pipe.
            for (int i = 0; i < imgs.size(); i++) {
                images = images + imgs.get(i) + "|";
            }
            images = images.substring(0, images.length() - 1);
            type = "1";
        }
        // Cache key is "class_work" plus user type plus class id; for example, type "T" and class
        // "12" give "class_workT12".
        String key = "class_work" + BaseEntity.BaseBean.mUserInfo.getUserType() + BaseEntity.BaseBean.mUserInfo.getClassId();
        // Only a list that is already cached and non-empty is changed. With five or more items,
        // the one at index 4 is removed and the new post goes to the front, so a list of 5 stays
        // at 5. Posting "update" with "true" then signals listeners.
        if (ModuleCache.sListCacche.containsKey(key) && ModuleCache.sListCacche.get(key).size() > 0) {//班级活动
            KLog.e("添加本地班级活动,key:" + key);
            if (ModuleCache.sListCacche.get(key).size() >= 5) {
                ModuleCache.sListCacche.get(key).remove(4);
            }
            ModuleCache.sListCacche.get(key).add(0, new ClassWorkInfo(content, serid, dateTime, userName, userphoto, "0",
                    user.getUserType(), images, uid, type, apiUrl));
            mRxManage.post("update", "true");
        }
        Intent intent = new Intent(this, UpLoadModuleService.class);
        intent.putExtra("flag", 3 + "");
        intent.putExtra("serid", serid);
        intent.putExtra("dateTime", dateTime);
        intent.putExtra("type", type);
        intent.putExtra("userName", userName);
        intent.putExtra("userphoto", userphoto);
        intent.putExtra("apiUrl", apiUrl);
        intent.putExtra("isread", "0");
        intent.putExtra("imageslocat", images);
        Log.e("图片type-->", type);
        // The raw path list goes to the service only for type "1"; text-only posts carry just the
        // text fields.
        if (type.equals("1")) {
            Log.e("走了啊", "图片---》");
            intent.putStringArrayListExtra("image", (ArrayList<String>) adapter.getDatas());
        }
        intent.putExtra("userid", uid);
        intent.putExtra("usertype", user.getUserType());
        intent.putExtra("Mobilename", MobileName);
        intent.putExtra("schid", user.getSchserid());
        intent.putExtra("classid", user.getClassId());
        intent.putExtra("daliy", content);
        intent.putExtra("key", key);
        startService(intent);
        finish();

        // Msg is also posted to schwebappapi.ashx at apiUrl through the application object. "True"
        // removes the ClassWorkPresenter.key entry, posts update and calls sendSuccess. An error
        // whose toString equals the exact HTTP 500 text goes to processOOM, and any other error
        // shows the network toast.
        application.createNameObservable(apiUrl, "schwebappapi.ashx", Msg)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error".equals(e.toString())) {
                    processOOM();
                } else {
                    showToast(getString(R.string.exception_network_connection));
                }
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (s.equals("True")) {
                    Log.e("发送返回值====>;", s);
                    ModuleCache.sListCacche.remove(ClassWorkPresenter.key);
                    mRxManage.post("update", "");
                    sendSuccess();
                } else {
                    showToast(getString(R.string.class_work_add_error));
                }
            }

            @Override
            public void stopLoading() {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Posts a ShouldRefreshUnReadBean on the EventBus and then closes; the class work, homework
     * and sendDNClassCircle success paths end here.
     */
    private void sendSuccess() {
        EventBus.getDefault().post(new ShouldRefreshUnReadBean());
        finish();
    }

    //点滴拾零
    private void sendClassHonor(String Msg) {
        // Posts to classhonorHandler.ashx. "True" removes the THonorBean.key cache entry, posts
        // update and finishes; the exact HTTP 500 error text goes to processOOM.
        createNameObservable("classhonorHandler.ashx", Msg)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error".equals(e.toString())) {
                    processOOM();
                } else {
                    showToast(getString(R.string.exception_network_connection));
                }
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (s.equals("True")) {
                    ModuleCache.sListCacche.remove(THonorBean.key);//此处做清空处理
                    mRxManage.post("update", "");
                    finish();
                } else {
                    showToast(getString(R.string.upLoading_error));
                }
            }

            @Override
            public void stopLoading() {
                hideLoadingDialog();
            }
        });
    }

    //点滴
    private void sendDNClassCircle(String s) {
        // Posts s to HomeSchCommonHandler.ashx under the domain from getDoname, with
        // "PurchaseGoods/HomeSchCommon.ashx" as the second argument, on io with results on the
        // main thread. Success posts "update_item" rather than "update" and then calls
        // sendSuccess.
        addObservable(application.createAppNameObservable(user.getDoname() + "/webapp/PurchaseGoods/HomeSchCommonHandler.ashx",
                "PurchaseGoods/HomeSchCommon.ashx", s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called here, so a failure only shows the network
                        // toast.
                        showToast(getString(R.string.exception_network_connection));
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (s.equals("True")) {
                            mRxManage.post("update_item", "");
                            sendSuccess();
                        } else {
                            showToast(getString(R.string.upLoading_error));
                        }
                    }

                    @Override
                    public void stopLoading() {
                        hideLoadingDialog();
                    }
                }));
    }

    //班级圈
    private void sendClassCircle(String s) {
        // Queues a class circle post through UpLoadModuleService with flag "1". It needs the
        // picture adapter and at least one picture; otherwise the loading dialog is dismissed, a
        // toast is shown and the screen stays open.
        String content = getContent();
        String uid = user.getUserId();
        String userType = user.getUserType();
        String userName = user.getUsername();


        if (user.getUserType().equals("P")) {
            uid = CacheData.stuInfo.getStuId();
            userName = CacheData.stuInfo.getStuName();
            userType = "S";
        }
        if (!TextUtils.isEmpty(apiUrl)) {

            uid = user.getOlderUserId();
            if (user.getUserType().equals("P")) {
                uid = CacheData.stuInfo.getStuOlderId();
            }
        }
        final List<String> conList = new ArrayList<>();
        final String serid = String.valueOf(System.currentTimeMillis());
        final String dateTime = DateUtils.getStringDate(System.currentTimeMillis());
        List<String> imgs = adapter.getDatas();
        if (imgs.toString().equals("[]") || imgs == null) {
            dialog_load.dismiss();
            showToast("您还尚未选择图片呢~~");
        } else {
            for (int i = 0; i < imgs.size(); i++) {
                images = images + imgs.get(i) + "|";
            }
            //imgurl
            images = images.substring(0, images.length() - 1);
            // Key is "class_work" plus class id plus user type; for example, class "12" and type
            // "P" give "class_work12P".
            String key = "class_work" + BellSchApplication.getUserInfo().getClassId() + BellSchApplication.getUserInfo().getUserType();
            if (ModuleCache.sListCacche.containsKey(key) && ModuleCache.sListCacche.get(key).size() > 0) {//班级圈
                // The same trimming as class work: with five or more cached items, index 4 is
                // dropped before the new post goes in at index 0.
                if (ModuleCache.sListCacche.get(key).size() >= 5) {
                    ModuleCache.sListCacche.get(key).remove(4);
                }
                ModuleCache.sListCacche.get(key).add(0, new AllClassCircleInfo(serid, uid,
                        getContent(), dateTime, images, userType,
                        MobileName, userName, user.getUserPhoto()));
                mRxManage.post("update", "true");
            }
            // Without apiUrl the upload goes to ClassStaticHandler.ashx under the base_url string
            // resource; with it, apiUrl is used as given.
            String uploadUrl = TextUtils.isEmpty(apiUrl) ? (getString(R.string.base_url) + "/webapp/apps/ClassStaticHandler.ashx") : apiUrl;
            Intent intent = new Intent(this, UpLoadModuleService.class);
            intent.putExtra("flag", "1");
            intent.putExtra("uid", uid);
            intent.putExtra("serid", serid);
            intent.putExtra("shcid", user.getSchserid());
            intent.putExtra("dateTime", dateTime);
            intent.putExtra("imgurl", images);
            intent.putStringArrayListExtra("image", (ArrayList<String>) adapter.getDatas());
            intent.putExtra("content", content);
            intent.putExtra("usertype", userType);
            intent.putExtra("mobiename", MobileName);
            intent.putExtra("classid", user.getClassId());
            intent.putExtra("userName", userName);
            intent.putExtra("apiurl", uploadUrl);
            intent.putExtra("key", key);
            startService(intent);
            finish();
        }
    }

    //作业提交
    private void sendHomework(String Msg) {
        // Posts to homework/HomeworkHandler.ashx. "True" removes both the THomeWorkInfo and the
        // THomeWorkAll cache entries before posting update and calling sendSuccess.
        addObservable(createAppNameObservable("homework/HomeworkHandler.ashx", Msg)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error".equals(e.toString())) {
                    processOOM();
                } else {
                    showToast(getString(R.string.exception_network_connection));
                }
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (s.equals("True")) {
                    ModuleCache.sListCacche.remove(THomeWorkInfo.key);
                    ModuleCache.sListCacche.remove(THomeWorkAll.key);
                    mRxManage.post("update", "");
                    sendSuccess();
                } else {
                    showToast(getString(R.string.send_error));
                }
            }

            @Override
            public void stopLoading() {
                // Dismisses dialog_load directly, while the other senders call hideLoadingDialog.
                dialog_load.dismiss();
            }
        }));
    }

    /**
     * Queues a link post through UpLoadModuleService with flag "6". contentstr is the description,
     * and urlstr is the escaped link from the title field. The cache update follows
     * sendPicClassWork, with the URL stored in the field that holds picture paths there.
     */
    private void sendLinkClasswork(String contentstr, String urlstr) {
        String userid = user.getUserId();
        if (!TextUtils.isEmpty(apiUrl)) {
            userid = user.getOlderUserId();
        }
        final String serid = String.valueOf(System.currentTimeMillis());
        final String dateTime = DateUtils.getStringDate(System.currentTimeMillis());
        String userName = user.getUsername();
        String userphoto = user.getUserPhoto();
        // Type "5" marks a link post, beside "1" for pictures and "4" for text.
        String type = "5";
        String key = "class_work" + BaseEntity.BaseBean.mUserInfo.getUserType() + BaseEntity.BaseBean.mUserInfo.getClassId();
        if (ModuleCache.sListCacche.containsKey(key) && ModuleCache.sListCacche.get(key).size() > 0) {//班级活动
            if (ModuleCache.sListCacche.get(key).size() >= 5) {
                ModuleCache.sListCacche.get(key).remove(4);
            }
            KLog.e("添加本地班级活动,key:" + key);
            ModuleCache.sListCacche.get(key).add(0, new ClassWorkInfo(contentstr, serid, dateTime, userName, userphoto, "0",
                    user.getUserType(), urlstr, userid, type, apiUrl));
            mRxManage.post("update", "true");
        }
        Intent intent = new Intent(this, UpLoadModuleService.class);
        intent.putExtra("flag", 6 + "");
        intent.putExtra("content", contentstr);
        intent.putExtra("serid", serid);
        intent.putExtra("dateTime", dateTime);
        intent.putExtra("userName", userName);
        intent.putExtra("userphoto", userphoto);
        intent.putExtra("isread", "0");
        intent.putExtra("type", type);
        intent.putExtra("url", urlstr);
        intent.putExtra("uid", userid);
        intent.putExtra("apiUrl", apiUrl);
        KLog.e("apiurl--》" + apiUrl);
        intent.putExtra("Mobilename", MobileName);
        intent.putExtra("key", key);
        startService(intent);
        finish();
    }

    /**
     * Queues a notice through UpLoadModuleService with flag "0". It passes title, content, date,
     * serid as id, the switch state as send_msg and the picture list, which is empty when there is
     * no adapter. If the notice list is cached and non-empty, a TNoticeBean marked setUpLoad(true)
     * goes in at index 0 first, with no trimming.
     */
    private void sendNotice() {
        String serid = String.valueOf(System.currentTimeMillis());
        String dateTime = DateUtils.getStringDate(System.currentTimeMillis());
        if (ModuleCache.sListCacche.containsKey(TNoticeBean.key) && ModuleCache.sListCacche.get(TNoticeBean.key).size() > 0) {
            //缓存处理
            ModuleCache.sListCacche.get(TNoticeBean.key).add(0, new TNoticeBean(serid, user.getUserId(), user.getSchserid(), user.getUsername(),
                    getTitleStr(), getContent(), dateTime, "1", "1", "", "").setUpLoad(true)
                    .setImgFileUrl(adapter == null ? new ArrayList<String>(): (ArrayList<String>) adapter.getDatas()));
            //Post
            mRxManage.post("update", "");
        }
        //启动服务
        Intent intent = new Intent(this, UpLoadModuleService.class);
        intent.putExtra("flag", "0");
        intent.putExtra("title", getTitleStr());
        intent.putExtra("content", getContent());
        intent.putExtra("date", dateTime);
        intent.putExtra("id", serid);
        intent.putExtra("send_msg", mSwitch.isOpened());
        intent.putStringArrayListExtra("img", adapter == null ? new ArrayList<String>(): (ArrayList<String>) adapter.getDatas());
        startService(intent);
        finish();
    }

    /**
     * Content is checked first for every mode. Notices also need a title and may go through the
     * SMS check. Homework needs a title and a subject. Link posts need a valid URL. All other modes show loading
     * and then either send text with an empty image string or hand the pictures to compressPic.
     */
    private void send() {
        // Content is checked after escaping and trimming, so text made only of spaces counts as
        // empty.
        String content = getContent();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.title_content_not_null));
            return;
        } else if (this.flag == 0) {//通知

            //发送通知校验标题
            if (TextUtils.isEmpty(getTitleStr())) {
                showToast(getString(R.string.title_content_not_null));
                return;
            } else {
                //验证是否可以发短信
                if(mSwitch.isOpened()){
                    getCanSendMsg();
                }else{
                    sendNotice();
                }
            }
        } else if (4 == flag && (TextUtils.isEmpty(mEdtTitle.getText().toString().trim()) || TextUtils.isEmpty(mark))) {
            // Homework checks the raw trimmed title rather than the escaped one, and it needs a
            // subject in mark.
            showToast("标题,内容,科目不能为空");
            return;
        }else if(flag == 7){//链接的url
            // checkLink shows its own toast when it fails, so a failed check does nothing more
            // here.
            if(checkLink()){
                showDialog(getString(R.string.upLoading));
                sendLinkClasswork(content,getTitleStr());
            }
        } else {
            showDialog(getString(R.string.upLoading));
            // No adapter means text only: getDatas builds the body with an empty image string, and
            // sendPic sends it.
            if (adapter == null) {
                sendPic(getDatas(""));
            } else if (adapter.getDatas().size() == 0) {
                // Modes 2 and 8 need a picture; other modes with no picture send text with an
                // empty image string.
                if (this.flag == 2 || this.flag == 8) {//点滴拾零和回传照片必须加图片
                    hideLoadingDialog();
                    showToast("请选择图片");
                    return;
                }
                sendPic(getDatas(""));
            } else {
                // With pictures chosen, the paths and the radio group go to the base class's
                // compressPic.
                compressPic(adapter.getDatas(), mRadioGroup);
            }
        }

    }

    private boolean checkLink() {
        String linkUrl = getTitleStr();
        final String tip;
        if(TextUtils.isEmpty(linkUrl)){
            tip = "请输入链接地址";
        }else{
            if(URLUtil.isNetworkUrl(linkUrl)){
                tip = null;
            }else{
                tip = "请输入正确的地址";
            }
        }
        if (!TextUtils.isEmpty(tip)) {
            showToast(tip);
            return false;
        }
        return true;
    }
}
