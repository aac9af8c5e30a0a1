/*
 * Joins a path onto ApiClient.baseUrl and appends the package name and AdConfig2's version code as
 * query parameters.
 */
package app.ui;

import android.content.Context;

import okhttp3.HttpUrl;

/** The address of a config request: the path on the server's base URL, with the app's package and version. */
public final class AdUrlBuilder {

    private AdUrlBuilder() {
    }

    public static String build(Context context, String path) {
        HttpUrl url = HttpUrl.get(ApiClient.baseUrl()).resolve(path);
        // resolve returns null when the path cannot be joined to the base; the raw concatenation
        // is then returned without pkg and ver.
        if (url == null) {
            return ApiClient.baseUrl() + path;
        }
        return url.newBuilder()
                .addQueryParameter("pkg", context.getPackageName())
                .addQueryParameter("ver", String.valueOf(AdConfig2.getVersionCode()))
                .build().toString();
    }
}
