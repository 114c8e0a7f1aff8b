/*
 * ButterKnife binding for FeedBackContentActivity. The constructor looks up each required view in
 * source by id and assigns it to the matching target field. unbind clears those fields and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.NoScrollListView;
import com.elterel.hy.wsl.elterel.view.WrapGridView;

public class FeedBackContentActivity_ViewBinding<T extends FeedBackContentActivity>  implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with a message naming the field if the id is absent or the view has a
   * different type, so the layout must contain all ten views.
   */
  public FeedBackContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.readIMG = Utils.findRequiredViewAsType(source, R.id.readIMG, "field 'readIMG'", ImageView.class);
    target.readTX = Utils.findRequiredViewAsType(source, R.id.readTX, "field 'readTX'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
    target.llFlag = Utils.findRequiredViewAsType(source, R.id.ll_flag, "field 'llFlag'", LinearLayout.class);
  }

  /**
   * Nulling the fields releases the views with the target; the state check makes a repeated unbind
   * fail loudly rather than pass silently.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
