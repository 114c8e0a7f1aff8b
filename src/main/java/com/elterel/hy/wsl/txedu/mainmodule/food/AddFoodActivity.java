/*
 * Screen for adding a recipe: the user picks a date, types a food name and chooses images, and
 * send checks them before starting the upload through compressPic from BaseSendPicActivity.
 * getDatas builds the request XML for an uploaded image URL string, and sendPic posts it to
 * foodHandler.ashx. When the server answers True, sendPic posts an update event and closes the
 * screen. The grid adapter holds the chosen image paths: its last cell opens
 * RCSelectImageActivity, and onActivityResult appends the returned paths.
 */
package com.elterel.hy.wsl.txedu.mainmodule.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.BellSchApplication;
import com.elterel.hy.wsl.txedu.application.Constants;
import com.elterel.hy.wsl.txedu.images.RCSelectImageActivity;
import com.elterel.hy.wsl.txedu.images.ShowPhotosAdapter;
import com.elterel.hy.wsl.txedu.info.UserInfo;
import com.elterel.hy.wsl.txedu.main.BaseSendPicActivity;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 添加食谱
 */
public class AddFoodActivity extends BaseSendPicActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Comes from the APIURL intent extra. In getDatas an empty value keeps getUserId, and any
     * other value switches to getOlderUserId.
     */
    private String apiUrl;
    private TextView send;
    private TextView timeTV;
    private EditText contentET;
    private GridView gridView;
    private UserInfo user;
    private ShowPhotosAdapter adapter;
    /**
     * A zero-padded yyyy-MM-dd date set by onDateSet. It stays empty until a date is picked, and
     * send refuses an empty value.
     */
    private String time = "";
    private static final int REQUEST_IMAGE = 2;
    private Calendar calendar = Calendar.getInstance();
    private DatePickerDialog datePickerDialog;
    private String DATEPICKER_TAG = "datepicker";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;

    public AddFoodActivity() {
        // The user is read once, when the activity object is constructed, before onCreate runs.
        user = BellSchApplication.getUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfood);
        ButterKnife.bind(this);
        // initView must run before firstLoad because it creates the adapter, and initEvent needs
        // the views it finds.
        initView();
        initEvent();
        adapter.firstLoad();
    }

    @Override
    public void initView() {
        apiUrl = getIntent().getStringExtra("APIURL");
        send = (TextView) findViewById(R.id.send);
        timeTV = (TextView) findViewById(R.id.timeTV);
        contentET = (EditText) findViewById(R.id.content);
        gridView = (GridView) findViewById(R.id.gridView);

        tvTitle.setText(getString(R.string.add_food));
        initBackActivity(toolbar);

        // The dialog opens on the current day, taken from the Calendar created with the activity.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);

        adapter = new ShowPhotosAdapter(this, new ArrayList<String>(), 20);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // Taps on send reach send() through a DefaultSubscriber bound to this activity, and the
        // subscription is registered with addObservable.
        addObservable(getRxViewClickThrowFirstObservable(send)
                .subscribe(new DefaultSubscriber<Void>(this) {
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        send();
                    }
                }));

        timeTV.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the last grid cell opens the image picker; taps on other cells do
                // nothing here.
                if (adapter.getCount() - 1 == position) {
                    Intent intent = new Intent(AddFoodActivity.this, RCSelectImageActivity.class);
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing. On success the returned paths are appended
        // to the adapter.
        if (resultCode == RESULT_OK) {
            List<String> urls = data.getStringArrayListExtra("android.intent.extra.RETURN_RESULT");
            adapter.addAllData(urls);
            urls.clear();
        }
    }

    @Override
    public String getDatas(String imgUrl) {
        String result;
        // Every @ is removed and the text is then HTML-escaped, so < and & cannot break the XML
        // built below; a name a<b becomes a&lt;b.
        String content = TextUtils.htmlEncode(this.contentET.getText().toString().replace("@", ""));
        String uid = user.getUserId();
        if (apiUrl.length() != 0)
            uid = user.getOlderUserId();
        // If building the string runs out of memory, OOM_FLAG is returned instead of XML.
        try {
            result = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><t>2</t><userid>" + uid+ "</userid><schid>" + user.getSchserid() + "</schid><imgurl>" + imgUrl + "</imgurl><foodname>" + content + "</foodname><usertype>" + user.getUserType() + "</usertype><datetime>" + time + "</datetime></rss>";
        } catch (OutOfMemoryError e) {
            result = Constants.OOM_FLAG;
        }
        return result;
    }

    @Override
    public void sendPic(String xml) {
        addObservable(createNameObservable("foodHandler.ashx", xml)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every error passes through super.onError first. Only an error whose
                        // string form is exactly this HTTP 500 text also triggers processOOM.
                        if ("retrofit2.adapter.rxjava.HttpException: HTTP 500 Internal Server Error".equals(e.toString())) {
                            processOOM();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // Only the exact reply True counts as success; any other reply, including
                        // true in lower case, shows the failure toast.
                        if (s.equals("True")) {
                            mRxManage.post("update", "");
                            finish();
                        } else
                            showToast("添加食谱失败");
                    }

                    @Override
                    public void stopLoading() {
                        // Ending the load only dismisses dialog_load.
                        dialog_load.dismiss();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // The picker is reconfigured on every tap: vibration is on, years run from 1985 to 2028,
        // and the dialog stays open after a day is tapped.
        if (v == timeTV) {
            datePickerDialog.setVibrate(true);
            datePickerDialog.setYearRange(1985, 2028);
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
        }
    }

    private void send() {
        // Sending needs a picked date, a food name that is more than whitespace, and at least one
        // image. A single toast covers all three failures.
        if (time.length() == 0 || contentET.getText().toString().trim().length() == 0 || adapter.getDatas().size() == 0)
            showToast("时间，内容，图片不能为空");
        else {
            showDialog(getString(R.string.upLoading));
            compressPic(adapter.getDatas(), mRadioGroup);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from zero, hence the +1. The result is unpadded, so month index 2 and
        // day 5 give year-3-5, and the parse and format below turn that into year-03-05.
        time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = sdf.parse(time);
            time = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timeTV.setText(time);
    }
}
