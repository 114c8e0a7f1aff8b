/*
 * Looks up the eight views common to every reply row, stores them in the holder's fields, and
 * nulls them again on unbind. Each findRequiredViewAsType call throws if the id is absent from the
 * given view or the view has another type, naming the quoted field in the message. The target
 * field is protected so the parent-row subclass can reach it, and it also serves as the bound or
 * unbound flag.
 */
package com.elterel.hy.wsl.txedu.mainmodule.homework;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeWorkCommitAdapter$ViewHolder_ViewBinding<T extends HomeWorkCommitAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HomeWorkCommitAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIv = finder.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", CircleImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImageGrid = finder.findRequiredViewAsType(source, R.id.image_grid, "field 'mImageGrid'", WrapGridView.class);
    target.ivVoice = finder.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.rlVoice = finder.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv = null;
    target.mTvName = null;
    target.mTvDate = null;
    target.mTvContent = null;
    target.mImageGrid = null;
    target.ivVoice = null;
    target.ivDelete = null;
    target.rlVoice = null;

    // Clearing the reference marks this binding as spent and drops its hold on the holder.
    this.target = null;
  }
}
