// Stand-in for Baidu mobads SDK: one item (news or ad) of the content (CPU) feed.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {

    String getType();

    String getTitle();

    String getAuthor();

    String getBrandName();

    String getUpdateTime();

    String getThumbUrl();

    String getAdLogoUrl();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    int getDuration();

    int getPlayCounts();

    void onImpression(View view);

    void handleClick(View view);
}
