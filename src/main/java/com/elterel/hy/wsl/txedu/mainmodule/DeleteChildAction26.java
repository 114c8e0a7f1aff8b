/*
 * Delivers each String emission to the activity's deleteChild success handler, together with an
 * index fixed when the action is created.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Action1;

final class DeleteChildAction26 implements Action1 {
	private final SimpleTrvActivity activity;
	/**
	 * Set once by lambdaFactory$; every emission reuses it, so an action built with 3 passes 3
	 * alongside each String it receives.
	 */
	private final int index;

	private DeleteChildAction26(SimpleTrvActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	private static Action1 newInstance(SimpleTrvActivity activity, int index) {
		return new DeleteChildAction26(activity, index);
	}

	public static Action1 lambdaFactory$(SimpleTrvActivity activity, int index) {
		return new DeleteChildAction26(activity, index);
	}

	@Override
	public void call(Object value) {
        activity._lambda$deleteChild$28(index, (java.lang.String)value);
	}
}
