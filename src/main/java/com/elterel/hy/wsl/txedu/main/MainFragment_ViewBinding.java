/*
 * Binds the view fields of a MainFragment and attaches three click handlers, then undoes both on
 * unbind. The constructor resolves each id through the Finder. For the notice, send and focus
 * layouts it fetches the view once, casts it into the target's field, keeps it in a private field
 * and sets a debouncing click listener that calls goNotice, goAllSend or goFocus. unbind nulls the
 * target's fields, removes the three listeners through the kept views, then drops the target.
 */
package com.elterel.hy.wsl.txedu.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.AutoViewPager;
import com.elterel.hy.wsl.txedu.view.vpindicator.CirclePageIndicator;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  /**
   * Kept apart from target.mLytNotice so that unbind can still reach the view to remove its
   * listener after the target's fields are nulled; lytSendView and lytFocusView serve the same
   * purpose.
   */
  private View lytNoticeView;

  private View lytSendView;

  private View lytFocusView;

  /**
   * target is final because the anonymous listeners below capture it and call its methods on
   * click.
   */
  public MainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", AutoViewPager.class);
    target.dotIndicator = finder.findRequiredViewAsType(source, R.id.dot_indicator, "field 'dotIndicator'", CirclePageIndicator.class);
    target.convenientBanner = finder.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.mLytEditor = finder.findRequiredViewAsType(source, R.id.lyt_editor, "field 'mLytEditor'", LinearLayout.class);
    target.mLytVp = finder.findRequiredViewAsType(source, R.id.lyt_vp, "field 'mLytVp'", LinearLayout.class);
    target.mSwiperefresh = finder.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mImgNoticeSystem = finder.findRequiredViewAsType(source, R.id.img_notice_system, "field 'mImgNoticeSystem'", ImageView.class);
    // One view serves both a field and a handler, so it is fetched uncast first, and the
    // description names both for the error raised when the id is missing.
    View view = finder.findRequiredView(source, R.id.lyt_notice, "field 'mLytNotice' and method 'goNotice'");
    target.mLytNotice = finder.castView(view, R.id.lyt_notice, "field 'mLytNotice'", LinearLayout.class);
    lytNoticeView = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap does not call goNotice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNotice();
      }
    });
    // view is reused for the next two layouts; each listener keeps its own view, so the
    // reassignment does not affect the earlier one.
    view = finder.findRequiredView(source, R.id.lyt_send, "field 'mLytSend' and method 'goAllSend'");
    target.mLytSend = finder.castView(view, R.id.lyt_send, "field 'mLytSend'", LinearLayout.class);
    lytSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAllSend();
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_focus, "field 'mLytFocus' and method 'goFocus'");
    target.mLytFocus = finder.castView(view, R.id.lyt_focus, "field 'mLytFocus'", LinearLayout.class);
    lytFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFocus();
      }
    });
    target.mImgNoticeNotice = finder.findRequiredViewAsType(source, R.id.img_notice_notice, "field 'mImgNoticeNotice'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.dotIndicator = null;
    target.convenientBanner = null;
    target.mLytEditor = null;
    target.mLytVp = null;
    target.mSwiperefresh = null;
    target.mScrollView = null;
    target.mImgNoticeSystem = null;
    target.mLytNotice = null;
    target.mLytSend = null;
    target.mLytFocus = null;
    target.mImgNoticeNotice = null;

    // Listeners are removed through the saved views because the target's fields were nulled above.
    // Without this step the anonymous listeners, which capture target, would keep calling into it.
    lytNoticeView.setOnClickListener(null);
    lytNoticeView = null;
    lytSendView.setOnClickListener(null);
    lytSendView = null;
    lytFocusView.setOnClickListener(null);
    lytFocusView = null;

    // After this, any later unbind throws at the null check.
    this.target = null;
  }
}
