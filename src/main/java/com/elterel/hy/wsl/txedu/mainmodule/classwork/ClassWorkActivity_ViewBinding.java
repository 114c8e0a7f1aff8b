/*
 * Wires the class-work screen's views into fields of its activity and clears them again. The
 * constructor looks up each view by resource id in the given source through the Finder and stores
 * it on the target. unbind nulls those same fields and then drops the target, so it succeeds only
 * once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.KeyboardListenRelativeLayout;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;

public class ClassWorkActivity_ViewBinding<T extends ClassWorkActivity> implements Unbinder {
  protected T target;

  /**
   * source is what the Finder searches, such as the activity or a view. Each lookup throws if the
   * id is missing or the view has another type, and any fields after that one stay unset.
   */
  public ClassWorkActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string names the field in the error message when the lookup fails.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.add = finder.findRequiredViewAsType(source, R.id.add, "field 'add'", LinearLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.descriptBottom = finder.findRequiredViewAsType(source, R.id.descript_bottom, "field 'descriptBottom'", LinearLayout.class);
    target.descript = finder.findRequiredViewAsType(source, R.id.descript, "field 'descript'", KeyboardListenRelativeLayout.class);
    target.mSrv = finder.findRequiredViewAsType(source, R.id.srv, "field 'mSrv'", SimpleRecycleView.class);
    target.mFytFullScreen = finder.findRequiredViewAsType(source, R.id.fytFullScreen, "field 'mFytFullScreen'", FrameLayout.class);
    target.mFab = finder.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    target.mContent = finder.findRequiredViewAsType(source, R.id.content, "field 'mContent'", CoordinatorLayout.class);
    target.mbtn = finder.findRequiredViewAsType(source, R.id.btn_global_cui_all, "field 'mbtn'", Button.class);
    target.linear_cui = finder.findRequiredViewAsType(source, R.id.linear_class_cui, "field 'linear_cui'", LinearLayout.class);
    target.btn_cui = finder.findRequiredViewAsType(source, R.id.btn_cui, "field 'btn_cui'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the activity from holding these views after unbind.
    target.tvTitle = null;
    target.add = null;
    target.toolbar = null;
    target.rlBottom = null;
    target.descriptBottom = null;
    target.descript = null;
    target.mSrv = null;
    target.mFytFullScreen = null;
    target.mFab = null;
    target.mContent = null;
    target.mbtn = null;
    target.linear_cui = null;
    target.btn_cui = null;

    // Clearing the target last marks this binding as used up for the check above.
    this.target = null;
  }
}
