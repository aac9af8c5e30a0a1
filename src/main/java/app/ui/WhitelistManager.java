package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.xyz.dom.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Loads and serves the bundled global whitelist of package names.
 */
public class WhitelistManager {
    private static WhitelistManager instance;
    private Context context;
    private Set<String> whitelist = new LinkedHashSet<>();

    private WhitelistManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WhitelistManager getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (instance == null) {
            synchronized (WhitelistManager.class) {
                if (instance == null) {
                    instance = new WhitelistManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Populate whitelist from bundled string-array resources (first use). */
    private void loadWhitelist() {
        String[] packages = context.getResources().getStringArray(R.array.whitelist_globl);
        if (packages == null || packages.length == 0) {
            return;
        }
        for (int i = 0; i < packages.length; i++) {
            if (!TextUtils.isEmpty(packages[i])) {
                whitelist.add(packages[i]);
            }
        }
    }

    /** Returns true if the package name is in the whitelist. */
    public boolean isWhitelisted(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        synchronized (whitelist) {
            if (whitelist.isEmpty()) {
                loadWhitelist();
            }
            return whitelist.contains(packageName);
        }
    }
}
