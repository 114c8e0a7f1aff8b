/*
 * Fills the ten annotated view fields of a GrowthRecordViewHolder from a view source and clears
 * them again. The constructor looks each view up by id through the Finder. unbind sets every field
 * and the target reference to null, and may be called only once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.growth;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class GrowthRecordViewHolder_ViewBinding<T extends GrowthRecordViewHolder> implements Unbinder {
  protected T target;

  public GrowthRecordViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // field name labels that failure.
    target.dayTV = finder.findRequiredViewAsType(source, R.id.dayTV, "field 'dayTV'", TextView.class);
    target.yearTV = finder.findRequiredViewAsType(source, R.id.yearTV, "field 'yearTV'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.iv_delete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.txt_share = finder.findRequiredViewAsType(source, R.id.txt_share, "field 'txt_share'", ImageView.class);
    target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dayTV = null;
    target.yearTV = null;
    target.title = null;
    target.gridView = null;
    target.content = null;
    target.type = null;
    target.iv_delete = null;
    target.textView = null;
    target.txt_share = null;
    target.share = null;

    this.target = null;
  }
}
