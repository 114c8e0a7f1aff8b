/*
 * Looks up the twelve views ModularActivity uses in the given source and stores each one in the
 * matching activity field, then clears them again in unbind. The constructor does all lookups in
 * one pass. A missing or wrongly typed view stops it with an exception, so the layout must contain
 * every id listed. Call unbind at most once: the first call sets target to null, and a second call
 * sees that and throws.
 */
package com.elterel.hy.newBell.Modular.View;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.KeyboardListenRelativeLayout;

public class ModularActivity_ViewBinding<T extends ModularActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  public ModularActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup finds the id in source and casts the view to the given class. If the view is
    // absent or of another type, it throws, and the quoted text names the field in the message.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    // This id comes from a different R class than the other lookups, so the layout needs a view
    // carrying that class's add id.
    target.addBT = finder.findRequiredViewAsType(source, com.hugo.watcher.R.id.add, "field 'addBT'", LinearLayout.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", LinearLayout.class);
    target.contentLabel = finder.findRequiredViewAsType(source, R.id.contentLabel, "field 'contentLabel'", TextView.class);
    target.cuiBT = finder.findRequiredViewAsType(source, R.id.btn_cui, "field 'cuiBT'", Button.class);
    // The view under this id must be a KeyboardListenRelativeLayout, not just any RelativeLayout,
    // or the cast fails.
    target.mDescript = finder.findRequiredViewAsType(source, R.id.descript, "field 'mDescript'", KeyboardListenRelativeLayout.class);
    target.commentBar = finder.findRequiredViewAsType(source, R.id.descript_bottom, "field 'commentBar'", LinearLayout.class);
    target.editText = finder.findRequiredViewAsType(source, R.id.frendsedit, "field 'editText'", EditText.class);
    target.commentSent = finder.findRequiredViewAsType(source, R.id.frendssend, "field 'commentSent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind ends here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field removes the activity's hold on the views. Activity code that runs after
    // unbind will see null in these fields.
    target.toolbar = null;
    target.titleView = null;
    target.addBT = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.noDataView = null;
    target.contentLabel = null;
    target.cuiBT = null;
    target.mDescript = null;
    target.commentBar = null;
    target.editText = null;
    target.commentSent = null;

    // Marks this binding as cleared for the guard above.
    this.target = null;
  }
}
