/*
 * Finds the growth header's avatar, name and rank views inside source and stores them on the
 * holder. It keeps the holder so that unbind can null all three fields; a second unbind throws.
 */
package com.elterel.hy.newBell.Modular.Adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class ClassGrowthAdapter$HeadViewHolder_ViewBinding<T extends ClassGrowthAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  public ClassGrowthAdapter$HeadViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // rank is the view that ClassGrowthAdapter.onBindRow attaches the rank-click listener to.
    target.rank = finder.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.rank = null;

    this.target = null;
  }
}
