/*
 * Finds the img and txt views in source and assigns them to the holder's mImg and mTxt; unbind
 * clears both fields and drops the holder reference.
 */
package com.elterel.hy.wsl.txedu.member;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RongCloudClubVIewHolder_ViewBinding<T extends RongCloudClubVIewHolder> implements Unbinder {
  protected T target;

  public RongCloudClubVIewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup is required, and the description string identifies the field if the view cannot
    // be found or cast.
    target.mImg = finder.findRequiredViewAsType(source, R.id.img, "field 'mImg'", CircleImageView.class);
    target.mTxt = finder.findRequiredViewAsType(source, R.id.txt, "field 'mTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImg = null;
    target.mTxt = null;

    this.target = null;
  }
}
