/*
 * Builds request URLs and fetches text over HTTP. buildUrl and appendParams join a base URL and a
 * query. fetch opens its own HttpURLConnection through openConnection and reads the body with
 * readBody, which wraps the stream in a GZIP or Inflater decompressor depending on the content
 * encoding. fetchWithHeaders and fetchWithStatus hand the built URL to shared HttpClientHolder and
 * HttpRequester instances instead.
 */
package app.ui;

import android.content.Context;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpFetcher {
	private static final boolean DEBUG = false;
	public static final String defaultHeaderValue = StringDecoder.decode("");
	private static final String encodedSuffix = StringDecoder.decode("");

	public static String buildUrl(Context context, String baseUrl, String query) {
		return appendParams(context, baseUrl, query, true);
	}

	public static String appendParams(Context context, String baseUrl, String query, boolean withPrefix) {
		StringBuilder builder = new StringBuilder();
		builder.append(baseUrl);
		// If the base already contains the decoded marker, a separator is appended unless the base
		// ends with the string checked next; otherwise the query starts with '?'. Example: a base
		// lacking the marker, query "a=1" and withPrefix false give base + "?a=1". A null query
		// leaves only the separator.
		if (baseUrl.contains(StringDecoder.decode(""))) {
			if (!baseUrl.endsWith(StringDecoder.decode(""))) {
				builder.append(StringDecoder.decode(""));
			}
		} else {
			builder.append('?');
		}
		if (query != null) {
			if (withPrefix) {
				builder.append(StringDecoder.decode(""));
			}
			builder.append(query);
		}
		return builder.toString();
	}

	public static String fetch(Context context, String baseUrl, String query) throws IOException {
		// The query is joined with a fixed decoded separator rather than through appendParams.
		return fetchText(context, (baseUrl + StringDecoder.decode("") + query), defaultHeaderValue);
	}

	public static String fetchWithHeaders(Context context, String baseUrl, String query, HashMap<String, String> headers, List<String> extras, HashMap<String, String> replacements, boolean withPrefix) throws IOException {
		HttpClientHolder client = HttpClientHolder.instance();
		String url = appendParams(context, baseUrl, query, withPrefix);
		return client.execute(context, url, defaultHeaderValue, headers, extras, replacements);
	}

	private static String fetchText(Context context, String urlString, String headerValue) throws IOException {
		String text = null;
		HttpURLConnection connection = openConnection(context, urlString, false, headerValue);
		try {
			connection.connect();
			// Any failure while connecting or reading is swallowed and returns null; only failures
			// while opening the connection propagate as IOException.
			text = readBody(connection);
		} catch (Exception e) {
		} finally {
			connection.disconnect();
		}
		return text;
	}

	public static Pair<Integer, String> fetchWithStatus(Context context, String baseUrl, String headerValue, String query, String encoding) throws IOException {
		HttpRequester requester = HttpRequester.instance();
		String url = buildUrl(context, baseUrl, query);
		String text = requester.request(context, url, headerValue, encoding);
		// The status code is taken from the requester only after request has returned.
		int statusCode = requester.lastStatusCode();
		return new Pair<Integer, String>(statusCode, text);
	}

	private static HttpURLConnection openConnection(Context context, String urlString, boolean usePost, String headerValue) throws IOException {
		HttpURLConnection connection = ConnectionFactory.open(context, urlString);
		// Connect and read each time out after 20000 ms, that is 20 seconds.
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		connection.setDoInput(true);
		connection.setUseCaches(false);
		connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
		// The caller's headerValue goes into the second request property; fetchText passes
		// defaultHeaderValue.
		connection.setRequestProperty(StringDecoder.decode(""), headerValue);
		if (usePost) {
			connection.setDoOutput(true);
			connection.setRequestMethod(StringDecoder.decode(""));
		} else {
			connection.setRequestMethod(StringDecoder.decode(""));
		}
		return connection;
	}

	private static String readBody(HttpURLConnection connection) throws IOException {
		String encodingType = connection.getContentEncoding();
		InputStream stream = null;
		if (encodingType == null) {
			// leave untouched
		} else if (encodingType.contains(StringDecoder.decode(""))) {
			stream = new GZIPInputStream(connection.getInputStream());
		} else if (encodingType.contains(StringDecoder.decode(""))) {
			stream = new InflaterInputStream(connection.getInputStream());
		}
		// With no content encoding, or one not matched above, the raw input stream is read as it
		// is.
		if (stream == null) {
			stream = connection.getInputStream();
		}
		if (stream == null) {
			// leave untouched
		} else {
			try {
				byte[] data = StreamUtils.readFully(stream);
				// The bytes are turned into text with the platform default charset.
				return new String(data);
			} finally {
				try {
					// Close failures are ignored so they cannot hide the body already read.
					stream.close();
				} catch (IOException ioe) {
				}
			}
		}
		// Reached only when the connection yields no stream, so callers get an empty string rather
		// than null.
		return "";
	}
}
