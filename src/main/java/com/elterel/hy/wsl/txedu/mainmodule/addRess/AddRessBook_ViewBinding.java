/*
 * Looks up sixteen views of AddRessBook by id and assigns them to its fields. It also attaches
 * debounced click listeners that call showSearch and hideSearch. The two clickable views are kept
 * in their own fields, so unbind can detach their listeners after clearing the target's fields.
 * Lookups are required, so a missing id throws during construction.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class AddRessBook_ViewBinding<T extends AddRessBook> implements Unbinder {
  protected T target;

  /**
   * Holds the view whose click calls showSearch, so unbind can remove that listener.
   */
  private View view2131624142;

  /**
   * Holds the view whose click calls hideSearch, so unbind can remove that listener.
   */
  private View view2131624152;

  public AddRessBook_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtSearch = finder.findRequiredViewAsType(source, R.id.txt_search, "field 'mTxtSearch'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndexBar = finder.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = finder.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    // findRequiredView followed by castView is used because the same view serves as both the field
    // and the click target. The description string names both, so an error for a missing id
    // mentions each.
    view = finder.findRequiredView(source, R.id.ryt_search_show, "field 'mRytSearchShow' and method 'showSearch'");
    target.mRytSearchShow = finder.castView(view, R.id.ryt_search_show, "field 'mRytSearchShow'", RelativeLayout.class);
    view2131624142 = view;
    // The debouncing listener ignores a further click until the main thread runs again, so a quick
    // double tap calls showSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showSearch();
      }
    });
    target.mLytContent = finder.findRequiredViewAsType(source, R.id.lyt_content, "field 'mLytContent'", LinearLayout.class);
    target.mEdtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    target.mImgCancel = finder.findRequiredViewAsType(source, R.id.img_cancel, "field 'mImgCancel'", ImageView.class);
    target.mRytSearchUse = finder.findRequiredViewAsType(source, R.id.ryt_search_use, "field 'mRytSearchUse'", RelativeLayout.class);
    target.mRecyclerViewSearch = finder.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'mRecyclerViewSearch'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.img_search_cancel, "field 'mImgSearchCancel' and method 'hideSearch'");
    target.mImgSearchCancel = finder.castView(view, R.id.img_search_cancel, "field 'mImgSearchCancel'", ImageView.class);
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.hideSearch();
      }
    });
    target.mImgSearch = finder.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mLytSearch = finder.findRequiredViewAsType(source, R.id.lyt_search, "field 'mLytSearch'", LinearLayout.class);
    target.mLoadingContent = finder.findRequiredViewAsType(source, R.id.ll_loading_content, "field 'mLoadingContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTxtSearch = null;
    target.mRecyclerView = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;
    target.mRytSearchShow = null;
    target.mLytContent = null;
    target.mEdtSearch = null;
    target.mImgCancel = null;
    target.mRytSearchUse = null;
    target.mRecyclerViewSearch = null;
    target.mImgSearchCancel = null;
    target.mImgSearch = null;
    target.mLytSearch = null;
    target.mLoadingContent = null;

    // Each listener captures target, so it is removed here. Otherwise the views would still reach
    // the target after unbind.
    view2131624142.setOnClickListener(null);
    view2131624142 = null;
    view2131624152.setOnClickListener(null);
    view2131624152 = null;

    this.target = null;
  }
}
