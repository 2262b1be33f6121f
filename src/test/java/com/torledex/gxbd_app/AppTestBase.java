package com.torledex.gxbd_app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torledex.gxbd_app.stub.ApiServer;
import com.torledex.gxbd_app.util.Constant;

import java.util.function.BooleanSupplier;

import org.junit.Before;

/**
 * Shared by the tests: the API stand-in runs in-process on a free port, and the app's api_url
 * setting is pointed at it before each test.
 */
public abstract class AppTestBase {

    protected static ApiServer server;

    @Before
    public void pointAtStandIn() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        Constant.setServer(server.url());
    }

    /** Replies arrive on the main looper: idles it until done holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
