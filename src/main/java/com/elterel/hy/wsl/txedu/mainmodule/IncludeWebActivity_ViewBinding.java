/*
 * Binds the views of IncludeWebActivity by resource id and wires the cancel layout to the
 * activity's cancel method. The constructor stores each view in a field of the target activity. It
 * keeps the cancel view in its own field so that unbind can detach the listener, then nulls the
 * fields and the target. A second unbind throws.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class IncludeWebActivity_ViewBinding<T extends IncludeWebActivity> implements Unbinder {
  protected T target;

  private View viewLytCancel;

  public IncludeWebActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mImgShare = finder.findRequiredViewAsType(source, R.id.imgShare, "field 'mImgShare'", ImageView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLytExit = finder.findRequiredViewAsType(source, R.id.lyt_exit, "field 'mLytExit'", LinearLayout.class);
    // The cancel view is found once and cast separately, so the same view serves as the field and
    // as the click source; the text names both in any error.
    view = finder.findRequiredView(source, R.id.lyt_cancel, "field 'mLytCancel' and method 'cancel'");
    target.mLytCancel = finder.castView(view, R.id.lyt_cancel, "field 'mLytCancel'", LinearLayout.class);
    viewLytCancel = view;
    // DebouncingOnClickListener drops rapid repeat taps, so cancel runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.webView = null;
    target.llContent = null;
    target.mImgShare = null;
    target.mProgressBar = null;
    target.mLytExit = null;
    target.mLytCancel = null;

    // Removing the listener breaks the view's reference to the activity through the anonymous
    // class.
    viewLytCancel.setOnClickListener(null);
    viewLytCancel = null;

    this.target = null;
  }
}
