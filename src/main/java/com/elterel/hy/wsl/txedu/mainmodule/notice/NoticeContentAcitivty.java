/*
 * Shows one notice passed in as JSON through the intent, turns the links in its body into tappable
 * spans with open and copy choices, and lets a non-teacher mark it read. onCreate first runs
 * initView, which parses the notice into the data field and fills the header, body and read state.
 * It then runs initEvent, which parses the same extra again to build the image grid and wire up
 * the button. The read state lives in the isRead string, where an empty value means unread. After
 * a successful mark-read call the activity updates isRead and data, posts an EventBus event and
 * sends "update_item" with the list position through mRxManage.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.bean.RemoveOneNoticeUnReadBean;
import com.elterel.hy.wsl.txedu.bean.TNoticeBean;
import com.elterel.hy.wsl.txedu.bean.UpDateData;
import com.elterel.hy.wsl.txedu.images.PhotoVPagerActivity;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;
import com.elterel.hy.wsl.txedu.mainmodule.SimpleTrvActivity;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DecodeUtil;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.view.ShowSelectPopupWindow;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import io.rong.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

public class NoticeContentAcitivty extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sv)
    ScrollView sv;
    private ImageView readIMG;
    private TextView title, time, readTX;
    private TextView content;
    private WrapGridView gridView;
    private Button button;
    private TNoticeBean data;
    /**
     * serid, sendid and htmlUrl are copied from the parsed notice. apiUrl comes from the APIURL
     * extra and also decides which student id changeRead sends.
     */
    private String serid, sendid, isRead, apiUrl, htmlUrl;
    private ClipboardManager myClipboard;
    private UserInfo user = BellSchApplication.getUserInfo();
    /**
     * Index of this notice in the caller's list, taken from the POSITION extra (default 0) and
     * sent back in the update_item message.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticecontent);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }


    @Override
    public void initView() {
        readIMG = (ImageView) findViewById(R.id.readIMG);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.timeTV);
        readTX = (TextView) findViewById(R.id.readTX);
        content = (TextView) findViewById(R.id.content);
        gridView = (WrapGridView) findViewById(R.id.gridView);
        button = (Button) findViewById(R.id.button);
        tvTitle.setText(getString(R.string.notice_detail));
        initBackActivity(toolbar);

        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        sv.smoothScrollTo(0, 0);
        Intent intent = getIntent();
        // The notice arrives as a JSON string under Constants.BUNDLE_CONTENT and is kept in data,
        // which changeRead later updates and posts back.
        data = gson.fromJson(getIntent().getStringExtra(Constants.BUNDLE_CONTENT), TNoticeBean.class);
        apiUrl = intent.getStringExtra("APIURL");
        sendid = data.userid;
        serid = data.serid;
        htmlUrl = data.htmlurl;
        position = intent.getIntExtra("POSITION", 0);
        title.setText(DecodeUtil.getUtf8Str(data.title));
        String date = data.datetime;
        // Parsing and then formatting with the same pattern normalises the time. parse ignores
        // text after the match, so a value with trailing seconds is shown without them, and an
        // unparsable value is shown as received.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date date1 = format.parse(date);
            date = format.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        time.setText(data.username + "  " + date);

        // Decoded once here: the link spans below are copied onto this same text.
        String text = DecodeUtil.getUtf8Str(data.msg);
        // 设置内容

        content.setText(text);
        CharSequence mCharSequence = content.getText();
        // URLSpans can only be present when the TextView holds its text as a Spannable. Each one
        // is replaced by a JayceSpan over the same range, so tapping a link opens the open-or-copy
        // popup instead of following the link directly.
        if (mCharSequence instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) content.getText();
            URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan span : spans) {
                JayceSpan mySpan = new JayceSpan(span.getURL());
                // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after a link join the span,
                // while text inserted before it stays outside.
                style.setSpan(mySpan, sp.getSpanStart(span), sp.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            content.setText(style);
        }
        isRead = data.isread;
        // Teachers always see the read state and a reading-status button.
        if (user.getUserType().equals("T")) {
            readTX.setText("已读");
            readIMG.setImageResource(R.mipmap.read);
            button.setText("查看阅读情况");
            readTX.setBackgroundResource(R.drawable.bac_read);
            button.setBackgroundResource(R.drawable.bac_read);
        } else {
            // Any non-empty isread value counts as read.
            if (!TextUtils.isEmpty(isRead)) {
                readTX.setText("已读");
                readIMG.setImageResource(R.mipmap.read);
                button.setText("已阅读");
                readTX.setBackgroundResource(R.drawable.bac_read);
                button.setBackgroundResource(R.drawable.bac_light);
            } else {
                readTX.setText("未读");

                readIMG.setImageResource(R.mipmap.unread);
                button.setText("标记为已读");
                readTX.setBackgroundResource(R.drawable.bac_unread);
                button.setBackgroundResource(R.drawable.bac_unread);
            }
        }

    }

    @Override
    public void initEvent() {

        getIntent();
        // This local data is a second parse of the same extra and shadows the field; only the
        // field is updated after the notice is marked read.
        TNoticeBean data = gson.fromJson(getIntent().getStringExtra(Constants.BUNDLE_CONTENT), TNoticeBean.class);
        button.setOnClickListener(this);
        String Imageurl = data.fileurl;
        // 加载图片

        {
            // fileurl is a "|"-joined list. The raw string is checked because splitting an empty
            // string still gives one empty entry.
            final String[] image = Imageurl.split("\\|");
            if (Imageurl.length() == 0) {
                gridView.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.VISIBLE);
                ItemGradAdapter adapter = new ItemGradAdapter(image, this, apiUrl, user.getDoname(), 0);
                gridView.setWrapAdapter(adapter);
            }
            // The listener is attached even when the grid is hidden.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    // When the notice has an htmlurl, tapping any image opens that page in an
                    // outside viewer instead of the image pager.
                    if (!TextUtils.isEmpty(htmlUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(htmlUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(NoticeContentAcitivty.this, PhotoVPagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArray("img", image);
                        // The pager receives the tapped index, all image entries and apiUrl.
                        bundle.putString("apiurl", apiUrl);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });

        }

    }

    @Override
    public void onClick(View v) {
        if (v == button) {
            if (user.getUserType().equals("T")) {

                Intent intent = new Intent(this, SimpleTrvActivity.class);
                intent.putExtra("SERID", serid);
                intent.putExtra("TYPE", "1");
                intent.setFlags(11);
                startActivity(intent);
            } else {
                // Non-teachers only send the request while isRead is empty. changeRead sets it to
                // "1" on success, so later taps do nothing.
                if (TextUtils.isEmpty(isRead)) {
                    changeRead();
                }
            }
        }
    }

    private void changeRead() {

        StuInfo stuInfo = CacheData.stuInfo;
        String userid = stuInfo.getStuId();
        // A non-empty apiUrl switches the id sent from getStuId to getStuOlderId.
        if (apiUrl.length() != 0) {
            userid = stuInfo.getStuOlderId();
        }
        // ParameterUtil builds the parameters, which are sent to schwebappapi.ashx. The result is
        // observed on the main thread, and the subscription is handed to addObservable.
        addObservable(createNameObservable("schwebappapi.ashx", ParameterUtil.getNoticeChangeReadStr(serid,
                userid, sendid, user.getSchserid(), user.getClassId()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base error handling, a network-error toast is shown; the notice stays
                // unread so the button can be tapped again.
                showToast(getString(R.string.exception_network_connection));
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // The EventBus event and the update_item message carry the change out of this
                // screen. data.isread is set before posting, so the item sent with position
                // already holds the new state.
                EventBus.getDefault().post(new RemoveOneNoticeUnReadBean());
                isRead = "1";
                readTX.setText("已读");
                readIMG.setImageResource(R.mipmap.read);
                button.setText("已阅读");
                readTX.setBackgroundResource(R.drawable.bac_read);
                button.setBackgroundResource(R.drawable.bac_light);
                data.isread = "1";
                mRxManage.post("update_item", new UpDateData<>(position, data));
            }
        }));
    }

    /**
     * Replaces a URLSpan. A tap shows a popup whose first row is the URL itself, followed by open
     * and copy choices, each with its own colour.
     */
    private class JayceSpan extends ClickableSpan {

        private String mSpan;

        JayceSpan(String span) {
            mSpan = span;
        }

        @Override
        public void onClick(final View widget) {

            ShowSelectPopupWindow replayPopupWindow = new ShowSelectPopupWindow(NoticeContentAcitivty.this,
                    new String[]{mSpan, "打开链接", "复制链接"}, new int[]{R.color.font_value, R.color.unread, R.color.blue});
            replayPopupWindow.setOnItemPopClickListener(new ShowSelectPopupWindow.onItemPopClickListener() {

                @Override
                public void onItemPopClickListener(final int position) {

                    // Index 1 opens the URL in an outside viewer and index 2 copies it to the
                    // clipboard. Any other index, including the URL row 0, falls through and does
                    // nothing.
                    switch (position) {
                        case 1:
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(mSpan);
                            intent.setData(content_url);
                            startActivity(intent);
                            break;
                        case 2:
                            myClipboard.setPrimaryClip(ClipData.newPlainText("text", mSpan));
                            showToast("已复制文本");
                            break;

                    }
                }
            });
            replayPopupWindow.show(widget);
        }
    }

}
