/*
 * A bottom-tab button that stacks a selected and an unselected icon-and-title group and
 * cross-fades between them by giving the two groups complementary alphas. The constructor inflates
 * the layout, then reads the images, colors and title from styled attributes and applies them to
 * both groups. A click reports the index set through setIndex to its listener. The current alpha
 * is saved with the view's instance state and restored from it, and a badge count and a tip marker
 * can be shown or hidden on their own.
 */
package com.elterel.hy.wsl.elterel.view;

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

import com.elterel.hy.wsl.elterel.AppStyleables;
import com.elterel.hy.wsl.elterel.R;

/**
 * description:自定义控件
 */
public class WXBottomTabButton extends FrameLayout implements View.OnClickListener {
    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState; the superclass state
     * sits under INSTANCE_STATE beside this view's alpha.
     */
    private static final String INSTANCE_STATE = "instance_state";
    private static final String STATE_ALPHA = "state_alpha";


    /**
     * 文字没选中部分
     */
    private TextView titleNor;
    /**
     * 文字选中部分
     */
    private TextView titleSel;
    /**
     * 闪动提示
     */
    private TextView tipNor;
    /**
     * 新消息数
     */
    private TextView numNor;

    /**
     * 选中后图像
     */
    private ImageView ivSel;
    /**
     * 没选中的时图像
     */
    private ImageView ivNor;

    /**
     * Container for the selected icon and title; its alpha equals mAlpha.
     */
    private LinearLayout sel;

    /**
     * Container for the unselected icon and title; its alpha is always 1 - mAlpha, so the two
     * groups always sum to full opacity.
     */
    private LinearLayout nor;

    /**
     * 标志位,通过传入id标志要到postition
     */
    private int mIndex;

    /**
     * Set only by setIndex; onClick calls it without a null check, so setIndex must run before the
     * button can be clicked.
     */
    private BottomTabBtnListener listener;

    /**
     * 属性部分,min:0.0,max:1.0;
     */
    private float mAlpha = 0.0f;

    /**
     * Resolved once from the styled attributes in the constructor and applied to both groups
     * there.
     */
    private int selectedImg;
    private int normalImg;
    private int selectColor;
    private int normalColor;
    private String title;

    public WXBottomTabButton(Context context) {
        this(context, null);

    }

    public WXBottomTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WXBottomTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor nothing is inflated and every view field stays null.
        if (isInEditMode())
            return;
        initView(context);
        // Attributes are read by position: 0 selected image, 1 normal image, 2 selected color, 3
        // normal color, 4 title. The listed defaults apply when an attribute is absent, and the
        // title is null when index 4 is absent.
        TypedArray styles = context.getTheme().obtainStyledAttributes(attrs, AppStyleables
                .ViewStyleables.WXBottomTabButton, 0, 0);
        try {
            selectedImg = styles.getResourceId(0, R.drawable.ic_talk_g);
            normalImg = styles.getResourceId(1, R.drawable.ic_talk_b);
            selectColor = styles.getColor(2, Color.parseColor("#1ca41e"));
            normalColor = styles.getColor(3, Color.parseColor("#6e6e6e"));
            title = styles.getString(4);

        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            styles.recycle();
        }
        ivSel.setImageResource(selectedImg);
        ivNor.setImageResource(normalImg);
        titleSel.setTextColor(selectColor);
        titleSel.setText(title);
        titleNor.setTextColor(normalColor);
        titleNor.setText(title);
        // mAlpha starts at 0, so the button starts unselected: sel has alpha 0 and nor has alpha
        // 1.
        setIconAlpha(mAlpha);
        setOnClickListener(this);


    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout becomes this FrameLayout's child and the
        // findViewById calls below can find its views.
        inflater.inflate(R.layout.bottom_button_tab, this, true);
        titleSel = (TextView) findViewById(R.id.tv_sel_title);
        titleNor = (TextView) findViewById(R.id.tv_nor_title);
        tipNor = (TextView) findViewById(R.id.tv_new_tip);
        numNor = (TextView) findViewById(R.id.tv_count_nor);
        ivSel = (ImageView) findViewById(R.id.img_sel);
        ivNor = (ImageView) findViewById(R.id.img_nor);
        sel = (LinearLayout) findViewById(R.id.sel);
        nor = (LinearLayout) findViewById(R.id.nor);

    }

    public void hideTip() {
        tipNor.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        listener.onSelectBottomTab(mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A Bundle is what onSaveInstanceState returns, so the alpha is restored first and the
        // wrapped superclass state is then unpacked; any other state goes straight to the
        // superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setIconAlpha(bundle.getFloat(STATE_ALPHA));
            Parcelable parcelable = bundle.getParcelable(INSTANCE_STATE);
            super.onRestoreInstanceState(parcelable);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wrapping the superclass state lets the superclass get back exactly its own state on
        // restore.
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putFloat(STATE_ALPHA, mAlpha);
        return bundle;
    }

    /**
     * 设置当前按钮为选中
     */
    public void setBtnSelected(boolean b) {
        if (b) {
            setIconAlpha(1f);
        } else {
            setIconAlpha(0f);
        }
    }


    /**
     * 设置消息数
     */
    public void setCount(int count) {
        // Any count of 0 or less hides the badge. INVISIBLE keeps its space, so the layout does
        // not shift.
        if (count > 0) {
            numNor.setVisibility(VISIBLE);
            numNor.setText("" + count);
        } else {
            numNor.setVisibility(INVISIBLE);
        }

    }

    /**
     * 设置透明度,通过透明度的变化,来实现sel和nor的相互切换
     */
    public void setIconAlpha(float alpha) {
        // For example, alpha 0.3 gives sel 0.3 and nor 0.7. setBtnSelected only passes 0 or 1,
        // while a caller driving a swipe can pass values in between.
        sel.setAlpha(alpha);
        nor.setAlpha(1 - alpha);
        mAlpha = alpha;

    }

    /**
     * 通过传进来的id设置当前index
     */
    public void setIndex(BottomTabBtnListener listener, int index) {
        // The listener and the index are set together, so every click reports this index to this
        // listener.
        this.listener = listener;
        this.mIndex = index;
    }

    public void setNormalImg(int id) {
        ivNor.setImageResource(id);
    }

    public void setSelectedImg(int id) {
        ivSel.setImageResource(id);
    }

    /**
     * The same text goes to both title views so the cross-fade shows one title.
     */
    public void setTitle(String title) {
        this.title = title;
        titleSel.setText(this.title);
        titleNor.setText(this.title);
    }

    /**
     * 设置通知提示
     */
    public void showTip() {
        tipNor.setVisibility(VISIBLE);
    }

    /**
     * 设置选择时的监听器
     */
    public interface BottomTabBtnListener {
        void onSelectBottomTab(int index);
    }
}
