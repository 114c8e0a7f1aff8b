/*
 * Connects ParentingViewHolder's date, title, image, content and rlGo fields to views in source by
 * id. unbind nulls the same five fields and releases the target. After that, any further unbind
 * call throws IllegalStateException.
 */
package com.elterel.hy.wsl.elterel.mainmodule.parenting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

/*
* 育儿文章item的ViewHolder的视图绑定类
*/
    public class ParentingViewHolder_ViewBinding<T extends ParentingViewHolder> implements Unbinder {
      protected T target;
    
      /**
       * Each lookup requires the view to exist with the given type; rlGo must be a RelativeLayout.
       */
      public ParentingViewHolder_ViewBinding(T target, View source) {
        this.target = target;
    
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
        target.rlGo = Utils.findRequiredViewAsType(source, R.id.rlGo, "field 'rlGo'", RelativeLayout.class);
      }
    
      @Override
      public void unbind() {
        T target = this.target;
        // The null check on target rejects a second unbind, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
        target.txtDate = null;
        target.txtTitle = null;
        target.img = null;
        target.txtContent = null;
        target.rlGo = null;
    
        this.target = null;
      }
    }
