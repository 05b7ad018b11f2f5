package com.zalnetix.thekiteshow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;

/**
 * Runs a test under Robolectric with the API stand-in on the port of the app's server URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ApiServer server;

    @Before public void startServer() {
        server = ApiServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    @After public void stopServer() {
        server.stop();
    }

    /** Network answers arrive on real threads and are posted to the main looper: idle it until done. */
    protected static void await(String what, BooleanSupplier done) {
        // The wait gives up after 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The main looper is idled before each check, so posted network callbacks have run.
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // The short sleep lets the network threads progress between polls.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }
}
