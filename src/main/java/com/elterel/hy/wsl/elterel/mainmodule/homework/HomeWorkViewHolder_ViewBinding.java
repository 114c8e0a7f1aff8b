/*
 * Looks up the eight row views of a HomeWorkViewHolder by id in the given item view, casts each to
 * its widget type and stores it in the holder's fields. unbind sets them back to null.
 */
package com.elterel.hy.wsl.elterel.mainmodule.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.CircleTextView;

public class HomeWorkViewHolder_ViewBinding<T extends HomeWorkViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. If an id is missing from the layout or the view has another type,
   * ButterKnife's Utils throws instead of leaving the field null.
   */
  public HomeWorkViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The icon is a CircleTextView, so bindData can set both its text and its background colour.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.readIMG = Utils.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.readTX = Utils.findRequiredViewAsType(source, R.id.readTX, "field 'readTX'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.fujian = Utils.findRequiredViewAsType(source, R.id.fujian, "field 'fujian'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the second call throws because target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.readIMG = null;
    target.readTX = null;
    target.timeTV = null;
    target.content = null;
    target.fujian = null;
    target.iv_delete = null;

    // Clearing target lets the holder be collected and arms the check above for any later call.
    this.target = null;
  }
}
