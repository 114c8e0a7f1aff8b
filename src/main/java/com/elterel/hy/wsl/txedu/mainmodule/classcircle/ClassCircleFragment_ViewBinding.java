/*
 * Looks up five class circle views from the source through the Finder and stores them in the
 * fragment's fields, then sets them back to null on unbind. The binding keeps the target so that
 * unbind can reach the same fragment, and unbind may run only once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classcircle;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.KeyboardListenRelativeLayout;
import com.elterel.hy.wsl.txedu.view.SimpleRecycleView;

public class ClassCircleFragment_ViewBinding<T extends ClassCircleFragment> implements Unbinder {
  protected T target;

  public ClassCircleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed: a view missing from source, or not of the given class,
    // fails the binding, and the quoted field name appears in the error.
    target.mSrv = finder.findRequiredViewAsType(source, R.id.srv, "field 'mSrv'", SimpleRecycleView.class);
    target.mFrendssend = finder.findRequiredViewAsType(source, R.id.frendssend, "field 'mFrendssend'", TextView.class);
    target.mFrendsedit = finder.findRequiredViewAsType(source, R.id.frendsedit, "field 'mFrendsedit'", EditText.class);
    target.mDescriptBottom = finder.findRequiredViewAsType(source, R.id.descript_bottom, "field 'mDescriptBottom'", LinearLayout.class);
    target.mDescript = finder.findRequiredViewAsType(source, R.id.descript, "field 'mDescript'", KeyboardListenRelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSrv = null;
    target.mFrendssend = null;
    target.mFrendsedit = null;
    target.mDescriptBottom = null;
    target.mDescript = null;

    // Target is cleared only after the fields, so a second unbind throws at the check above.
    this.target = null;
  }
}
