/*
 * Event object holding the CommunityItem2 that a jump to the enquiry notice refers to; the
 * constructor sets it and getCommunity returns it.
 */
package com.qualalix.huigujia2.event;

import com.qualalix.huigujia2.model2.CommunityItem2;

/**
 * 跳转到询价通知
 */
public class OnGotoEnquiryEvent {
    private CommunityItem2 community;

    public OnGotoEnquiryEvent(CommunityItem2 community) {
        this.community = community;
    }

    public CommunityItem2 getCommunity() {
        return community;
    }
}
