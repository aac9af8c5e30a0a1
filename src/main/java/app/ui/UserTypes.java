/*
 * Picks the trash rule set for the user from the language of the device's first locale, or from a
 * number given as text.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Which set of trash rules applies to the user: BoosterDatabase.TYPE_ONE for Chinese-language devices (the
 * default set), TYPE_TWO for all others.
 */
public final class UserTypes {

    private UserTypes() {
    }

    public static int getUserType(Context context) {
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().getLocales().get(0);
        return resolve(locale.getLanguage());
    }

    /** The user type named by type: a number as it is, else a language code. */
    public static int resolve(String type) {
        // Null or empty input takes the default, TYPE_ONE.
        if (TextUtils.isEmpty(type)) {
            return BoosterDatabase.TYPE_ONE;
        }
        try {
            // A numeric string is returned as it is, with no range check: "2" gives 2. "zh" or
            // "zh-TW" fails to parse here and gives TYPE_ONE, while "en" gives TYPE_TWO.
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return type.toLowerCase(Locale.US).startsWith("zh") ? BoosterDatabase.TYPE_ONE : BoosterDatabase.TYPE_TWO;
        }
    }
}
