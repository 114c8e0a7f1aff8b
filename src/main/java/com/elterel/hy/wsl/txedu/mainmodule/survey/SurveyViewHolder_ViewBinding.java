/*
 * Looks up the five views of a survey row by id and stores them in the holder's fields. unbind
 * clears those fields and drops the holder, so a binding can be used once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.survey;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

/**
 * Description：SurveyViewHolder_ViewBinding
 */
public class SurveyViewHolder_ViewBinding<T extends SurveyViewHolder> implements Unbinder {
  protected T target;

  public SurveyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the view to exist in source with the given type; the quoted field name
    // identifies the field in the finder's error message.
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.read = finder.findRequiredViewAsType(source, R.id.read, "field 'read'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.sender = finder.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
    target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.read = null;
    target.content = null;
    target.sender = null;
    target.deleteIMG = null;

    // Clearing target is what marks this binding as spent for the check above.
    this.target = null;
  }
}
