/*
 * Fills the six view fields of a member-row holder from its inflated row, and clears them again on
 * unbind. The constructor needs a view containing every listed id. unbind can run only once,
 * because it nulls the stored target.
 */
package com.elterel.hy.wsl.txedu.rongcloud;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.CircleImageView;

public class GroupUserActivity$UserAdapter$RemindViewHolder_ViewBinding<T extends GroupUserActivity.UserAdapter.RemindViewHolder>
  implements Unbinder
{
  protected T target;

  public GroupUserActivity$UserAdapter$RemindViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // Each lookup is required, so a missing id or a view of another type makes binding fail here
    // instead of leaving a null field.
    target.mTxtUser = finder.findRequiredViewAsType(source, R.id.txt_user, "field 'mTxtUser'", TextView.class);
    target.mTxtMaster = finder.findRequiredViewAsType(source, R.id.txt_master, "field 'mTxtMaster'", TextView.class);
    target.mImg = finder.findRequiredViewAsType(source, R.id.img, "field 'mImg'", CircleImageView.class);
    target.mTxtName = finder.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtDelete = finder.findRequiredViewAsType(source, R.id.txt_delete, "field 'mTxtDelete'", TextView.class);
    target.mLytInfo = finder.findRequiredViewAsType(source, R.id.lyt_info, "field 'mLytInfo'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.mTxtUser = null;
    target.mTxtMaster = null;
    target.mImg = null;
    target.mTxtName = null;
    target.mTxtDelete = null;
    target.mLytInfo = null;
    this.target = null;
  }
}
