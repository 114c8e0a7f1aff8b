/*
 * Binds the header image, user image, user name and ranking text of a GrowthRecordHeadViewHolder
 * by id. Each lookup throws if the view is missing or has the wrong type. unbind nulls them and
 * may be called only once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class GrowthRecordHeadViewHolder_ViewBinding<T extends GrowthRecordHeadViewHolder> implements Unbinder {
  protected T target;

  public GrowthRecordHeadViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", ImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.userTX = null;
    target.userName = null;
    target.tv_ranking = null;

    this.target = null;
  }
}
