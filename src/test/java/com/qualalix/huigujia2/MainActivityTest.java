/*
 * Launches the app as the launcher would under Robolectric and checks the main screen's bottom tab
 * bar. It checks that App is the application class and that the launch intent resolves to
 * MainActivity. It also checks that the CommonTabLayout holds four tabs with the expected titles
 * in order, with the first tab selected.
 */
package com.qualalix.huigujia2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.qualalix.huigujia2.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsMainActivityWithFourTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Uses the package's launcher intent rather than naming MainActivity, so the manifest's
        // launcher entry is tested as well.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so the tabs exist
        // when they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"地图", "估价", "资讯", "我的"};
        for (int i = 0; i < titles.length; i++) {
            // Titles are compared position by position through each tab's title view.
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
        assertEquals(0, tabs.getCurrentTab());
    }
}
