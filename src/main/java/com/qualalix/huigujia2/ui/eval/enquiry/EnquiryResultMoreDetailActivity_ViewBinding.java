/*
 * Looks up each view of an EnquiryResultMoreDetailActivity by id under a root view and stores it
 * in the matching field, and also wires tv_schools to call onSchoolClick. The base binding runs
 * first through super. unbind reverses the work: it sets each field to null, detaches the click
 * listener and then calls super.unbind. A missing view, or one of the wrong type, makes the
 * constructor fail, and unbinding twice throws IllegalStateException.
 */
package com.qualalix.huigujia2.ui.eval.enquiry;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;
import com.qualalix.huigujia2.widget.MySlidingTabLayout;

/**
 * Binds the views of EnquiryResultMoreDetailActivity. Only the schools view has a click handler,
 * so it is the only view kept here for unbind.
 */
public class EnquiryResultMoreDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; a null value marks the binding as cleared.
   */
  private EnquiryResultMoreDetailActivity target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View tvSchoolsView;

  public EnquiryResultMoreDetailActivity_ViewBinding(EnquiryResultMoreDetailActivity target) {
    // Uses the window's decor view as the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public EnquiryResultMoreDetailActivity_ViewBinding(final EnquiryResultMoreDetailActivity target,
      View source) {
    // Runs the base binding first, so its fields are set before this class's fields.
    super(target, source);

    this.target = target;

    // Bound as a plain View, so a view of any type with this id is accepted.
    target.layout_house_plate = Utils.findRequiredView(source, R.id.layout_house_plate, "field 'layout_house_plate'");
    // The view with id bmapView goes into the field mMapView; the field name and the id differ
    // here.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.tv_community_name_top = Utils.findRequiredViewAsType(source, R.id.tv_community_name_top, "field 'tv_community_name_top'", TextView.class);
    target.tv_location_top = Utils.findRequiredViewAsType(source, R.id.tv_location_top, "field 'tv_location_top'", TextView.class);
    target.tv_plate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'tv_plate'", TextView.class);
    target.rating_score = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'rating_score'", AppCompatRatingBar.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_subway_distance = Utils.findRequiredViewAsType(source, R.id.tv_subway_distance, "field 'tv_subway_distance'", TextView.class);
    target.tabs_community_nearby = Utils.findRequiredViewAsType(source, R.id.tabs_community_nearby, "field 'tabs_community_nearby'", MySlidingTabLayout.class);
    target.tv_aver_price = Utils.findRequiredViewAsType(source, R.id.tv_aver_price, "field 'tv_aver_price'", TextView.class);
    target.tv_aver_rent = Utils.findRequiredViewAsType(source, R.id.tv_aver_rent, "field 'tv_aver_rent'", TextView.class);
    target.tv_community_name = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tv_community_name'", TextView.class);
    target.tv_building_year = Utils.findRequiredViewAsType(source, R.id.tv_building_year, "field 'tv_building_year'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_developer = Utils.findRequiredViewAsType(source, R.id.tv_developer, "field 'tv_developer'", TextView.class);
    target.tv_property = Utils.findRequiredViewAsType(source, R.id.tv_property, "field 'tv_property'", TextView.class);
    target.tv_parking_ratio = Utils.findRequiredViewAsType(source, R.id.tv_parking_ratio, "field 'tv_parking_ratio'", TextView.class);
    target.tv_green_ratio = Utils.findRequiredViewAsType(source, R.id.tv_green_ratio, "field 'tv_green_ratio'", TextView.class);
    target.tv_floor_area_ratio = Utils.findRequiredViewAsType(source, R.id.tv_floor_area_ratio, "field 'tv_floor_area_ratio'", TextView.class);
    // The description names both the field and the click method, and it is used in the error when
    // the view is missing.
    View view = Utils.findRequiredView(source, R.id.tv_schools, "field 'tv_schools' and method 'onSchoolClick'");
    // castView only checks the type and casts; the same view object is kept in tvSchoolsView
    // below.
    target.tv_schools = Utils.castView(view, R.id.tv_schools, "field 'tv_schools'", TextView.class);
    tvSchoolsView = view;
    // The debouncing listener drops further taps until it re-enables itself on the main thread, so
    // a double tap runs onSchoolClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSchoolClick();
      }
    });
    target.tv_building_num = Utils.findRequiredViewAsType(source, R.id.tv_building_num, "field 'tv_building_num'", TextView.class);
    target.tv_room_num = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tv_room_num'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_floor_num = Utils.findRequiredViewAsType(source, R.id.tv_floor_num, "field 'tv_floor_num'", TextView.class);
    target.tv_total_floor = Utils.findRequiredViewAsType(source, R.id.tv_total_floor, "field 'tv_total_floor'", TextView.class);
  }

  @Override
  public void unbind() {
    EnquiryResultMoreDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_house_plate = null;
    target.mMapView = null;
    target.tv_community_name_top = null;
    target.tv_location_top = null;
    target.tv_plate = null;
    target.rating_score = null;
    target.tv_score = null;
    target.tv_subway_distance = null;
    target.tabs_community_nearby = null;
    target.tv_aver_price = null;
    target.tv_aver_rent = null;
    target.tv_community_name = null;
    target.tv_building_year = null;
    target.tv_location = null;
    target.tv_developer = null;
    target.tv_property = null;
    target.tv_parking_ratio = null;
    target.tv_green_ratio = null;
    target.tv_floor_area_ratio = null;
    target.tv_schools = null;
    target.tv_building_num = null;
    target.tv_room_num = null;
    target.tv_area = null;
    target.tv_floor_num = null;
    target.tv_total_floor = null;

    // Removing the listener also drops the listener's reference to the activity.
    tvSchoolsView.setOnClickListener(null);
    tvSchoolsView = null;

    super.unbind();
  }
}
