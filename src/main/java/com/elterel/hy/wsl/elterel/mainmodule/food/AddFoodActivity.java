/*
 * Screen for adding a food entry: the user picks a date, types a description and selects images,
 * then presses send. submit validates the form and calls sendPictures from the base class.
 * parseStatusResult builds the XML request from a photo URL, the text, the user's fields and the
 * chosen date. transformResponse posts a given string to foodHandler.ashx; on "True" it broadcasts
 * "update" and closes the screen.
 */
package com.elterel.hy.wsl.elterel.mainmodule.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.images.ImageGridAdapter;
import com.elterel.hy.wsl.elterel.images.RCSelectImageActivity;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.main.BaseSendPicActivity;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

/**
 * date stays empty until onDateSet runs, and submit rejects an empty date.
 */
public class AddFoodActivity extends BaseSendPicActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;

    private TextView              timeView;//时间控件
    private ImageGridAdapter      adapter;
    private GridView              gridView;//本地图片列表
    private DatePickerDialog      datePicker;
    private String                tag            = "datepicker";
    private EditText              contentEdit;//内容
    private TextView              sendButton;//发送
    private Calendar              calendar = Calendar.getInstance();
    private String                date       = "";
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    private String apiUrl;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT");
            adapter.addImages(list);
            list.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initStatusBar must run before startEmergencyActivity, which attaches listeners to
        // sendButton, timeView and gridView and uses adapter. adapter.refresh runs last because
        // adapter is only created inside initStatusBar.
        setContentView(R.layout.activity_addfood);
        ButterKnife.bind(this);
        initStatusBar();
        startEmergencyActivity();
        adapter.refresh();
    }

    public void initStatusBar() {
        // An empty APIURL extra keeps the normal user id in parseStatusResult, and a non-empty one
        // switches to the older user id.
        apiUrl = getIntent().getStringExtra("APIURL");

        sendButton = (TextView) findViewById(R.id.send);
        timeView = (TextView) findViewById(R.id.timeTV);
        contentEdit = (EditText) findViewById(R.id.content);
        gridView = (GridView) findViewById(R.id.gridView);

        tvTitle.setText(getString(R.string.add_food));
        initToolbar(toolbar);
        // The dialog opens on today's date; Calendar.MONTH is zero-based, which is why onDateSet
        // adds one to the month.
        datePicker = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH), true);
        int maxSize = 20;
        adapter = new ImageGridAdapter(this, new ArrayList<String>(), maxSize);
        gridView.setAdapter(adapter);
    }
    public void startEmergencyActivity() {
         // Each send click delivered through clickThrottle runs the default subscriber handling
         // first and then submit. The subscription is registered with addSubscription.
         addSubscription(clickThrottle(sendButton).b(new DefaultSubscriber<Void>(this) {
             @Override
             public void a(Void aVoid) {
                 super.a(aVoid);
                 submit();
             }
         }));
        timeView.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                int total = adapter.getCount();
                // Only the last grid cell opens the image picker, with request code 2; taps on
                // other cells do nothing here.
                if (total - 1 == position) {
                    Intent intent = new Intent(AddFoodActivity.this, RCSelectImageActivity.class);
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    private void submit() {
        // All three inputs are required: a chosen date, text that is not blank after trimming, and
        // at least one selected image.
        if (date.length() == 0 || contentEdit.getText().toString().trim().length() == 0
                || adapter.getSelectedImages().size() == 0) {
            showToast("时间，内容，图片不能为空");
        } else {
            showLoadingDialog(getString(R.string.upLoading));
            sendPictures(adapter.getSelectedImages(), mRadioGroup);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == timeView) {
            // The year range is reset to 1985–2028 on every open, before the dialog is shown under
            // the "datepicker" tag.
            datePicker.a(true);
            datePicker.setYearRange(1985, 2028);
            datePicker.b(false);
            datePicker.show(getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The parse/format round trip pads the built string, so month 0 and day 5 give "…-1-5" and
        // then "…-01-05". If parsing fails, the unpadded string is kept.
        date = year + "-" + (month+1) + "-" + day;
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            date = dateformat.format(dateformat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timeView.setText(date);
    }

    /**
     * "&" is escaped before "<" and ">", so the entities added by the later replacements are not
     * escaped a second time. "@" is stripped out entirely.
     */
    @Override
    public String parseStatusResult(String photoUrl) {
        // escape XML markup so the entered text cannot break the request document
        String name = contentEdit.getText().toString().replace("@","")
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String userId = userInfo.getUserId();
        if(apiUrl.length()!=0){
            userId = userInfo.getOlderUserId();
        }
        // If building the document throws OutOfMemoryError, the literal "OutOfMemoryError" is
        // returned in place of the XML.
        String fval = "OutOfMemoryError";
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            builder.append("<rss version=\"2.0\">");
            builder.append("<t>2</t>");
            builder.append("<userid>").append(userId).append("</userid>");
            builder.append("<schid>").append(userInfo.getSchserid()).append("</schid>");
            builder.append("<imgurl>");
            builder.append(photoUrl);
            builder.append("</imgurl>");
            builder.append("<foodname>").append(name).append("</foodname>");
            builder.append("<usertype>").append(userInfo.getUserType()).append("</usertype>");
            builder.append("<datetime>").append(date).append("</datetime>");
            builder.append("</rss>");
            fval = builder.toString();
        }catch (OutOfMemoryError e){}
        return fval;
    }

    @Override
    public void transformResponse(String response) {
        addSubscription(postRequest("foodHandler.ashx", response)
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(this) {
            @Override
            public void b_() {
                // Dismisses loadingDialog, the dialog that submit shows before the upload.
                loadingDialog.dismiss();
            }

            @Override
            public void a(String s) {
                super.a(s);
                // Only the exact body "True" counts as success. It notifies "update" subscribers
                // before finish closes this screen; any other body shows the failure toast.
                if (s.equals("True")) {
                    subscriptions.post("update", "");
                    finish();
                } else {
                    showToast("添加食谱失败");
                }
            }

            @Override
            public void a(Throwable e) {
                super.a(e);
                // The exception's full toString is matched against the HTTP 500 text; only that
                // exact error triggers checkNetworkAccess, and all other errors show the
                // connection toast.
                if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error"
                        .equals(e.toString())) {
                    checkNetworkAccess();
                } else {
                    showToast(getString(R.string.exception_network_connection));
                }
            }
        }));
    }
}
