// Stand-in for SmartSwipe (com.billy.android.swipe.SmartSwipeWrapper): a layout around a screen's content that holds its swipe consumers.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {
    private final List<Object> consumers = new ArrayList<Object>();
    private OnTouchListener swipeListener;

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

    /** The consumers' touch handling: like SmartSwipe's wrapper, it sees every touch before the content does. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        swipeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean swiped = swipeListener != null && swipeListener.onTouch(this, event);
        return super.dispatchTouchEvent(event) || swiped;
    }
}
