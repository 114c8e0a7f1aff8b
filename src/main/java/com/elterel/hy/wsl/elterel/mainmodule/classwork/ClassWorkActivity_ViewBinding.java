/*
 * Binder that fills the activity's ten @BindView fields from a source view by resource id,
 * checking each view's type, and nulls them again on unbind.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classwork;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.KeyboardListenRelativeLayout;
import com.elterel.hy.wsl.elterel.view.SimpleRecycleView;

/**
 * Holds its target until unbind, which is why unbind can run only once.
 */
public class ClassWorkActivity_ViewBinding<T extends ClassWorkActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup uses findRequiredViewAsType, which fails if the id is missing or the view has the
   * wrong type; the text string names the field for that error.
   */
  public ClassWorkActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.descriptBottom = Utils.findRequiredViewAsType(source, R.id.descript_bottom, "field 'descriptBottom'", LinearLayout.class);
    target.descript = Utils.findRequiredViewAsType(source, R.id.descript, "field 'descript'", KeyboardListenRelativeLayout.class);
    target.mSrv = Utils.findRequiredViewAsType(source, R.id.srv, "field 'mSrv'", SimpleRecycleView.class);
    target.mFytFullScreen = Utils.findRequiredViewAsType(source, R.id.fytFullScreen, "field 'mFytFullScreen'", FrameLayout.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", CoordinatorLayout.class);
  }

  /**
   * Clears only the ten bound fields; references the activity sets itself with findViewById, such
   * as keyboardLayout, are left as they are.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    this.target = null;
  }
}
