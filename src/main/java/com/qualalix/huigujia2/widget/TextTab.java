package com.qualalix.huigujia2.widget;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of CommonTabLayout with a title and no icon.
 */
public class TextTab implements CustomTabEntity {
    private final String title;

    public TextTab(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // 0 is not a valid resource id, so no icon is set for either state.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
