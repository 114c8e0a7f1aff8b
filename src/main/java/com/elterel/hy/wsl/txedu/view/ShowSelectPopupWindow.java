/*
 * Full-screen popup that stacks one centred 45 dp TextView row per string in datas inside
 * ll_content, with 1 dp gaps between neighbouring rows. The first row gets setting_up_selector,
 * the last setting_down_selector, and middle rows or a lone row setting_one_selector. Tapping a
 * row reports its index to the onItemPopClickListener and dismisses; tapping ll_cancel only
 * dismisses. The three constructors differ only in how they build the per-row colour resource
 * array passed to initWindow.
 */
package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.ColorRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;

public class ShowSelectPopupWindow extends PopupWindow {
    private onItemPopClickListener onItemPopClickListener;

    /**
     * Every row gets the R.color.blue resource.
     */
    public ShowSelectPopupWindow(Context context, String[] datas) {
        int[] colors = new int[datas.length];
        for (int i = 0; i < datas.length; i++) {
            colors[i] = R.color.blue;
        }
        initWindow(context, datas, colors);
    }

    /**
     * tvColor is a colour resource id applied to every row; -1 falls back to blue in addTv.
     */
    public ShowSelectPopupWindow(Context context, String[] datas, int tvColor) {
        super(context);
        int[] colors = new int[datas.length];
        for (int i = 0; i < datas.length; i++) {
            colors[i] = tvColor;
        }
        initWindow(context, datas, colors);
    }

    /**
     * colors needs at least datas.length entries, one colour resource id or -1 per row; a null
     * datas or a shorter colors throws.
     */
    public ShowSelectPopupWindow(Context context, String[] datas, int[] colors) {
        super(context);
        initWindow(context, datas, colors);
    }

    /**
     * initWindow.
     *
     * @param context   context
     * @param datas   datas
     * @param colors colors
     */
    private void initWindow(Context context, String[] datas, int[] colors) {
        View v = View.inflate(context, R.layout.pop_select_customer_view, null);
        // MATCH_PARENT in both directions makes the popup cover its parent window, so show only
        // needs to centre it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(v);
        LinearLayout llContent = (LinearLayout) v.findViewById(R.id.ll_content);
        LinearLayout llCancel = (LinearLayout) v.findViewById(R.id.ll_cancel);
        // For 4 items the loop adds: top row, gap, middle row, gap, middle row, gap, bottom row.
        // The gap added at i == 1 and the one added before the last row when there are only 2
        // items keep exactly one gap between neighbours. An empty datas adds no rows and leaves
        // only the cancel area.
        if (datas.length == 1) {
            addTv(0, context, datas[0], llContent, R.drawable.setting_one_selector, colors[0]);
        } else {
            for (int i = 0; i < datas.length; i++) {
                if (i == 0) {
                    addTv(i, context, datas[i], llContent, R.drawable.setting_up_selector, colors[i]);
                } else if (i == datas.length - 1) {
                    if (datas.length == 2) {
                        addLine(context, llContent);
                    }
                    addTv(i, context, datas[i], llContent, R.drawable.setting_down_selector, colors[i]);
                } else {
                    if (i == 1) {
                        addLine(context, llContent);
                    }
                    addTv(i, context, datas[i], llContent, R.drawable.setting_one_selector, colors[i]);
                    addLine(context, llContent);
                }
            }
        }

        setAnimationStyle(android.R.style.Animation_Toast);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), ""));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * The row click reads this field at tap time, so it may be set any time before a row is
     * tapped.
     */
    public void setOnItemPopClickListener(onItemPopClickListener onItemPopClickListener) {
        this.onItemPopClickListener = onItemPopClickListener;
    }

    /**
     * 添加分隔线
     *
     * @param context context
     * @param llContent LinearLayout
     */
    private void addLine(Context context, LinearLayout llContent) {
        TextView tv = new TextView(context);
        // An empty TextView of 1 dp height, sized through dip2px, serves as the gap between rows.
        tv.setHeight(DensityUtil.dip2px(context, 1));
        llContent.addView(tv);
    }

    /**
     * 添加选项 Tv
     *
     * @param context           context
     * @param text        String
     * @param llContent LinearLayout
     */
    private void addTv(final int position, Context context, String text, LinearLayout llContent, int backgroundResId, @ColorRes int tvColor) {
        TextView tv = new TextView(context);
        tv.setHeight(DensityUtil.dip2px(context, 45));
        // -1 selects the default blue; any other value must be a colour resource id, because it is
        // resolved through getColor.
        if (-1 != tvColor) {
            tv.setTextColor(context.getResources().getColor(tvColor));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.blue));
        }
        // setTextSize without a unit uses sp, so the row text scales with the user's font setting.
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setBackgroundResource(backgroundResId);
        // position is captured per row and equals the row's index in datas. With no listener set,
        // a tap does nothing and the popup stays open.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemPopClickListener != null) {
                    onItemPopClickListener.onItemPopClickListener(position);
                    dismiss();
                }
            }
        });
        llContent.addView(tv);
    }

    /**
     * popwindow 显示
     *
     * @param parent 父视图
     */
    public void show(View parent) {
        // Centred with zero offsets; parent only supplies the window the popup is attached to.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 事件回调.
     */
    public interface onItemPopClickListener {
        /**
         * 事件回调.
         *
         * @param position 点击的位置
         */
        void onItemPopClickListener(int position);
    }
}
