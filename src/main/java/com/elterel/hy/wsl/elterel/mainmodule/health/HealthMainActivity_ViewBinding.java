/*
 * Fills the activity's nine view fields from a source view by resource id and clears them on
 * unbind. Each lookup uses Utils.findRequiredViewAsType, which throws when an id is missing or the
 * view has another type, so the activity's layout must provide every one of them, including
 * bbtn_vision, which the activity later hides.
 */
package com.elterel.hy.wsl.elterel.mainmodule.health;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.BottomTabButton;

public class HealthMainActivity_ViewBinding<T extends HealthMainActivity> implements Unbinder {
  protected T target;

  public HealthMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
    target.bbtnHealth = Utils.findRequiredViewAsType(source, R.id.bbtn_health, "field 'bbtnHealth'", BottomTabButton.class);
    target.bbtnHeight = Utils.findRequiredViewAsType(source, R.id.bbtn_height, "field 'bbtnHeight'", BottomTabButton.class);
    target.bbtnWeight = Utils.findRequiredViewAsType(source, R.id.bbtn_weight, "field 'bbtnWeight'", BottomTabButton.class);
    target.bbtnVision = Utils.findRequiredViewAsType(source, R.id.bbtn_vision, "field 'bbtnVision'", BottomTabButton.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // add and layoutBottom are plain LinearLayouts; add gets its click listener later, in the
    // activity.
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.container = null;
    target.bbtnHealth = null;
    target.bbtnHeight = null;
    target.bbtnWeight = null;
    target.bbtnVision = null;
    target.layoutBottom = null;
    target.add = null;

    // The target is dropped last, so every field is nulled before the binding lets go of the
    // activity.
    this.target = null;
  }
}
