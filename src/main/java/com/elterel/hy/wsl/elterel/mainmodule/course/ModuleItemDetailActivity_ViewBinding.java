/*
 * Binds an activity's views into its fields and wires two click handlers, then undoes all of it on
 * unbind. The constructor resolves every view from the source root by id and fails at once if one
 * is absent. Clicks on the add row and on the content text are forwarded to addCourse and copyData
 * on the target. unbind must run at most once after construction: it clears the fields, detaches
 * both listeners and drops the target, and a second call throws.
 */
package com.elterel.hy.wsl.elterel.mainmodule.course;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.HackyViewPager;

public class ModuleItemDetailActivity_ViewBinding<T extends ModuleItemDetailActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view; copyView serves the same purpose
   * for the content text.
   */
  private View addView;

  private View copyView;

  public ModuleItemDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtInformation = Utils.findRequiredViewAsType(source, R.id.txt_information, "field 'mTxtInformation'", TextView.class);
    // Fetched untyped first because the same view is used twice: cast for the field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'addCourse'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", LinearLayout.class);
    addView = view;
    // The debouncing listener ignores further taps until it re-enables itself, so a quick double
    // tap does not call addCourse twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCourse();
      }
    });
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", HackyViewPager.class);
    view = Utils.findRequiredView(source, R.id.txt_content, "field 'mTxtContent' and method 'copyData'");
    target.mTxtContent = Utils.castView(view, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyData();
      }
    });
    target.mLytContent = Utils.findRequiredViewAsType(source, R.id.lyt_content, "field 'mLytContent'", LinearLayout.class);
    target.mImgFlagRead = Utils.findRequiredViewAsType(source, R.id.img_flag_read, "field 'mImgFlagRead'", ImageView.class);
    target.mLytOtherControl = Utils.findRequiredViewAsType(source, R.id.lyt_other_control, "field 'mLytOtherControl'", LinearLayout.class);
    target.mTxtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'mTxtTip'", TextView.class);
    target.mLytTip = Utils.findRequiredViewAsType(source, R.id.lyt_tip, "field 'mLytTip'", LinearLayout.class);
    target.mTxtCommitCount = Utils.findRequiredViewAsType(source, R.id.txt_commit_count, "field 'mTxtCommitCount'", TextView.class);
    target.mLytCommit = Utils.findRequiredViewAsType(source, R.id.lyt_commit, "field 'mLytCommit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTxtInformation = null;
    target.mAdd = null;
    target.mViewpager = null;
    target.mTxtContent = null;
    target.mLytContent = null;
    target.mImgFlagRead = null;
    target.mLytOtherControl = null;
    target.mTxtTip = null;
    target.mLytTip = null;
    target.mTxtCommitCount = null;
    target.mLytCommit = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the target.
    addView.setOnClickListener(null);
    addView = null;
    copyView.setOnClickListener(null);
    copyView = null;

    this.target = null;
  }
}
