/*
 * Maps each String emitted during login through the activity's login handler, together with the
 * stuId and schoolId captured at creation, and returns that handler's result downstream.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import rx.functions.Func1;

final class LoginFunc30 implements Func1 {
	private final SimpleTrvActivity activity;
	/**
	 * Set by lambdaFactory$ alongside schoolId; both stay fixed for every String this function
	 * maps.
	 */
	private final String stuId;
	private final String schoolId;

	private LoginFunc30(SimpleTrvActivity activity, String stuId, String schoolId) {
		this.activity = activity;
		this.stuId = stuId;
		this.schoolId = schoolId;
	}

	private static Func1 newInstance(SimpleTrvActivity activity, String stuId, String schoolId) {
		return new LoginFunc30(activity, stuId, schoolId);
	}

	public static Func1 lambdaFactory$(SimpleTrvActivity activity, String stuId, String schoolId) {
		return new LoginFunc30(activity, stuId, schoolId);
	}

	@Override
	public Object call(Object value) {
		// Whatever the handler returns becomes this function's output; a non-String input throws
		// ClassCastException at the cast.
		return activity._lambda$login$32(stuId, schoolId, (java.lang.String)value);
	}
}
