/*
 * Lets ButterKnife bind MemberDetailActivity by creating a MemberDetailActivity_ViewBinding for
 * the given target, finder and source.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberDetailActivity_ViewBinder implements ViewBinder<MemberDetailActivity> {
	@Override
	public Unbinder bind(Finder finder, MemberDetailActivity target, Object source) {
		return new MemberDetailActivity_ViewBinding<>(target, finder, source);
	}
}
