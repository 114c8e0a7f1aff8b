/*
 * Form for creating or editing a student's health card. initView parses a HealthCardInfo from the
 * "key_all" JSON extra. A card with a serid fills in every field; otherwise only the student's
 * name is shown and a new card is made. Tapping the birthday opens a date picker whose result is
 * stored in birthDate. Tapping send checks the required fields, and saveHealthCard then posts to
 * "hwHealth.ashx". On "True" the screen shows a success toast, broadcasts "REFRESHHEALTH" and
 * finishes.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.txedu.BaseActivity;
import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.info.HealthCardInfo;
import com.elterel.hy.wsl.txedu.info.StuInfo;
import com.elterel.hy.wsl.txedu.processdata.CacheData;
import com.elterel.hy.wsl.txedu.utils.DateUtil;
import com.elterel.hy.wsl.txedu.utils.DefaultSubscriber;
import com.elterel.hy.wsl.txedu.utils.ParameterUtil;
import com.elterel.hy.wsl.txedu.utils.rxjava.ResultUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 健康卡新增或更新界面.
 */
public class AddHealthCardActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  /**
   * These views are found by findViewById in initView rather than by ButterKnife, so they are null
   * until initView runs.
   */
  private TextView sendButton;
  private TextView userNameView;
  private TextView birthDayView;
  private EditText bloodEdit;
  private EditText heightEdit;
  private EditText weightEdit;
  private EditText medicalEdit;
  private EditText anaphylaxisEdit;
  private EditText drugUseEdit;
  private EditText phoneEdit;
  private EditText visionEdit;
  /**
   * Never null after initView. A null serid marks a card that has not been saved yet.
   */
  private HealthCardInfo healthCardInfo;
  private DatePickerDialog datePickerDialog;
  /**
   * Captured once when the activity is created. Later changes to CacheData.stuInfo do not
   * affect this screen.
   */
  private StuInfo stuInfo = CacheData.stuInfo;
  private String datePickerTag = "datepicker";
  private Calendar calendar = Calendar.getInstance();
  /**
   * Empty until the user picks a date or an existing card fills it in, and send refuses to save
   * while it is empty. The format is "year-month-day".
   */
  private String birthDate = "";

  /**
   * Sends an empty serid for a new card and the card's serid when editing. School, class and
   * student ids come from the stuInfo captured at creation. The raw reply goes through
   * ResultUtils.getResult before the subscriber sees it on the main thread.
   */
  private void saveHealthCard(String height, String weight, String blood, String medical, String vision, String anaphylaxis, String drugUse, String phoneNum) {
    String stuId = stuInfo.getStuId();
    this.addObservable(this.createNameObservable("hwHealth.ashx", ParameterUtil.getSaveHealthCardStr((this.healthCardInfo.getSerid() != null) ? this.healthCardInfo.getSerid() : "", height, weight, this.stuInfo.getSchserId(), stuId, this.stuInfo.getClassId(), blood, medical, vision, anaphylaxis, drugUse, phoneNum, this.birthDate)).map(s -> ResultUtils.getResult(s)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>(this) {
      @Override
      public void onNext(String str) {
        super.onNext(str);
        // Anything other than exactly "True" shows the failure toast and keeps the form open for
        // another try.
        if (str.equals("True")) {
          AddHealthCardActivity.this.showToast("保存健康卡成功");
          Intent intent = new Intent("REFRESHHEALTH");
          AddHealthCardActivity.this.sendBroadcast(intent);
          AddHealthCardActivity.this.finish();
          return;
        }
        AddHealthCardActivity.this.showToast("保存健康卡失败");
      }

      @Override
      public void onError(Throwable th) {
        // Errors in the request chain show the network-connection message, and the form stays
        // open.
        super.onError(th);
        AddHealthCardActivity.this.showToast(AddHealthCardActivity.this.getString(R.string.exception_network_connection));
      }
    }));
  }

  /**
   * The month arrives zero-based, as in the Calendar values the picker was created with. For
   * example, picking 5 March 2015 gives month 2, which becomes 3. birthDate is then "2015-3-5" (no
   * zero padding) and the label reads "2015年3月5日".
   */
  @Override
  public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
    month++;
    this.birthDate = year + "-" + month + "-" + day;
    this.birthDayView.setText(year + "年" + month + "月" + day + "日");
  }

  @Override
  public void initView() {
    sendButton = (TextView) findViewById(R.id.send);
    userNameView = (TextView) findViewById(R.id.userName);
    birthDayView = (TextView) findViewById(R.id.birthDay);
    bloodEdit = (EditText) findViewById(R.id.blood);
    heightEdit = (EditText) findViewById(R.id.height);
    weightEdit = (EditText) findViewById(R.id.weight);
    medicalEdit = (EditText) findViewById(R.id.yiliao);
    anaphylaxisEdit = (EditText) findViewById(R.id.guomin);
    drugUseEdit = (EditText) findViewById(R.id.yaowu);
    phoneEdit = (EditText) findViewById(R.id.phoneET);
    visionEdit = (EditText) findViewById(R.id.vision);
    healthCardInfo = gson.fromJson(getIntent().getStringExtra("key_all"), HealthCardInfo.class);
    // Started without "key_all" (the add button of HealthFragment), the screen makes a new card.
    if (healthCardInfo == null) healthCardInfo = new HealthCardInfo();
    // The same title is used in both modes.
    tvTitle.setText(getString(R.string.update_health_card));
    initBackActivity(toolbar);
    // The picker opens on today's date. For an existing card it is not moved to the stored birth
    // date.
    datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
    if (healthCardInfo.getSerid() != null) {
      userNameView.setText(healthCardInfo.getUsername());
      // The stored birth value has its "T" replaced by a space before DateUtil.getWeek. The Y, M
      // and D letters in the result are swapped for 年, 月 and 日.
      birthDayView.setText(DateUtil.getWeek(healthCardInfo.getBirth().replace("T", " ")).replace("Y", "年").replace("M", "月").replace("D", "日"));
      // Turns the displayed text back into yyyy-MM-dd so an existing card can be saved without
      // picking a date again. This depends on the label matching "yyyy年MM月dd日".
      birthDate = DateUtil.dateStrToDateStr( "yyyy年MM月dd日", "yyyy-MM-dd", birthDayView.getText().toString().trim());
      bloodEdit.setText(healthCardInfo.getBlood());
      heightEdit.setText(healthCardInfo.getHeight());
      weightEdit.setText(healthCardInfo.getWeight());
      medicalEdit.setText(healthCardInfo.getMedical());
      anaphylaxisEdit.setText(healthCardInfo.getAnaphylaxis());
      drugUseEdit.setText(healthCardInfo.getDruguse());
      phoneEdit.setText(healthCardInfo.getPhoneNum());
      visionEdit.setText(healthCardInfo.getVision());
    } else {
      // For a new card only the name is shown, and birthDate stays empty until a date is picked.
      userNameView.setText(stuInfo.getStuName());
    }
  }

  @Override
  public void initEvent() {
    birthDayView.setOnClickListener(this);
    sendButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Clicks are told apart by comparing view references, not ids.
    if (view == birthDayView) {
      datePickerDialog.setVibrate(true);
      // The selectable years are fixed at 1985 to 2028.
      datePickerDialog.setYearRange(1985, 2028);
      datePickerDialog.setCloseOnSingleTapDay(false);
      datePickerDialog.show(getSupportFragmentManager(), datePickerTag);
    } else if (view == sendButton) {
      // Birth date, blood, weight, height and vision are required; medical, allergy, drug-use and
      // phone may be empty. Whitespace-only input counts as empty.
      if (!(birthDate.length() == 0 || TextUtils.isEmpty(bloodEdit.getText().toString().trim()) || TextUtils.isEmpty(weightEdit.getText().toString().trim()) || TextUtils.isEmpty(heightEdit.getText().toString().trim()) || TextUtils.isEmpty(visionEdit.getText().toString().trim()))) {
        saveHealthCard(heightEdit.getText().toString().trim(), weightEdit.getText().toString().trim(), bloodEdit.getText().toString().trim(), medicalEdit.getText().toString().trim(), visionEdit.getText().toString().trim(), anaphylaxisEdit.getText().toString().trim(), drugUseEdit.getText().toString().trim(), phoneEdit.getText().toString().trim());
      } else {
        showToast("请填写完整的健康信息");
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_addhealthcard);
    // The unbinder is kept in mUnbinder, and binding must precede initView, which uses tvTitle and
    // toolbar.
    mUnbinder = ButterKnife.bind(this);
    initView();
    initEvent();
  }
}
