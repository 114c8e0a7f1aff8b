/*
 * Gives ButterKnife the factory for FeedBackContentActivity: each bind call creates and returns a
 * FeedBackContentActivity_ViewBinding for the target and source.
 */
package com.elterel.hy.wsl.txedu.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedBackContentActivity_ViewBinder implements ViewBinder<FeedBackContentActivity> {
  @Override public Unbinder bind(Finder finder, FeedBackContentActivity target, Object source) {
    return new FeedBackContentActivity_ViewBinding<>(target, finder, source);
  }
}
