// Stand-in for the Baidu search SDK's GeoCodeResult: a type the geocoder listener names; the stand-in never sends one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
