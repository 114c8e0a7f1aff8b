/*
 * Shows a popup that lets the user choose either a preset range (one of three rows) or a custom
 * start and end date, and reports the choice through OnConfirmClickListener. Tapping a preset row
 * resets the custom dates, moves the check mark to that row, reports the preset code with empty
 * dates and closes at once. Tapping a date field opens a DatePickerDialog whose callback validates
 * the date against the current time and the other bound. Confirm then sends both dates, and by
 * then the preset code is empty.
 */
package com.elterel.hy.wsl.txedu.view.ppw;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elterel.hy.wsl.txedu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import razerdp.basepopup.BasePopupWindow;

public class TimeSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private final Context mContext;
    private LinearLayout mPopupAnima;
    private RelativeLayout mIdRLayoutDay;
    private ImageView mIdImgHook1;
    private RelativeLayout mIdRLayoutWeek;
    private ImageView mIdImgHook2;
    private RelativeLayout mIdRLayoutMonth;
    private ImageView mIdImgHook3;
    private TextView mIdTxtStart;
    private TextView mIdTxtEnd;
    private Button mIdBtnConfirm;

    /**
     * Captured once in the constructor, so every picker opens on the date the popup was built, not
     * on the date it is shown.
     */
    private Calendar cal;
    /**
     * Epoch milliseconds at local midnight of the chosen date; 0 means "not chosen yet", which the
     * comparisons in the date callbacks rely on.
     */
    private long mStartTime;
    private long mEndTime;

    public TimeSelectPopup(Context context) {
        super(context);
        mContext = context;
        mPopupAnima = (LinearLayout) findViewById(R.id.popup_anima);
        mIdRLayoutDay = (RelativeLayout) findViewById(R.id.id_rLayout_day);
        mIdImgHook1 = (ImageView) findViewById(R.id.id_img_hook1);
        mIdRLayoutWeek = (RelativeLayout) findViewById(R.id.id_rLayout_week);
        mIdImgHook2 = (ImageView) findViewById(R.id.id_img_hook2);
        mIdRLayoutMonth = (RelativeLayout) findViewById(R.id.id_rLayout_month);
        mIdImgHook3 = (ImageView) findViewById(R.id.id_img_hook3);
        mIdTxtStart = (TextView) findViewById(R.id.id_txt_start);
        mIdTxtEnd = (TextView) findViewById(R.id.id_txt_end);
        mIdBtnConfirm = (Button) findViewById(R.id.id_btn_confirm);


        mIdRLayoutDay.setOnClickListener(this);
        mIdRLayoutWeek.setOnClickListener(this);
        mIdRLayoutMonth.setOnClickListener(this);
        mIdTxtStart.setOnClickListener(this);
        mIdTxtEnd.setOnClickListener(this);
        mIdBtnConfirm.setOnClickListener(this);

        cal = Calendar.getInstance();
    }

    @Override
    protected Animation initShowAnimation() {
        // Returns no show animation.
        return null;
    }

    @Override
    public View getClickToDismissView() {
        // Returns the whole popup view as the view whose click dismisses the popup.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_time_select);
    }

    @Override
    public View initAnimaView() {
        // The popup_anima container is the view the library animates.
        return findViewById(R.id.popup_anima);
    }

    /**
     * "1", "2" or "3" for the three preset rows; getSelectDate sets it to "" as soon as any custom
     * date is picked.
     */
    private String mPresetCode = "1";

    @Override
    public void onClick(View v) {
        // The three preset cases do the same work and differ only in the code they set and which
        // hook image is visible.
        int id = v.getId();
        switch (id) {
            case R.id.id_rLayout_day:
                mPresetCode = "1";
                // Zeroing both bounds and clearing the text drops any partial custom range, so the
                // next date pick is checked only against this fresh state.
                mStartTime = 0;
                mEndTime = 0;
                mIdTxtStart.setText("");
                mIdTxtEnd.setText("");
                mIdImgHook1.setVisibility(View.VISIBLE);
                mIdImgHook2.setVisibility(View.INVISIBLE);
                mIdImgHook3.setVisibility(View.INVISIBLE);
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick(mPresetCode, "", "");
                }
                dismiss();
                break;
            case R.id.id_rLayout_week:
                mPresetCode = "2";
                mStartTime = 0;
                mEndTime = 0;
                mIdTxtStart.setText("");
                mIdTxtEnd.setText("");
                mIdImgHook1.setVisibility(View.INVISIBLE);
                mIdImgHook2.setVisibility(View.VISIBLE);
                mIdImgHook3.setVisibility(View.INVISIBLE);
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick(mPresetCode, "", "");
                }
                dismiss();
                break;
            case R.id.id_rLayout_month:
                mPresetCode = "3";
                mStartTime = 0;
                mEndTime = 0;
                mIdTxtStart.setText("");
                mIdTxtEnd.setText("");
                mIdImgHook1.setVisibility(View.INVISIBLE);
                mIdImgHook2.setVisibility(View.INVISIBLE);
                mIdImgHook3.setVisibility(View.VISIBLE);
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick(mPresetCode, "", "");
                }
                dismiss();
                break;
            case R.id.id_txt_start:
                new DatePickerDialog(mContext,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                String month = String.valueOf(monthOfYear + 1);
                                String day = String.valueOf(dayOfMonth);
                                // Pads month and day to two digits to match the yyyy-MM-dd
                                // pattern; e.g. monthOfYear 2 becomes "3" and then "-03"
                                // (DatePicker months are 0-based), and day 5 becomes "-05".
                                String time = year + (month.length() == 1 ? "-0" + month : "-" + month) + (day.length() == 1 ? "-0" + day : "-" + day);

                                // This also hides all three hooks and clears mPresetCode, even when the
                                // date is then rejected below.
                                Date selectDate = getSelectDate(time);
                                long currentTime = System.currentTimeMillis();
                                // The parsed date is local midnight, so today's date is accepted
                                // because midnight is not later than now.
                                if (selectDate.getTime() > currentTime) {
                                    Toast.makeText(mContext, "选择的时间不能大于当前时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Only checked when an end date exists; an equal date is
                                    // allowed, so start and end may be the same day.
                                    if (mEndTime != 0 && mEndTime < selectDate.getTime()) {
                                        Toast.makeText(mContext, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                                    } else {
                                        mStartTime = selectDate.getTime();
                                        mIdTxtStart.setText(time);
                                    }

                                }

                            }
                        },

                        // 设置初始日期
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)
                ).show();
                break;
            case R.id.id_txt_end:
                new DatePickerDialog(mContext,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                String month = String.valueOf(monthOfYear + 1);
                                String day = String.valueOf(dayOfMonth);
                                String time = year + (month.length() == 1 ? "-0" + month : "-" + month) + (day.length() == 1 ? "-0" + day : "-" + day);

                                Date selectDate = getSelectDate(time);
                                long currentTime = System.currentTimeMillis();
                                if (selectDate.getTime() > currentTime) {
                                    Toast.makeText(mContext, "选择的时间不能大于当前时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Mirror of the start check: rejects an end before a chosen
                                    // start and allows an end equal to it.
                                    if (mStartTime != 0 && mStartTime > selectDate.getTime()) {
                                        Toast.makeText(mContext, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                                    } else {
                                        mEndTime = selectDate.getTime();
                                        mIdTxtEnd.setText(time);
                                    }
                                }
                            }
                        },
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)
                ).show();
                break;
            case R.id.id_btn_confirm:
                // Both bounds are read from the text fields, which are only filled after their
                // date passed validation.
                String startTime = mIdTxtStart.getText().toString();
                String endTime = mIdTxtEnd.getText().toString();
                if (TextUtils.isEmpty(startTime)){
                    Toast.makeText(mContext, "开始时间不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(endTime)){
                    Toast.makeText(mContext, "结束时间不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (mOnConfirmClickListener!=null){
                        // The first argument is the preset code, which is "" here because picking
                        // either date cleared it.
                        mOnConfirmClickListener.onClick(mPresetCode,startTime,endTime);
                    }
                    dismiss();
                }
                break;
        }
    }

    @Nullable
    private Date getSelectDate(String time) {
        mIdImgHook1.setVisibility(View.INVISIBLE);
        mIdImgHook2.setVisibility(View.INVISIBLE);
        mIdImgHook3.setVisibility(View.INVISIBLE);
        mPresetCode = "";
        Date date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            date = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * Receives either a preset code with two empty strings, or an empty code with two yyyy-MM-dd
     * dates.
     */
    public interface OnConfirmClickListener {
        void onClick(String dates, String startTime, String endTime);
    }

}
