/*
 * Narrows the custom inflater's return type to the HMS ads NativeView through a covariant
 * override, so a custom layout for this channel has to be built inside that view.
 */
package com.milavia.ad.sdk.channel.model.hw;

import com.huawei.hms.ads.nativead.NativeView;
import com.milavia.ad.sdk.CustomInflater;

/**
 * Custom layout of a Huawei native ad: it must be built in the channel's {@link NativeView}.
 */
public abstract class HwCustomInflater extends CustomInflater {

    @Override
    public abstract NativeView inflate();
}
