/*
 * Fills four fields of a ChangeOtherIdentityActivity (title text, toolbar, an EditText and a
 * second TextView) by id lookup when constructed, and nulls them in unbind.
 */
package com.elterel.hy.wsl.txedu.me;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ChangeOtherIdentityActivity_ViewBinding<T extends ChangeOtherIdentityActivity> implements Unbinder {
  protected T target;

  public ChangeOtherIdentityActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // If any lookup throws, construction stops, and fields after it stay unset.
    target.edt = finder.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws. Fields are nulled only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.edt = null;
    target.tv = null;

    // Clearing target is what makes the guard above reject any later call.
    this.target = null;
  }
}
