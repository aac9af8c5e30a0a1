/*
 * Resolves a content Uri once, when the class is first loaded. It tries to load a class by name
 * through the thread's context class loader and read a static field from it. If the class or field
 * is unavailable, it uses Settings.Secure.CONTENT_URI. getContentUri returns the cached result.
 */
package app.ui;

import android.net.Uri;
import android.provider.Settings;

public class SecureSettingsUri {
    private static final String PROVIDER_CLASS = StringDecoder.decode("");

    private static Uri contentUri;
    static {
        Class<?> securityClass = null;
        try {
            // With initialize set to false, the class is loaded but its static initializers are
            // not run. A missing class leaves securityClass null.
            securityClass = Class.forName(StringDecoder.decode(""), false, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
        }
        if (securityClass != null) {
            try {
                // Passing null to get reads a static field. Any of the listed reflection failures
                // leaves contentUri null, which triggers the fallback below.
                contentUri = (Uri) securityClass.getField(StringDecoder.decode("")).get(null);
            } catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                // just use Settings.Secure.CONTENT_URI
            }
        }
        if (contentUri == null) {
            contentUri = Settings.Secure.CONTENT_URI;
        }
    }

    public static Uri getContentUri() {
        return contentUri;
    }
}
