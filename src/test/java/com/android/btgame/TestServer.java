/*
 * A loopback HTTP server for tests, built on the JDK's HttpServer. routes maps a path without its
 * leading slash to the bytes served. Both collections are concurrent because the server's handler
 * thread writes requested while the test thread reads it. await idles Robolectric's main looper,
 * so callbacks posted by worker threads run while a test waits.
 */
package com.android.btgame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The app's server for tests, on loopback: serves routes, 404 elsewhere, and records each path asked for. */
public class TestServer {
    public final Map<String, byte[]> routes = new ConcurrentHashMap<>();
    public final List<String> requested = new CopyOnWriteArrayList<>();
    public final String base;
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 lets the system choose a free port; base is then read back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Drops the leading '/', so /img/red.png looks up img/red.png. The query isn't part of
        // getPath, so game.json?id=7 is found as game.json.
        String path = exchange.getRequestURI().getPath().substring(1);
        requested.add(path);
        byte[] body = routes.get(path);
        // A length of -1 sends the 404 with no body; a 200 declares the exact byte count.
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    public void json(String path, String json) {
        // Encoded with the platform default charset.
        routes.put(path, json.getBytes());
    }

    public void stop() {
        server.stop(0);
    }

    public static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        boolean held = false;
        // 1000 rounds of 10 ms give the cap. The condition is checked before each idle, so one
        // that already holds returns at once.
        for (int i = 0; i < 1000 && !(held = condition.getAsBoolean()); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(held);
    }
}
