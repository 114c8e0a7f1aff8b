/*
 * Fills and clears the four view fields of a TodayFoodViewHolder, including a WrapGridView and a
 * delete image. The constructor looks up each view by id in source and casts it to the field's
 * type. unbind sets them back to null and drops the target, so each binding can be cleared once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.food;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class TodayFoodViewHolder_ViewBinding<T extends TodayFoodViewHolder> implements Unbinder {
  protected T target;

  public TodayFoodViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // gv must be a WrapGridView in the layout; a plain GridView under this id fails the type
    // check.
    target.gv = finder.findRequiredViewAsType(source, R.id.gv, "field 'gv'", WrapGridView.class);
    target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTV = null;
    target.content = null;
    target.gv = null;
    target.deleteIMG = null;

    this.target = null;
  }
}
