/*
 * Binds the avatar, name and leave-count views of a student row into LeaveStudentAdapter's item
 * holder, requiring each id in the layout, and nulls them on unbind.
 */
package com.elterel.hy.newBell.ViewPageModular.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class LeaveStudentAdapter$ItemViewHolder_ViewBinding<T extends LeaveStudentAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public LeaveStudentAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", ImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.numLabel = finder.findRequiredViewAsType(source, R.id.numLabel, "field 'numLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: it is null only after an unbind has finished, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.numLabel = null;

    this.target = null;
  }
}
