/*
 * Sends form-encoded POST requests for the ad library with 10-second connect and read limits, and
 * returns the response body decoded as UTF-8.
 */
package com.ixvelio.adlibrary.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;

public class HttpManager {

	public static final int TIMEOUT = 10000;

	/**
	 * Posts the properties as a form (UTF-8) and returns the response body. A status other than 200
	 * throws. The headers are not sent.
	 */
	public static String doPost(Context context, String url, Properties params, Properties headers)
			throws Exception {
		StringBuilder form = new StringBuilder();
		// Properties has no fixed iteration order, so parameter order in the body can vary. For
		// example, {A=1, B=x y} becomes "A=1" and "B=x+y" joined by '&' in either order.
		for (Map.Entry<Object, Object> e : params.entrySet()) {
			if (form.length() > 0)
				form.append('&');
			form.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
		}
		byte[] body = form.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			int status = conn.getResponseCode();
			// Any status other than 200 throws, including other 2xx codes. Callers such as
			// InitAdView then take their failure path.
			if (status != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + status + " from " + url);

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1)
				buf.write(b, 0, n);
			in.close();
			return buf.toString("UTF-8");
		} finally {
			// Runs on success and on any exception, so the connection is released either way.
			conn.disconnect();
		}
	}
}
