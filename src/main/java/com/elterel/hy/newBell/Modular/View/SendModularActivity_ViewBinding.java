/*
 * Looks up the twenty-four views SendModularActivity uses in the given source, assigns each to its
 * field on the activity, and sets all of them back to null in unbind. Every lookup is required. If
 * any id is missing from the layout, or a view is not the class named beside it, the constructor
 * throws and no later field is assigned. The binding works for one bind and one unbind: after
 * unbind, target is null and a second call throws.
 */
package com.elterel.hy.newBell.Modular.View;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.MoviePlayerView;
import com.elterel.hy.wsl.txedu.view.NoScrollGridView;

public class SendModularActivity_ViewBinding<T extends SendModularActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. Its null state is the only record that the bindings
   * were cleared.
   */
  protected T target;

  /**
   * Runs once per bind. It assigns the fields in the order listed, so an exception part way leaves
   * the earlier fields set and the later ones untouched.
   */
  public SendModularActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // For each line, the finder locates the id in source and casts it to the given class. If the
    // view is absent or the cast fails, it throws with the quoted field name.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.send = finder.findRequiredViewAsType(source, R.id.send, "field 'send'", LinearLayout.class);
    target.sendText = finder.findRequiredViewAsType(source, R.id.sendText, "field 'sendText'", TextView.class);
    target.ll = finder.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // Bound as a Button, so the view under time_picker must be a Button or a subclass of it.
    target.timeBT = finder.findRequiredViewAsType(source, R.id.time_picker, "field 'timeBT'", Button.class);
    target.titleEdt = finder.findRequiredViewAsType(source, R.id.edtTitle, "field 'titleEdt'", EditText.class);
    target.contentEdt = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'contentEdt'", EditText.class);
    target.sendMsg = finder.findRequiredViewAsType(source, R.id.sendMsg, "field 'sendMsg'", LinearLayout.class);
    // The switch_message view must be an android.widget.Switch. Another compound button here would
    // fail the cast.
    target.aSwitch = finder.findRequiredViewAsType(source, R.id.switch_message, "field 'aSwitch'", Switch.class);
    // Both grids, grd and grd_mark, must be the custom NoScrollGridView class, not a plain
    // GridView.
    target.gridView = finder.findRequiredViewAsType(source, R.id.grd, "field 'gridView'", NoScrollGridView.class);
    target.markGrid = finder.findRequiredViewAsType(source, R.id.grd_mark, "field 'markGrid'", NoScrollGridView.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", RelativeLayout.class);
    // The moviePlayerView id must resolve to the custom MoviePlayerView type. The surrounding
    // videoView is bound separately as a RelativeLayout.
    target.moviePlayerView = finder.findRequiredViewAsType(source, R.id.moviePlayerView, "field 'moviePlayerView'", MoviePlayerView.class);
    target.iv_start = finder.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
    target.voice = finder.findRequiredViewAsType(source, R.id.voice, "field 'voice'", RelativeLayout.class);
    target.voice_play = finder.findRequiredViewAsType(source, R.id.voice_play, "field 'voice_play'", ImageView.class);
    target.voice_record = finder.findRequiredViewAsType(source, R.id.voice_record, "field 'voice_record'", RelativeLayout.class);
    target.record = finder.findRequiredViewAsType(source, R.id.record, "field 'record'", ImageView.class);
    target.noticeTxt = finder.findRequiredViewAsType(source, R.id.noticeTxt, "field 'noticeTxt'", TextView.class);
    target.switch_send = finder.findRequiredViewAsType(source, R.id.switch_send, "field 'switch_send'", LinearLayout.class);
    target.shareCircle = finder.findRequiredViewAsType(source, R.id.shareCircle, "field 'shareCircle'", LinearLayout.class);
    target.checkView = finder.findRequiredViewAsType(source, R.id.checkView, "field 'checkView'", ImageView.class);
    target.checkLable = finder.findRequiredViewAsType(source, R.id.checkLable, "field 'checkLable'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all twenty-four fields means the activity holds no view references after unbind.
    // Code in the activity that touches them afterwards gets null.
    target.toolbar = null;
    target.titleView = null;
    target.send = null;
    target.sendText = null;
    target.ll = null;
    target.timeBT = null;
    target.titleEdt = null;
    target.contentEdt = null;
    target.sendMsg = null;
    target.aSwitch = null;
    target.gridView = null;
    target.markGrid = null;
    target.videoView = null;
    target.moviePlayerView = null;
    target.iv_start = null;
    target.voice = null;
    target.voice_play = null;
    target.voice_record = null;
    target.record = null;
    target.noticeTxt = null;
    target.switch_send = null;
    target.shareCircle = null;
    target.checkView = null;
    target.checkLable = null;

    // Records that the bindings are cleared, which the guard at the top checks.
    this.target = null;
  }
}
