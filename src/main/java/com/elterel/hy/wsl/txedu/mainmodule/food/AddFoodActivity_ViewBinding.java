/*
 * Butter Knife binding for the add food activity that resolves its title, toolbar and radio group
 * through a Finder, so source is an untyped Object that the Finder knows how to search. unbind
 * nulls the three fields and the target, and a second unbind throws.
 */
package com.elterel.hy.wsl.txedu.mainmodule.food;

import android.support.v7.widget.Toolbar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class AddFoodActivity_ViewBinding<T extends AddFoodActivity> implements Unbinder {
  protected T target;

  /**
   * The other fields of the activity are looked up by the activity itself; only these three are
   * bound here, and each lookup throws if its id is missing.
   */
  public AddFoodActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mRadioGroup = null;

    this.target = null;
  }
}
