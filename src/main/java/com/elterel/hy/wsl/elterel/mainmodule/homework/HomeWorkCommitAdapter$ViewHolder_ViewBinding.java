/*
 * Connects each shared row-holder field to its view in a row by resource id, and releases those
 * links again. The constructor looks up all eight ids in source and stores each typed view on
 * target. unbind nulls those fields and then drops target, so a second unbind throws
 * IllegalStateException. A subclass runs this constructor first and must clear its own fields
 * before calling super.unbind(), because that call nulls target.
 */
package com.elterel.hy.wsl.elterel.mainmodule.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeWorkCommitAdapter$ViewHolder_ViewBinding<T extends HomeWorkCommitAdapter.ViewHolder> implements Unbinder {
  /**
   * Protected so a subclass's unbind can read target before super.unbind() sets it to null.
   */
  protected T target;

  public HomeWorkCommitAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view has a different
    // class; the quoted text names the field in that error, so every row layout used with a
    // ViewHolder must contain all eight ids.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImageGrid = Utils.findRequiredViewAsType(source, R.id.image_grid, "field 'mImageGrid'", WrapGridView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv = null;
    target.mTvName = null;
    target.mTvDate = null;
    target.mTvContent = null;
    target.mImageGrid = null;
    target.ivVoice = null;
    target.ivDelete = null;
    target.rlVoice = null;

    // Clearing target is what makes any later unbind call hit the already-cleared check above.
    this.target = null;
  }
}
