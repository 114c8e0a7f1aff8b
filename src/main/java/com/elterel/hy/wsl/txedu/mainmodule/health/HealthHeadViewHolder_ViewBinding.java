/*
 * Fills the eight header views of HealthHeadViewHolder from the source by id: the CircleImageView
 * userTX and the TextViews for name, birthday, blood, height, weight, vision and healtCard. It
 * nulls all of them again on unbind.
 */
package com.elterel.hy.wsl.txedu.mainmodule.health;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elterel.hy.wsl.txedu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HealthHeadViewHolder_ViewBinding<T extends HealthHeadViewHolder> implements Unbinder {
  protected T target;

  public HealthHeadViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another class stops binding with an
    // error that names the field.
    target.userTX = finder.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.birthDay = finder.findRequiredViewAsType(source, R.id.birthDay, "field 'birthDay'", TextView.class);
    target.blood = finder.findRequiredViewAsType(source, R.id.blood, "field 'blood'", TextView.class);
    target.height = finder.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.weight = finder.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.vision = finder.findRequiredViewAsType(source, R.id.vision, "field 'vision'", TextView.class);
    target.healtCard = finder.findRequiredViewAsType(source, R.id.healtCard, "field 'healtCard'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because target is cleared at its end and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null makes the holder drop its references to the views of this row.
    target.userTX = null;
    target.userName = null;
    target.birthDay = null;
    target.blood = null;
    target.height = null;
    target.weight = null;
    target.vision = null;
    target.healtCard = null;

    this.target = null;
  }
}
