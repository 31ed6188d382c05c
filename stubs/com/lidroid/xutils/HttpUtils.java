// A small stand-in for xUtils 2's HttpUtils: sends a form request with HttpURLConnection on a worker
// thread and reports to a RequestCallBack on the main thread.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

	private static final int TIMEOUT = 15 * 1000;

	// Shared by every HttpUtils, as the pool size setting is.
	private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 0L,
			TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

	/** Extra attempts when the server could not be reached (so the request was never sent). */
	private int retryCount = 3;

	// This stand-in keeps no response cache, so the two cache settings are accepted and do nothing.
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	public HttpUtils configHttpCacheSize(int size) {
		return this;
	}

	public HttpUtils configRequestRetryCount(int count) {
		retryCount = count;
		return this;
	}

	public HttpUtils configRequestThreadPoolSize(int size) {
		synchronized (EXECUTOR) {
			if (size > EXECUTOR.getMaximumPoolSize()) {
				EXECUTOR.setMaximumPoolSize(size);
				EXECUTOR.setCorePoolSize(size);
			} else {
				EXECUTOR.setCorePoolSize(size);
				EXECUTOR.setMaximumPoolSize(size);
			}
		}
		return this;
	}

	/**
	 * POST sends the body parameters as a UTF-8 form; GET puts them in the URL. params may be
	 * null.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		// Posted before the work is queued, so onStart always runs before the result is delivered.
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		final int retries = retryCount;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				for (int attempt = 0;; attempt++) {
					try {
						final String body = request(method, url, params);
						main.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(new ResponseInfo<String>(body));
							}
						});
						return;
					} catch (final HttpException e) {
						postFailure(main, callBack, e, e.getMessage());
						return;
					} catch (final IOException e) {
						boolean notSent = e instanceof ConnectException || e instanceof UnknownHostException;
						if (!notSent || attempt >= retries) {
							postFailure(main, callBack, new HttpException(e), e.getMessage());
							return;
						}
					}
				}
			}
		});
	}

	private static void postFailure(Handler main, final RequestCallBack<String> callBack, final HttpException e,
			final String msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, msg);
			}
		});
	}

	private static String request(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws IOException, HttpException {
		String encoded = params == null ? "" : encode(params.getBodyParams());
		String fullUrl = url;
		if (method == HttpRequest.HttpMethod.GET && !encoded.isEmpty())
			fullUrl += (url.indexOf('?') < 0 ? "?" : "&") + encoded;

		HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			if (method == HttpRequest.HttpMethod.POST) {
				byte[] form = encoded.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(form.length);
				OutputStream out = conn.getOutputStream();
				out.write(form);
				out.close();
			}
			int status = conn.getResponseCode();
			if (status >= 300)
				throw new HttpException(status, conn.getResponseMessage());
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1)
				buf.write(chunk, 0, n);
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(List<NameValuePair> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : pairs) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
			if (pair.getValue() != null)
				sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
