/*
 * A bottom-navigation tab that stacks a selected and a normal icon-plus-title layer from one
 * inflated layout and cross-fades them by alpha. The constructor reads icons, colors and title
 * from styled attributes and applies them to both layers. It then starts in the fully normal look
 * and registers itself as its own click listener. A click only reports the index given to setIndex
 * to the registered listener, and the owner then picks the shown tab through setBtnSelected or
 * setIconAlpha. The current alpha is kept in mAlpha and survives state save and restore inside a
 * Bundle.
 */
package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;

public class WXBottomTabButton extends FrameLayout implements View.OnClickListener {

    /**
     * Bundle保存字段
     */
    private static final String INSTANCE_STATE = "instance_state";
    /**
     * Keys of the Bundle built in onSaveInstanceState; the parent's own state is nested under
     * INSTANCE_STATE.
     */
    private static final String STATE_ALPHA = "state_alpha";
    /**
     * 正常和选中的Icon
     */
    private int selectedImg;
    private int normalImg;
    /**
     * 正常和选中的颜色
     */
    private int selectColor;
    private int normalColor;
    /**
     * 标题文字
     */
    private String title;

    private ImageView ivSel;
    private ImageView ivNor;
    private TextView titleSel;
    private TextView titleNor;
    /**
     * 小圆点控件
     */
    private TextView tipNor;
    private TextView numNor;
    /**
     * Share of the selected layer, from 0 for normal to 1 for selected; it starts at 0 so a new
     * tab shows its normal layer.
     */
    private float mAlpha = 0.0f;

    /**
     * 选中和正常状态的布局
     */
    private LinearLayout sel;
    private LinearLayout nor;
    private BottomTabBtnListener listener;
    /**
     * Index reported to the listener on click; it is set together with the listener through
     * setIndex.
     */
    private int mIndex;

    public interface BottomTabBtnListener {
        /**
         * 选中索引为index的按钮
         * @param index
         */
        void onSelectBottomTab(int index);
    }

    public WXBottomTabButton(Context context) {
        this(context, null);
    }

    public WXBottomTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WXBottomTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor nothing is inflated or styled, so the child view fields stay null
        // there.
        if (!isInEditMode()) {
            initView(context);
            // Attributes are read by position 0 to 4; when one is absent, the fallback drawable or
            // color given here is used and the title stays null.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WXBottomTabButton, 0, 0);
            try {
                selectedImg = ta.getResourceId(0, R.drawable.talkg);
                normalImg = ta.getResourceId(1, R.drawable.talkb);
                selectColor = ta.getColor(2, Color.parseColor("#1ca41e"));
                normalColor = ta.getColor(3, Color.parseColor("#6e6e6e"));
                title = ta.getString(4);
            } finally {
                // Recycle in finally so the TypedArray is returned even if a read throws.
                ta.recycle();
            }
            ivSel.setImageResource(selectedImg);
            ivNor.setImageResource(normalImg);
            titleSel.setTextColor(selectColor);
            titleSel.setText(title);
            titleNor.setTextColor(normalColor);
            titleNor.setText(title);
            // Apply the starting alpha of 0 so only the normal layer is visible at first.
            setIconAlpha(mAlpha);
            setOnClickListener(this);
        }
    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.bottom_button_tab, this, true);
        titleSel = (TextView) findViewById(R.id.tv_sel_title);
        titleNor = (TextView) findViewById(R.id.tv_nor_title);
        tipNor = (TextView) findViewById(R.id.tv_new_tip);
        numNor = ((TextView) findViewById(R.id.tv_count_nor));
        ivSel = (ImageView) findViewById(R.id.img_sel);
        ivNor = (ImageView) findViewById(R.id.img_nor);
        sel = ((LinearLayout) findViewById(R.id.sel));
        nor = ((LinearLayout) findViewById(R.id.nor));
    }

    public void setNormalImg(int resId) {
        ivNor.setImageResource(resId);
    }

    public void setSelectedImg(int resId) {
        ivSel.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        // Until setIndex has been called no listener is set, and clicks do nothing.
        if (listener != null) {
            listener.onSelectBottomTab(mIndex);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putFloat(STATE_ALPHA, mAlpha);
        return bundle;
    }

    /**
     * 设置消息个数
     * @param num
     */
    public void setCount(int num) {
        // Zero or a negative count hides the badge, and INVISIBLE keeps its space in the layout;
        // e.g. 5 shows "5" while 0 hides it.
        if (num > 0) {
            this.numNor.setVisibility(VISIBLE);
            this.numNor.setText(num + "");
        } else {
            this.numNor.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Alpha is restored before the nested parent state is passed up, so the layers match
            // the saved selection.
            setIconAlpha(bundle.getFloat(STATE_ALPHA));
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
        } else {
            // State that was not written by onSaveInstanceState goes to the parent unchanged.
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Cross-fades the two layers so their alphas always add to 1; e.g. 0.3 gives the selected
     * layer 0.3 and the normal layer 0.7.
     */
    public void setIconAlpha(float alpha) {
        sel.setAlpha(alpha);
        nor.setAlpha(1 - alpha);
        this.mAlpha = alpha;
    }

    /**
     * 设置选择状态
     * @param isSelected
     */
    public void setBtnSelected(boolean isSelected) {
        // Snaps to the fully selected or the fully normal layer, with no partial fade.
        if (isSelected) {
            setIconAlpha(1);
        } else {
            setIconAlpha(0);
        }
    }

    /**
     * 有新消息
     */
    public void showTip() {
        this.tipNor.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the dot's space, so the title and icon do not shift.
     */
    public void hideTip() {
        this.tipNor.setVisibility(INVISIBLE);
    }

    /**
     * Clicks report this index to this listener; passing null stops the reporting.
     */
    public void setIndex(BottomTabBtnListener listener, int index) {
        this.listener = listener;
        this.mIndex = index;
    }

    /**
     * Both layers get the same text so the cross-fade shows no change of title.
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleSel.setText(this.title);
        this.titleNor.setText(this.title);
    }
}
