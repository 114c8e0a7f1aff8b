/*
 * Finds the holder's avatar and name views in source and assigns them to the target's fields.
 * unbind clears both fields and the target, so each binding can be released once.
 */
package com.elterel.hy.wsl.txedu.member;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberViewHolder_ViewBinding<T extends MemberViewHolder> implements Unbinder {
  protected T target;

  public MemberViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is absent or has the wrong
    // type.
    target.ag_addressbook_elv_children_imagetx = finder.findRequiredViewAsType(source, R.id.ag_addressbook_elv_children_imagetx, "field 'ag_addressbook_elv_children_imagetx'", CircleImageView.class);
    target.ag_addressbook_elv_children_txtName = finder.findRequiredViewAsType(source, R.id.ag_addressbook_elv_children_txtName, "field 'ag_addressbook_elv_children_txtName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ag_addressbook_elv_children_imagetx = null;
    target.ag_addressbook_elv_children_txtName = null;

    // Dropping the target releases the holder and marks this binding as already cleared.
    this.target = null;
  }
}
