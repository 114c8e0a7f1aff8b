/*
 * Binds the views of AllSendPicActivity by resource id and releases them again. The constructor
 * looks up each view in the source and stores it in a field of the target activity: title,
 * toolbar, complete button, title and content edit boxes, two grids, radio group with two buttons,
 * a switch, the send-message layout and a tip link. unbind sets the same fields back to null and
 * drops the target. Each binding instance may be unbound only once.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;
import com.elterel.hy.wsl.txedu.view.SwitchView;

public class AllSendPicActivity_ViewBinding<T extends AllSendPicActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails at bind time if an id is absent from the layout or is not of the
   * given class; the quoted text names the field in that error.
   */
  public AllSendPicActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mComplete = finder.findRequiredViewAsType(source, R.id.complete, "field 'mComplete'", TextView.class);
    target.mEdtTitle = finder.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtContent'", EditText.class);
    target.mGrd = finder.findRequiredViewAsType(source, R.id.grd, "field 'mGrd'", NoScrollGridView.class);
    target.mGrdMark = finder.findRequiredViewAsType(source, R.id.grd_mark, "field 'mGrdMark'", NoScrollGridView.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mSwitch = finder.findRequiredViewAsType(source, R.id.view_switch, "field 'mSwitch'", SwitchView.class);
    target.mRbtNormal = finder.findRequiredViewAsType(source, R.id.rbt_normal, "field 'mRbtNormal'", RadioButton.class);
    target.mRbtClear = finder.findRequiredViewAsType(source, R.id.rbt_clear, "field 'mRbtClear'", RadioButton.class);
    target.mLytSendMsg = finder.findRequiredViewAsType(source, R.id.lyt_send_msg, "field 'mLytSendMsg'", LinearLayout.class);
    target.mTxtTipLink = finder.findRequiredViewAsType(source, R.id.txt_tip_link, "field 'mTxtTipLink'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after its layout is gone.
    target.tvTitle = null;
    target.toolbar = null;
    target.mComplete = null;
    target.mEdtTitle = null;
    target.mEdtContent = null;
    target.mGrd = null;
    target.mGrdMark = null;
    target.mRadioGroup = null;
    target.mSwitch = null;
    target.mRbtNormal = null;
    target.mRbtClear = null;
    target.mLytSendMsg = null;
    target.mTxtTipLink = null;

    this.target = null;
  }
}
