/*
 * Looks up the avatar, name and count views of a SimpleRankingAdapter.ViewHolder by id in the row
 * view and stores them in its fields; unbind drops those references and then the holder itself.
 */
package com.elterel.hy.wsl.elterel.mainmodule.ranking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SimpleRankingAdapter$ViewHolder_ViewBinding<T extends SimpleRankingAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SimpleRankingAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // The layout id tv_count fills the field tvCount, so renaming either side means editing this
    // line.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTX = null;
    target.userName = null;
    target.tvCount = null;

    this.target = null;
  }
}
