package com.elterel.hy.wsl.elterel.mainmodule.health;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

/**
 * Binds HealthWebFragment's progress bar and WebView fields to views in the given source view.
 */
public class HealthWebFragment_ViewBinding<T extends HealthWebFragment> implements Unbinder {
  protected T target;

  public HealthWebFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view type differs.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind is allowed once. A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.webView = null;

    this.target = null;
  }
}
