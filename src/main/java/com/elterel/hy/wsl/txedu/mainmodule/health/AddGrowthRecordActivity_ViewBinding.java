/*
 * Sets the six annotated view fields of an AddGrowthRecordActivity to the views with matching ids
 * in source, and clears them again on unbind. The constructor does every lookup at once through
 * findRequiredViewAsType, passing a description of each field. unbind sets each of those fields to
 * null and drops the target reference.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class AddGrowthRecordActivity_ViewBinding<T extends AddGrowthRecordActivity> implements Unbinder {
  protected T target;

  public AddGrowthRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtHeight = finder.findRequiredViewAsType(source, R.id.edt_height, "field 'edtHeight'", EditText.class);
    target.edtWeight = finder.findRequiredViewAsType(source, R.id.edt_weight, "field 'edtWeight'", EditText.class);
    target.tvAdd = finder.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.edtVision = finder.findRequiredViewAsType(source, R.id.edt_vision, "field 'edtVision'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null after the first, so an instance cannot
    // be unbound twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.edtHeight = null;
    target.edtWeight = null;
    target.tvAdd = null;
    target.edtVision = null;

    this.target = null;
  }
}
