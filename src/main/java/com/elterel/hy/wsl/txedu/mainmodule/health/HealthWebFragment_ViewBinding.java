/*
 * Binds the fragment's progress bar and WebView through a Finder on a generic source object, each
 * required by id and type, and nulls both fields and then the target on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class HealthWebFragment_ViewBinding<T extends HealthWebFragment> implements Unbinder {
  protected T target;

  public HealthWebFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.webView = null;

    this.target = null;
  }
}
