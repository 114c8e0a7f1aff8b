/*
 * Binds VideoRecorderActivity's mChange field to the R.id.change TextView in the constructor and
 * sets it back to null in unbind, which may be called only once.
 */
package com.elterel.hy.wsl.txedu.media;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class VideoRecorderActivity_ViewBinding<T extends VideoRecorderActivity> implements Unbinder {
  protected T target;

  public VideoRecorderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The camera switch; VideoRecorderActivity shows it only when there is more than one camera.
    target.mChange = finder.findRequiredViewAsType(source, R.id.change, "field 'mChange'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChange = null;

    this.target = null;
  }
}
