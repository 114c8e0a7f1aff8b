/*
 * Builds a full-screen popup that lists the given strings as tappable rows above a cancel area,
 * which dismisses it when tapped. Each constructor turns its color argument into one color
 * resource id per row and passes it to initWindow. initWindow inflates the layout and adds rows
 * and 1dp separators to the content container through addTv and addLine. Tapping a row passes the
 * row's index to the registered listener and then closes the popup. show places the popup centered
 * over the window of the given view.
 */
package com.elterel.hy.wsl.elterel.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.utils.DensityUtil;

public class ShowSelectPopupWindow extends PopupWindow {
    /**
     * Receives the index of the tapped row. While this is null, tapping a row neither reports
     * anything nor dismisses the popup.
     */
    private onItemPopClickListener onItemPopClickListener;


    /**
     * Gives every row the blue text color.
     */
    public ShowSelectPopupWindow(Context context, String[] tvs) {
        final int[] colors = new int[tvs.length];
        for (int i = 0; i < tvs.length; i++) {
            colors[i] = R.color.blue;
        }
        initWindow(context, tvs, colors);
    }


    /**
     * itemTxt is a single color resource id used for every row; -1 makes addTv fall back to blue.
     */
    public ShowSelectPopupWindow(Context context, String[] tvs, int itemTxt) {
        super(context);
        final int[] colors = new int[tvs.length];
        for (int i = 0; i < tvs.length; i++) {
            colors[i] = itemTxt;
        }
        initWindow(context, tvs, colors);
    }


    /**
     * itemTxts holds one color resource id per row and is read by the same index as tvs, so it
     * must be at least as long as tvs.
     */
    public ShowSelectPopupWindow(Context context, String[] tvs, int[] itemTxts) {
        super(context);
        initWindow(context, tvs, itemTxts);
    }


    private void initWindow(final Context context, String[] tvs, final int[] itemTxts) {
        View contentView = View.inflate(context, R.layout.pop_select_customer_view, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(contentView);
        LinearLayout llContent = (LinearLayout) contentView.findViewById(R.id.ll_content);
        LinearLayout ll_cancel = (LinearLayout) contentView.findViewById(R.id.ll_cancel);


        // The background depends on the row's place: a lone row uses the single-row shape, the
        // first row the top shape, the last row the bottom shape and the rest the single shape.
        // For 3 rows the order is up, line, middle, line, down, so exactly one separator sits
        // between each pair of rows. An empty array adds no rows.
        if (tvs.length == 1) {
            addTv(0, context, tvs[0], llContent, R.drawable.setting_one_selector, itemTxts[0]);
        } else {
            for (int i = 0; i < tvs.length; i++) {
                if (i == 0) {
                    addTv(i, context, tvs[i], llContent, R.drawable.setting_up_selector, itemTxts[i]);
                } else if (i == tvs.length - 1) {
                    if (tvs.length == 2) {
                        addLine(context, llContent);
                    }
                    addTv(i, context, tvs[i], llContent, R.drawable.setting_down_selector, itemTxts[i]);
                } else {
                    if (i == 1) {
                        addLine(context, llContent);
                    }
                    addTv(i, context, tvs[i], llContent, R.drawable.setting_one_selector, itemTxts[i]);
                    addLine(context, llContent);
                }
            }
        }
        // 动画效果
        this.setAnimationStyle(android.R.style.Animation_Toast);
        // Being focusable and touchable outside, together with the non-null background set below,
        // lets a tap outside the content close the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //点击背景消失
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), ""));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public void setOnItemPopClickListener(onItemPopClickListener listener) {
        onItemPopClickListener = listener;
    }


    /**
     * rootview only supplies the window to attach to; because width and height are MATCH_PARENT,
     * the popup fills that window.
     */
    public void show(View rootview) {
        this.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    private void addTv(final int position, Context context, String tv, LinearLayout ll, int bg, int itemTxtId) {
        TextView etv = new TextView(context);
        // Each row is a fixed 45dp high, converted to pixels for the current screen density.
        etv.setHeight(DensityUtil.dip2px(context, 45.0F));
        // -1 is the marker for no color given; any other value must be a valid color resource id.
        if (-1 != itemTxtId) {
            etv.setTextColor(context.getResources().getColor(itemTxtId));
        } else {
            etv.setTextColor(context.getResources().getColor(R.color.blue));
        }
        etv.setTextSize(16);
        etv.setGravity(Gravity.CENTER);
        etv.setText(tv);
        etv.setBackgroundResource(bg);
        etv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes only after the listener has been told, so with no listener the
                // tap is ignored.
                if (onItemPopClickListener != null) {
                    onItemPopClickListener.onItemPopClickListener(position);
                    dismiss();
                }

            }
        });
        ll.addView(etv);
    }


    private void addLine(Context context, LinearLayout ll) {
        // The separator is an empty 1dp view with no background of its own, so what shows through
        // is the container behind it.
        TextView line = new TextView(context);
        line.setHeight(DensityUtil.dip2px(context, 1.0F));
        ll.addView(line);
    }

    /**
     * position is the index in the strings array. It is not the child index in the container,
     * because separators are mixed in between the rows.
     */
    public interface onItemPopClickListener {
        void onItemPopClickListener(int position);
    }
}
