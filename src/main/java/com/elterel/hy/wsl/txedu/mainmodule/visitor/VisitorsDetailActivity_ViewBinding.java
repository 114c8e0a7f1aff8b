package com.elterel.hy.wsl.txedu.mainmodule.visitor;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VisitorsDetailActivity_ViewBinding<T extends VisitorsDetailActivity> implements Unbinder {
  protected T target;

  private View view2131624452;

  private View view2131624453;

  private View view2131624177;

  public VisitorsDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has another type.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", CircleImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCompany = finder.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", TextView.class);
    target.mDate = finder.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mDesc = finder.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mInterviewee = finder.findRequiredViewAsType(source, R.id.interviewee, "field 'mInterviewee'", TextView.class);
    target.mPhone = finder.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mTxtHandle = finder.findRequiredViewAsType(source, R.id.txt_handle, "field 'mTxtHandle'", TextView.class);
    target.mTxtReason = finder.findRequiredViewAsType(source, R.id.txt_reason, "field 'mTxtReason'", TextView.class);
    View view = finder.findRequiredView(source, R.id.agree, "field 'mAgree' and method 'agree'");
    target.mAgree = finder.castView(view, R.id.agree, "field 'mAgree'", TextView.class);
    // The clicked views are kept so unbind can remove their listeners.
    view2131624452 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps one tap
    // from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    view = finder.findRequiredView(source, R.id.disagree, "field 'mDisagree' and method 'disagree'");
    target.mDisagree = finder.castView(view, R.id.disagree, "field 'mDisagree'", TextView.class);
    view2131624453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disagree();
      }
    });
    view = finder.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'complete'");
    target.mComplete = finder.castView(view, R.id.complete, "field 'mComplete'", TextView.class);
    view2131624177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    target.mLytControl = finder.findRequiredViewAsType(source, R.id.lyt_control, "field 'mLytControl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mIcon = null;
    target.mName = null;
    target.mCompany = null;
    target.mDate = null;
    target.mDesc = null;
    target.mInterviewee = null;
    target.mPhone = null;
    target.mTxtHandle = null;
    target.mTxtReason = null;
    target.mAgree = null;
    target.mDisagree = null;
    target.mComplete = null;
    target.mLytControl = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    view2131624452.setOnClickListener(null);
    view2131624452 = null;
    view2131624453.setOnClickListener(null);
    view2131624453 = null;
    view2131624177.setOnClickListener(null);
    view2131624177 = null;

    this.target = null;
  }
}
