/*
 * Screen for writing a record with a title, body text, one of five tags, optional images and a
 * share flag, then posting it as an XML request. onCreate binds views, then initStatusBar reads
 * the intent extras and builds both grids, then startEmergencyActivity wires the send button and
 * the grid taps. The marks list and selectedMark are shared: the tag grid listener changes them,
 * MarkGridAdapter draws from them, and parseStatusResult reads selectedMark. A send click runs
 * checkAndSubmit, and its no-image branch calls parseStatusResult and transformResponse directly,
 * which ends in postGrowth.
 */
package com.elterel.hy.wsl.elterel.mainmodule.growth;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.common.AppData;
import com.elterel.hy.wsl.elterel.images.ImageGridAdapter;
import com.elterel.hy.wsl.elterel.images.RCSelectImageActivity;
import com.elterel.hy.wsl.elterel.info.GrowthMarkInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.main.BaseSendPicActivity;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 发布成长记录界面
 */
public class SendGrowthActivity extends BaseSendPicActivity implements View.OnClickListener {
    /**
     * Assigned by SendGrowthActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Captured when the activity object is built; MarkGridAdapter uses it to inflate tag cells.
     */
    private Context context = SendGrowthActivity.this;
    /**
     * Taken from the "APIURL" extra and passed to GrowthApi as the base for the post.
     */
    private String apiUrl;
    /**
     * Read once when the activity is constructed; it supplies the user type and the default class
     * and school ids.
     */
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    private String deviceModel = Build.MODEL;
    private List<GrowthMarkInfo> marks = new ArrayList<>();
    /**
     * Starts equal to tag 0, which initMarks marks as selected, so the two agree at launch.
     * Deselecting a tag sets it to "", and checkAndSubmit then refuses to submit.
     */
    private String selectedMark = "硕果累累";
    private MarkGridAdapter markAdapter;
    private EditText titleEdit;
    private TextView sendButton;
    private EditText contentEdit;
    private NoScrollGridView imageGrid;
    private NoScrollGridView markGrid;
    private ImageGridAdapter imageAdapter;
    /**
     * Taken from the "STUID" extra and sent as the userid element.
     */
    private String stuId;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.check)
    ImageView mCheck;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Holds "0" or "1". initStatusBar overwrites this default from the user type, and changeShare
     * toggles it.
     */
    private String shareFlag = "0";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // ButterKnife.bind must come before initStatusBar, which uses tvTitle, toolbar and mCheck.
        // initStatusBar must come before startEmergencyActivity, which attaches listeners to
        // sendButton, imageGrid and markGrid that initStatusBar assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgrowth);
        ButterKnife.bind(this);
        initStatusBar();
        startEmergencyActivity();
        imageAdapter.reset();
    }

    /**
     * Appends five tags with only index 0 set to "1". Because it appends, a second call would give
     * duplicate tags.
     */
    private void initMarks() {
        for (int i = 0; i < 5; i++) {
            GrowthMarkInfo markInfo = new GrowthMarkInfo();
            switch (i) {
                case 0:
                    markInfo.setIsSelect("1");
                    markInfo.setMark("硕果累累");
                    break;
                case 1:
                    markInfo.setIsSelect("0");
                    markInfo.setMark("课外阅读");
                    break;
                case 2:
                    markInfo.setIsSelect("0");
                    markInfo.setMark("社会实践");
                    break;
                case 3:
                    markInfo.setIsSelect("0");
                    markInfo.setMark("校园活动");
                    break;
                case 4:
                    markInfo.setIsSelect("0");
                    markInfo.setMark("我的选课");
                    break;
            }
            marks.add(markInfo);
        }
    }

    /**
     * Input is trimmed, so a title or body made only of spaces counts as empty. With no images, it
     * builds the request with an empty image URL and posts it at once, giving <imgurl></imgurl>.
     * With images, it passes them and the radio group to the base class's sendPictures.
     */
    private void checkAndSubmit() {
        final String content = contentEdit.getText().toString().trim();
        final String title = titleEdit.getText().toString().trim();

        if (content.length() == 0 || title.length() == 0 || selectedMark.length() == 0) {
            showToast("标题,内容,标签不能为空");
        } else {
            showLoadingDialog(getString(R.string.upLoading));
            if (imageAdapter.getImages().size() == 0) {
                transformResponse(parseStatusResult(""));
            } else {
                sendPictures(imageAdapter.getImages(), mRadioGroup);
            }
        }
    }

    //发布成长记录
    private void postGrowth(String mRreqxml) {

        // Results are delivered on the main thread. The subscription is handed to addSubscription.
        addSubscription(GrowthApi.createAppNameObservable(apiUrl, "chengzhang/studentsgrowthHandler.ashx", mRreqxml)
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
                    @Override
                    public void a(String s) {
                        super.a(s);
                        // Only the exact reply "True" counts as success. It then posts an "update"
                        // event and closes the screen. Any other reply shows an error toast and
                        // leaves the input in place.
                        if (s.equals("True")) {
                            subscriptions.post("update", "");
                            finish();
                        } else {
                            showToast(getString(R.string.upLoading_error));
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        super.a(e);
                        // Only an exception whose text is exactly this HTTP 500 message leads to
                        // checkNetworkAccess. Every other error shows the network toast.
                        if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error".equals(e.toString())) {
                            checkNetworkAccess();
                        } else {
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }

                    @Override
                    public void b_() {
                        // Closes the loading dialog that checkAndSubmit opened before sending.
                        dismissLoadingDialog();
                    }
                }));
    }

    @OnClick(R.id.check)
    public void changeShare() {
        // Any value other than "1" becomes "1", so the flag always ends up as "0" or "1" after a
        // tap.
        if ("1".equals(shareFlag)) {
            shareFlag = "0";
            mCheck.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.check_unselect, getTheme()));
        } else {
            shareFlag = "1";
            mCheck.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.check_select, getTheme()));
        }
    }

    /**
     * Reads the intent extras, finds the views and sets up both adapters and the share default.
     */
    public void initStatusBar() {
        apiUrl = getIntent().getStringExtra("APIURL");
        stuId = getIntent().getStringExtra("STUID");
        sendButton = (TextView) findViewById(R.id.send);
        titleEdit = (EditText) findViewById(R.id.title);
        contentEdit = (EditText) findViewById(R.id.content);
        imageGrid = (NoScrollGridView) findViewById(R.id.gridView);
        markGrid = (NoScrollGridView) findViewById(R.id.markgridView);

        tvTitle.setText(getString(R.string.add_record));
        initToolbar(toolbar);

        // The image adapter starts with an empty list; onActivityResult adds to it.
        imageAdapter = new ImageGridAdapter(this, new ArrayList<String>(), 20);
        imageGrid.setAdapter(imageAdapter);
        // The marks are filled before the adapter is attached, so the first layout shows all five
        // tags.
        initMarks();

        markAdapter = new MarkGridAdapter();
        markGrid.setAdapter(markAdapter);

        // User type "T" starts with sharing off; every other type, "P" included, starts with it
        // on.
        if ("T".equals(userInfo.getUserType())) {
            shareFlag = "0";
            mCheck.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.check_unselect, getTheme()));
        } else {
            shareFlag = "1";
            mCheck.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.check_select, getTheme()));
        }
    }

    public void startEmergencyActivity() {
        // Each click delivered by clickThrottle for the send button runs checkAndSubmit.
        addSubscription(clickThrottle(sendButton)
                .b(new DefaultSubscriber<Void>(this) {
                    @Override
                    public void a(Void aVoid) {
                        super.a(aVoid);
                        checkAndSubmit();
                    }
                }
                ));

        //图片添加点击事件
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                int itemCount = imageAdapter.getCount();
                // Only the last cell opens the picker. For example, with a count of 3 only
                // position 2 reacts. Request code 2 is the one handled in onActivityResult.
                if (itemCount == position + 1) {
                    Intent intent = new Intent(SendGrowthActivity.this, RCSelectImageActivity.class);
                    startActivityForResult(intent, 2);
                }
            }
        });

        markGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Keeps at most one tag selected. Tapping the selected tag clears it and sets
                // selectedMark to "". Tapping another tag selects it and clears the rest. For
                // example, with tag 0 selected, tapping position 2 sets tag 0 to "0", sets tag 2
                // to "1" and makes selectedMark tag 2's label.
                for (int i = 0; i < marks.size(); i++) {
                    GrowthMarkInfo markInfo = marks.get(i);
                    if (i == position) {
                        if (markInfo.getIsSelect().equals("1")) {
                            selectedMark = "";
                            marks.get(i).setIsSelect("0");
                        } else {
                            selectedMark = markInfo.getMark();
                            marks.get(i).setIsSelect("1");
                        }
                    } else if (markInfo.getIsSelect().equals("1")) {
                        marks.get(i).setIsSelect("0");
                    }
                }
                // Redraws every cell so the background colours match the new flags.
                markAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public String parseStatusResult(String submitUrl) {
        String classId = userInfo.getClassId();
        String schserid = userInfo.getSchserid();
        // For user type "P", the class and school ids come from AppData.selectedChild instead of
        // userInfo.
        if (userInfo.getUserType().equals("P")) {
            classId = AppData.selectedChild.getClassId();
            schserid = AppData.selectedChild.getSchserId();
        }

        // This placeholder is what gets returned if building the string throws OutOfMemoryError,
        // because the catch below leaves reqxml unchanged.
        String reqxml = "OutOfMemoryError";
        try {
            String req1 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<rss version=\"2.0\">"
                    + "<t>1</t>"
                    + "<userid>" + stuId + "</userid>"
                    + "<schid>" + schserid + "</schid>";
            //图片地址
            String imgurlStart = "<imgurl>";
            String imgurlcontent = submitUrl;
            String imgurlEnd = "</imgurl>";
            //标题 、内容
            String titlestart = "<title>";
            // "@" is stripped before escaping. Example: " a@b<c " becomes "ab&lt;c".
            String titleContent = escapeXml(titleEdit.getText().toString().replace("@", "").trim());
            String titleEnd = "</title>";
            String contents = "<contents>";
            // The body gets the same "@" removal, trimming and escaping as the title.
            String contentC = escapeXml(contentEdit.getText().toString().replace("@", "").trim());

            String contentsEnd = "</contents>";
            String type = "<Type>";
            // The chosen tag label, checked as non-empty in checkAndSubmit.
            String typeContent = selectedMark;
            String typeEnd = "</Type>";

            // Closes the document with a fixed userType of "S", the device model, the class id and
            // the share flag.
            String share = "<userType>S</userType><mobileName>" + deviceModel + "</mobileName><classid>" + classId + "</classid><share>" + shareFlag +"</share></rss>";
            reqxml = req1 + imgurlStart + imgurlcontent + imgurlEnd
                    + titlestart + titleContent + titleEnd
                    + contents + contentC + contentsEnd
                    + type + typeContent + typeEnd
                    + share;
        } catch (OutOfMemoryError e) {
        }
        return reqxml;
    }

    // 用户输入放入 XML 前转义特殊字符
    private static String escapeXml(String text) {
        // "&" must be replaced first. Otherwise the "&" in "&lt;" would be escaped again, turning
        // "<" into "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    public void transformResponse(String reqStr) {
        // Hands the finished request XML to postGrowth.
        postGrowth(reqStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    // The picked paths arrive as a string list extra under this key; they are
                    // appended to the adapter, and the local list is cleared afterwards.
                    final ArrayList<String> mTempImages = data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT");
                    imageAdapter.addImages(mTempImages);
                    mTempImages.clear();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(final View view) {

    }

    /**
     * Cached on each recycled tag cell so its TextView is found only once.
     */
    class MarkViewHolder {
        TextView markText;
    }

    /**
     * Draws the marks list. getItem and getItemId return fixed values, so the tag grid listener
     * works from the position alone.
     */
    class MarkGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return marks.size();
        }

        @Override
        public Object getItem(final int position) {
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            final MarkViewHolder markViewHolder;
            // A new cell is inflated only when there is no view to recycle; a recycled cell's
            // holder is read back from its tag.
            if (view == null) {
                markViewHolder = new MarkViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.gridview_item_bingding, viewGroup, false);
                markViewHolder.markText = (TextView) view.findViewById(R.id.textView);
                view.setTag(markViewHolder);
            } else {
                markViewHolder = (MarkViewHolder) view.getTag();
            }

            final GrowthMarkInfo markInfo = marks.get(position);
            // A selected tag gets the selected background with white text; all others get the
            // plain background with light text.
            if (markInfo.getIsSelect().equals("1")) {
                markViewHolder.markText.setBackgroundResource(R.drawable.bac_parentmark_isselect);
                markViewHolder.markText.setTextColor(getResources().getColor(R.color.white));
            } else {
                markViewHolder.markText.setBackgroundResource(R.drawable.bac_orginal_xuxian);
                markViewHolder.markText.setTextColor(getResources().getColor(R.color.textlight));
            }
            markViewHolder.markText.setText(markInfo.getMark());
            return view;
        }
    }
}
