/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: form POST requests over HttpURLConnection. */
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests on a background thread and hands the reply to the callback on the main thread.
 * HttpURLConnection follows the JVM proxy settings (http.proxyHost / http.proxyPort).
 */
public class KJHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "KJHttp");
        t.setDaemon(true);
        return t;
    });

    /** Failure code given when no HTTP reply was received. */
    private static final int NO_REPLY = -1;

    /**
     * Posts the params as an application/x-www-form-urlencoded UTF-8 body.
     *
     * @param useCache every caller passes false; replies are never cached
     */
    public void post(final String url, HttpParams params, boolean useCache,
            final HttpCallBack callback) {
        final byte[] body = params.getUrlParams().getBytes(StandardCharsets.UTF_8);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String text;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setFixedLengthStreamingMode(body.length);
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                        code = conn.getResponseCode();
                        if (code >= 200 && code < 300) {
                            text = read(conn.getInputStream());
                        } else {
                            InputStream err = conn.getErrorStream();
                            text = err == null ? "" : read(err);
                            if (text.isEmpty()) {
                                text = conn.getResponseMessage() != null
                                        ? conn.getResponseMessage() : "HTTP " + code;
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    code = NO_REPLY;
                    text = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final int status = code;
                final String reply = text;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (status >= 200 && status < 300) {
                            callback.onSuccess(reply);
                        } else {
                            callback.onFailure(status, reply);
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
