/*
 * Attaches HonorViewHolder's four view fields by id through a Finder and clears them in unbind.
 * The ids and view types are the same as in the history holder's binding.
 */
package com.elterel.hy.wsl.txedu.mainmodule.classhonor;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.WrapGridView;

public class HonorViewHolder_ViewBinding<T extends HonorViewHolder> implements Unbinder {
   protected T target;

   public HonorViewHolder_ViewBinding(T target, Finder finder, Object source) {
      this.target = target;
      // Required lookups: an id missing from source or a view of another class raises an exception
      // naming the field.
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", WrapGridView.class);
      target.timeTV = finder.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
      target.deleteIMG = finder.findRequiredViewAsType(source, R.id.deleteIMG, "field 'deleteIMG'", ImageView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.title = null;
         target.gridView = null;
         target.timeTV = null;
         target.deleteIMG = null;
         // Nulling target last turns any second unbind into the IllegalStateException above.
         this.target = null;
      }
   }
}
