/*
 * View binding for the upush notification layout. bind finds six child views by id in a fixed
 * order, and inflate wraps layout inflation followed by bind. The result exposes two large icons,
 * a title, a text and two RelativeLayout containers as final fields, with the RelativeLayout root
 * returned by getRoot.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class UpushNotificationBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final ImageView largeIcon1;
    public final ImageView largeIcon2;
    public final TextView text;
    public final TextView title;
    public final RelativeLayout upushNotification1;
    public final RelativeLayout upushNotification2;

    /**
     * Private, so only bind can build an instance, after it has checked every view.
     */
    private UpushNotificationBinding(@NonNull RelativeLayout rootLayout,
                                     @NonNull ImageView largeIcon1,
                                     @NonNull ImageView largeIcon2,
                                     @NonNull TextView text,
                                     @NonNull TextView title,
                                     @NonNull RelativeLayout upushNotification1,
                                     @NonNull RelativeLayout upushNotification2) {
        this.rootLayout = rootLayout;
        this.largeIcon1 = largeIcon1;
        this.largeIcon2 = largeIcon2;
        this.text = text;
        this.title = title;
        this.upushNotification1 = upushNotification1;
        this.upushNotification2 = upushNotification2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static UpushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpushNotificationBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates detached and attaches by hand when asked, so parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.upush_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpushNotificationBinding bind(@NonNull View rootView) {
        // viewId is updated before each lookup, so the error path names the first id that returned
        // null. For example, a missing notification_title leaves viewId at that id once the text
        // check has passed.
        int viewId = R.id.notification_large_icon1;
        ImageView largeIcon1 = rootView.findViewById(viewId);
        if (largeIcon1 != null) {
            viewId = R.id.notification_large_icon2;
            ImageView largeIcon2 = rootView.findViewById(viewId);
            if (largeIcon2 != null) {
                viewId = R.id.notification_text;
                TextView text = rootView.findViewById(viewId);
                if (text != null) {
                    viewId = R.id.notification_title;
                    TextView title = rootView.findViewById(viewId);
                    if (title != null) {
                        viewId = R.id.upush_notification1;
                        RelativeLayout upushNotification1 = rootView.findViewById(viewId);
                        if (upushNotification1 != null) {
                            viewId = R.id.upush_notification2;
                            RelativeLayout upushNotification2 = rootView.findViewById(viewId);
                            if (upushNotification2 != null) {
                                // The root is cast only after all six lookups succeed; a root that
                                // is not a RelativeLayout throws ClassCastException here.
                                return new UpushNotificationBinding(
                                        (RelativeLayout) rootView,
                                        largeIcon1,
                                        largeIcon2,
                                        text,
                                        title,
                                        upushNotification1,
                                        upushNotification2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. The message is a decoded prefix followed by the full
        // resource name of the missing id.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(StringDecoder.decode("") + resourceName);
    }
}
