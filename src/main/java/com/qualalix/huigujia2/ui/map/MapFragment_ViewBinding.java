/*
 * Wires a MapFragment to its layout. The constructor looks up each required view in the given
 * root, stores three of them in the fragment's fields, and attaches debounced click listeners that
 * forward taps to the fragment's handlers. It keeps its own references to the four clickable views
 * so that unbind() can detach their listeners later. unbind() may run only once; a second call
 * throws IllegalStateException.
 */
package com.qualalix.huigujia2.ui.map;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.widget.MySlidingTabLayout;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(). A null value marks the bindings as already cleared.
   */
  private MapFragment target;

  /**
   * Kept only so unbind() can remove the listener set on the city label. The next three fields
   * follow the same pattern for their views.
   */
  private View tvLocCityView;

  private View layoutSearchBarView;

  private View ivBuildingView;

  private View ivLocationView;

  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this description, if the id is absent from source. A layout
    // missing any of these views therefore fails at construction rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.tv_loc_city, "field 'tv_loc_city' and method 'onLocCityClick'");
    target.tv_loc_city = Utils.castView(view, R.id.tv_loc_city, "field 'tv_loc_city'", TextView.class);
    tvLocCityView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocCityClick();
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MySlidingTabLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    // The search bar, building and location views are bound for clicks only, so the fragment gets
    // no field for them.
    view = Utils.findRequiredView(source, R.id.layout_search_bar, "method 'onSearchBarClick'");
    layoutSearchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_building, "method 'onBuildingClick'");
    ivBuildingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuildingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onLocationClick'");
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onLocationClick receives the clicked view.
        target.onLocationClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind() call fail the check above.
    this.target = null;

    target.tv_loc_city = null;
    target.tabs = null;
    target.mMapView = null;

    // Removing the listeners drops the anonymous classes, which capture the fragment, so the views
    // no longer reach it.
    tvLocCityView.setOnClickListener(null);
    tvLocCityView = null;
    layoutSearchBarView.setOnClickListener(null);
    layoutSearchBarView = null;
    ivBuildingView.setOnClickListener(null);
    ivBuildingView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
  }
}
