/*
 * Connects the fragment's view fields to the inflated layout. The constructor looks up each of the
 * seven views by id and checks its type, so a missing or mistyped view fails at bind time. unbind
 * nulls the same fields and drops the target, so the fragment holds no views after teardown.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classcircle;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.KeyboardListenRelativeLayout;
import com.elterel.hy.wsl.elterel.view.SimpleRecycleView;

public class ClassCircleFragment_ViewBinding<T extends ClassCircleFragment> implements Unbinder {
  protected T target;

  public ClassCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSrv = Utils.findRequiredViewAsType(source, R.id.srv, "field 'mSrv'", SimpleRecycleView.class);
    target.mFrendssend = Utils.findRequiredViewAsType(source, R.id.frendssend, "field 'mFrendssend'", TextView.class);
    target.mFrendsedit = Utils.findRequiredViewAsType(source, R.id.frendsedit, "field 'mFrendsedit'", EditText.class);
    target.mDescriptBottom = Utils.findRequiredViewAsType(source, R.id.descript_bottom, "field 'mDescriptBottom'", LinearLayout.class);
    target.mDescript = Utils.findRequiredViewAsType(source, R.id.descript, "field 'mDescript'", KeyboardListenRelativeLayout.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSrv = null;
    target.mFrendssend = null;
    target.mFrendsedit = null;
    target.mDescriptBottom = null;
    target.mDescript = null;
    target.mFab = null;
    target.mContent = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
