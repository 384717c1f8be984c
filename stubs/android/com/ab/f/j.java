// Stand-in for the AndBase library's HTTP helper (not the library): a form POST on a
// background thread, the answer handed to the listener on the main thread.
package com.ab.f;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class j {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static j a(Context context) {
		return new j();
	}

	public void a(final String url, final k params, final l listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(params.body().getBytes("UTF-8"));
					out.close();
					code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; in != null && (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
					final int status = code;
					final String content = body.toString("UTF-8");
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (status < 400) listener.onSuccess(status, content);
							else listener.onFailure(status, content, null);
						}
					});
				} catch (final Exception e) {
					final int status = code;
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFailure(status, e.getMessage(), e);
						}
					});
				}
			}
		}).start();
	}
}
