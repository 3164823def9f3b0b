/*
 * Sends form-encoded GET and POST requests through HttpURLConnection and returns the response body
 * decoded as UTF-8. Both entry points build the query with encode and pass it to request. The only
 * difference is whether it goes into the URL or is written as the body.
 */
package com.braverel.sdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

//返回响应内容，请求失败返回 null
public class UxmwHttpUtils {

	public static String httpGet(String url, Map<String, String> params) {
		// An empty map yields the URL followed by a bare question mark.
		return request("GET", url + "?" + encode(params), null);
	}

	public static String httpPost(String url, Map<String, String> params) {
		return request("POST", url, encode(params));
	}

	private static String encode(Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// The separator goes before every pair except the first. For example, a=1 and b="x
				// y" give a=1&b=x+y, in the map's iteration order.
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
				// A null value is sent as an empty value, giving key=.
				query.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return query.toString();
	}

	private static String request(String method, String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Only POST passes a body, so GET never opens the output stream.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, other 2xx codes included, returns null without reading
			// the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// Copies in 1 KB chunks until read reports the end of the stream.
			while ((n = in.read(buf)) > 0) {
				response.write(buf, 0, n);
			}
			in.close();
			return response.toString("UTF-8");
		} catch (Exception e) {
			Log.e("UxmwSDK", "http " + method + " " + url + " failed", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
