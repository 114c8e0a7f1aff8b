/*
 * Links the annotated fields of SendGrowthActivity to views in a source view by id, and sets up
 * the check view so a click calls changeShare through a DebouncingOnClickListener. unbind clears
 * those fields and the click listener, and a second call throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.growth;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class SendGrowthActivity_ViewBinding<T extends SendGrowthActivity> implements Unbinder {
  protected T target;

  private View checkView;

  public SendGrowthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time if a view id is absent or has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.check, "field 'mCheck' and method 'changeShare'");
    target.mCheck = Utils.castView(view, R.id.check, "field 'mCheck'", ImageView.class);
    // The check view is kept so that unbind can detach its click listener.
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        target.changeShare();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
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
