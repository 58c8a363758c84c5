/*
 * Robolectric tests of the voice-search sheet that the main screen opens from its voice button.
 * setUp fixes the located city as 杭州市 with code 330100 and grants the recording permission, and
 * speak() writes a clip and an optional transcript whose path goes in a system property. Each test
 * calls speak() before building MainActivity, then opens the sheet through openSheet(), which
 * waits for the recognizer's token. It then presses tv_speech with hand-made touch events and
 * checks the outcome through the next started activity, the latest toast and whether the sheet is
 * still added.
 */
package com.qualalix.huigujia2.ui.speech;

import static com.qualalix.huigujia2.ui.common.SearchActivityTest.count;
import static com.qualalix.huigujia2.ui.common.SearchActivityTest.rowText;
import static com.qualalix.huigujia2.ui.common.SearchActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.sogou.sogocommon.utils.CommonSharedPreference;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.TestServer;
import com.qualalix.huigujia2.model2.LocatingInfo;
import com.qualalix.huigujia2.ui.MainActivity;
import com.qualalix.huigujia2.ui.common.CityPickActivityTest;
import com.qualalix.huigujia2.ui.common.SearchActivity;
import com.qualalix.huigujia2.util.LocationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SpeechFragmentTest {

    @Before
    public void setUp() {
        // The test server must be running before anything that fetches the speech token or search
        // results.
        TestServer.start();
        BDLocation location = new BDLocation();
        location.setCity("杭州市");
        // The region code 330100 set here is the value the first test later expects in the search
        // intent's city_code extra.
        LocationUtils.setLocatingInfo(new LocatingInfo(location, CityPickActivityTest.region("330100", "杭州市"), null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * What the microphone hears: 0.3 s of a 440 Hz tone, with the words said (null: nothing said).
     */
    public static void speak(String words) throws IOException {
        // The clip is 16-bit signed little-endian mono at 16000 samples per second, so 4800
        // samples make the 0.3 s.
        File audio = File.createTempFile("speech", ".pcm");
        audio.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(audio)) {
            for (int i = 0; i < 4800; i++) {
                // Amplitude 8000 stays well inside the short range; for i = 10 the angle is about
                // 1.728 rad, sin is about 0.988, and the cast truncates 7901.6 to 7901.
                short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000));
                // write(int) keeps only the low 8 bits, so this line and the next emit low byte
                // then high byte; 7901 becomes 221 then 30.
                out.write(s & 0xff);
                out.write(s >> 8);
            }
        }
        if (words != null) {
            // The transcript sits beside the clip under the same path plus .txt; with null words
            // no such file exists, which stands for silence.
            File text = new File(audio.getPath() + ".txt");
            text.deleteOnExit();
            Files.write(text.toPath(), words.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("huigujia.speech.audio", audio.getPath());
    }

    /** Holds the button while the words are said, then lets go inside it. */
    public static void holdAndRelease(View button) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The 400 ms of real time is longer than the 0.3 s clip, so the whole clip is heard before
        // the release.
        Thread.sleep(400);
        // The release is at the same point (5, 5) as the press, so it counts as letting go inside
        // the button.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The recognizer is ready once its token is there and the engine was made with it. */
    public static void waitForEngine() throws InterruptedException {
        TestServer.waitFor("speech token", () -> !CommonSharedPreference
                .getInstance(RuntimeEnvironment.getApplication()).getString("TOKEN", "").isEmpty());
        // A non-empty token alone is not enough; the extra pause and settle let the main-looper
        // work that follows the token run before a test presses the button.
        Thread.sleep(100);
        settle();
    }

    private SpeechFragment openSheet(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.tv_voice).performClick();
        // Without this settle the fragment transaction has not run and findFragmentByTag would
        // return null.
        settle();
        SpeechFragment sheet = (SpeechFragment) main.getSupportFragmentManager().findFragmentByTag("speech");
        waitForEngine();
        return sheet;
    }

    @Test
    public void aSpokenCommunityNameOpensTheSearch() throws Exception {
        // The spoken text ends with a full stop, yet the shown text and the search_input extra
        // below are expected without it.
        speak("翠苑一区。");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpeechFragment sheet = openSheet(main);
        TextView tv_content = sheet.getView().findViewById(R.id.tv_content);
        View tv_speech = sheet.getView().findViewById(R.id.tv_speech);
        long now = SystemClock.uptimeMillis();
        tv_speech.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The wave and the "松开 结束" label must appear on ACTION_DOWN itself, before any recognition
        // result.
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.iv_wave).getVisibility());
        assertEquals("松开 结束", ((TextView) tv_speech).getText().toString());
        Thread.sleep(400);
        tv_speech.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 5, 5, 0));

        // A one-element array lets the lambda store the intent; getNextStartedActivity consumes
        // it, so it must be kept on the first non-null read.
        Intent[] started = new Intent[1];
        TestServer.waitFor("search opened", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("翠苑一区", tv_content.getText().toString());
        assertFalse(sheet.isAdded());
        assertEquals(SearchActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("翠苑一区", started[0].getStringExtra("search_input"));
        assertEquals("330100", started[0].getStringExtra("city_code"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started[0]).setup().get();
        assertEquals("翠苑一区", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        // Only one result row is expected for this community name in the city 330100.
        TestServer.waitFor("results", () -> count(search, R.id.recycler_view) == 1);
        assertEquals("翠苑一区", rowText(search, R.id.recycler_view, 0, R.id.tv_community_name).getText().toString());
    }

    @Test
    public void noSpeechGivesTheNoSoundMessage() throws Exception {
        speak(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpeechFragment sheet = openSheet(main);
        holdAndRelease(sheet.getView().findViewById(R.id.tv_speech));
        // Without a transcript the sheet shows this toast, then closes itself, and starts no
        // search.
        TestServer.waitFor("no-speech message", () -> "未检测到有效声音".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.waitFor("sheet closed", () -> !sheet.isAdded());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Lets the microphone, the recognizer and the main looper run for this long. */
    private static void runFor(long millis) throws InterruptedException {
        // Wall-clock time is used because recording and recognition advance in real time; settling
        // every 20 ms keeps the main looper drained as their results arrive.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            settle();
            Thread.sleep(20);
        }
    }

    @Test
    public void slidingOutCancelsTheRecording() throws Exception {
        speak("翠苑一区");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpeechFragment sheet = openSheet(main);
        View tv_speech = sheet.getView().findViewById(R.id.tv_speech);
        long now = SystemClock.uptimeMillis();
        tv_speech.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(200); // part of the words said, then the finger slides out and lets go there
        // y = -200 lies above the button, so the move slides the finger out and the release there
        // cancels instead of submitting.
        tv_speech.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, 5, -200, 0));
        tv_speech.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, 5, -200, 0));
        runFor(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A cancel leaves the sheet open, unlike a finished recognition, which removes it.
        assertTrue(sheet.isAdded());
    }

    @Test
    public void aResultAfterTheSheetIsClosedIsDropped() throws Exception {
        speak("翠苑一区");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpeechFragment sheet = openSheet(main);
        holdAndRelease(sheet.getView().findViewById(R.id.tv_speech));
        Thread.sleep(300); // the result is on its way to the sheet when the user closes it
        sheet.getView().findViewById(R.id.iv_close_dialog).performClick();
        // Running the pending transaction now removes the sheet before the recognition result
        // lands, so the result meets a detached fragment.
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(sheet.isAdded());
        // The 500 ms gives the late result time to arrive; it must start no search.
        runFor(500);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void recordingBeforeTheEngineIsMadeSendsNothing() {
        // The fragment is never attached and no token exists, so the test passes only if onBegin
        // returns without throwing.
        SpeechFragment.newInstance().onBegin(null); // the token not fetched yet: no engine
    }
}
