// Stand-in for Baidu mobads SDK: a loaded feed native ad.
package com.baidu.mobads.sdk.api;

import java.util.List;

public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    /** True for an ad that downloads and installs an app. */
    boolean isNeedDownloadApp();
}
