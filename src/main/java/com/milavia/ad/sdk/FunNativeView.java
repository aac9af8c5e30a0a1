/*
 * A FrameLayout wrapper; the static inflate creates one and moves the given content view into it.
 */
package com.milavia.ad.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame that holds the views of a custom native ad.
 */
public class FunNativeView extends FrameLayout {

    public FunNativeView(Context context) {
        super(context);
    }

    public static FunNativeView inflate(Context context, View content) {
        FunNativeView view = new FunNativeView(context);
        // Null content gives an empty frame.
        if (content != null) {
            // A view can have only one parent, and addView throws if the view already has one, so
            // the content is detached first. This cast expects that parent to be a ViewGroup.
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            view.addView(content);
        }
        return view;
    }
}
