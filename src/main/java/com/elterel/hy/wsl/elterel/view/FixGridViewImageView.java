/*
 * An ImageView always measures to the fixed pixel width and height given to its three-argument
 * constructor, whatever size its parent offers.
 */
package com.elterel.hy.wsl.elterel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixGridViewImageView extends ImageView {

    private Context mContext;
    private int width;
    private int height;

    public FixGridViewImageView(Context context, int width, int height) {
        super(context);
        init(context, width, height);
    }

    public FixGridViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FixGridViewImageView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The XML constructors use this form, so width and height keep their default of 0.
     */
    private void init(Context context) {
        mContext = context;
    }

    private void init(Context context, int width, int height) {
        mContext = context;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are EXACTLY, so the parent's constraints are ignored; after an XML
        // constructor the view measures as 0 by 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
