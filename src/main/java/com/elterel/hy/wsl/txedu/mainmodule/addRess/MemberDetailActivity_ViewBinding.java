/*
 * Connects the member detail screen's views to the activity's fields and later releases them. The
 * constructor finds each of thirteen views by id inside source and assigns it to the matching
 * field of target. unbind nulls the same fields and then its own reference to target, so it can
 * succeed only once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberDetailActivity_ViewBinding<T extends MemberDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. It is set to null at the end of unbind, which marks the
   * bindings as cleared.
   */
  protected T target;

  public MemberDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", CircleImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTxtPhone = finder.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", TextView.class);
    target.mRytPhone = finder.findRequiredViewAsType(source, R.id.ryt_phone, "field 'mRytPhone'", RelativeLayout.class);
    target.mTxtPhoneFix = finder.findRequiredViewAsType(source, R.id.txt_phone_fix, "field 'mTxtPhoneFix'", TextView.class);
    target.mRytPhoneFix = finder.findRequiredViewAsType(source, R.id.ryt_phone_fix, "field 'mRytPhoneFix'", RelativeLayout.class);
    target.mRytMessage = finder.findRequiredViewAsType(source, R.id.ryt_message, "field 'mRytMessage'", RelativeLayout.class);
    target.mTxtHome = finder.findRequiredViewAsType(source, R.id.txt_home, "field 'mTxtHome'", TextView.class);
    target.mRytHome = finder.findRequiredViewAsType(source, R.id.ryt_home, "field 'mRytHome'", RelativeLayout.class);
    target.mTxtCourse = finder.findRequiredViewAsType(source, R.id.txt_course, "field 'mTxtCourse'", TextView.class);
    target.mRytCourse = finder.findRequiredViewAsType(source, R.id.ryt_course, "field 'mRytCourse'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field stops the activity from holding views after its layout is gone.
    // Every field assigned in the constructor is listed.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mIcon = null;
    target.mName = null;
    target.mTxtPhone = null;
    target.mRytPhone = null;
    target.mTxtPhoneFix = null;
    target.mRytPhoneFix = null;
    target.mRytMessage = null;
    target.mTxtHome = null;
    target.mRytHome = null;
    target.mTxtCourse = null;
    target.mRytCourse = null;

    // Clearing this reference last is what makes any later unbind call hit the check above.
    this.target = null;
  }
}
