// Stand-in for the Baidu search SDK's PoiDetailResult: a type the search listener names; the stand-in never sends one.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
