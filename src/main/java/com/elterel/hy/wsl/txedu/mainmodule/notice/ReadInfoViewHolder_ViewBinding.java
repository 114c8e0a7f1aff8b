/*
 * Binds the four views of a ReadInfoViewHolder from a source by resource id: a round avatar, two
 * text views and an image. unbind clears them and the holder reference, and a second call throws
 * IllegalStateException.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReadInfoViewHolder_ViewBinding<T extends ReadInfoViewHolder> implements Unbinder {
  protected T target;

  public ReadInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The avatar must be a CircleImageView; a view of another class or a missing id makes the
    // lookup fail.
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.readTX = finder.findRequiredViewAsType(source, R.id.readTX, "field 'readTX'", TextView.class);
    target.readIMG = finder.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.readTX = null;
    target.readIMG = null;

    this.target = null;
  }
}
