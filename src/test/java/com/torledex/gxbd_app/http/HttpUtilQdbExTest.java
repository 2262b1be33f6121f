package com.torledex.gxbd_app.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;
import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.util.Constant;
import com.torledex.gxbd_app.util.PreferencesUtils;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** The statuses HttpUtilQdbEx reports by itself, and the login request's missing token. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilQdbExTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<HttpRspObject> replies = new CopyOnWriteArrayList<>();

    @Subscriber(tag = "HttpUtilQdbExTest")
    private void reply(HttpRspObject rsp) {
        replies.add(rsp);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    private HttpRspObject send(boolean post, String path) {
        int before = replies.size();
        if (post) {
            HttpUtilQdbEx.getInstance().postHttpReq(app, path, new RequestParams(), "HttpUtilQdbExTest");
        } else {
            HttpUtilQdbEx.getInstance().newGetHttpReq(app, path, new RequestParams(), "HttpUtilQdbExTest");
        }
        idleUntil(() -> replies.size() > before);
        return replies.get(before);
    }

    private void assertStatus(String status, int message, HttpRspObject rsp) {
        assertEquals(status, rsp.getStatus());
        assertEquals(app.getString(message), rsp.getErrMsg());
    }

    @Test
    public void nonJsonBodyUnreachableServerAndNoNetworkGiveLocalStatuses() throws Exception {
        // the agreement pages are HTML
        assertStatus("-104", R.string.data_exception, send(false, "/agreement/privacy.html"));

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Constant.setServer("http://127.0.0.1:" + closedPort);
        assertStatus("-101", R.string.connect_failure, send(false, "/a/u/category"));

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertStatus("-103", R.string.net_err, send(true, "/a/login"));
    }

    @Test
    public void loginRequestCarriesNoTokenWhileOthersCarryTheStoredOne() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        HttpServer spy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        spy.createContext("/", ex -> {
            seen.add(ex.getRequestURI().getPath() + " token=" + ex.getRequestHeaders().getFirst("token"));
            byte[] body = "{\"code\":\"0\",\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        spy.start();
        try {
            Constant.setServer("http://127.0.0.1:" + spy.getAddress().getPort());
            PreferencesUtils.putString(app, "sessionid", "stale");
            send(true, "/a/login");
            send(true, "/a/u/logout");
            assertEquals(Arrays.asList("/a/login token=", "/a/u/logout token=stale"), seen);
        } finally {
            spy.stop(0);
        }
    }
}
