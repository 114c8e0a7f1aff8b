/*
 * Looks up the header holder's eight views in a source view by resource id and stores them in the
 * target's fields, then clears them again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if the id is absent or the view is not of the given
 * type, so the layout must contain all eight ids. The binding keeps the target until unbind runs.
 */
package com.elterel.hy.wsl.elterel.mainmodule.health;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterel.hy.wsl.elterel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HealthHeadViewHolder_ViewBinding<T extends HealthHeadViewHolder> implements Unbinder {
  protected T target;

  public HealthHeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The avatar is bound as a CircleImageView; the other seven fields are TextViews.
    target.userTX = Utils.findRequiredViewAsType(source, R.id.userTX, "field 'userTX'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.birthDay = Utils.findRequiredViewAsType(source, R.id.birthDay, "field 'birthDay'", TextView.class);
    target.blood = Utils.findRequiredViewAsType(source, R.id.blood, "field 'blood'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.vision = Utils.findRequiredViewAsType(source, R.id.vision, "field 'vision'", TextView.class);
    target.healtCard = Utils.findRequiredViewAsType(source, R.id.healtCard, "field 'healtCard'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
