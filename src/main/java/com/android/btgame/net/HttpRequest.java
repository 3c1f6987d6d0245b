/*
 * Performs GET requests on a fresh thread per call. open applies timeouts and rejects non-2xx
 * statuses. get reads the whole body as UTF-8, parses it with JsonUtils, and posts either the
 * result or the error text to the main looper.
 */
package com.android.btgame.net;

import android.os.Handler;
import android.os.Looper;

import com.android.btgame.common.JsonUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {
    /**
     * Parses the JSON answer into type and hands it to callback on the main thread; an I/O error,
     * a non-2xx status or an unparseable body reaches onFailure instead.
     */
    public static <T> void get(final String url, final Class<T> type, final ResponseCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Closed by try-with-resources whether reading and parsing succeed or throw.
            try (Reader reader = new InputStreamReader(open(url).getInputStream(), "UTF-8")) {
                StringBuilder body = new StringBuilder();
                char[] buffer = new char[4096];
                for (int n; (n = reader.read(buffer)) != -1; ) {
                    body.append(buffer, 0, n);
                }
                final T result = JsonUtils.fromJson(body.toString(), type);
                // Turning a null parse into an IOException sends it down the same onFailure path
                // as network errors.
                if (result == null) {
                    throw new IOException("no JSON answer from " + url);
                }
                main.post(() -> callback.onSuccess(result));
            } catch (final IOException e) {
                // onFailure receives the exception's toString, so the class name comes before the
                // message.
                main.post(() -> callback.onFailure(e.toString()));
            }
        }).start();
    }

    public static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 seconds each for connecting and reading; a timeout throws SocketTimeoutException, an
        // IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        int status = connection.getResponseCode();
        // Integer division keeps only the hundreds digit, so 200 to 299 pass and 404 gives 4 and
        // throws.
        if (status / 100 != 2) {
            throw new IOException("HTTP " + status + " from " + url);
        }
        return connection;
    }
}
