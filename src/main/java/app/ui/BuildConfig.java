package app.ui;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String packageName = "com.orange.apple";
    public static final String buildType = "release";
}
