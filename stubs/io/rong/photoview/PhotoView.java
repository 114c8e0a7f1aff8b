// Stand-in for RongCloud IMKit 2.x's PhotoView (not served): an ImageView whose taps and long presses go through a PhotoViewAttacher.
package io.rong.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows its picture centred and whole (FIT_CENTER); no zooming. */
public class PhotoView extends ImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    /** The attacher takes the touch events, so it reports long presses. */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        if (attacher != null) {
            attacher.setOnLongClickListener(listener);
        } else {
            super.setOnLongClickListener(listener);
        }
    }
}
