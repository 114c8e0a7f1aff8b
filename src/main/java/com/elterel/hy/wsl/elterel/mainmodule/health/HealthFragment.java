/*
 * Shows one student's health card and a paged list of growth records in a SimpleRecycleView, with
 * a popup to edit or delete a record and a dialog to view and edit the card. Loading is chained:
 * lazyLoad, once the view is prepared and visible, requests the card, and parseHealthCard then
 * puts the card in the list header and loads record page 1. Refresh and loadMore request further
 * pages through the shared pageIndex. The healthCard field is shared by the header, the add
 * button, the card dialog and its save step. onCreateView must run initData before lazyLoad so
 * that stuId and prepared are set, and the card dialog opens only when a HealthCardInfo arrives on
 * EventBus while the fragment is registered.
 */
package com.elterel.hy.wsl.elterel.mainmodule.health;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterel.hy.wsl.elterel.LazyLoadFragment;
import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.common.AppData;
import com.elterel.hy.wsl.elterel.info.HealthCardInfo;
import com.elterel.hy.wsl.elterel.info.HealthInfo;
import com.elterel.hy.wsl.elterel.info.UserInfo;
import com.elterel.hy.wsl.elterel.utils.DateFormatUtils;
import com.elterel.hy.wsl.elterel.utils.DateUtils;
import com.elterel.hy.wsl.elterel.utils.DefaultSubscriber;
import com.elterel.hy.wsl.elterel.utils.RequestEncoder;
import com.elterel.hy.wsl.elterel.utils.RequestParams;
import com.elterel.hy.wsl.elterel.utils.ToastUtils;
import com.elterel.hy.wsl.elterel.utils.rxjava.ApiSubscriber;
import com.elterel.hy.wsl.elterel.utils.rxjava.ResponseDecoder;
import com.elterel.hy.wsl.elterel.view.FlipCardAnimation;
import com.elterel.hy.wsl.elterel.view.SimpleRecycleView;
import com.elterel.hy.wsl.elterel.view.dialog.CController;
import com.elterel.hy.wsl.elterel.view.dialog.CDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HealthFragment extends LazyLoadFragment implements View.OnClickListener {
    @BindView(R.id.srcv)
    SimpleRecycleView mSrcv;


    private PopupWindow popupWindow;
    private RelativeLayout emptyLayout;
    private TextView addButton;
    /**
     * Read once when the fragment is constructed; its user type and school and class ids feed
     * every request and choose which student id source initData uses.
     */
    private UserInfo userInfo = BellSchApplicationLike.getUserInfo();
    /**
     * Stays null until the first card response is parsed, then is replaced by a new object on
     * every parse, even when the server returns no card.
     */
    private HealthCardInfo healthCard;

    /**
     * One-based page of the record list; reset to 1 by resetPageAndLoad and raised by one on each
     * loadMore.
     */
    private int pageIndex = 1;
    private String stuId;
    private boolean prepared = false;//是否初始化完成

    /**
     * The popup is inflated once and reused, but its buttons are rebound on every show so their
     * listeners hold the record for the position just tapped rather than an earlier one.
     */
    private void showPopup(int pos) {
        if (popupWindow == null) {
            View popupView = View.inflate(getActivity(), R.layout.pop_set_recode, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        bindPopupButtons(popupWindow.getContentView(), pos);

        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), ""));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(mSrcv, Gravity.CENTER, 0, 0);

    }

    /**
     * Only the exact string True closes the popup and posts delete_item with the adapter position;
     * any other result leaves the popup open and shows nothing.
     */
    private void handleDeleteResult(int pos, String result) {
        if ("True".equals(result)) {
            popupWindow.dismiss();
            rxBus.post("delete_item", pos);
        }
    }

    private void dismissPopup(View view) {
        popupWindow.dismiss();
    }

    private void bindPopupButtons(View view, final int pos) {
        // Adapter positions count the head row at 0, so the data index is one less: tapping
        // adapter position 3 edits or deletes data item 2.
        final HealthInfo data = (HealthInfo) mSrcv.getData(pos - 1);
        TextView updateButton = (TextView) view.findViewById(R.id.update);
        TextView deleteButton = (TextView) view.findViewById(R.id.delete);
        LinearLayout cancelButton = (LinearLayout) view.findViewById(R.id.cancel);
        updateButton.setOnClickListener(v -> openGrowthRecord(data, v));
        deleteButton.setOnClickListener(v -> deleteRecord(data, pos, v));
        cancelButton.setOnClickListener(v -> dismissPopup(v));
    }

    /**
     * The record's serid is the only value sent; the response string reaches handleDeleteResult
     * together with the adapter position captured when the popup was shown.
     */
    final void deleteRecord(HealthInfo data, int pos, View view) {
        subscriptions.a(apiService
                .request(RequestEncoder.encode(RequestParams.buildDeleteParams(data.getSerid())))
                .b(Schedulers.io())
                .d(ResultMapper.create())
                .a(AndroidSchedulers.mainThread())
                .a(result -> handleDeleteResult(pos, result)));
    }

    /**
     * Hands the record's serid, height, weight and vision to the edit screen as extras, then
     * closes the popup so it is not left over the list on return.
     */
    private void openGrowthRecord(HealthInfo data, View view) {
        Intent intent = new Intent(getActivity(), AddGrowthRecordActivity.class);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Bundle bundle = new Bundle();
        bundle.putString("serid", data.getSerid());
        bundle.putString("height", data.getHeight());
        bundle.putString("weight", data.getWeight());
        bundle.putString("vision", data.getVision());
        intent.putExtras(bundle);
        startActivity(intent);

        popupWindow.dismiss();

    }

    /**
     * Fields are checked in the order blood, height, weight, vision and only the first empty one
     * is reported; with blood and vision both empty, only the blood message is shown. Medical,
     * allergy, drug and phone are optional.
     */
    private boolean validateInputs(String blood, String height, String weight, String vision) {
        int messageResId = 0;
        if (TextUtils.isEmpty(blood)) {
            messageResId = R.string.blood_not_null;
        } else if (TextUtils.isEmpty(height)) {
            messageResId = R.string.height_not_null;
        } else if (TextUtils.isEmpty(weight)) {
            messageResId = R.string.weight_not_null;
        } else if (TextUtils.isEmpty(vision)) {
            messageResId = R.string.vision_not_null;
        }

        if (messageResId != 0) {
            ToastUtils.show(getActivity(), getString(messageResId));
            return false;
        }

        return true;
    }

    /**
     * 解析成列表
     */
    private List<HealthInfo> parseHealthList(String result) {
        // The server returns a bare JSON array, so it is wrapped as the value of post before
        // parsing; a response of [{...}] becomes {"post":[{...}]}.
        result = "{\"post\":" + result + "}";
        List<HealthInfo> healthInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("post");
            if (jsonArray.length() != 0) {

                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                    HealthInfo healthInfo = new HealthInfo();

                    // A missing key or a non-object element throws JSONException, which stops the
                    // loop; records parsed before it are still returned.
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i1);

                    String serid = jsonObject1.getString("serid");
                    String height = jsonObject1.getString("Height");
                    String weight = jsonObject1.getString("Weight");
                    String editDate = jsonObject1.getString("EditDate");
                    String vision = jsonObject1.getString("vision");

                    healthInfo.setSerid(serid);
                    healthInfo.setHeight(height);
                    healthInfo.setWeight(weight);
                    healthInfo.setTime(editDate);
                    healthInfo.setVision(vision);

                    healthInfos.add(healthInfo);
                }
            }
        } catch (JSONException e) {
            // Any parse failure is swallowed, so the caller gets an empty or partial list instead
            // of an error.
            e.printStackTrace();
        }

        return healthInfos;


    }

    /**
     * 解析成实体类
     */
    private void parseHealthCard(String result) {
        result = "{\"post\":" + result + "}";
        // Turns every JSON null value before a comma or closing brace into an empty string, e.g.
        // "Medical": null} becomes "Medical":""}, so the getString calls below yield empty text
        // that the TextUtils.isEmpty checks in onEvent skip.
        result = result.replaceAll(":\\s*null\\s*(?=[,}])", ":\"\"");
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("post");

            // Created before the length check, so even with no card onClick serializes an empty
            // HealthCardInfo rather than null.
            healthCard = new HealthCardInfo();
            if (jsonArray.length() != 0) {
                emptyLayout.setVisibility(View.GONE);

                // Only the first element is used; any further cards in the array are ignored.
                JSONObject jsonObject1 = (JSONObject) jsonArray.get(0);
                String stubirth = jsonObject1.getString("stubirth");
                String weight = jsonObject1.getString("weight");
                String height = jsonObject1.getString("height");
                String blood = jsonObject1.getString("Bloodtype");
                String userphoto = jsonObject1.getString("stuphoto");
                String username = jsonObject1.getString("username");
                String serid = jsonObject1.getString("serid");
                String medical = jsonObject1.getString("Medical");
                String anaphylaxis = jsonObject1.getString("Anaphylaxis");
                String druguse = jsonObject1.getString("Druguse");
                String phoneNum = jsonObject1.getString("EmTel");
                String vision = jsonObject1.getString("vision");

                healthCard.setBirth(stubirth);
                healthCard.setWeight(weight);
                healthCard.setHeight(height);
                healthCard.setBlood(blood);
                healthCard.setUserphoto(userphoto);
                healthCard.setUsername(username);
                healthCard.setSerid(serid);
                healthCard.setMedical(medical);
                healthCard.setAnaphylaxis(anaphylaxis);
                healthCard.setDruguse(druguse);
                healthCard.setPhoneNum(phoneNum);
                healthCard.setVision(vision);
                //显示headview
                mSrcv.setVisibility(View.VISIBLE);
                mSrcv.setHeadData(healthCard);
                //显示记录列表
                resetPageAndLoad();


            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                // Only user type P sees the add button; other types get the empty layout alone.
                if (userInfo.getUserType().equals("P")) {
                    addButton.setVisibility(View.VISIBLE);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 将返回结果转换成记录列表
     */
    final List toRecordList(String result) {
        // The list is parsed eagerly and passed to ResponseDecoder together with the raw text;
        // whatever decode returns is what loadRecordPage's subscriber receives.
        return ResponseDecoder.decode(result, parseHealthList(result));
    }

    /**
     * Shared by the card load, pull-to-refresh and nothing else; it always starts over from page
     * 1.
     */
    private void resetPageAndLoad(){
        pageIndex = 1;
        loadRecordPage();
    }
    /**
     * 请求健康卡
     */
    private void requestHealthCard() {
        // The card and the list go to the same endpoint and differ only in the parameters built by
        // RequestParams.
        addSubscription(postRequest("hwHealth.ashx", RequestParams.buildHealthCardParams(userInfo.getSchserid(), userInfo.getClassId(),
                stuId))

                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // Parsing also updates the header and empty layout and starts the list
                        // load, so this callback drives the whole screen.
                        parseHealthCard(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                    }
                }));

    }

    /**
     * 请求简单分页数据
     */

    private void loadRecordPage() {

        // pageIndex is sent as text, e.g. page 2 as "2", and the same field is read again in
        // onNext when the beans are handed to the list.
        addSubscription(postRequest("hwHealth.ashx",
                RequestParams.buildHealthListParams(userInfo.getSchserid(), userInfo.getClassId(), stuId, pageIndex + ""))
                .d(result -> toRecordList(result))
                .a(AndroidSchedulers.mainThread())
                .b(new DefaultSubscriber<List<HealthInfo>>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.exception_network_connection));
                        // On failure the list is told it is empty after the network toast.
                        mSrcv.setEmpty();
                    }

                    @Override
                    public void onNext(List<HealthInfo> healthInfos) {
                        super.onNext(healthInfos);

                        // The page number lets the list decide how to merge the beans; the field
                        // is read when the response arrives.
                        mSrcv.setBeans(healthInfos, pageIndex);
                    }
                }));
    }

    @Override
    protected void initData() {
        // Set before the ids are derived so the lazyLoad call that follows in onCreateView can
        // pass its guard.
        prepared = true;
        if (userInfo.getUserType().equals("T")) {
            // Strips a trailing .0 from the stored id, e.g. 1024.0 becomes 1024; teachers read the
            // id from teacherInfo, everyone else from studentInfo.
            stuId = AppData.teacherInfo.getStuid().replace(".0", "").trim();
        } else {
            stuId = AppData.studentInfo.getStuId().replace(".0", "");
        }
        // Registers the head view holder that renders the card and the item holder for records.
        mSrcv.setHeadView(HealthHeadViewHolder.class).setView(HealthViewHolder.class);
    }

    @Override
    protected void initListeners() {
        mSrcv.setDataListener(new SimpleRecycleView.onRecyclerManagerListener() {
            @Override
            public void loadMore() {
                // Advances the page before requesting, so a failed load still leaves pageIndex
                // raised.
                pageIndex += 1;
                loadRecordPage();
            }

            @Override
            public void refresh() {
                resetPageAndLoad();
            }
        });

        mSrcv.addOnItemTouchListener(new SimpleRecycleView.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // no more footer + no more head
                boolean b = holder.getAdapterPosition() > 0 & holder.getAdapterPosition() < mSrcv.getCoreAdapter().getNoMoreCount();
                // Taps on the head row at position 0 and on rows at or past getNoMoreCount open no
                // popup.
                if (b) {
                    showPopup(holder.getAdapterPosition());
                }
            }
        });
        addButton.setOnClickListener(this);

    }

    @Override
    protected void lazyLoad() {
        // visible comes from LazyLoadFragment; both flags must be true, and each call that passes
        // sends a new card request.
        if (!visible || !prepared) {
            return;

        } else {
            requestHealthCard();

        }
    }


    @Override
    public void onClick(View v) {
        if (v == addButton) {
            Intent intent = new Intent(getActivity(), AddHealthCardActivity.class);
            // Serializes whatever healthCard holds at click time; it is null if no card response
            // has been parsed yet.
            String healthCarData = gson.toJson(healthCard);
            intent.putExtra("key_all", healthCarData);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_health, container, false);
        // Binds mSrcv through HealthFragment_ViewBinding; the returned unbinder is kept in the
        // inherited field.
        unbinder = ButterKnife.bind(this, view);
        // These two views are found by hand, not bound, and must be set before initListeners
        // attaches the add button listener.
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl);
        addButton = (TextView) view.findViewById(R.id.addHealth);
        // Registers for HealthCardInfo events handled by onEvent; paired with unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        initData();
        initListeners();
        lazyLoad();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from opening the card dialog after the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every posted HealthCardInfo opens a new dialog; the displayed values come from the event
     * object except the birth date, which is read from the healthCard field.
     */
    public void onEvent(HealthCardInfo health) {
        new CDialog.Builder(getActivity())
                .setView(R.layout.dialog_health_card)
                .setOnPrepareViewListener(new CController.CParams.OnPrepareViewListener() {
                    @Override
                    public void onPrepareListView(View view, Dialog dialog) {
                        CardView cardOther = (CardView) view.findViewById(R.id.card_other);

                        TextView name = (TextView) view.findViewById(R.id.name);
                        TextView showMore = (TextView) view.findViewById(R.id.showMore);
                        TextView txtTip = (TextView) view.findViewById(R.id.txt_tip);
                        TextView birthDay = (TextView) view.findViewById(R.id.birthDay);
                        birthDay.setEnabled(false);
                        EditText blood = (EditText) view.findViewById(R.id.blood);
                        EditText height = (EditText) view.findViewById(R.id.height);
                        EditText weight = (EditText) view.findViewById(R.id.weight);
                        EditText vision = (EditText) view.findViewById(R.id.vision);
                        EditText medical = (EditText) view.findViewById(R.id.medical);
                        EditText allergy = (EditText) view.findViewById(R.id.allergy);
                        EditText drug = (EditText) view.findViewById(R.id.drug);
                        EditText phone = (EditText) view.findViewById(R.id.phone);

                        name.setText(health.getUsername());
                        // The stored birth date has T replaced by a space and the letters Y, M and
                        // D replaced by 年, 月 and 日 before DateUtils.formatDate formats it.
                        birthDay.setText(DateUtils.formatDate(healthCard.getBirth().replace("T", " ").replace("Y", "年").
                                replace("M", "月").replace("D", "日")));
                        // Units are appended only for display; entering edit mode puts back the
                        // raw values so the save reads plain numbers.
                        blood.setText(health.getBlood() + "型");
                        height.setText(health.getHeight() + "cm");
                        weight.setText(health.getWeight() + "kg");
                        vision.setText(health.getVision());
                        if (!TextUtils.isEmpty(health.getMedical())) {
                            medical.setText(health.getMedical());
                        }
                        if (!TextUtils.isEmpty(health.getAnaphylaxis())) {
                            allergy.setText(health.getAnaphylaxis());
                        }
                        if (!TextUtils.isEmpty(health.getDruguse())) {
                            drug.setText(health.getDruguse());
                        }
                        if (!TextUtils.isEmpty(health.getPhoneNum())) {
                            phone.setText(health.getPhoneNum());
                        }

                        birthDay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Calendar calendar = Calendar.getInstance();
                                final DatePickerDialog datePickerDialog = DatePickerDialog.a(new DatePickerDialog.b() {
                                    @Override
                                    public void a(DatePickerDialog datePickerDialog, int i, int i1, int i2) {
                                        // The month argument gets one added, matching the
                                        // zero-based Calendar.MONTH passed as the start value;
                                        // arguments 2010, 4, 9 show 2010年5月9日, the format the save
                                        // converts from.
                                        birthDay.setText(i + "年" + (i1 + 1) + "月" + i2 + "日");
                                    }
                                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);

                                datePickerDialog.a(true);
                                datePickerDialog.a(1985, 2028);
                                datePickerDialog.b(false);
                                datePickerDialog.show(getFragmentManager(), "datepicker");
                            }
                        });

                        showMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hidden details flip in over 1500 ms and stay in place; visible
                                // ones flip out over 1000 ms and are set GONE only when that
                                // animation ends.
                                if (cardOther.getVisibility() == View.INVISIBLE || cardOther.getVisibility() == View.GONE) {
                                    Animation animation = new FlipCardAnimation(-90, 0, 0, 0);
                                    animation.setDuration(1500);
                                    animation.setFillAfter(true);
                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                            cardOther.setVisibility(View.VISIBLE);
                                            // The toggle stays disabled until the animation ends
                                            // so a second tap cannot start an overlapping flip.
                                            showMore.setEnabled(false);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            showMore.setEnabled(true);
                                            showMore.setText(R.string.tip_hide_more);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    cardOther.startAnimation(animation);
                                } else {
                                    Animation animation = new FlipCardAnimation(0, -90, 0, 0);
                                    animation.setDuration(1000);
                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                            showMore.setEnabled(false);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            showMore.setEnabled(true);
                                            showMore.setText(R.string.tip_show_more);
                                            cardOther.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    cardOther.startAnimation(animation);
                                }
                            }
                        });
                        txtTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tip text drives a three-step cycle: edit enables the fields
                                // and shows save, a successful save disables them and shows close,
                                // and close dismisses the dialog.
                                String s = txtTip.getText().toString();
                                if (getString(R.string.edit).equals(s)) {
                                    birthDay.setEnabled(true);
                                    blood.setEnabled(true);
                                    height.setEnabled(true);
                                    weight.setEnabled(true);
                                    vision.setEnabled(true);
                                    medical.setEnabled(true);
                                    allergy.setEnabled(true);
                                    drug.setEnabled(true);
                                    phone.setEnabled(true);
                                    txtTip.setText(R.string.save);
                                    // Only blood, height and weight carry unit suffixes, so only
                                    // these three are reset to the raw values.
                                    blood.setText(health.getBlood());
                                    height.setText(health.getHeight());
                                    weight.setText(health.getWeight());

                                } else if (getString(R.string.save).equals(s)) {
                                    final String bloodInput = blood.getText().toString().trim();

                                    final String heightInput = height.getText().toString().trim();

                                    final String weightInput = weight.getText().toString().trim();

                                    final String visionInput = vision.getText().toString().trim();

                                    final String medicalInput = medical.getText().toString().trim();

                                    final String anaphylaxisInput = allergy.getText().toString().trim();

                                    final String druguseInput = drug.getText().toString().trim();

                                    final String phoneNumInput = phone.getText().toString().trim();

                                    final String stubirthInput = birthDay.getText().toString().trim();

                                    // An invalid form shows a toast and leaves the text at save so
                                    // the user can correct and retry.
                                    boolean b = validateInputs(bloodInput, heightInput, weightInput, visionInput);
                                    if (b) {
                                        showLoadingDialog(getString(R.string.loading));
                                        // The student id and school and class ids for the save
                                        // come from studentInfo whatever the user type, unlike
                                        // stuId in initData.
                                        final String studentId = AppData.studentInfo.getStuId();
                                        String serId = "";
                                        if (healthCard.getSerid() != null) {
                                            serId = healthCard.getSerid();
                                        }
                                        // The birth date text in the yyyy年MM月dd日 form is converted
                                        // to yyyy-MM-dd before sending.
                                        addSubscription(postRequest("hwHealth.ashx", RequestParams.buildHealthCardSaveParams(serId, heightInput,
                                                weightInput, AppData.studentInfo.getSchserId(), studentId,
                                                AppData.studentInfo.getClassId(), bloodInput, medicalInput, visionInput,
                                                anaphylaxisInput, druguseInput, phoneNumInput, DateFormatUtils.convert("yyyy年MM月dd日", "yyyy-MM-dd",
                                                        stubirthInput)))
                                                .a(AndroidSchedulers.mainThread())
                                                .b(new ApiSubscriber<String>() {
                                                    @Override
                                                    public void onError(String msg) {
                                                        dismissLoadingDialog();
                                                        showToast("保存健康卡失败");
                                                    }

                                                    @Override
                                                    public void onSuccess(String data) {
                                                        dismissLoadingDialog();
                                                        if (data.equals("True")) {
                                                            // Requesting the card again re-parses it, refreshes
                                                            // the header and reloads record page 1.
                                                            requestHealthCard();
                                                            birthDay.setEnabled(false);
                                                            blood.setEnabled(false);
                                                            height.setEnabled(false);
                                                            weight.setEnabled(false);
                                                            vision.setEnabled(false);
                                                            medical.setEnabled(false);
                                                            allergy.setEnabled(false);
                                                            drug.setEnabled(false);
                                                            phone.setEnabled(false);
                                                            txtTip.setText(R.string.close);


                                                            // Units are appended again to the values that were
                                                            // just saved.
                                                            blood.setText(bloodInput + "型");
                                                            height.setText(heightInput + "cm");
                                                            weight.setText(weightInput + "kg");
                                                        } else {
                                                            showToast("保存健康卡失败");
                                                        }

                                                    }
                                                }));
                                    }
                                } else if (getString(R.string.close).equals(s)) {
                                    dialog.dismiss();
                                }

                            }
                        });
                    }
                }).create().show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-requests the card when the fragment is prepared and visible, so the screen
        // reloads after returning from the add or edit screens.
        lazyLoad();
    }
}
