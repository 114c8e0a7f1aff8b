/*
 * Fills the six @BindView fields of AddGrowthRecordActivity from a root view, looking each one up
 * by id and type. unbind sets them back to null. Clearing the stored target makes a second unbind
 * throw.
 */
package com.elterel.hy.wsl.elterel.mainmodule.health;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class AddGrowthRecordActivity_ViewBinding<T extends AddGrowthRecordActivity> implements Unbinder {
  protected T target;

  public AddGrowthRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails instead of returning null when an id is absent from the layout
    // or the view has the wrong type, so a layout change shows up at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtHeight = Utils.findRequiredViewAsType(source, R.id.edt_height, "field 'edtHeight'", EditText.class);
    target.edtWeight = Utils.findRequiredViewAsType(source, R.id.edt_weight, "field 'edtWeight'", EditText.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.edtVision = Utils.findRequiredViewAsType(source, R.id.edt_vision, "field 'edtVision'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling unbind twice ends here with
    // IllegalStateException.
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
