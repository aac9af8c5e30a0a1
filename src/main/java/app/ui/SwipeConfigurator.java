/*
 * Moves the activity's first content view into a SmartSwipeWrapper under android.R.id.content.
 * Later calls return the existing wrapper, so calling wrap repeatedly never nests wrappers. Any
 * other children of the content root stay where they are.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.billy.android.swipe.SmartSwipeWrapper;

/** Wraps a screen's content in a swipe wrapper (once) so swipe consumers can be added to it. */
public class SwipeConfigurator {

    public static SmartSwipeWrapper wrap(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup root = (ViewGroup) decor.findViewById(android.R.id.content);
        View content = root.getChildCount() > 0 ? root.getChildAt(0) : null;
        if (content instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) content;
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(activity);
        if (content != null) {
            // The view must be removed from its old parent first, because a view that already has
            // a parent cannot be added to another.
            root.removeView(content);
            wrapper.addView(content);
        }
        root.addView(wrapper);
        return wrapper;
    }
}
