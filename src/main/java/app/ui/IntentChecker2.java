/*
 * Classifies an Intent by comparing its action and string extras with decoded constants. Each
 * method returns false for a null Intent. The first two methods accept an exact action plus two
 * case-insensitive extras, then an action plus a type extra, then a type extra alone. The extended
 * variant also accepts VALUE_TYPE_B at the action-plus-type step. isMatchingAltIntent checks only
 * the action together with VALUE_TYPE_B. Most logging is gated by DebugLog.enabled, but the log on
 * a type match is written regardless.
 */
package app.ui;

import android.content.Intent;

public class IntentChecker2 {
    private static final String TAG = StringDecoder.decode("");

    private static final String EXTRA_KEY_TYPE = StringDecoder.decode("");
    private static final String VALUE_TYPE_A = StringDecoder.decode("");

    private static final String ACTION_PRIMARY = StringDecoder.decode("");

    private static final String VALUE_PRIMARY_A = StringDecoder.decode("");
    private static final String VALUE_PRIMARY_B = StringDecoder.decode("");
    private static final String EXTRA_KEY_A = StringDecoder.decode("");
    private static final String EXTRA_KEY_B = StringDecoder.decode("");

    private static final String VALUE_TYPE_B = StringDecoder.decode("");

    public static boolean isMatchingIntent(Intent val) {
        if (val == null) {
            return false;
        }
        String token = val.getAction();
        String strTemp = val.getStringExtra(EXTRA_KEY_A);
        String appToken = val.getStringExtra(EXTRA_KEY_B);
        if (DebugLog.enabled) {
            DebugLog.log(TAG, StringDecoder.decode("") + token + StringDecoder.decode("") + strTemp + StringDecoder.decode("") + appToken);
        }

        // The constants are the receivers of equals and equalsIgnoreCase, so a missing action or
        // extra simply fails to match instead of throwing.
        if (ACTION_PRIMARY.equals(token)
                && VALUE_PRIMARY_A.equalsIgnoreCase(strTemp) && VALUE_PRIMARY_B.equalsIgnoreCase(appToken)) {
            return true;
        }

        String type = val.getStringExtra(EXTRA_KEY_TYPE);
        if (DebugLog.enabled) {
            DebugLog.log(TAG, StringDecoder.decode("") + token + StringDecoder.decode("") + type);
        }
        if (StringDecoder.decode("").equals(token)) {
            if (VALUE_TYPE_A.equals(type)) {
                DebugLog.log(TAG, StringDecoder.decode("") + token + StringDecoder.decode("") + type);
                return true;
            }
        }
        // This check ignores the action entirely: the type extra alone can accept the Intent.
        if (StringDecoder.decode("").equals(type)) {
            return true;
        }
        return false;
    }

    public static boolean isMatchingIntentExtended(Intent intent)
    {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        String val = intent.getStringExtra(EXTRA_KEY_A);
        String strTemp = intent.getStringExtra(EXTRA_KEY_B);
        if (DebugLog.enabled) {
            DebugLog.log(TAG, StringDecoder.decode("") + action + StringDecoder.decode("") + val + StringDecoder.decode("") + strTemp);
        }
        if (ACTION_PRIMARY.equals(action) && VALUE_PRIMARY_A.equalsIgnoreCase(val) && VALUE_PRIMARY_B.equalsIgnoreCase(strTemp)) {
            return true;
        }

        String type = intent.getStringExtra(EXTRA_KEY_TYPE);
        if (DebugLog.enabled) {
            DebugLog.log(TAG, StringDecoder.decode("") + action + StringDecoder.decode("") + type);
        }
        if (StringDecoder.decode("").equals(action)) {
            // Compared with isMatchingIntent, this step additionally accepts VALUE_TYPE_B for the
            // same action.
            if (VALUE_TYPE_A.equals(type) || VALUE_TYPE_B.equals(type)) {
                DebugLog.log(TAG, StringDecoder.decode("") + action + StringDecoder.decode("") + type);
                return true;
            }
        }
        if (StringDecoder.decode("").equals(type)) {
            return true;
        }
        return false;
    }

    public static boolean isMatchingAltIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        String type = intent.getStringExtra(EXTRA_KEY_TYPE);
        return StringDecoder.decode("").equals(action) && VALUE_TYPE_B.equals(type);
    }
}
