/*
 * Builds a bottom sheet dialog whose rows are added in code and drawn only when it is shown.
 * builder inflates the layout and creates the Dialog, so it must run before setCancelable,
 * setCanceledOnTouchOutside or show, because all three use that Dialog. addSheetItem only records
 * rows, and show turns them into TextViews.
 */
package com.elterel.hy.newBell.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices sliding up from the bottom of the screen with a cancel button under them
 * (iOS style). Build it with builder(), add the rows with addSheetItem, then show().
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txtCancel;
    private LinearLayout lLayoutContent;
    private List<SheetItem> sheetItemList;
    /**
     * Optional. Only the cancel button calls it, after the sheet has closed.
     */
    private View.OnClickListener onCancelListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // Setting the minimum width to the screen width makes the sheet span the whole screen
        // instead of wrapping its content.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        lLayoutContent = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener runs with the sheet
                // already closed.
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Left and bottom gravity with both offsets at 0 pin the window to the bottom-left
            // corner. Together with the full width, this lays the sheet along the bottom edge.
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Called when the cancel button closes the sheet.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        // Returns nothing, unlike the other setters, so it cannot sit in the middle of a builder
        // chain.
        this.onCancelListener = listener;
    }

    /**
     * Only records the row. Duplicate names become separate rows, and rows added after a show
     * appear on the next show.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        // With no rows the method returns before removeAllViews, so the content layout stays as it
        // was inflated.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        // Clearing first keeps a second show from drawing every row twice.
        lLayoutContent.removeAllViews();
        int height = DensityUtil.dip2px(context, 45);
        // which counts from 1, in the order the rows were added.
        for (int i = 1; i <= sheetItemList.size(); i++) {
            // Copied into a final local so that each click listener captures its own row number.
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            // A null colour falls back to Blue, whose name is the hex string that Color.parseColor
            // reads.
            textView.setTextColor(Color.parseColor((sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color).getName()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // A one-pixel gap between rows shows the sheet's background as a divider.
            params.topMargin = i == 1 ? 0 : 1;
            textView.setLayoutParams(params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's listener runs before dismiss. A row with no listener still closes
                    // the sheet.
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                    dialog.dismiss();
                }
            });
            lLayoutContent.addView(textView);
        }
    }

    public void show() {
        // Rows are rebuilt from the current list on every show.
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
