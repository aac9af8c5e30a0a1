/*
 * Keeps a concurrent name-to-rule map that putAdConfig fills, and a session JSON object that
 * updateSessionConfig replaces whole. Null names, rules and configs are ignored, so the earlier
 * value stays.
 */
package app.ui;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Risk rules under the names of the ad configs they govern (filled by RiskPolicy's defaults and the
 * remote config), and the session settings the remote config sends with the SEVEN_RISK scene.
 */
public class AdCoordinator {
    /**
     * ConcurrentHashMap rejects null keys and values, hence the checks in putAdConfig; a repeated
     * name replaces the older rule.
     */
    private static final Map<String, RiskPolicy.RiskRule> adConfigs = new ConcurrentHashMap<>();
    private static JSONObject sessionConfig = new JSONObject();

    public static void putAdConfig(String name, RiskPolicy.RiskRule rule) {
        if (name != null && rule != null) {
            adConfigs.put(name, rule);
        }
    }

    public static void updateSessionConfig(JSONObject config) {
        if (config != null) {
            sessionConfig = config;
        }
    }
}
