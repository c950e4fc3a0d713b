/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: loads an image into an ImageView. */
package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from an http(s) URL (HttpURLConnection, which follows the JVM proxy settings) or
 * from a local file path on a background thread, then shows it on the main thread.
 */
public class KJBitmap {

    private static final String TAG = "KJBitmap";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "KJBitmap");
        t.setDaemon(true);
        return t;
    });

    /**
     * Shows the image at uri in imageView. When uri is null or empty, or the image cannot be
     * loaded, the view keeps what it shows and the failure is logged.
     */
    public void display(final ImageView imageView, final String uri) {
        if (uri == null || uri.isEmpty()) {
            Log.w(TAG, "no image uri");
            return;
        }
        // Every call loads the image again, because this stub keeps no cache. KJFrame's KJBitmap
        // keeps loaded bitmaps in memory and on disk.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = load(uri);
                } catch (IOException e) {
                    Log.w(TAG, "cannot load " + uri, e);
                    return;
                }
                if (bitmap == null) {
                    Log.w(TAG, "cannot decode " + uri);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri) throws IOException {
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            return BitmapFactory.decodeFile(uri);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
