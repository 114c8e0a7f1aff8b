/*
 * Assigns and clears the annotated view fields of AboutMeActivity. The constructor looks up each
 * of the nine ids in the source view, cast to its field type, and unbind sets them all back to
 * null. Utils.findRequiredViewAsType fails with the quoted field description when an id is missing
 * or has the wrong type. unbind may run only once: the target is nulled at the end, so a second
 * call throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class AboutMeActivity_ViewBinding<T extends AboutMeActivity> implements Unbinder {
  /**
   * Holds the activity between binding and unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  public AboutMeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPhoneToo = Utils.findRequiredViewAsType(source, R.id.phone_too, "field 'mPhoneToo'", TextView.class);
    target.mSchName = Utils.findRequiredViewAsType(source, R.id.schName, "field 'mSchName'", TextView.class);
    target.mTxtIcon = Utils.findRequiredViewAsType(source, R.id.txtIcon, "field 'mTxtIcon'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtSex = Utils.findRequiredViewAsType(source, R.id.txtSex, "field 'mTxtSex'", TextView.class);
    target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.mPhoneToo = null;
    target.mSchName = null;
    target.mTxtIcon = null;
    target.mTxtName = null;
    target.mTxtSex = null;
    target.mTxtEmail = null;
    target.mCompany = null;

    this.target = null;
  }
}
