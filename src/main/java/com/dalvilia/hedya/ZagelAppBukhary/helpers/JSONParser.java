package com.dalvilia.hedya.ZagelAppBukhary.helpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests a URL whose query the caller has already built, and parses the reply as JSON. Any failure (no
 * connection, an error status, a body that is not JSON) gives null; nothing is thrown. Each handler holds its own
 * instance and nothing is shared between calls, so handlers may call at once from several threads.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			return new JSONObject(request(url, method, params));
		} catch (Exception e) {
			return null;
		}
	}

	public JSONArray makeHttpRequestArray(String url, String method, List<NameValuePair> params) {
		try {
			return new JSONArray(request(url, method, params));
		} catch (Exception e) {
			return null;
		}
	}

	private String request(String url, String method, List<NameValuePair> params) throws Exception {
		if (params != null && !params.isEmpty())
			url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
		HttpURLConnection con = (HttpURLConnection) new URL(legal(url)).openConnection();
		con.setRequestMethod(method);
		con.setConnectTimeout(15000);
		con.setReadTimeout(30000);
		try (InputStream in = con.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; )
				body.write(buf, 0, n);
			return body.toString("UTF-8");
		} finally {
			con.disconnect();
		}
	}

	/**
	 * Callers encode the text values they put into the query. Any character that still may not stand in a URL is
	 * percent-encoded as UTF-8; escapes already made (%20) are left as they are.
	 */
	private static String legal(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c <= 0x20 || c >= 0x7f || "#\"<>\\^`{|}".indexOf(c) >= 0)
				sb.append(String.format("%%%02X", c));
			else
				sb.append((char) c);
		}
		return sb.toString();
	}
}
