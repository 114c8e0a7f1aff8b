/*
 * Connects SendGrowthActivity's annotated fields and its click method to views. The constructor
 * looks up tv_title, toolbar, radio_group and check in the source, fails if a required view is
 * missing, and makes a debounced click on check call changeShare. unbind undoes this and drops the
 * target, so a second call throws.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class SendGrowthActivity_ViewBinding<T extends SendGrowthActivity> implements Unbinder {
  protected T target;

  private View checkView;

  public SendGrowthActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    View view;
    view = finder.findRequiredView(source, R.id.check, "field 'mCheck' and method 'changeShare'");
    target.mCheck = finder.castView(view, R.id.check, "field 'mCheck'", ImageView.class);
    // The check view is kept here so unbind can remove its listener after the target's field has
    // been cleared.
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeShare();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mRadioGroup = null;
    target.mCheck = null;

    checkView.setOnClickListener(null);
    checkView = null;

    this.target = null;
  }
}
