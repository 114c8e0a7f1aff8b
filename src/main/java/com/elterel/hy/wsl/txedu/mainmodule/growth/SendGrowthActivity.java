/*
 * Screen for writing a growth record: a title, content, one tag chosen from a server-loaded grid,
 * optional pictures and a share flag, sent to the server as an XML payload. onCreate binds views,
 * then initView reads the intent extras, sets the default share flag from the user type and starts
 * the tag request (getFlag), and initEvent wires the send button and both grids. The fields mark
 * and share hold the current tag and share choice, read later by getDatas. send validates the
 * input, then either sends right away with no picture path or hands the pictures to the inherited
 * compressPic; getDatas and sendPic override BaseSendPicActivity and end in sendGrowth.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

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

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.images.ShowPhotosAdapter;
import com.elterel.hy.wsl.txedu.info.GrowthMarkInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.main.BaseSendPicActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.RequestBodyUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.RxSchedulersHelper;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SendGrowthActivity extends BaseSendPicActivity implements View.OnClickListener {
    /**
     * Request code for the image picker; onActivityResult only handles results that carry this
     * code.
     */
    private static final int REQUEST_IMAGE = 2;
    private Context context = this;
    private EditText titleET, contentET;
    private TextView send;
    private ShowPhotosAdapter adapter;

    private MarkAdapter markAdapter;

    private NoScrollGridView picGridView;
    private NoScrollGridView markGridView;//标签类型
    private String stuid;//学生id
    /**
     * Field initialisers run when the instance is built, before onCreate, so the user and device
     * model are read once per activity.
     */
    private UserInfo user = BellSchApplication.getUserInfo();
    private String MobileName = Build.MODEL;
    private String apiUrl;
    private List<GrowthMarkInfo> list = new ArrayList<>();
    /**
     * Default tag; replaced by the first server tag in getFlag or by a grid tap, and sent as the
     * Type element.
     */
    private String mark = "硕果累累";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.check)
    ImageView mCheck;
    /**
     * "1" means the record is shared and "0" means it is not; changeShare flips it and getDatas
     * sends it as-is.
     */
    private String share = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgrowth);
        // Binding must come before initView, which already uses tvTitle, toolbar and mCheck.
        ButterKnife.bind(this);
        initView();
        initEvent();
        // adapter is only created inside initView, so this call has to follow it.
        adapter.firstLoad();
    }

    @Override
    public void initView() {
        apiUrl = getIntent().getStringExtra("APIURL");
        stuid = getIntent().getStringExtra("STUID");
        send = (TextView) findViewById(R.id.send);
        titleET = (EditText) findViewById(R.id.title);
        contentET = (EditText) findViewById(R.id.content);
        picGridView = (NoScrollGridView) findViewById(R.id.gridView);
        markGridView = (NoScrollGridView) findViewById(R.id.markgridView);
        tvTitle.setText(getString(R.string.add_record));
        initBackActivity(toolbar);
        adapter = new ShowPhotosAdapter(this, new ArrayList<String>(), 20);
        picGridView.setAdapter(adapter);
        // User type "T" starts unshared with the unselected icon; every other user type starts
        // shared.
        if ("T".equals(user.getUserType())) {
            share = "0";
            mCheck.setImageDrawable(VectorDrawableCompat.create(getResources()
                    , R.drawable.check_unselect, getTheme()));
        } else {
            share = "1";
            mCheck.setImageDrawable(VectorDrawableCompat.create(getResources()
                    , R.drawable.check_select, getTheme()));
        }
        getFlag();
    }

    @Override
    public void initEvent() {
        // Each click emitted by the base-class observable runs send(); the subscription is
        // registered through addObservable.
        addObservable(getRxViewClickThrowFirstObservable(send)
                .subscribe(new DefaultSubscriber<Void>(this) {
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        send();
                    }
                }));
        picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, at position getCount() - 1, opens the image picker; taps on
                // other cells do nothing here.
                if (adapter.getCount() - 1 == position) {
                    Intent intent = new Intent(SendGrowthActivity.this, RCSelectImageActivity.class);
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
            }
        });
        markGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // checkPosition already sets mark itself, so this assignment stores the same tag
                // name again.
                mark = markAdapter.checkPosition(position);
            }
        });
    }

    @OnClick(R.id.check)
    public void changeShare() {
        // Flips between "1" and "0" and swaps the icon to match, mirroring the starting state
        // chosen in initView.
        if ("1".equals(share)) {
            share = "0";
            mCheck.setImageDrawable(VectorDrawableCompat.create(getResources()
                    , R.drawable.check_unselect, getTheme()));
        } else {
            share = "1";
            mCheck.setImageDrawable(VectorDrawableCompat.create(getResources()
                    , R.drawable.check_select, getTheme()));
        }
    }


    /**
     * 获取标签
     */
    private void getFlag() {
        // Requests the tag list for the logged-in user's school, parses the JSON reply and
        // installs a new MarkAdapter.
        addObservable(apiService.requestByName("ModularMent.ashx"
                , RequestBodyUtil.getStringBody(ParameterUtil.getGrowthMent(BellSchApplication.getUserInfo().getSchserid())))
                .compose(RxSchedulersHelper.<String>io_main())
                .map(s -> {
                    List<GrowthMarkInfo> list = gson.fromJson(s,
                            new TypeToken<List<GrowthMarkInfo>>() {
                            }.getType());
                    // When the reply holds at least one tag, element 0 is marked selected.
                    if (!list.isEmpty()) {
                        list.get(0).isSelect = "1";
                        // Setting mark here lets a user send without tapping a tag; an empty reply
                        // leaves the default mark and an empty grid.
                        mark = list.get(0).Tagname;
                    }
                    return list;
                })
                .subscribe(list -> {
                    // markAdapter stays null until this succeeds, but the grid has no cells before
                    // then, so the tap listener cannot reach it.
                    markAdapter = new MarkAdapter(list);
                    markGridView.setAdapter(markAdapter);
                }, e -> showToast(getString(R.string.exception_network_connection))));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Paths come back in EXTRA_RETURN_RESULT and are added to the photo adapter, after
            // which this local list is emptied.
            List<String> urls = data.getStringArrayListExtra(Intent.EXTRA_RETURN_RESULT);
            adapter.addAllData(urls);
            urls.clear();
        }
    }

    /**
     * 重写该方法填写所需要的数据
     *
     * @param picStr 图片的上传路径
     * @return 需要上传的参数
     */
    @Override
    public String getDatas(String picStr) {
        // Class and school default to the logged-in user's; for user type "P" they come from the
        // cached student instead.
        String classid = user.getClassId();
        String schid = user.getSchserid();
        if (user.getUserType().equals("P")) {
            //家长端
            classid = CacheData.stuInfo.getClassId();
            schid = CacheData.stuInfo.getSchserId();
        }
        try {
            // The XML is built by hand: title and content lose every '@', are trimmed and escaped,
            // while the other values go in unescaped.
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            sb.append("<rss version=\"2.0\">");
            sb.append("<t>1</t>");
            sb.append("<userid>").append(stuid).append("</userid>");
            //添加学校id
            sb.append("<schid>").append(schid).append("</schid>");
            //imgurl
            sb.append("<imgurl>").append(picStr).append("</imgurl>");
            //title
            sb.append("<title>").append(escapeXml(titleET.getText().toString().replace("@", "").trim())).append("</title>");
            //contents
            sb.append("<contents>").append(escapeXml(contentET.getText().toString().replace("@", "").trim())).append("</contents>");
            //Type
            sb.append("<Type>").append(mark).append("</Type>");
            // userType is always sent as "S", whatever the logged-in user's type.
            sb.append("<userType>").append("S").append("</userType>");
            sb.append("<mobileName>").append(MobileName).append("</mobileName>");
            //需要添加classId参数
            sb.append("<classid>").append(classid).append("</classid>");
            //是否分享
            sb.append("<share>").append(share).append("</share>");
            sb.append("</rss>");
            return sb.toString();
        } catch (OutOfMemoryError oom) {
            // Running out of memory while building returns Constants.OOM_FLAG in place of the XML.
            return Constants.OOM_FLAG;
        }
    }

    /**
     * '&' is replaced first so the entities added afterwards are not escaped again: "a<b" becomes
     * "a&lt;b", whereas replacing '&' last would turn it into "a&amp;lt;b".
     */
    private static String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * 重写该方法实现发送成长记录
     *
     * @param data 发送的参数
     */
    @Override
    public void sendPic(String data) {
        sendGrowth(data);
    }

    private void sendGrowth(String data) {
        // Posts the payload to the growth handler under apiUrl and handles the reply on the main
        // thread.
        addObservable(application.createAppNameObservable(apiUrl,
                "chengzhang/studentsgrowthHandler.ashx", data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only an error whose string form matches this HTTP 500 text goes to
                        // processOOM; any other error shows the network toast.
                        if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error".equals(e.toString())) {
                            processOOM();
                        } else {
                            showToast(getString(R.string.exception_network_connection));
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // Only the exact reply "True" counts as success: it posts an "update"
                        // event and closes the screen, while any other reply shows the upload
                        // error.
                        if (s.equals("True")) {
                            mRxManage.post("update", "");
                            finish();
                        } else {
                            showToast(getString(R.string.upLoading_error));
                        }
                    }

                    @Override
                    public void stopLoading() {
                        // Closes the loading dialog that send() opened before the upload.
                        hideLoadingDialog();
                    }
                }));
    }


    @Override
    public void onClick(View v) {

    }


    private void send() {
        // Title and content are checked after trimming; mark is checked as stored, so
        // whitespace-only input is rejected.
        String content = contentET.getText().toString().trim();
        String title = titleET.getText().toString().trim();
        if (content.length() == 0 || title.length() == 0 || mark.length() == 0) {
            showToast("标题,内容,标签不能为空");
            return;
        }
        showDialog(getString(R.string.upLoading));
        // With no photos the payload is built at once with an empty image path; otherwise the
        // inherited compressPic gets the paths and the radio group.
        if (adapter.getDatas().size() == 0) {
            sendPic(getDatas(""));
        } else {
            compressPic(adapter.getDatas(), mRadioGroup);
        }
    }

    /**
     * Holds the cell's TextView so a recycled view skips the findViewById lookup.
     */
    class ViewHolder {
        TextView textView;
    }

    class MarkAdapter extends BaseAdapter {
        private List<GrowthMarkInfo> list;

        public MarkAdapter(List<GrowthMarkInfo> list) {
            // Makes a shallow copy, so the GrowthMarkInfo objects are still shared with the
            // caller's list; the cast requires that list to be an ArrayList.
            this.list = (List<GrowthMarkInfo>) ((ArrayList) list).clone();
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
            ViewHolder viewHolder;
            // A fresh cell is inflated and tagged with its holder; a recycled cell reuses the
            // holder kept in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_bingding, parent, false);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GrowthMarkInfo growthMarkInfo = list.get(position);
            // A tag whose isSelect is "1" gets the highlighted background and white text; every
            // other tag gets the plain style.
            if (growthMarkInfo.isSelect.equals("1")) {
                viewHolder.textView.setBackgroundResource(R.drawable.bac_parentmark_isselect);
                viewHolder.textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                viewHolder.textView.setBackgroundResource(R.drawable.bac_orginal_xuxian);
                viewHolder.textView.setTextColor(getResources().getColor(R.color.textlight));
            }
            viewHolder.textView.setText(growthMarkInfo.Tagname);
            return convertView;
        }

        /**
         * Keeps exactly one tag selected: with tags A (selected), B and C, checkPosition(2) sets A
         * to "0" and C to "1", sets mark to C's name and returns it.
         */
        public String checkPosition(int position) {
            for (int i = 0; i < list.size(); i++) {
                GrowthMarkInfo growthMarkInfo = list.get(i);
                if (i == position) {
                    mark = growthMarkInfo.Tagname;
                    list.get(i).isSelect = "1";
                } else {
                    if (growthMarkInfo.isSelect.equals("1")) {
                        list.get(i).isSelect = "0";
                    }
                }
            }
            // Redraws the grid so the new selection's style appears.
            notifyDataSetChanged();
            return list.get(position).Tagname;
        }
    }
}
