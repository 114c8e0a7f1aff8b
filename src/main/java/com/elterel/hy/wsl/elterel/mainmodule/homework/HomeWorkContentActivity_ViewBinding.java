/*
 * Fills the four view fields of HomeWorkContentActivity by id from the given root view and makes
 * taps on the add view call addCommit. unbind clears the fields and the listener, and it may run
 * only once.
 */
package com.elterel.hy.wsl.elterel.mainmodule.homework;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class HomeWorkContentActivity_ViewBinding<T extends HomeWorkContentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View addButton;

  public HomeWorkContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lst, "field 'mLv'", ListView.class);
    View view;
    // The add view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'addCommit'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", LinearLayout.class);
    addButton = view;
    // Taps pass through ButterKnife's debouncing listener before reaching addCommit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCommit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mLv = null;
    target.mAdd = null;

    addButton.setOnClickListener(null);
    addButton = null;

    this.target = null;
  }
}
