/*
 * Fills SendVoiceActivity's bound view fields from their layout IDs when it is constructed, and
 * clears them again in unbind. The target is kept so that unbind can null the same fields later.
 * After unbind the binding holds no target, so a second unbind throws.
 */
package com.elterel.hy.newBell.ViewPageModular.SendModular;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

/** An implementation of {@link Unbinder} for {@link SendVoiceActivity}. */
public class SendVoiceActivity_ViewBinding<T extends SendVoiceActivity> implements Unbinder {
  protected T target;

  public SendVoiceActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name identifies
    // which field failed when a lookup does not succeed.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.sendBT = finder.findRequiredViewAsType(source, R.id.send, "field 'sendBT'", LinearLayout.class);
    target.ediContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'ediContent'", EditText.class);
    target.playVoice = finder.findRequiredViewAsType(source, R.id.voice, "field 'playVoice'", RelativeLayout.class);
    target.voiceView = finder.findRequiredViewAsType(source, R.id.voice_play, "field 'voiceView'", ImageView.class);
    target.record = finder.findRequiredViewAsType(source, R.id.record, "field 'record'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.titleView = null;
    target.sendBT = null;
    target.ediContent = null;
    target.playVoice = null;
    target.voiceView = null;
    target.record = null;

    this.target = null;
  }
}
