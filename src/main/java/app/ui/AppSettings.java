package app.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppSettings {
    public static final ConfigMap2 adConfigs = new ConfigMap2();
    public static final ConfigMap2 configs = adConfigs;
    private static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public static AppSettings current() {
        return getInstance();
    }

    public static class AdConfig {
    }

    public enum AbStyle {
        AB_STYLE_01, AB_STYLE_02, AB_STYLE_03
    }
}
