/*
 * Binds the leave detail screen's views into LeaveContentActivity's fields and routes taps on the
 * button to markAsRead. unbind nulls every field, detaches the click listener and then forgets the
 * target.
 */
package com.elterel.hy.newBell.ViewPageModular.Leave;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class LeaveContentActivity_ViewBinding<T extends LeaveContentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener, whose anonymous class holds the activity.
   */
  private View viewButton;

  public LeaveContentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.readLayout = finder.findRequiredViewAsType(source, R.id.rl_find_detail, "field 'readLayout'", RelativeLayout.class);
    target.readIMG = finder.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.readTX = finder.findRequiredViewAsType(source, R.id.readTX, "field 'readTX'", TextView.class);
    target.startTime = finder.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = finder.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.parent = finder.findRequiredViewAsType(source, R.id.parent, "field 'parent'", TextView.class);
    target.student = finder.findRequiredViewAsType(source, R.id.student, "field 'student'", TextView.class);
    target.leaveType = finder.findRequiredViewAsType(source, R.id.leaveType, "field 'leaveType'", TextView.class);
    target.reasonTV = finder.findRequiredViewAsType(source, R.id.reasonTV, "field 'reasonTV'", TextView.class);
    // The button is found as a plain View first, so the same view can be cast to TextView for the
    // field and also be given the listener.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'markAsRead'");
    target.button = finder.castView(view, R.id.button, "field 'button'", TextView.class);
    viewButton = view;
    // A DebouncingOnClickListener blocks further clicks until its posted re-enable runs, so a fast
    // double tap normally calls markAsRead once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.markAsRead();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.titleView = null;
    target.readLayout = null;
    target.readIMG = null;
    target.readTX = null;
    target.startTime = null;
    target.endTime = null;
    target.parent = null;
    target.student = null;
    target.leaveType = null;
    target.reasonTV = null;
    target.button = null;

    // Clearing the listener drops the captured target, so the button no longer keeps the activity
    // reachable.
    viewButton.setOnClickListener(null);
    viewButton = null;

    this.target = null;
  }
}
