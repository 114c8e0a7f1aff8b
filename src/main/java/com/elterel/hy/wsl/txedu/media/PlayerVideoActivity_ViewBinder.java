/*
 * Supplies the Unbinder for a PlayerVideoActivity through the binding class below.
 */
package com.elterel.hy.wsl.txedu.media;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerVideoActivity_ViewBinder implements ViewBinder<PlayerVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, PlayerVideoActivity target, Object source) {
    return new PlayerVideoActivity_ViewBinding<>(target, finder, source);
  }
}
