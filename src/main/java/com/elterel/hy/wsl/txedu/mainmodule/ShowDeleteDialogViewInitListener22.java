/*
 * Connects a BaseConfirmCancelDialogFragment's view setup to the activity. When the dialog passes
 * its view to onSuperInItView, this listener hands that view to the activity's showDeleteDialog
 * handler.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.view.View;

import com.elterel.hy.wsl.txedu.view.dialog.BaseConfirmCancelDialogFragment;

final class ShowDeleteDialogViewInitListener22 implements BaseConfirmCancelDialogFragment.OnViewInItListener {
	/**
	 * Bound at construction and kept for as long as the dialog holds this listener, since the view
	 * callback is reached only through it.
	 */
	private final SimpleTrvActivity activity;

	private ShowDeleteDialogViewInitListener22(SimpleTrvActivity activity) {
		this.activity = activity;
	}

	private static BaseConfirmCancelDialogFragment.OnViewInItListener newInstance(SimpleTrvActivity activity) {
		return new ShowDeleteDialogViewInitListener22(activity);
	}

	public static BaseConfirmCancelDialogFragment.OnViewInItListener lambdaFactory$(SimpleTrvActivity activity) {
		return new ShowDeleteDialogViewInitListener22(activity);
	}

	@Override
	public void onSuperInItView(View view) {
        // The view goes to the activity unchanged; this listener adds no handling of its own.
        activity._lambda$showDeleteDialog$25(view);
	}
}
