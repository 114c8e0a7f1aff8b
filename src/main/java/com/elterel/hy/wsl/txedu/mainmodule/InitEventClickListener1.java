/*
 * Turns a View click into a call on one of the activity's initEvent handlers, passing the clicked
 * view along; lambdaFactory$ returns a new listener bound to the activity.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.view.View;

final class InitEventClickListener1 implements View.OnClickListener {
	private final SimpleTrvActivity activity;

	private InitEventClickListener1(SimpleTrvActivity activity) {
		this.activity = activity;
	}

	private static View.OnClickListener newInstance(SimpleTrvActivity activity) {
		return new InitEventClickListener1(activity);
	}

	public static View.OnClickListener lambdaFactory$(SimpleTrvActivity activity) {
		return new InitEventClickListener1(activity);
	}

	@Override
	public void onClick(View view) {
        // The clicked view is passed through unchanged; the listener does nothing else on click.
        activity._lambda$initEvent$2(view);
	}
}
