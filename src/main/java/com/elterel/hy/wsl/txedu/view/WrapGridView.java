/*
 * Grid view that grows to the full height of its rows and sets its column count from the adapter's
 * item count before attaching the adapter.
 */
package com.elterel.hy.wsl.txedu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.elterel.hy.wsl.txedu.mainmodule.ItemGradAdapter;

public class WrapGridView extends GridView {
    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bound is shifted right by two because a measure spec keeps its mode in the top two
        // bits. AT_MOST with this huge bound lets the grid measure all its rows, instead of being
        // held to a smaller height and scrolling.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View
                .MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * A single item gets one column and any other count, including zero, gets three: for example,
     * 7 items give 3 rows.
     */
    public void setWrapAdapter(ItemGradAdapter adapter) {
        if (adapter.getCount() == 1) {
            setNumColumns(1);
        } else {
            setNumColumns(3);
        }
        setAdapter(adapter);
    }
}
