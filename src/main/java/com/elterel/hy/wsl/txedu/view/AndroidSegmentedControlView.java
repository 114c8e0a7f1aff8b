package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Row of segments, one checked at a time. Each segment has a shown text (its identifier) and a
 * value; the checked segment is filled with the selected colour and written in the unselected
 * one, the others the other way round.
 */
public class AndroidSegmentedControlView extends RadioGroup {

    private static int sNextId = 1;

    private int mUnselectedColor = Color.WHITE;
    private int mSelectedColor = 0xff3f51b5;
    private OnSelectionChangedListener mListener;

    public AndroidSegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) findViewById(checkedId);
                if (mListener != null && button != null && button.isChecked()) {
                    mListener.newSelection(button.getText().toString(), (String) button.getTag());
                }
            }
        });
    }

    /**
     * Takes effect for the segments added by the next setItems.
     */
    public void setColors(int unselectedColor, int selectedColor) {
        mUnselectedColor = unselectedColor;
        mSelectedColor = selectedColor;
    }

    /**
     * Replaces the segments: items are the texts shown, values the matching values.
     */
    public void setItems(String[] items, String[] values) {
        removeAllViews();
        int[][] states = {{android.R.attr.state_checked}, {}};
        for (int i = 0; i < items.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(nextId());
            button.setText(items[i]);
            button.setTag(values[i]);
            button.setGravity(Gravity.CENTER);
            button.setButtonDrawable(new StateListDrawable());
            button.setTextColor(new ColorStateList(states, new int[]{mUnselectedColor, mSelectedColor}));
            StateListDrawable background = new StateListDrawable();
            background.addState(states[0], new ColorDrawable(mSelectedColor));
            background.addState(states[1], new ColorDrawable(mUnselectedColor));
            button.setBackgroundDrawable(background);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Checks the segment at index; this reports newSelection when it changes the checked one.
     */
    public void setDefaultSelection(int index) {
        if (index >= 0 && index < getChildCount()) {
            check(getChildAt(index).getId());
        }
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        mListener = listener;
    }

    /**
     * The value of the checked segment, or null when none is checked.
     */
    public String getChecked() {
        View button = findViewById(getCheckedRadioButtonId());
        return button == null ? null : (String) button.getTag();
    }

    private static int nextId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        }
        return sNextId++;
    }

    public interface OnSelectionChangedListener {
        void newSelection(String identifier, String value);
    }
}
