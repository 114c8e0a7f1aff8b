/*
 * Fills every view field of ClassTeacherDetailActivity from its layout id when constructed, and
 * clears them all again in unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classteacher;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassTeacherDetailActivity_ViewBinding<T extends ClassTeacherDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The fields are set in the constructor, so the activity's views are usable as soon as the
   * binding exists.
   */
  public ClassTeacherDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted string names the field in that error.
    target.mHeader = finder.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mFltTitle = finder.findRequiredViewAsType(source, R.id.flt_title, "field 'mFltTitle'", FrameLayout.class);
    target.mCollapsing = finder.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsing'", CollapsingToolbarLayout.class);
    target.mAppbarlt = finder.findRequiredViewAsType(source, R.id.appbarlt, "field 'mAppbarlt'", AppBarLayout.class);
    target.mEdtIntroduce = finder.findRequiredViewAsType(source, R.id.edt_introduce, "field 'mEdtIntroduce'", EditText.class);
    target.mTxtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", CircleImageView.class);
    target.mTxtPhone = finder.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", TextView.class);
    target.mRytPhone = finder.findRequiredViewAsType(source, R.id.ryt_phone, "field 'mRytPhone'", RelativeLayout.class);
    target.mRytMessage = finder.findRequiredViewAsType(source, R.id.ryt_message, "field 'mRytMessage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views. Code that runs after unbind
    // will find these fields null.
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

    this.target = null;
  }
}
