package app.ui;

import j$.util.concurrent.ConcurrentHashMap;
import j$.util.concurrent.ConcurrentMap;

public class ConfigMap2 extends ConcurrentHashMap<String, AppSettings.AdConfig> implements ConcurrentMap {
    @Override
    public AppSettings.AdConfig get(Object key) {
        if (key == null) {
            return null;
        }
        return super.get(key);
    }
}
