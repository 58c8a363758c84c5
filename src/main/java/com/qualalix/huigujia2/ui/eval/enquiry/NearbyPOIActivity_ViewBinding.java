/*
 * Binds tab_layout and mMapView of a NearbyPOIActivity to views found under a root view, with the
 * map under id bmapView, and sets them back to null in unbind; a second unbind throws
 * IllegalStateException.
 */
package com.qualalix.huigujia2.ui.eval.enquiry;

import android.view.View;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.flyco.tablayout.CommonTabLayout;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;

public class NearbyPOIActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NearbyPOIActivity target;

  public NearbyPOIActivity_ViewBinding(NearbyPOIActivity target) {
    // Uses the window's decor view as the default root.
    this(target, target.getWindow().getDecorView());
  }

  public NearbyPOIActivity_ViewBinding(NearbyPOIActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails if the view is missing or is not of the named class.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CommonTabLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    NearbyPOIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.mMapView = null;

    super.unbind();
  }
}
