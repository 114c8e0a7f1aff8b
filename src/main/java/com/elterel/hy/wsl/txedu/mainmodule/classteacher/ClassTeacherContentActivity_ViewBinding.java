/*
 * Binds seven views of the class-teacher content screen to the activity's fields by resource id,
 * and unbind clears them again. Once unbind has run, the target is gone, and calling unbind again
 * throws IllegalStateException.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classteacher;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ClassTeacherContentActivity_ViewBinding<T extends ClassTeacherContentActivity> implements Unbinder {
  protected T target;

  public ClassTeacherContentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.edtBT = finder.findRequiredViewAsType(source, R.id.edtBT, "field 'edtBT'", LinearLayout.class);
    // sendText is read from the view with id bianji rather than an id named after the field, so
    // renaming either the field or the id means changing this line.
    target.sendText = finder.findRequiredViewAsType(source, R.id.bianji, "field 'sendText'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edtView = finder.findRequiredViewAsType(source, R.id.edtview, "field 'edtView'", LinearLayout.class);
    target.edt_introduce = finder.findRequiredViewAsType(source, R.id.edt_introduce, "field 'edt_introduce'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.titleView = null;
    target.edtBT = null;
    target.sendText = null;
    target.recyclerView = null;
    target.edtView = null;
    target.edt_introduce = null;

    // Dropping the target last is what makes the check above catch a repeated unbind.
    this.target = null;
  }
}
