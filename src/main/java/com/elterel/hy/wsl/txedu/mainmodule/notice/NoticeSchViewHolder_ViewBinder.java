/*
 * Hands ButterKnife a way to bind a NoticeSchViewHolder. bind returns a new
 * NoticeSchViewHolder_ViewBinding, whose constructor looks up the views, as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeSchViewHolder_ViewBinder implements ViewBinder<NoticeSchViewHolder> {
    @Override
    public Unbinder bind(Finder finder, NoticeSchViewHolder target, Object source) {
        return new NoticeSchViewHolder_ViewBinding<>(target, finder, source);
    }
}
