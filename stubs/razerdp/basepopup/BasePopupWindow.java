// Stand-in for BasePopup 1.x (razerdp.basepopup, not served): a full-screen PopupWindow built from the view a
// subclass makes in onCreatePopupView. Tapping the view of getClickToDismissView closes it (its anima view, from
// initAnimaView, takes its own taps); showPopupWindow shows it over the anchor's window and plays
// initShowAnimation on the anima view.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final View mPopupView;
    private final View mAnimaView;

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background lets the window close on back and on outside taps.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0x80, 0, 0, 0)));
        mPopupWindow.setOutsideTouchable(true);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            if (mAnimaView != null && mAnimaView != dismissView) {
                // Taps on the content must not reach the dismiss view behind it.
                mAnimaView.setClickable(true);
            }
        }
    }

    /** The popup's view, usually createPopupById(layout). */
    public abstract View onCreatePopupView();

    /** The part of the popup that the show animation moves. */
    public abstract View initAnimaView();

    /** Taps on this view close the popup; null for none. */
    public abstract View getClickToDismissView();

    /** The animation played when showing; null for none. */
    protected abstract Animation initShowAnimation();

    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public View findViewById(int id) {
        if (mPopupView == null || id == 0) {
            return null;
        }
        return mPopupView.findViewById(id);
    }

    public void showPopupWindow(View anchor) {
        if (anchor == null || mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = initShowAnimation();
        if (animation != null && mAnimaView != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(animation);
        }
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
