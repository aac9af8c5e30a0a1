/*
 * Concurrent map of ad configs by string key whose get returns null for a null key instead of
 * throwing.
 */
package app.ui;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ConfigMap2 extends ConcurrentHashMap<String, AppSettings.AdConfig> {
    @Override
    public AppSettings.AdConfig get(Object key) {
        if (key == null) {
            return null;
        }
        return super.get(key);
    }
}
