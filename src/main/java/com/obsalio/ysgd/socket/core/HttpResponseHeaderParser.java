/*
 * Collects one HTTP response header, fed one line at a time. Header lines go into a map, and the
 * status line supplies the numeric status code.
 */
package com.obsalio.ysgd.socket.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpResponseHeaderParser {
	private Map<String, String> headers;
	private int statusCode;
	public static final String HEADER_CONTENT_LENGTH = "Content-Length";
	public static final String HEADER_CONTENT_TYPE = "Content-Type";
	public static final String HEADER_ACCEPT_RANGES = "Accept-Ranges";

	public HttpResponseHeaderParser() {
		headers = new HashMap<String, String>();
	}

	public int getContentLength() {
		return headers.get(HEADER_CONTENT_LENGTH) == null ? 0
				: Integer.parseInt(headers.get(HEADER_CONTENT_LENGTH));
	}

	public void parseHeaderLine(String line) {
		if (line.contains(":")) {// header item
			// Splits on colon-space, so "Content-Length: 42" stores "42". Content-Length and
			// Content-Type are stored under their canonical names, so the getters find them
			// whatever case the server used.
			String[] items = line.split(": ");
			if (items[0].equalsIgnoreCase(HEADER_CONTENT_LENGTH)) {
				headers.put(HEADER_CONTENT_LENGTH, items[1]);
			} else if (items[0].equalsIgnoreCase(HEADER_CONTENT_TYPE)) {
				headers.put(HEADER_CONTENT_TYPE, items[1]);

			} else {
				headers.put(items[0], items[1]);
			}
		} else {
			if (TextUtils.isEmpty(line))
				return;
			if (line.contains("HTTP")) { // HTTP/1.1 200 OK
				try {

					String[] items = line.split(" ");
					// For "HTTP/1.1 200 OK" the second space-separated token gives 200. A status
					// line that fails to parse leaves the previous code in place.
					statusCode = Integer.parseInt(items[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getContentType() {
		return headers.get(HEADER_CONTENT_TYPE);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}
}
