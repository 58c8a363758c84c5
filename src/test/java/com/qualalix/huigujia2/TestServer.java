package com.qualalix.huigujia2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/**
 * Tests' access to the server stand-in, and waiting for answers that arrive on the main looper.
 */
public class TestServer {
    private static StubServer sServer;

    /**
     * A fresh server on a free port, which every request of the app then reaches. Also re-arms
     * ButterKnife's click debounce, whose re-arming message a previous test may have left unrun.
     */
    public static StubServer start() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (sServer != null) {
            sServer.stop();
        }
        // Port 0 lets the system choose a free port, so runs in parallel or back to back do not
        // clash.
        sServer = StubServer.start(0);
        // Set after the new port is known, so the app's requests never go to the stopped server.
        System.setProperty("huigujia.server", "http://127.0.0.1:" + sServer.getPort());
        return sServer;
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        // The deadline uses the wall clock, because the answers come from real threads while the
        // looper clock stands still.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // Gives background threads time to post their answers before the looper is idled
                // again.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, such as a row not laid out yet, fails at once
            // instead of being retried.
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }
}
