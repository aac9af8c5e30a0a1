// Stand-in for the maker's video-feed SDK (com.milavia.mango), whose feed comes from its server: holds the feed items it is given.
package com.milavia.mango.video.sdk;

import java.util.ArrayList;
import java.util.List;

public class VideoSdk {
    private static final VideoSdk instance = new VideoSdk();
    private final List<String> items = new ArrayList<>();
    private boolean adEnable;
    private Object videoStartAdConfig;

    public static VideoSdk getInstance() {
        return instance;
    }

    public void setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
    }

    public void setVideoStartAdConfig(Object config) {
        this.videoStartAdConfig = config;
    }

    /** The feed items (titles) the feed page shows, in place of the server's feed. */
    public synchronized void setItems(List<String> titles) {
        items.clear();
        if (titles != null) {
            items.addAll(titles);
        }
    }

    public synchronized List<String> getItems() {
        return new ArrayList<>(items);
    }
}
