/*
 * Puts the SDK's built-in handlers into the UpdateHandler singleton.
 */
package app.ui;

import android.content.Context;

/** Registers the SDK's own action handlers with the UpdateHandler. */
public final class ProviderRegistry {

    private ProviderRegistry() {
    }

    public static void registerDefaults(Context context) {
        // Only FileChecksumVerifier is registered, and the context passed in is not used.
        UpdateHandler.getInstance().register(new FileChecksumVerifier());
    }
}
