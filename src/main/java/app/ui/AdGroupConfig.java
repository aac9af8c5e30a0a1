/*
 * One static map from ad group name to its risk placement, shared app-wide.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

/** Risk placement of each ad group, filled from the ad config. */
public class AdGroupConfig {
    public static final Map<String, AdConfig3.AdPlacement> groupRules = new HashMap<>();
}
