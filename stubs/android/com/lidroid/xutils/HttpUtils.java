/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: HTTP requests over Apache HttpClient 4.5, off the main thread. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * Sends http requests with its own HttpClient, which follows the JVM proxy settings
 * (http.proxyHost / http.proxyPort). The request runs on a background thread; the callback is
 * called on the main thread: onLoading while the body is sent and while the reply is read, then
 * onSuccess with the reply body, or onFailure for an exception or a status that is not 2xx.
 */
public class HttpUtils {

	private static final int DEFAULT_TIMEOUT = 15 * 1000;
	/** Upload progress is reported at most once per this many milliseconds (and at the end). */
	private static final long PROGRESS_INTERVAL = 200;
	/** Reading progress is reported at the start, at the end and at most once per second. */
	private static final long READ_PROGRESS_INTERVAL = 1000;

	private static final ExecutorService EXECUTOR;

	static {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), r -> {
					Thread t = new Thread(r, "xutils-http");
					t.setDaemon(true);
					return t;
				});
		executor.allowCoreThreadTimeOut(true);
		EXECUTOR = executor;
	}

	private final CloseableHttpClient httpClient;

	public HttpUtils() {
		this(DEFAULT_TIMEOUT);
	}

	/** @param connTimeout connect and read timeout in milliseconds */
	public HttpUtils(int connTimeout) {
		RequestConfig config = RequestConfig.custom()
				.setConnectTimeout(connTimeout)
				.setSocketTimeout(connTimeout)
				.setConnectionRequestTimeout(connTimeout)
				.build();
		// Only http is registered: the builder's default https factory cannot load beside the
		// platform's own org.apache.http.conn.ssl classes, and every address the app uses is http.
		Registry<ConnectionSocketFactory> socketFactories = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.build();
		httpClient = HttpClientBuilder.create()
				.useSystemProperties()
				.setConnectionManager(new PoolingHttpClientConnectionManager(socketFactories))
				.setDefaultRequestConfig(config)
				.build();
	}

	/** The client the requests go through; shutting its connection manager down aborts them. */
	public HttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * Sends a POST (the only method the app uses).
	 *
	 * @param params may be null: no body
	 */
	public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		// The method argument is ignored, so every request is a POST, unlike xUtils, which sends
		// the method given.
		final HttpPost request = new HttpPost(url);
		if (params != null) {
			request.setEntity(new ProgressEntity(params.getEntity(), main, callBack));
		}
		EXECUTOR.execute(() -> {
			try (CloseableHttpResponse response = httpClient.execute(request)) {
				StatusLine status = response.getStatusLine();
				int code = status.getStatusCode();
				if (code < 200 || code >= 300) {
					EntityUtils.consumeQuietly(response.getEntity());
					HttpException error = new HttpException(code, status.getReasonPhrase());
					main.post(() -> callBack.onFailure(error, error.getMessage()));
					return;
				}
				String body = readBody(response.getEntity(), main, callBack);
				main.post(() -> callBack.onSuccess(new ResponseInfo<String>(body)));
			} catch (Exception e) {
				HttpException error = new HttpException(e);
				main.post(() -> callBack.onFailure(error, error.getMessage()));
			}
		});
	}

	private static String readBody(HttpEntity entity, Handler main, RequestCallBack<String> callBack)
			throws IOException {
		if (entity == null) {
			return "";
		}
		long length = entity.getContentLength();
		Charset charset = ContentType.getOrDefault(entity).getCharset();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		main.post(() -> callBack.onLoading(length, 0, false));
		long last = System.currentTimeMillis();
		try (InputStream in = entity.getContent()) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				long now = System.currentTimeMillis();
				if (now - last >= READ_PROGRESS_INTERVAL) {
					last = now;
					long current = out.size();
					main.post(() -> callBack.onLoading(length, current, false));
				}
			}
		}
		long read = out.size();
		main.post(() -> callBack.onLoading(length < 0 ? read : length, read, false));
		return new String(out.toByteArray(), charset != null ? charset : StandardCharsets.UTF_8);
	}

	/** A body that reports how much of it has been written. */
	private static final class ProgressEntity extends HttpEntityWrapper {

		private final Handler main;
		private final RequestCallBack<String> callBack;

		ProgressEntity(HttpEntity entity, Handler main, RequestCallBack<String> callBack) {
			super(entity);
			this.main = main;
			this.callBack = callBack;
		}

		@Override
		public void writeTo(OutputStream out) throws IOException {
			final long total = getContentLength();
			OutputStream counting = new FilterOutputStream(out) {
				private long written;
				private long last;

				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					out.write(b, off, len);
					written += len;
					report();
				}

				@Override
				public void write(int b) throws IOException {
					out.write(b);
					written++;
					report();
				}

				@Override
				public void close() throws IOException {
					// the connection owns the stream
					flush();
				}

				void report() {
					long now = System.currentTimeMillis();
					if (now - last >= PROGRESS_INTERVAL || written == total) {
						last = now;
						long current = written;
						main.post(() -> callBack.onLoading(total < 0 ? current : total, current, true));
					}
				}
			};
			super.writeTo(counting);
			counting.flush();
		}
	}
}
