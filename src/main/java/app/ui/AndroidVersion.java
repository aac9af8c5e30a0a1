/*
 * Thin static wrapper that forwards to Gson's JavaVersion.getMajorJavaVersion; its private
 * constructor keeps it from being instantiated.
 */
package app.ui;

import com.google.gson.internal.JavaVersion;

/**
 * The major Java version the code runs on (Gson's JavaVersion; 6 where it cannot be read, as on Android).
 */
public final class AndroidVersion {

    private AndroidVersion() {
    }

    public static int getMajorVersion() {
        return JavaVersion.getMajorJavaVersion();
    }
}
