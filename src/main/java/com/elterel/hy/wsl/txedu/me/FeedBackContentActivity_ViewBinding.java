/*
 * Looks up ten views in the source and stores them in FeedBackContentActivity's fields, then
 * clears those fields when unbound. The constructor has to run before the activity uses the
 * fields, and unbind works only once, because a second call finds target null and throws.
 */
package com.elterel.hy.wsl.txedu.me;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class FeedBackContentActivity_ViewBinding<T extends FeedBackContentActivity> implements Unbinder {
  protected T target;

  public FeedBackContentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the id to exist with the given view type; the quoted field name labels
    // the error if it does not.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.readIMG = finder.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.readTX = finder.findRequiredViewAsType(source, R.id.readTX, "field 'readTX'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.lv = finder.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
    target.llFlag = finder.findRequiredViewAsType(source, R.id.ll_flag, "field 'llFlag'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the activity's references to its views after unbinding.
    target.tvTitle = null;
    target.toolbar = null;
    target.title = null;
    target.timeTV = null;
    target.readIMG = null;
    target.readTX = null;
    target.content = null;
    target.gridView = null;
    target.lv = null;
    target.llFlag = null;

    this.target = null;
  }
}
