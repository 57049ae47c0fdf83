/*
 * Performs a blocking HTTP GET and reads the whole reply into memory as one string.
 */
package com.miveren.launcher.util;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class NetworkUtil {

	/**
	 * GETs url with params as its query string and returns the body as UTF-8 text; an answer
	 * other than 200 is an IOException.
	 */
	public static String httpGet(String url, Bundle params) throws IOException {
		StringBuilder query = new StringBuilder();
		// The first pair gets '?' and the rest '&', each encoded; for a=1 and b="x y" that gives
		// ?a=1&b=x+y, though Bundle key order is not fixed.
		for (String key : params.keySet()) {
			query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(key, "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// Runs on success and on the non-200 throw alike.
			connection.disconnect();
		}
	}
}
