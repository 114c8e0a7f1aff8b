/*
 * Butter Knife entry point that creates the view binding for AllSendPicActivity from a finder and
 * a source.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllSendPicActivity_ViewBinder implements ViewBinder<AllSendPicActivity> {
  @Override public Unbinder bind(Finder finder, AllSendPicActivity target, Object source) {
    return new AllSendPicActivity_ViewBinding<>(target, finder, source);
  }
}
