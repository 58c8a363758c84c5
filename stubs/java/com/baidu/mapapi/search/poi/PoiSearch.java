package com.baidu.mapapi.search.poi;
public class PoiSearch { }
