/*
 * Inflates a title-and-icon layout into itself and acts as one tab of a bottom bar. Callers set
 * the title and both drawables, and pass the listener and index through setIndex. setBtnSelected
 * then switches the text colour and icon. A click only reports the index and leaves changing the
 * selection to the listener.
 */
package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;

/**
 * Bottom bar tab with a title and an icon that swaps between two drawables; a click reports this
 * tab's index.
 */
public class BottomTabButton extends RelativeLayout implements View.OnClickListener {

    private TextView tv_tab_title;
    private ImageView iv_tab;
    private Drawable selectedImg;
    private Drawable unselectedImg;
    private BottomTabBtnListener listener;
    private int mIndex;
    private int selectColor;

    public BottomTabButton(Context context) {
        this(context, null);
    }

    public BottomTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the inflated children are added directly to this layout and the
        // findViewById calls below can find them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_button_tab, this, true);
        tv_tab_title = (TextView) findViewById(R.id.tab_btn_title);
        iv_tab = (ImageView) findViewById(R.id.tab_img);
        // The default selected colour comes from the navigationBar colour; setSelectTextColor
        // replaces it, and the change shows on the next setBtnSelected call.
        selectColor = ContextCompat.getColor(context, R.color.navigationBar);
        setOnClickListener(this);
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    private void setSelectedColor(Boolean isSelected) {
        if (isSelected) {
            tv_tab_title.setTextColor(selectColor);
        } else {
            tv_tab_title.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        }
    }

    @Override
    public void onClick(View v) {
        // setIndex must run before any click, because the listener is called without a null check.
        listener.onSelectBottomTab(mIndex);
    }

    /**
     * Set both drawables first; an unset one is null, and passing null to setImageDrawable clears
     * the icon.
     */
    public void setBtnSelected(Boolean isSelected) {
        setSelectedColor(isSelected);
        if (isSelected) {
            iv_tab.setImageDrawable(selectedImg);
        } else {
            iv_tab.setImageDrawable(unselectedImg);
        }
    }

    public void setIndex(BottomTabBtnListener listener, int index) {
        this.listener = listener;
        mIndex = index;
    }

    public void setSelectTextColor(int selectTextColor) {
        selectColor = selectTextColor;
    }

    public void setSelectedImg(Drawable selectedImg) {
        this.selectedImg = selectedImg;
    }

    public void setTitle(String title) {
        tv_tab_title.setText(title);
    }

    public void setUnselectedImg(Drawable unselectedImg) {
        this.unselectedImg = unselectedImg;
    }

    public interface BottomTabBtnListener {
        void onSelectBottomTab(int index);
    }
}
