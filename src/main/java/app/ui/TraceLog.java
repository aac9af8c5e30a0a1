/*
 * Forwards log calls to Logger2 under one fixed tag, with each call guarded by the static enabled
 * switch. Most methods pass a decoded format plus the two caller strings, while debugFormat passes
 * the caller's own format and arguments.
 */
package app.ui;

public class TraceLog {
    public static final String TAG = StringDecoder.decode("");
    /**
     * Public and mutable; it is true by default, and setting it to false silences every method
     * here until it is set back.
     */
    public static boolean enabled = true;

    public static void debug(String str, String str2) {
        if (enabled) {
            Logger2.withTag(TAG).debug(StringDecoder.decode(""), str, str2);
        }
    }

    public static void debugFormat(String str, Object... objArr) {
        if (enabled) {
            Logger2.withTag(TAG).debug(str, objArr);
        }
    }

    public static void error(String str, String str2) {
        if (enabled) {
            Logger2.withTag(TAG).error(StringDecoder.decode(""), str, str2);
        }
    }

    /**
     * The Throwable goes to Logger2 first, ahead of the format and the two strings.
     */
    public static void errorWithCause(String str, String str2, Throwable th) {
        if (enabled) {
            Logger2.withTag(TAG).errorWithCause(th, StringDecoder.decode(""), str, str2);
        }
    }

    public static void info(String str, String str2) {
        if (enabled) {
            Logger2.withTag(TAG).info(StringDecoder.decode(""), str, str2);
        }
    }

    public static void warn(String str, String str2) {
        if (enabled) {
            Logger2.withTag(TAG).warn(StringDecoder.decode(""), str, str2);
        }
    }

    public static void warnWithCause(String str, String str2, Throwable th) {
        if (enabled) {
            Logger2.withTag(TAG).warnWithCause(th, StringDecoder.decode(""), str, str2);
        }
    }
}
