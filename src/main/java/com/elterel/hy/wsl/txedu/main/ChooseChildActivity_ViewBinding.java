/*
 * Wires the fields of a ChooseChildActivity to views looked up by id in a source object, and
 * clears them again. The constructor asks the ButterKnife Finder for each id as a required view of
 * the given class and stores it in the matching target field. The string passed with each id names
 * the field for the error the Finder reports. unbind nulls the same fields and drops the target.
 * Bindings must be made by the constructor first, and unbind may run only once.
 */
package com.elterel.hy.wsl.txedu.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.AndroidSegmentedControlView;
import com.elterel.hy.wsl.txedu.view.WXBottomTabButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChooseChildActivity_ViewBinding<T extends ChooseChildActivity> implements Unbinder {
  protected T target;

  public ChooseChildActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bbtnFirst = finder.findRequiredViewAsType(source, R.id.bbtn_first, "field 'bbtnFirst'", WXBottomTabButton.class);
    target.bbtnMessage = finder.findRequiredViewAsType(source, R.id.bbtn_message, "field 'bbtnMessage'", WXBottomTabButton.class);
    target.bbtnMine = finder.findRequiredViewAsType(source, R.id.bbtn_mine, "field 'bbtnMine'", WXBottomTabButton.class);
    target.layoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.contacts = finder.findRequiredViewAsType(source, R.id.contacts, "field 'contacts'", TextView.class);
    target.llIcon = finder.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    target.seg = finder.findRequiredViewAsType(source, R.id.seg, "field 'seg'", AndroidSegmentedControlView.class);
    target.mViewpager = finder.<ViewPager>findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the field clearing work on the same reference.
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.userTX = null;
    target.toolbar = null;
    target.bbtnFirst = null;
    target.bbtnMessage = null;
    target.bbtnMine = null;
    target.layoutBottom = null;
    target.contacts = null;
    target.llIcon = null;
    target.seg = null;
    target.mViewpager = null;

    // Clearing the target is what arms the guard above for any later call.
    this.target = null;
  }
}
