/*
 * Looks up each annotated view of AttendanceEzvizActivity in the source, assigns it to the
 * matching field, and wires the player and the start button to onViewClicked through debouncing
 * listeners. The binding keeps the target and both clickable views so unbind can null the fields
 * and detach the listeners; it works once, and a second call throws.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.timeshaftbar.TimerShaftBar;
import com.ezvizuikit.open.EZUIPlayer;

public class AttendanceEzvizActivity_ViewBinding<T extends AttendanceEzvizActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the player view so unbind can remove its click listener.
   */
  private View view2131624199;

  /**
   * Holds the start button view for the same reason.
   */
  private View view2131624195;

  public AttendanceEzvizActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view has another type; the string
    // names the field in that error.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAdd = finder.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", LinearLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDay = finder.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    // The player view is fetched once and used for both the field and the listener, so taps on the
    // player or the button reach the same onViewClicked.
    view = finder.findRequiredView(source, R.id.player_ui, "field 'mEZUIPlayer' and method 'onViewClicked'");
    target.mEZUIPlayer = finder.castView(view, R.id.player_ui, "field 'mEZUIPlayer'", EZUIPlayer.class);
    view2131624199 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.img_start, "field 'mImgStart' and method 'onViewClicked'");
    target.mImgStart = finder.castView(view, R.id.img_start, "field 'mImgStart'", ImageView.class);
    view2131624195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mPlayerLayout = finder.findRequiredViewAsType(source, R.id.player_layout, "field 'mPlayerLayout'", RelativeLayout.class);
    target.mTimerShaftBar = finder.findRequiredViewAsType(source, R.id.timershaft_bar, "field 'mTimerShaftBar'", TimerShaftBar.class);
    target.mLine = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mIdViewCover = finder.findRequiredView(source, R.id.id_view_cover, "field 'mIdViewCover'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mAdd = null;
    target.mToolbar = null;
    target.mDay = null;
    target.mEZUIPlayer = null;
    target.mImgStart = null;
    target.mPlayerLayout = null;
    target.mTimerShaftBar = null;
    target.mLine = null;
    target.mIdViewCover = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    view2131624199.setOnClickListener(null);
    view2131624199 = null;
    view2131624195.setOnClickListener(null);
    view2131624195 = null;

    this.target = null;
  }
}
