/*
 * Connects SendSuveyActivity's title and toolbar fields to views found through the given Finder
 * and source, failing if either is missing or of the wrong type; unbind sets both fields and the
 * target to null and throws IllegalStateException if called again.
 */
package com.elterel.hy.wsl.txedu.mainmodule.survey;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

public class SendSuveyActivity_ViewBinding<T extends SendSuveyActivity> implements Unbinder {
	protected T target;

	public SendSuveyActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.tvTitle = null;
		target.toolbar = null;

		this.target = null;
	}
}
