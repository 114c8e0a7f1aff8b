/*
 * Fills the view fields of HealthMainActivity from the layout and clears them again. The
 * constructor looks up each id through the Finder, and the returned object is the Unbinder that
 * later nulls those same fields. unbind may only be called once, because it clears its own target
 * reference.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.BottomTabButton;

public class HealthMainActivity_ViewBinding<T extends HealthMainActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong view type, so the layout
   * must contain all nine views.
   */
  public HealthMainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
    target.bbtnHealth = finder.findRequiredViewAsType(source, R.id.bbtn_health, "field 'bbtnHealth'", BottomTabButton.class);
    target.bbtnHeight = finder.findRequiredViewAsType(source, R.id.bbtn_height, "field 'bbtnHeight'", BottomTabButton.class);
    target.bbtnWeight = finder.findRequiredViewAsType(source, R.id.bbtn_weight, "field 'bbtnWeight'", BottomTabButton.class);
    target.bbtnVision = finder.findRequiredViewAsType(source, R.id.bbtn_vision, "field 'bbtnVision'", BottomTabButton.class);
    target.layoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.add = finder.findRequiredViewAsType(source, R.id.add, "field 'add'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was nulled by the first call.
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

    // Dropping the activity reference marks these bindings as cleared.
    this.target = null;
  }
}
