// Stand-in for SmartSwipe (com.billy.android.swipe.SmartSwipeWrapper): a layout around a screen's content that holds its swipe consumers.
package com.billy.android.swipe;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {
    private final List<Object> consumers = new ArrayList<Object>();

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public SmartSwipeWrapper removeAllConsumers() {
        consumers.clear();
        return this;
    }

    public <T> T addConsumer(T consumer) {
        consumers.add(consumer);
        return consumer;
    }
}
