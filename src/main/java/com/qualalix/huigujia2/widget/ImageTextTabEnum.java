/*
 * A fixed set of point-of-interest tabs for a flyco tab layout. Each constant holds a tab label, a
 * second short string and the drawable ids for its selected and unselected icons, and the
 * CustomTabEntity getters read them back. values() returns the constants in declaration order, so
 * that order sets the tab positions wherever tabs are built from values().
 */
package com.qualalix.huigujia2.widget;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.qualalix.huigujia2.R;

/**
 * 图文混排tab
 */
public enum ImageTextTabEnum implements CustomTabEntity {

  /**
   * Only COMMUNITY has a title different from its poi string; every other constant uses the same
   * text twice.
   */
  COMMUNITY("附近小区", "小区", R.drawable.ic_poi_comm_selected, R.drawable.ic_poi_comm_normal),
  SUBWAY("地铁", "地铁", R.drawable.ic_poi_subway_selected, R.drawable.ic_poi_subway_normal),
  BUS("公交", "公交", R.drawable.ic_poi_bus_selected, R.drawable.ic_poi_bus_normal),
  EDU("教育", "教育", R.drawable.ic_poi_edu_selected, R.drawable.ic_poi_edu_normal),
  HOSPITAL("医院", "医院", R.drawable.ic_poi_hospital_selected, R.drawable.ic_poi_hospital_normal),
  CATERING("餐饮", "餐饮", R.drawable.ic_poi_catering_selected, R.drawable.ic_poi_catering_normal),
  SHOPPING("购物", "购物", R.drawable.ic_poi_shopping_selected, R.drawable.ic_poi_shopping_normal)
  ;

  private String title;
  private String poi;
  private int selectedIcon;
  private int unSelectedIcon;

  ImageTextTabEnum(String title, String poi, int selectedIcon, int unSelectedIcon) {
    this.title = title;
    this.poi = poi;
    this.selectedIcon = selectedIcon;
    this.unSelectedIcon = unSelectedIcon;
  }

  public String getTabTitle() {
    return title;
  }

  /**
   * This getter is not part of CustomTabEntity; it exposes the second string, kept apart from the
   * displayed title.
   */
  public String getPoi() {
    return poi;
  }

  public int getTabSelectedIcon() {
    return selectedIcon;
  }

  public int getTabUnselectedIcon() {
    return unSelectedIcon;
  }
}
