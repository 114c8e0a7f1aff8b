/*
 * Binds the views of ModuleItemDetailActivity. The constructor looks up each required view by its
 * id, stores it in a field of the target, and wires two click handlers: add calls addCourse and
 * tv_work_content calls copyData. unbind clears every field and detaches both listeners, after
 * which this binding cannot be used again.
 */
package com.elterel.hy.wsl.txedu.mainmodule.course;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.HackyViewPager;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class ModuleItemDetailActivity_ViewBinding<T extends ModuleItemDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a second unbind is detected.
   */
  protected T target;

  /**
   * Holds the add view so unbind can remove its click listener.
   */
  private View view2131624027;

  /**
   * Holds the tv_work_content view so unbind can remove its click listener.
   */
  private View view2131624242;

  public ModuleItemDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", HackyViewPager.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The view is looked up once and then cast, because the same view is both a field and a click
    // source. The description string names both uses for the failure message if the view is
    // missing.
    View view = finder.findRequiredView(source, R.id.add, "field 'mAdd' and method 'addCourse'");
    target.mAdd = finder.castView(view, R.id.add, "field 'mAdd'", LinearLayout.class);
    view2131624027 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach addCourse.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCourse();
      }
    });
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgFlagRead = finder.findRequiredViewAsType(source, R.id.img_flag_read, "field 'mImgFlagRead'", ImageView.class);
    target.mTxtCommitCount = finder.findRequiredViewAsType(source, R.id.txt_commit_count, "field 'mTxtCommitCount'", TextView.class);
    target.mLytCommit = finder.findRequiredViewAsType(source, R.id.lyt_commit, "field 'mLytCommit'", LinearLayout.class);
    target.mTxtTip = finder.findRequiredViewAsType(source, R.id.txt_tip, "field 'mTxtTip'", TextView.class);
    target.mLytTip = finder.findRequiredViewAsType(source, R.id.lyt_tip, "field 'mLytTip'", LinearLayout.class);
    target.mLytOtherControl = finder.findRequiredViewAsType(source, R.id.lyt_other_control, "field 'mLytOtherControl'", LinearLayout.class);
    target.mTxtInformation = finder.findRequiredViewAsType(source, R.id.txt_information, "field 'mTxtInformation'", TextView.class);
    target.mTxtContent = finder.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    target.mLytContent = finder.findRequiredViewAsType(source, R.id.lyt_content, "field 'mLytContent'", LinearLayout.class);
    target.relativelayout = finder.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linear_food, "field 'linearLayout'", LinearLayout.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_food_time, "field 'tv_time'", TextView.class);
    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_food_content, "field 'tv_content'", TextView.class);
    target.gd_food = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gd_food'", WrapGridView.class);
    target.layout_work = finder.findRequiredViewAsType(source, R.id.work_linearlayout, "field 'layout_work'", RelativeLayout.class);
    target.tv_title_work = finder.findRequiredViewAsType(source, R.id.work_title, "field 'tv_title_work'", TextView.class);
    target.tv_title_xiao = finder.findRequiredViewAsType(source, R.id.work_xiaobianti, "field 'tv_title_xiao'", TextView.class);
    // The view local is reused for the second clickable view.
    view = finder.findRequiredView(source, R.id.tv_work_content, "field 'tv_content_work' and method 'copyData'");
    target.tv_content_work = finder.castView(view, R.id.tv_work_content, "field 'tv_content_work'", TextView.class);
    view2131624242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyData();
      }
    });
    target.gd_work = finder.findRequiredViewAsType(source, R.id.gridView_work, "field 'gd_work'", WrapGridView.class);
    target.txt_no = finder.findRequiredViewAsType(source, R.id.work_tv_no, "field 'txt_no'", LinearLayout.class);
    target.mtxt_teacher = finder.findRequiredViewAsType(source, R.id.tv_teacher_comment, "field 'mtxt_teacher'", TextView.class);
    target.mtxt_read = finder.findRequiredViewAsType(source, R.id.tv_read, "field 'mtxt_read'", TextView.class);
    target.tv_ping = finder.findRequiredViewAsType(source, R.id.tv_ping, "field 'tv_ping'", TextView.class);
    target.layout_yidu = finder.findRequiredViewAsType(source, R.id.layout_yidu, "field 'layout_yidu'", LinearLayout.class);
    target.layout_weidu = finder.findRequiredViewAsType(source, R.id.layout_weidu, "field 'layout_weidu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewpager = null;
    target.mTvTitle = null;
    target.mAdd = null;
    target.mToolbar = null;
    target.mImgFlagRead = null;
    target.mTxtCommitCount = null;
    target.mLytCommit = null;
    target.mTxtTip = null;
    target.mLytTip = null;
    target.mLytOtherControl = null;
    target.mTxtInformation = null;
    target.mTxtContent = null;
    target.mLytContent = null;
    target.relativelayout = null;
    target.linearLayout = null;
    target.tv_time = null;
    target.tv_content = null;
    target.gd_food = null;
    target.layout_work = null;
    target.tv_title_work = null;
    target.tv_title_xiao = null;
    target.tv_content_work = null;
    target.gd_work = null;
    target.txt_no = null;
    target.mtxt_teacher = null;
    target.mtxt_read = null;
    target.tv_ping = null;
    target.layout_yidu = null;
    target.layout_weidu = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers that reference target.
    view2131624027.setOnClickListener(null);
    view2131624027 = null;
    view2131624242.setOnClickListener(null);
    view2131624242 = null;

    this.target = null;
  }
}
