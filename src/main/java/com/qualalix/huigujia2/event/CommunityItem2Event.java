/*
 * Carries one CommunityItem2 as the payload of an event object, read back through getData.
 */
package com.qualalix.huigujia2.event;

import com.qualalix.huigujia2.model2.CommunityItem2;

public class CommunityItem2Event {

    private CommunityItem2 data;

    public CommunityItem2Event(CommunityItem2 data) {
        this.data = data;
    }

    public CommunityItem2 getData() {
        return data;
    }
}
