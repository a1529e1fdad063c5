package com.minofen.tyrj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import host.HostServer;

/**
 * The host server stand-in on the port that the SDK's host string names, and a wait for worker
 * threads whose results reach the main looper.
 */
final class TestSupport {
    static final String HOST = "http://127.0.0.1:18080";

    static void startServer() throws Exception {
        HostServer.start(18080);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
