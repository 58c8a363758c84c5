/*
 * Robolectric tests that drive voice input through the popup shown above the soft keyboard on
 * SearchActivity and CityPickActivity. They check that the recognised words land in the search box
 * or the city filter and run the search. ShadowSoftKeyboard replaces Display.getRectSize so that a
 * static flag shortens the visible frame. openKeyboard sets that flag and dispatches a global
 * layout so the activity shows its popup. Each test queues the recognised text with
 * SpeechFragmentTest.speak, waits for the engine, opens the popup, then presses and releases its
 * speech button.
 */
package com.qualalix.huigujia2.ui.common;

import static com.qualalix.huigujia2.ui.common.SearchActivityTest.count;
import static com.qualalix.huigujia2.ui.common.SearchActivityTest.rowText;
import static com.qualalix.huigujia2.ui.common.SearchActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sogou.audiosource.DefaultAudioSource;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.TestServer;
import com.qualalix.huigujia2.ui.speech.SpeechFragmentTest;
import com.qualalix.huigujia2.util.SpeechEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The popup above the soft keyboard records, and the words fill the search box or the filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceInputTest.ShadowSoftKeyboard.class)
public class VoiceInputTest {

    @Before
    public void setUp() {
        TestServer.start();
        // The flag is static and outlives a test, so it is reset before each one; otherwise a
        // frame shortened by the last test would carry over.
        ShadowSoftKeyboard.sShowing = false;
        // Grants RECORD_AUDIO to the application before any activity starts, so recording runs
        // with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** The soft keyboard: while it shows, the window's visible frame ends a third higher. */
    @Implements(Display.class)
    public static class ShadowSoftKeyboard extends ShadowDisplay {
        /**
         * Read on every getRectSize call; openKeyboard flips it without needing a handle on the
         * shadow instance.
         */
        static boolean sShowing;
        @RealObject
        Display display;

        @Implementation
        protected void getRectSize(Rect outRect) {
            int height = display.getHeight();
            // With a display 2400 pixels high and the keyboard showing, the frame ends at 2400 -
            // 800 = 1600; the integer division drops any remainder, so 1000 gives 1000 - 333 =
            // 667.
            outRect.set(0, 0, display.getWidth(), sShowing ? height - height / 3 : height);
        }
    }

    private static PopupWindow openKeyboard(Activity activity) {
        ShadowSoftKeyboard.sShowing = true;
        // Dispatching a global layout on the decor view makes its listeners re-read the visible
        // frame, which is now a third shorter.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        settle();
        // The popup is read from the activity's private field mSoftKeyboardTopPopupWindow, so
        // renaming that field breaks this helper.
        PopupWindow popup = ReflectionHelpers.getField(activity, "mSoftKeyboardTopPopupWindow");
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void speakInto(PopupWindow popup) throws Exception {
        // tv_speech is looked up in the popup's content view, not the activity, because the popup
        // has its own view tree.
        View tv_speech = popup.getContentView().findViewById(R.id.tv_speech);
        SpeechFragmentTest.holdAndRelease(tv_speech);
    }

    @Test
    public void spokenWordsFillTheSearchBox() throws Exception {
        // A null phrase makes the first recording produce no words, which the no-sound toast
        // awaited below confirms.
        SpeechFragmentTest.speak(null);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("city_code", "330100")).setup().get();
        SpeechFragmentTest.waitForEngine();
        PopupWindow popup = openKeyboard(activity);
        speakInto(popup);
        TestServer.waitFor("no sound", () -> "未检测到有效声音".equals(ShadowToast.getTextOfLatestToast()));
        // A stop that comes after that recording ended leaves the next one whole.
        ((DefaultAudioSource) ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mSpeechEngine"), "mAudioSource")).stop();
        SpeechFragmentTest.speak("春江花月");
        speakInto(popup);
        EditText et_search = activity.findViewById(R.id.et_search);
        TestServer.waitFor("spoken words", () -> "春江花月".equals(et_search.getText().toString()));
        assertEquals("春江花月", ((TextView) popup.getContentView().findViewById(R.id.tv_speech_content)).getText().toString());
        // The spoken words also ran the search: exactly one row, whose community name is the
        // phrase.
        TestServer.waitFor("results", () -> count(activity, R.id.recycler_view) == 1);
        assertEquals("春江花月", rowText(activity, R.id.recycler_view, 0, R.id.tv_community_name).getText().toString());
        // Once the words are filled in, the popup is no longer showing.
        assertFalse(popup.isShowing());
    }

    @Test
    public void spokenWordsFillTheCityFilter() throws Exception {
        SpeechFragmentTest.speak("杭州");
        CityPickActivity activity = CityPickActivityTest.openWithCities();
        SpeechFragmentTest.waitForEngine();
        PopupWindow popup = openKeyboard(activity);
        // Before any recording, the popup's content text holds the city-search prompt.
        assertEquals("说出你要搜索的城市", ((TextView) popup.getContentView().findViewById(R.id.tv_speech_content)).getText().toString());
        speakInto(popup);
        TestServer.waitFor("spoken words", () -> "杭州".equals(((EditText) activity.findViewById(R.id.et_search)).getText().toString()));
        assertEquals(1, count(activity, R.id.rv_search_result));
        assertEquals("杭州市", rowText(activity, R.id.rv_search_result, 0, R.id.tv_city_name).getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void recordingBeforeTheEngineIsMadeSendsNothing() {
        // There are no assertions: the test passes as long as onBegin returns without throwing.
        new SpeechEngine(RuntimeEnvironment.getApplication()).onBegin(null); // the token not fetched yet
    }
}
