package com.torledex.gxbd_app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torledex.gxbd_app.stub.ApiServer;
import com.torledex.gxbd_app.util.Constant;
import com.torledex.gxbd_app.util.PreferencesUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.junit.Before;

/**
 * Shared by the tests: the API stand-in runs in-process on a free port, and the app is pointed at
 * it (Constant.setServer) before each test.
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

    /** Points the app at a port where nothing listens, so that its requests fail to connect. */
    public static void pointAtClosedPort() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.setServer("http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    /** Waits until a failed request's reply has been handled and its message shown. */
    public static void awaitConnectFailure() {
        String failure = RuntimeEnvironment.getApplication().getString(R.string.connect_failure);
        idleUntil(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static final AtomicLong MOBILES = new AtomicLong(13900000000L);

    /** A fresh mobile number, so that each test's account starts empty. */
    public static String newMobile() {
        return String.valueOf(MOBILES.incrementAndGet());
    }

    /**
     * Registers a new account (password "123456") at the stand-in and stores its token as the app's
     * session, as a login would. Returns the account's mobile.
     */
    public static String loginNewUser() throws Exception {
        String mobile = newMobile();
        call("POST", "/a/code/send", "", "mobile=" + mobile);
        JsonObject reply = call("POST", "/a/register", "", "mobile=" + mobile + "&verify="
                + server.lastCode(mobile) + "&password=123456&img=&nick=" + enc("读者"));
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "sessionid",
                reply.get("token").getAsString());
        return mobile;
    }

    /** Sends one form request to the stand-in, as the app's token header would, and parses the reply. */
    public static JsonObject call(String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path
                + (method.equals("GET") || method.equals("DELETE") ? "?" + form : "")).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        if (method.equals("POST") || method.equals("PUT")) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Clicks v and idles the main looper, so that the next ButterKnife click is not swallowed. */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
