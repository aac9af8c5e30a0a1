/*
 * Builds key material from the running app. getDefault joins the package name and getEncodedKey's
 * certificate string with a colon into a char array, and getDefaultKey reads a system property.
 * Each reads the application singleton or property and returns a string, not null, when the
 * instance, the signatures or the property are missing, instead of throwing.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.app.booster.app.BoostApplication;

/**
 * Key material of the app's secure stores: the password of the local encrypted store (derived from this app's
 * package and signing certificate), that certificate itself (base64), and the server's public key for signed
 * downloads, which a run supplies as the system property booster.publicKey (none by default).
 */
public final class BufferPool {

    public static final String PUBLIC_KEY_PROPERTY = "booster.publicKey";

    private BufferPool() {
    }

    /** Password of the local encrypted store. */
    public static char[] getDefault() {
        Context context = BoostApplication.getInstance();
        // Format is package name, a colon, then the base64 certificate.
        String seed = (context == null ? "" : context.getPackageName()) + ":" + getEncodedKey();
        return seed.toCharArray();
    }

    /** The server's public key (X.509, base64); "" when none is configured. */
    public static String getDefaultKey() {
        String key = System.getProperty(PUBLIC_KEY_PROPERTY);
        // A missing property yields an empty string rather than null.
        return key == null ? "" : key;
    }

    /** This app's signing certificate, base64 encoded; "" when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static String getEncodedKey() {
        Context context = BoostApplication.getInstance();
        if (context == null) {
            return "";
        }
        try {
            // GET_SIGNATURES is deprecated, hence the suppression on this method.
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is used, and NO_WRAP keeps the base64 on one line, so it
            // joins into the password without line breaks.
            return Base64.encodeToString(signatures[0].toByteArray(), Base64.NO_WRAP);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
