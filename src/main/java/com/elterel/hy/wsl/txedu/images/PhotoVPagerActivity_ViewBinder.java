/*
 * Builds the PhotoVPagerActivity_ViewBinding that fills PhotoVPagerActivity's @BindView fields
 * from the given source.
 */
package com.elterel.hy.wsl.txedu.images;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoVPagerActivity_ViewBinder implements ViewBinder<PhotoVPagerActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoVPagerActivity target, Object source) {
    return new PhotoVPagerActivity_ViewBinding<>(target, finder, source);
  }
}
