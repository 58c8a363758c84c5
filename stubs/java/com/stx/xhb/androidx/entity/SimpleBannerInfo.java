// Stand-in for XBanner's SimpleBannerInfo: the base class model objects extend to be banner items.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
