/*
 * Fills the avatar, name and time fields of a RecyclerAdapterNomer.ViewHolder from the source by
 * id, and unbind nulls them again. No type icon is looked up here. Every lookup is required and
 * typed, so a missing id or a wrong view class throws during construction.
 */
package com.elterel.hy.wsl.txedu.mainmodule.wisdomattendance;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecyclerAdapterNomer$ViewHolder_ViewBinding<T extends RecyclerAdapterNomer.ViewHolder>
        implements Unbinder {
  protected T target;

  public RecyclerAdapterNomer$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.usertx =
            finder.findRequiredViewAsType(source, R.id.userTX, "field 'usertx'",
                    CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.name, "field 'tv_name'",
            TextView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.item_tv_time, "field 'tv_time'",
            TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once: target is cleared at the end, so another call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usertx = null;
    target.tv_name = null;
    target.tv_time = null;

    this.target = null;
  }
}
