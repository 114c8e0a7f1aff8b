/*
 * Connects the attendance detail views to AttendanceActivity's fields and routes clicks to its
 * handlers. Plain views are looked up by id and cast in one step. For img, img_video and img_start
 * the view is kept as well, so that it can receive a click listener and have that listener removed
 * later. Clicks on img call goImg, and clicks on img_video or img_start call goPlayVideo. unbind
 * nulls the fields, detaches the three listeners and clears target, so it can succeed only once.
 */
package com.elterel.hy.wsl.txedu.mainmodule.attendance;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class AttendanceActivity_ViewBinding<T extends AttendanceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener. This and the next two references are nulled
   * there.
   */
  private View imgView;

  private View imgVideoView;

  private View imgStartView;

  public AttendanceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDay = finder.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    View view;
    // The view is fetched once and then cast, because the same instance both fills mImg and
    // receives the click listener.
    view = finder.findRequiredView(source, R.id.img, "field 'mImg' and method 'goImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'", ImageView.class);
    imgView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too quickly, so
    // one tap opens one viewer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goImg();
      }
    });
    target.mTxtNoPic = finder.findRequiredViewAsType(source, R.id.txt_no_pic, "field 'mTxtNoPic'", TextView.class);
    // img_video and img_start are separate views that both lead to goPlayVideo.
    view = finder.findRequiredView(source, R.id.img_video, "field 'mImgVideo' and method 'goPlayVideo'");
    target.mImgVideo = finder.castView(view, R.id.img_video, "field 'mImgVideo'", ImageView.class);
    imgVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPlayVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.img_start, "field 'mImgStart' and method 'goPlayVideo'");
    target.mImgStart = finder.castView(view, R.id.img_start, "field 'mImgStart'", ImageView.class);
    imgStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPlayVideo();
      }
    });
    target.mFytShowView = finder.findRequiredViewAsType(source, R.id.fytShowView, "field 'mFytShowView'", FrameLayout.class);
    target.mTxtNoVideo = finder.findRequiredViewAsType(source, R.id.txt_no_video, "field 'mTxtNoVideo'", TextView.class);
    target.mFytVideo = finder.findRequiredViewAsType(source, R.id.fyt_Video, "field 'mFytVideo'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again fails here, because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mDay = null;
    target.mImg = null;
    target.mTxtNoPic = null;
    target.mImgVideo = null;
    target.mImgStart = null;
    target.mFytShowView = null;
    target.mTxtNoVideo = null;
    target.mFytVideo = null;

    // Removing the listeners drops their reference to target, since each anonymous listener
    // captures it.
    imgView.setOnClickListener(null);
    imgView = null;
    imgVideoView.setOnClickListener(null);
    imgVideoView = null;
    imgStartView.setOnClickListener(null);
    imgStartView = null;

    // Cleared last, so a repeated unbind is caught by the check above.
    this.target = null;
  }
}
