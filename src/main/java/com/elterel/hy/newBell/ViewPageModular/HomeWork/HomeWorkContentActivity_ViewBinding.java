/*
 * Binds the homework detail screen's toolbar, title, list, comment text and read text into
 * HomeWorkContentActivity's fields for ButterKnife. unbind nulls each of those fields and then
 * forgets the target.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class HomeWorkContentActivity_ViewBinding<T extends HomeWorkContentActivity> implements Unbinder {
  protected T target;

  public HomeWorkContentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The title id comes from io.rong.imkit's R, not the app's R, so the layout must contain a
    // view with that library id.
    target.titleView = finder.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'titleView'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.commentTV = finder.findRequiredViewAsType(source, R.id.commentTV, "field 'commentTV'", TextView.class);
    target.readTV = finder.findRequiredViewAsType(source, R.id.readTV, "field 'readTV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once only; after the first call target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.titleView = null;
    target.recyclerView = null;
    target.commentTV = null;
    target.readTV = null;

    this.target = null;
  }
}
