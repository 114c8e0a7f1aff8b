/*
 * Assigns and releases MeFragment's list field for ButterKnife. The constructor looks up R.id.lst
 * in the source view and stores it in mLst. unbind clears the field and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.me;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.lst or the view found is not a ListView.
    target.mLst = Utils.findRequiredViewAsType(source, R.id.lst, "field 'mLst'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLst = null;

    this.target = null;
  }
}
