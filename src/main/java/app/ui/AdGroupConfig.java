package app.ui;

import java.util.HashMap;
import java.util.Map;

/** Risk rule id of each ad group, filled from the ad config. */
public class AdGroupConfig {
    public static final Map<String, String> groupRules = new HashMap<>();
}
