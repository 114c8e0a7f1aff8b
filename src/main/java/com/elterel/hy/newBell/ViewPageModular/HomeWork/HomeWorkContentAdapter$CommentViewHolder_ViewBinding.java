/*
 * Fills and later clears the eight view fields shared by both comment row holders. The constructor
 * resolves each id in the source through the Finder and stores the typed view on the target.
 * unbind reverses this and drops the target, so a binding can be unbound only once.
 * ParentViewHolder's binding extends this class and relies on the protected target field.
 */
package com.elterel.hy.newBell.ViewPageModular.HomeWork;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeWorkContentAdapter$CommentViewHolder_ViewBinding<T extends HomeWorkContentAdapter.CommentViewHolder> implements Unbinder {
  /**
   * Null after unbind; the null check in unbind uses it to detect a repeated call.
   */
  protected T target;

  public HomeWorkContentAdapter$CommentViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error ButterKnife raises when a required id is
    // missing from the layout, so a row layout lacking any of these ids fails here at bind time.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv = null;
    target.mTvName = null;
    target.mTvDate = null;
    target.mTvContent = null;
    target.mImageGrid = null;
    target.ivVoice = null;
    target.ivDelete = null;
    target.rlVoice = null;

    this.target = null;
  }
}
