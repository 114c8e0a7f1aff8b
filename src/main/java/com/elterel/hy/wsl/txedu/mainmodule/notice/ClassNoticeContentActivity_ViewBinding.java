/*
 * Fills ClassNoticeContentActivity's annotated view fields from a source through a Finder, and
 * clears them again on unbind. The constructor looks up each id once and casts the view to the
 * field's type. unbind nulls the same fields and then drops its own target, so a binding can be
 * cleared only once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class ClassNoticeContentActivity_ViewBinding<T extends ClassNoticeContentActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when an id is missing or the view has a different type; the
   * quoted field name goes into that error message, so the failing field can be identified.
   */
  public ClassNoticeContentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.noticeTitle = finder.findRequiredViewAsType(source, R.id.noticeTitle, "field 'noticeTitle'", TextView.class);
    target.sendLabel = finder.findRequiredViewAsType(source, R.id.sendLabel, "field 'sendLabel'", TextView.class);
    target.readView = finder.findRequiredViewAsType(source, R.id.readView, "field 'readView'", ImageView.class);
    target.readLabel = finder.findRequiredViewAsType(source, R.id.readLabel, "field 'readLabel'", TextView.class);
    target.contentLabel = finder.findRequiredViewAsType(source, R.id.contentLabel, "field 'contentLabel'", EditText.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.readBT = finder.findRequiredViewAsType(source, R.id.readBT, "field 'readBT'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tv_title = null;
    target.noticeTitle = null;
    target.sendLabel = null;
    target.readView = null;
    target.readLabel = null;
    target.contentLabel = null;
    target.gridView = null;
    target.readBT = null;

    this.target = null;
  }
}
