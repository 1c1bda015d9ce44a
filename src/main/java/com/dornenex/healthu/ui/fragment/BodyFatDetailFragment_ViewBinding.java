/*
 * Wires nine views from a body-fat detail layout into fields of a BodyFatDetailFragment and
 * releases them again. The constructor resolves each view by id inside the given root and casts it
 * to its field's type. unbind nulls those same fields so the fragment no longer holds the view
 * tree, and a binding can be unbound only once.
 */
package com.dornenex.healthu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.widget.SlideLineBarView;

public class BodyFatDetailFragment_ViewBinding implements Unbinder {
  private BodyFatDetailFragment target;

  /**
   * source must be the inflated root that contains every id below. ButterKnife's required lookup
   * throws if an id is absent or the view has another type, and it names the field in the error
   * using the description string.
   */
  public BodyFatDetailFragment_ViewBinding(BodyFatDetailFragment target, View source) {
    this.target = target;

    target.ivBodyIcon = Utils.findRequiredViewAsType(source, R.id.ivBodyIcon, "field 'ivBodyIcon'", ImageView.class);
    target.tvBodyName = Utils.findRequiredViewAsType(source, R.id.tvBodyName, "field 'tvBodyName'", TextView.class);
    target.tvBodyValue = Utils.findRequiredViewAsType(source, R.id.tvBodyValue, "field 'tvBodyValue'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.slideLineBarView = Utils.findRequiredViewAsType(source, R.id.slideLineBarView, "field 'slideLineBarView'", SlideLineBarView.class);
    target.tv_measure_status = Utils.findRequiredViewAsType(source, R.id.tv_measure_status, "field 'tv_measure_status'", TextView.class);
    target.tv_measure_describe = Utils.findRequiredViewAsType(source, R.id.tv_measure_describe, "field 'tv_measure_describe'", TextView.class);
    target.tv_coups = Utils.findRequiredViewAsType(source, R.id.tv_coups, "field 'tv_coups'", TextView.class);
    target.tv_bestWays = Utils.findRequiredViewAsType(source, R.id.tv_bestWays, "field 'tv_bestWays'", TextView.class);
  }

  @Override
  public void unbind() {
    BodyFatDetailFragment target = this.target;
    // The target reference doubles as the bound flag, so a second unbind fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBodyIcon = null;
    target.tvBodyName = null;
    target.tvBodyValue = null;
    target.tv_describe = null;
    target.slideLineBarView = null;
    target.tv_measure_status = null;
    target.tv_measure_describe = null;
    target.tv_coups = null;
    target.tv_bestWays = null;
  }
}
