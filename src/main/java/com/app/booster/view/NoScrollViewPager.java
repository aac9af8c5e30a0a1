/*
 * ViewPager whose paging can be switched off. While scrollable is false it neither intercepts nor
 * handles touch events, so swipes do not change pages and remain available to other views. Each
 * event is logged with the current flag.
 */
package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.ui.Logger;
import app.ui.StringDecoder;

public class NoScrollViewPager extends ViewPager {
    private static final String TAG = StringDecoder.decode("");
    private boolean scrollable = true;

    public NoScrollViewPager(@NonNull Context context) {
        this(context, null);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.log(TAG, StringDecoder.decode("") + scrollable);
        // Returning false without calling super stops the pager from taking the gesture away from
        // its children.
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Logger.log(TAG, StringDecoder.decode("") + scrollable);
        if (!scrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
