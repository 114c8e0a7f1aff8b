/*
 * Connects SurveyViewHolder's five view fields to the views in its row, and later clears them. The
 * constructor finds each view by ID in source and fails when one is missing or of the wrong type.
 * unbind sets every field and the target to null. It may run only once, since a second call throws
 * IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.survey;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

public class SurveyViewHolder_ViewBinding<T extends SurveyViewHolder> implements Unbinder {
	protected T target;

	public SurveyViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", TextView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
		target.sender = Utils.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
		target.deleteIMG = Utils.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.title = null;
		target.read = null;
		target.content = null;
		target.sender = null;
		target.deleteIMG = null;

		this.target = null;
	}
}
