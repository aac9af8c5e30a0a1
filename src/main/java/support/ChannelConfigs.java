package support;

import java.util.HashMap;
import java.util.Map;

/**
 * Risk rule id of each ad channel, filled from the ad config.
 */
public class ChannelConfigs {
    public static final Map<String, String> channelMap = new HashMap<>();
}
