/*
 * Fills five view fields of a DocumentFooterViewHolder by id: the progress circle and state text
 * plus the loading-empty text, the loading-empty layout and the loading-content layout. unbind
 * nulls the same five fields and then the target, so each binding may be unbound only once. A
 * field added to one method needs the matching line in the other.
 */
package com.elterel.hy.wsl.txedu.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class DocumentFooterViewHolder_ViewBinding<T extends DocumentFooterViewHolder> implements Unbinder {
  protected T target;

  public DocumentFooterViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if its id is missing from source or the view has a different type, so all
    // five ids must exist in the layout.
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressCircular.class);
    target.tv_state = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.mTvLoadingEmpty = finder.findRequiredViewAsType(source, R.id.tv_loading_empty, "field 'mTvLoadingEmpty'", TextView.class);
    target.mLlLoadingEmpty = finder.findRequiredViewAsType(source, R.id.ll_loading_empty, "field 'mLlLoadingEmpty'", LinearLayout.class);
    target.mLlLoadingContent = finder.findRequiredViewAsType(source, R.id.ll_loading_content, "field 'mLlLoadingContent'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress = null;
    target.tv_state = null;
    target.mTvLoadingEmpty = null;
    target.mLlLoadingEmpty = null;
    target.mLlLoadingContent = null;

    this.target = null;
  }
}
