/*
 * Binds the list row's height, weight, visionTV and timeTV views from a source view by resource
 * id, each required to exist with type TextView, and nulls them and then the target on unbind.
 */
package com.elterel.hy.wsl.elterel.mainmodule.health;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class HealthViewHolder_ViewBinding<T extends HealthViewHolder> implements Unbinder {
  protected T target;

  public HealthViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.visionTV = Utils.findRequiredViewAsType(source, R.id.visionTV, "field 'visionTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.height = null;
    target.weight = null;
    target.visionTV = null;
    target.timeTV = null;

    this.target = null;
  }
}
