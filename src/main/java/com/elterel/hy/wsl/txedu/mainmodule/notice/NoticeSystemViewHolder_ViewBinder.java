/*
 * Hands ButterKnife a way to bind a NoticeSystemViewHolder. bind returns a new
 * NoticeSystemViewHolder_ViewBinding for it as the Unbinder.
 */
package com.elterel.hy.wsl.txedu.mainmodule.notice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeSystemViewHolder_ViewBinder implements ViewBinder<NoticeSystemViewHolder> {
    @Override
    public Unbinder bind(Finder finder, NoticeSystemViewHolder target, Object source) {
        return new NoticeSystemViewHolder_ViewBinding<>(target, finder, source);
    }
}
