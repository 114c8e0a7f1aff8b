/*
 * Attaches 24 views of a class-work row to fields of a ClassWorkViewHolder and detaches them
 * again. The constructor searches the given source for each view id and assigns the result to the
 * matching holder field, so the holder is fully populated when the constructor returns. unbind()
 * sets those fields back to null and forgets the holder, and calling it a second time throws.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classwork;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.NoScrollListView;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed by T, so a ClassWorkViewHolder subclass can be bound and stored without casting.
 */
public class ClassWorkViewHolder_ViewBinding<T extends ClassWorkViewHolder> implements Unbinder {
  /**
   * Non-null while bindings are live. unbind() nulls it, and a null here means the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Each lookup uses finder against source, in the order written. A failing lookup throws at once,
   * so fields above it stay assigned and fields below it stay untouched.
   */
  public ClassWorkViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // If no view with this id exists, or it is not a CircleImageView, the finder throws an
    // exception whose message includes the quoted field description.
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // Fetched without a class argument, so the view only needs to be a View, and its concrete
    // widget type is not checked.
    target.typeView = finder.findRequiredView(source, R.id.typeView, "field 'typeView'");
    target.typeTX = finder.findRequiredViewAsType(source, R.id.typeTX, "field 'typeTX'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.fytPlayVideo = finder.findRequiredViewAsType(source, R.id.fytPlayVideo, "field 'fytPlayVideo'", FrameLayout.class);
    target.VideoIMG = finder.findRequiredViewAsType(source, R.id.VideoIMG, "field 'VideoIMG'", ImageView.class);
    target.iv_start = finder.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
    target.fytShowView = finder.findRequiredViewAsType(source, R.id.fytShowView, "field 'fytShowView'", FrameLayout.class);
    target.rytVideo = finder.findRequiredViewAsType(source, R.id.rytVideo, "field 'rytVideo'", RelativeLayout.class);
    // Requires a WrapGridView here, just as listView further down requires a NoScrollListView, or
    // a subclass in either case.
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
    target.voice_play = finder.findRequiredViewAsType(source, R.id.voice_play, "field 'voice_play'", ImageView.class);
    target.voice = finder.findRequiredViewAsType(source, R.id.voice, "field 'voice'", RelativeLayout.class);
    target.imgIcon = finder.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txtLink = finder.findRequiredViewAsType(source, R.id.txtLink, "field 'txtLink'", TextView.class);
    target.rlLink = finder.findRequiredViewAsType(source, R.id.rlLink, "field 'rlLink'", RelativeLayout.class);
    target.frame_type = finder.findRequiredViewAsType(source, R.id.frame_type, "field 'frame_type'", FrameLayout.class);
    target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
    target.showPop = finder.findRequiredViewAsType(source, R.id.showPop, "field 'showPop'", ImageView.class);
    target.iv_like = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.praisePeople = finder.findRequiredViewAsType(source, R.id.praisePeople, "field 'praisePeople'", TextView.class);
    target.iv_line = finder.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    // The field is read once into a local so the guard and the resets act on one reference.
    T target = this.target;
    // After the first unbind() has nulled this.target, any further call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Resets each field the constructor filled, mirroring its order, so the holder drops every
    // view reference.
    target.userTX = null;
    target.userName = null;
    target.typeView = null;
    target.typeTX = null;
    target.title = null;
    target.fytPlayVideo = null;
    target.VideoIMG = null;
    target.iv_start = null;
    target.fytShowView = null;
    target.rytVideo = null;
    target.gridView = null;
    target.voice_play = null;
    target.voice = null;
    target.imgIcon = null;
    target.txtLink = null;
    target.rlLink = null;
    target.frame_type = null;
    target.timeTV = null;
    target.deleteIMG = null;
    target.showPop = null;
    target.iv_like = null;
    target.praisePeople = null;
    target.iv_line = null;
    target.listView = null;

    // Done last, after all the fields are cleared. From here on, unbind() only throws.
    this.target = null;
  }
}
