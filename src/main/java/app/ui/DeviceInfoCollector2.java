/*
 * Copies DeviceInfoCollector.collect into a TreeMap, removes each excluded key and encodes the
 * rest with UrlQueryEncoder, so keys come out sorted. A null list excludes nothing.
 */
package app.ui;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The device report (DeviceInfoCollector) as a URL query, without the excluded keys. */
public final class DeviceInfoCollector2 {
    private DeviceInfoCollector2() {
    }

    public static String getInfoExcluding(Context context, List<String> excluded) {
        Map<String, String> info = new TreeMap<>(DeviceInfoCollector.collect(context));
        if (excluded != null) {
            for (String key : excluded) {
                info.remove(key);
            }
        }
        return UrlQueryEncoder.buildQuery(info, "UTF-8");
    }
}
