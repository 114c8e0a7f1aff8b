/*
 * Hands ButterKnife a way to bind a NoticeHistoryViewHolder. bind builds a
 * NoticeHistoryViewHolder_ViewBinding, which looks up the views at once, and returns it as the
 * Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeHistoryViewHolder_ViewBinder implements ViewBinder<NoticeHistoryViewHolder> {
    @Override
    public Unbinder bind(Finder finder, NoticeHistoryViewHolder target, Object source) {
        return new NoticeHistoryViewHolder_ViewBinding<>(target, finder, source);
    }
}
