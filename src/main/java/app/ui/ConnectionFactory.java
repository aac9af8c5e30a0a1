/*
 * Static factory returning an HttpURLConnection that is not yet connected; the caller sets the
 * method and headers and connects.
 */
package app.ui;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/** Opens HTTP connections for the app's own requests. */
public final class ConnectionFactory {

    private ConnectionFactory() {
    }

    public static HttpURLConnection open(Context context, String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // https addresses pass, since HttpsURLConnection is a subclass; other schemes throw, and a
        // malformed address has already thrown MalformedURLException, itself an IOException.
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("not an http address: " + url);
        }
        return (HttpURLConnection) connection;
    }
}
