/*
 * Binds the views of CommunityMoreDetailActivity: name, location, rating, prices, building facts,
 * a nearby-places tab strip, a scroll view, a map view, a facility list, an image and a banner.
 * Only tv_schools gets a click handler, and it is the only view this binding stores for itself.
 * The constructor assigns every field from the given root, throwing if any id is missing or has
 * the wrong type. unbind nulls those same fields and the school view's listener, then defers to
 * the base class. It must be called only once.
 */
package com.qualalix.huigujia2.ui.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.stx.xhb.androidx.XBanner;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;
import com.qualalix.huigujia2.widget.MySlidingTabLayout;

public class CommunityMoreDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommunityMoreDetailActivity target;

  /**
   * Kept so unbind can clear the click listener set on the schools view.
   */
  private View tvSchoolsView;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public CommunityMoreDetailActivity_ViewBinding(CommunityMoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityMoreDetailActivity_ViewBinding(final CommunityMoreDetailActivity target,
      View source) {
    // The base class binds its own views before the detail views are assigned.
    super(target, source);

    this.target = target;

    target.tv_community_name_top = Utils.findRequiredViewAsType(source, R.id.tv_community_name_top, "field 'tv_community_name_top'", TextView.class);
    target.tv_location_top = Utils.findRequiredViewAsType(source, R.id.tv_location_top, "field 'tv_location_top'", TextView.class);
    target.rating_score = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'rating_score'", AppCompatRatingBar.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_aver_price = Utils.findRequiredViewAsType(source, R.id.tv_aver_price, "field 'tv_aver_price'", TextView.class);
    target.tv_aver_rent = Utils.findRequiredViewAsType(source, R.id.tv_aver_rent, "field 'tv_aver_rent'", TextView.class);
    target.tv_community_name = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tv_community_name'", TextView.class);
    target.tv_building_year = Utils.findRequiredViewAsType(source, R.id.tv_building_year, "field 'tv_building_year'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // The house plate container is bound as a plain View with no cast.
    target.layout_house_plate = Utils.findRequiredView(source, R.id.layout_house_plate, "field 'layout_house_plate'");
    target.tv_plate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'tv_plate'", TextView.class);
    target.tv_developer = Utils.findRequiredViewAsType(source, R.id.tv_developer, "field 'tv_developer'", TextView.class);
    target.tv_property = Utils.findRequiredViewAsType(source, R.id.tv_property, "field 'tv_property'", TextView.class);
    // One lookup feeds both the tv_schools field and its click listener, and the description names
    // both so a missing-view error identifies each binding.
    View view = Utils.findRequiredView(source, R.id.tv_schools, "field 'tv_schools' and method 'onSchoolClick'");
    target.tv_schools = Utils.castView(view, R.id.tv_schools, "field 'tv_schools'", TextView.class);
    tvSchoolsView = view;
    // Debouncing means a rapid double tap on the schools text calls onSchoolClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSchoolClick();
      }
    });
    target.tv_parking_ratio = Utils.findRequiredViewAsType(source, R.id.tv_parking_ratio, "field 'tv_parking_ratio'", TextView.class);
    target.tv_green_ratio = Utils.findRequiredViewAsType(source, R.id.tv_green_ratio, "field 'tv_green_ratio'", TextView.class);
    target.tv_floor_area_ratio = Utils.findRequiredViewAsType(source, R.id.tv_floor_area_ratio, "field 'tv_floor_area_ratio'", TextView.class);
    target.tv_subway_distance = Utils.findRequiredViewAsType(source, R.id.tv_subway_distance, "field 'tv_subway_distance'", TextView.class);
    target.tabs_community_nearby = Utils.findRequiredViewAsType(source, R.id.tabs_community_nearby, "field 'tabs_community_nearby'", MySlidingTabLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    // The field name differs from its id: mMapView is looked up by R.id.bmapView, so renaming
    // either side needs the other to match.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.rv_facility = Utils.findRequiredViewAsType(source, R.id.rv_facility, "field 'rv_facility'", RecyclerView.class);
    target.iv_community = Utils.findRequiredViewAsType(source, R.id.iv_community, "field 'iv_community'", ImageView.class);
    // Likewise xBanner is looked up by R.id.xb_community rather than an id matching its name.
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xb_community, "field 'xBanner'", XBanner.class);
  }

  @Override
  public void unbind() {
    CommunityMoreDetailActivity target = this.target;
    // A repeated unbind throws here instead of trying to clear views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to the constructor
    // must also be nulled here, or the activity keeps holding that view after unbind.
    target.tv_community_name_top = null;
    target.tv_location_top = null;
    target.rating_score = null;
    target.tv_score = null;
    target.tv_aver_price = null;
    target.tv_aver_rent = null;
    target.tv_community_name = null;
    target.tv_building_year = null;
    target.tv_location = null;
    target.layout_house_plate = null;
    target.tv_plate = null;
    target.tv_developer = null;
    target.tv_property = null;
    target.tv_schools = null;
    target.tv_parking_ratio = null;
    target.tv_green_ratio = null;
    target.tv_floor_area_ratio = null;
    target.tv_subway_distance = null;
    target.tabs_community_nearby = null;
    target.scroll_view = null;
    target.mMapView = null;
    target.rv_facility = null;
    target.iv_community = null;
    target.xBanner = null;

    // The listener is cleared so the schools view no longer refers back to the activity.
    tvSchoolsView.setOnClickListener(null);
    tvSchoolsView = null;

    // The base class unbinds last, after this class's views and listener are released.
    super.unbind();
  }
}
