/*
 * Fills the five view fields of SendHomeWorkActivity by looking up each resource ID in the given
 * source, and sets them all back to null on unbind. The fields must stay package-visible so this
 * class can assign them directly.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;

public class SendHomeWorkActivity_ViewBinding<T extends SendHomeWorkActivity> implements Unbinder {
  protected T target;

  public SendHomeWorkActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type. The quoted text
    // names the field in that error, so the layout must contain all five IDs.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.sendBT = finder.findRequiredViewAsType(source, R.id.send, "field 'sendBT'", LinearLayout.class);
    target.edtContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.grd, "field 'gridView'", NoScrollGridView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding works only once, because target is set to null at the end. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.titleView = null;
    target.sendBT = null;
    target.edtContent = null;
    target.gridView = null;

    this.target = null;
  }
}
