/*
 * Shared map from channel key to placement, filled elsewhere.
 */
package support;

import app.ui.AdConfig3;

import java.util.HashMap;
import java.util.Map;

/**
 * Risk placement of each ad channel, filled from the ad config.
 */
public class ChannelConfigs {
    public static final Map<String, AdConfig3.AdPlacement> channelMap = new HashMap<>();
}
