/*
 * Fills six view fields of ClassCourseActivity from its layout when constructed, and nulls them
 * again on unbind so the activity holds no references to those views after that call.
 */
package com.elterel.hy.wsl.txedu.mainmodule.course;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ClassCourseActivity_ViewBinding<T extends ClassCourseActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires the id to exist with the given view type, or it throws; fields are
   * assigned in order, so a failure leaves the later ones unset.
   */
  public ClassCourseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleLabel = finder.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.add = finder.findRequiredViewAsType(source, R.id.add, "field 'add'", LinearLayout.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.contentLabel = finder.findRequiredViewAsType(source, R.id.contentLabel, "field 'contentLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works only once: target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.titleLabel = null;
    target.add = null;
    target.titleView = null;
    target.imageView = null;
    target.contentLabel = null;

    this.target = null;
  }
}
