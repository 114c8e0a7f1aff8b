/*
 * Wires ParentLeaveFragment's views for Butter Knife. The constructor looks up each required view
 * in source, stores it in the fragment's fields and attaches a debounced click handler that calls
 * showOrHideList. unbind later clears those fields and the listener, and it can run only once per
 * binding.
 */
package com.elterel.hy.newBell.ViewPageModular.Leave;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class ParentLeaveFragment_ViewBinding<T extends ParentLeaveFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.mTxtIllType so unbind can still detach the click listener after the
   * fragment field has been nulled.
   */
  private View txtIllTypeView;

  public ParentLeaveFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.startTV = finder.findRequiredViewAsType(source, R.id.startTime, "field 'startTV'", TextView.class);
    target.endTV = finder.findRequiredViewAsType(source, R.id.endTime, "field 'endTV'", TextView.class);
    View view;
    // Looked up once as a plain View so the same instance serves both the field cast and the
    // listener; findRequiredView throws if the id is absent from source.
    view = finder.findRequiredView(source, R.id.txt_ill_type, "field 'mTxtIllType' and method 'showOrHideList'");
    target.mTxtIllType = finder.castView(view, R.id.txt_ill_type, "field 'mTxtIllType'", TextView.class);
    txtIllTypeView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to showOrHideList on
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideList();
      }
    });
    target.mImgIllTip = finder.findRequiredViewAsType(source, R.id.img_ill_tip, "field 'mImgIllTip'", ImageView.class);
    target.mLst = finder.findRequiredViewAsType(source, R.id.lst, "field 'mLst'", RecyclerView.class);
    target.reasonET = finder.findRequiredViewAsType(source, R.id.reasonET, "field 'reasonET'", EditText.class);
    target.send = finder.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startTV = null;
    target.endTV = null;
    target.mTxtIllType = null;
    target.mImgIllTip = null;
    target.mLst = null;
    target.reasonET = null;
    target.send = null;

    txtIllTypeView.setOnClickListener(null);
    txtIllTypeView = null;

    // Clearing target last is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
