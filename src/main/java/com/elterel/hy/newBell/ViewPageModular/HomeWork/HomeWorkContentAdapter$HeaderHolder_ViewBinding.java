/*
 * Fills and later clears the eight view fields of the homework header holder. The constructor
 * looks up each id in the source through the Finder and assigns the typed view. unbind nulls every
 * field and then the target, so a second unbind throws because the target is already gone.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class HomeWorkContentAdapter$HeaderHolder_ViewBinding<T extends HomeWorkContentAdapter.HeaderHolder> implements Unbinder {
  protected T target;

  public HomeWorkContentAdapter$HeaderHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a header layout missing one of these ids, or holding a view of
    // another type, fails here rather than later when the adapter sets text.
    target.titleLabel = finder.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.sendLabel = finder.findRequiredViewAsType(source, R.id.sendLabel, "field 'sendLabel'", TextView.class);
    target.readView = finder.findRequiredViewAsType(source, R.id.readView, "field 'readView'", ImageView.class);
    target.readLabel = finder.findRequiredViewAsType(source, R.id.readLabel, "field 'readLabel'", TextView.class);
    target.contentLabel = finder.findRequiredViewAsType(source, R.id.contentLabel, "field 'contentLabel'", TextView.class);
    target.fujianLL = finder.findRequiredViewAsType(source, R.id.fujianLL, "field 'fujianLL'", LinearLayout.class);
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.countLabel = finder.findRequiredViewAsType(source, R.id.countLabel, "field 'countLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLabel = null;
    target.sendLabel = null;
    target.readView = null;
    target.readLabel = null;
    target.contentLabel = null;
    target.fujianLL = null;
    target.gridView = null;
    target.countLabel = null;

    // Clearing the target is what makes the null check above reject a second call.
    this.target = null;
  }
}
