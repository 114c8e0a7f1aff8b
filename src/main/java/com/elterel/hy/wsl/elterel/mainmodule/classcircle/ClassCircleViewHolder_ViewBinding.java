/*
 * Wires the sixteen views of a class-circle row into the fields of a ClassCircleViewHolder and
 * later detaches them. The constructor looks up each view by id inside source and stores it on
 * target. It keeps target so that unbind can null those same fields exactly once; a second unbind
 * throws.
 */
package com.elterel.hy.wsl.elterel.mainmodule.classcircle;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;
import com.elterel.hy.wsl.elterel.view.NoScrollListView;
import com.elterel.hy.wsl.elterel.view.WrapGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassCircleViewHolder_ViewBinding<T extends ClassCircleViewHolder> implements Unbinder {
   /**
    * Holds the holder whose fields were filled. unbind sets it to null, which is how a repeated
    * unbind is detected.
    */
   protected T target;

   /**
    * Every lookup is a required one. ButterKnife's findRequiredViewAsType throws an exception
    * naming the field from its description string when the id is absent from source or the view is
    * not of the given class. A layout lacking any of these ids therefore cannot be bound.
    */
   public ClassCircleViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
      target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
      target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
      target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.fytPlayVideo = Utils.findRequiredViewAsType(source, R.id.fytPlayVideo, "field 'fytPlayVideo'", FrameLayout.class);
      target.VideoIMG = Utils.findRequiredViewAsType(source, R.id.VideoIMG, "field 'VideoIMG'", ImageView.class);
      target.iv_start = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
      target.fytShowView = Utils.findRequiredViewAsType(source, R.id.fytShowView, "field 'fytShowView'", FrameLayout.class);
      target.rytVideo = Utils.findRequiredViewAsType(source, R.id.rytVideo, "field 'rytVideo'", RelativeLayout.class);
      target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
      target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
      target.deleteIMG = Utils.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
      target.showPop = Utils.findRequiredViewAsType(source, R.id.showPop, "field 'showPop'", ImageView.class);
      target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
      target.praisePeople = Utils.findRequiredViewAsType(source, R.id.praisePeople, "field 'praisePeople'", TextView.class);
      target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
   }

   @Override
   public void unbind() {
      // Copied to a local so the null check and the clearing below act on one reference.
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling the view fields lets the holder outlive its layout without keeping the views
         // reachable through it.
         target.userTX = null;
         target.userName = null;
         target.timeTV = null;
         target.title = null;
         target.fytPlayVideo = null;
         target.VideoIMG = null;
         target.iv_start = null;
         target.fytShowView = null;
         target.rytVideo = null;
         target.gridView = null;
         target.mobile = null;
         target.deleteIMG = null;
         target.showPop = null;
         target.icon = null;
         target.praisePeople = null;
         target.listView = null;
         // Clearing target last marks the binding as spent, so the next unbind call takes the
         // throwing branch above.
         this.target = null;
      }
   }
}
