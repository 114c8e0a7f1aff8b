/*
 * ButterKnife binding for CommonQuestionViewHolder. It resolves the three row views through a
 * Finder, so source may be any object the Finder can search. unbind nulls them and throws if
 * called twice.
 */
package com.elterel.hy.wsl.txedu.me;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class CommonQuestionViewHolder_ViewBinding<T extends CommonQuestionViewHolder>  implements Unbinder {
  protected T target;

  public CommonQuestionViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgUnRead = finder.findRequiredViewAsType(source, R.id.imgUnRead, "field 'imgUnRead'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = finder.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
  }

  /**
   * After this the holder's view fields are null, and a second call throws IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgUnRead = null;
    target.title = null;
    target.right = null;

    this.target = null;
  }
}
