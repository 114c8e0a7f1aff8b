/*
 * Attaches ClassTeacherDetailActivity's bound fields to views from its inflated layout and
 * detaches them again. The constructor looks up each required id under source and assigns the view
 * to the matching field of target. unbind sets all thirteen fields back to null and then drops
 * target, so the activity no longer holds the views. A binding can be cleared only once.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classteacher;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassTeacherDetailActivity_ViewBinding<T extends ClassTeacherDetailActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a second unbind call is detected.
   */
  protected T target;

  public ClassTeacherDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name appears in that error message.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mFltTitle = Utils.findRequiredViewAsType(source, R.id.flt_title, "field 'mFltTitle'", FrameLayout.class);
    target.mCollapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    target.mAppbarlt = Utils.findRequiredViewAsType(source, R.id.appbarlt, "field 'mAppbarlt'", AppBarLayout.class);
    target.mEdtIntroduce = Utils.findRequiredViewAsType(source, R.id.edt_introduce, "field 'mEdtIntroduce'", EditText.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", CircleImageView.class);
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", TextView.class);
    target.mRytPhone = Utils.findRequiredViewAsType(source, R.id.ryt_phone, "field 'mRytPhone'", RelativeLayout.class);
    target.mRytMessage = Utils.findRequiredViewAsType(source, R.id.ryt_message, "field 'mRytMessage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.mName = null;
    target.mFltTitle = null;
    target.mCollapsing = null;
    target.mAppbarlt = null;
    target.mEdtIntroduce = null;
    target.mTxtTitle = null;
    target.mTvEdit = null;
    target.mToolbar = null;
    target.mIcon = null;
    target.mTxtPhone = null;
    target.mRytPhone = null;
    target.mRytMessage = null;

    // Dropping the target last means a later unbind hits the check above rather than nulling
    // fields on an already cleared activity.
    this.target = null;
  }
}
