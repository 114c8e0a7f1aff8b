/*
 * Turns a View click into a call on a separate initEvent handler of the activity, not the one
 * InitEventClickListener1 calls, passing the clicked view through unchanged.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.view.View;

final class InitEventClickListener2 implements View.OnClickListener {
	private final SimpleTrvActivity activity;

	private InitEventClickListener2(SimpleTrvActivity activity) {
		this.activity = activity;
	}

	private static View.OnClickListener newInstance(SimpleTrvActivity activity) {
		return new InitEventClickListener2(activity);
	}

	public static View.OnClickListener lambdaFactory$(SimpleTrvActivity activity) {
		return new InitEventClickListener2(activity);
	}

	@Override
	public void onClick(View view) {
        activity._lambda$initEvent$3(view);
	}
}
