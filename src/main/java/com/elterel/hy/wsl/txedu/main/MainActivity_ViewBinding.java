/*
 * Binds the view fields of a MainActivity to views found by resource id, and releases them again.
 * The constructor asks the Finder for each required view, cast to the field's type, and stores it
 * on the target. unbind nulls the same eleven fields and then drops the target. Calling unbind a
 * second time therefore throws.
 */
package com.elterel.hy.wsl.txedu.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WXBottomTabButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is what marks the
   * bindings as cleared.
   */
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup here is required: an id that is not found makes the Finder fail at once, and
    // the quoted text names the field in that error.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.contacts = finder.findRequiredViewAsType(source, R.id.contacts, "field 'contacts'", TextView.class);
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
    target.bbtnClass = finder.findRequiredViewAsType(source, R.id.bbtn_class, "field 'bbtnClass'", WXBottomTabButton.class);
    target.bbtnMessage = finder.findRequiredViewAsType(source, R.id.bbtn_message, "field 'bbtnMessage'", WXBottomTabButton.class);
    target.bbtnMine = finder.findRequiredViewAsType(source, R.id.bbtn_mine, "field 'bbtnMine'", WXBottomTabButton.class);
    target.layoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.llIcon = finder.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    target.mAdd = finder.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find the target already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.contacts = null;
    target.userTX = null;
    target.toolbar = null;
    target.container = null;
    target.bbtnClass = null;
    target.bbtnMessage = null;
    target.bbtnMine = null;
    target.layoutBottom = null;
    target.llIcon = null;
    target.mAdd = null;

    this.target = null;
  }
}
