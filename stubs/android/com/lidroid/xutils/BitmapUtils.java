/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: loads images from a URL or a file into views. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * display() reads an http(s) URL (through HttpURLConnection, so the JVM proxy settings apply) or
 * a local file path, decodes it on a background thread no larger than needed for the screen, and
 * sets it on the main thread: as the image of an ImageView, as the background of another view.
 * When the uri is empty or the image cannot be read, the view shows the load-failed image
 * (nothing unless one is configured). Images from URLs are kept in a memory cache. When a view
 * is given a new uri before an older one arrives, the older one is dropped.
 */
public class BitmapUtils {

	private static final String TAG = "BitmapUtils";
	/**
	 * The cache is in memory only, and holds only images from URLs, unlike xUtils, which also
	 * keeps a disk cache.
	 */
	private static final int TIMEOUT = 15 * 1000;

	private static final ExecutorService EXECUTOR;
	private static final LruCache<String, Bitmap> CACHE;
	/** The latest request of each view. */
	private static final Map<View, Object> REQUESTS = Collections.synchronizedMap(new WeakHashMap<View, Object>());

	static {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), r -> {
					Thread t = new Thread(r, "xutils-bitmap");
					t.setDaemon(true);
					return t;
				});
		executor.allowCoreThreadTimeOut(true);
		EXECUTOR = executor;
		int cacheBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
		CACHE = new LruCache<String, Bitmap>(cacheBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	private final Context context;
	private int loadFailedResId;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void configDefaultLoadFailedImage(int resId) {
		loadFailedResId = resId;
	}

	public <T extends View> void display(final T container, final String uri) {
		final Object request = new Object();
		REQUESTS.put(container, request);
		if (TextUtils.isEmpty(uri)) {
			REQUESTS.remove(container);
			showLoadFailed(container);
			return;
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			REQUESTS.remove(container);
			showBitmap(container, cached);
			return;
		}
		setDrawable(container, null);
		final int failedResId = loadFailedResId;
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			Bitmap bitmap = null;
			try {
				bitmap = load(uri, metrics.widthPixels, metrics.heightPixels);
			} catch (Exception e) {
				Log.w(TAG, "cannot load " + uri, e);
			}
			final Bitmap result = bitmap;
			main.post(() -> {
				if (REQUESTS.get(container) != request) {
					return;
				}
				REQUESTS.remove(container);
				if (result != null) {
					showBitmap(container, result);
				} else {
					setDrawable(container, failedResId != 0 ? context.getDrawable(failedResId) : null);
				}
			});
		});
	}

	private static Bitmap load(String uri, int maxWidth, int maxHeight) throws IOException {
		boolean remote = uri.startsWith("http://") || uri.startsWith("https://");
		byte[] data;
		if (remote) {
			HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			try {
				int code = connection.getResponseCode();
				if (code < 200 || code >= 300) {
					throw new IOException("HTTP " + code + " for " + uri);
				}
				try (InputStream in = connection.getInputStream()) {
					data = readAll(in);
				}
			} finally {
				connection.disconnect();
			}
		} else {
			String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
			data = Files.readAllBytes(new File(path).toPath());
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap != null && remote) {
			CACHE.put(uri, bitmap);
		}
		return bitmap;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private void showLoadFailed(View container) {
		setDrawable(container, loadFailedResId != 0 ? context.getDrawable(loadFailedResId) : null);
	}

	private void showBitmap(View container, Bitmap bitmap) {
		setDrawable(container, new BitmapDrawable(context.getResources(), bitmap));
	}

	private static void setDrawable(View container, Drawable drawable) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageDrawable(drawable);
		} else {
			container.setBackground(drawable);
		}
	}
}
