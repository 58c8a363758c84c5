// Stand-in for XBanner's BaseBannerInfo: a banner item that names what its page shows.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();
}
