/*
 * Passes each ResultBean an RxJava stream emits to the activity's deleteNotice success handler,
 * paired with an index fixed at creation.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import com.elterel.hy.wsl.txedu.bean.ResultBean;

import rx.functions.Action1;

final class DeleteNoticeAction23 implements Action1 {
	private final SimpleTrvActivity activity;
	/**
	 * Captured by lambdaFactory$ and passed unchanged on every call, so one instance always
	 * reports the same index.
	 */
	private final int index;

	private DeleteNoticeAction23(SimpleTrvActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	private static Action1 newInstance(SimpleTrvActivity activity, int index) {
		return new DeleteNoticeAction23(activity, index);
	}

	public static Action1 lambdaFactory$(SimpleTrvActivity activity, int index) {
		return new DeleteNoticeAction23(activity, index);
	}

	@Override
	public void call(Object value) {
        // The value must be a ResultBean or null; anything else throws ClassCastException at this
        // cast.
        activity._lambda$deleteNotice$26(index, (ResultBean)value);
	}
}
