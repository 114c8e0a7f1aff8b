/*
 * Binds SendTextActivity's toolbar, title, send button, title input and content input into its
 * fields for ButterKnife. unbind nulls each of those fields and then forgets the target.
 */
package com.elterel.hy.newBell.ViewPageModular.SendModular;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class SendTextActivity_ViewBinding<T extends SendTextActivity> implements Unbinder {
  protected T target;

  public SendTextActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Unlike the other screens here, the title is found by the app's own R.id.titleView, so the
    // layout must use that id.
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    // The view with id send is bound as a LinearLayout; if the layout's view is of another type,
    // binding throws.
    target.sendBT = finder.findRequiredViewAsType(source, R.id.send, "field 'sendBT'", LinearLayout.class);
    target.editTitle = finder.findRequiredViewAsType(source, R.id.edtTitle, "field 'editTitle'", EditText.class);
    target.editContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'editContent'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.titleView = null;
    target.sendBT = null;
    target.editTitle = null;
    target.editContent = null;

    this.target = null;
  }
}
