// Stand-in for Baidu mobads SDK (NativeCPUManager): the content (CPU) feed; a load answers with one plain placeholder item made from the request (its app id as title).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeCPUManager {

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int errorCode);
    }

    private final String appSid;
    private final CPUAdListener listener;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        this.appSid = appSid;
        this.listener = listener;
    }

    public void loadAd(int pageIndex, int channelId, boolean isRefresh) {
        // Calls back synchronously, inside loadAd, and ignores pageIndex, channelId and isRefresh.
        // onAdError never fires, whereas the SDK fetches pages over the network.
        List<IBasicCPUData> list = new ArrayList<>();
        list.add(new PlaceholderItem(appSid));
        listener.onAdLoaded(list);
    }

    private static final class PlaceholderItem implements IBasicCPUData {
        private final String title;

        PlaceholderItem(String title) {
            this.title = title;
        }

        @Override public String getType() { return "news"; }
        @Override public String getTitle() { return title; }
        @Override public String getAuthor() { return ""; }
        @Override public String getBrandName() { return ""; }
        @Override public String getUpdateTime() { return ""; }
        @Override public String getThumbUrl() { return ""; }
        @Override public String getAdLogoUrl() { return ""; }
        @Override public List<String> getImageUrls() { return Collections.<String>emptyList(); }
        @Override public List<String> getSmallImageUrls() { return Collections.<String>emptyList(); }
        @Override public int getDuration() { return 0; }
        @Override public int getPlayCounts() { return 0; }
        @Override public void onImpression(View view) { }
        @Override public void handleClick(View view) { }
    }
}
