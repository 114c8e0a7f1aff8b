/*
 * Fills the eight view fields of HomeWorkViewHolder from one row's source view and clears them
 * again on unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.homework;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.CircleTextView;

public class HomeWorkViewHolder_ViewBinding<T extends HomeWorkViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so a row layout that lacks any of these ids, or holds a view of
   * another type under one, fails at bind time.
   */
  public HomeWorkViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleTextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.readIMG = finder.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.readTX = finder.findRequiredViewAsType(source, R.id.readTX, "field 'readTX'", TextView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.fujian = finder.findRequiredViewAsType(source, R.id.fujian, "field 'fujian'", TextView.class);
    target.iv_delete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  /**
   * Calling unbind twice throws IllegalStateException, because target is set to null at the end.
   * No listeners are attached here, so clearing the fields is all it has to do.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.readIMG = null;
    target.readTX = null;
    target.timeTV = null;
    target.content = null;
    target.fujian = null;
    target.iv_delete = null;

    this.target = null;
  }
}
