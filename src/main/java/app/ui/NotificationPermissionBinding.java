/*
 * View binding for the activity_notification_permission layout, whose RelativeLayout root holds a
 * LottieAnimationView. Both inflate overloads inflate the layout, attach it only on request, and
 * pass the root to bind. bind looks up the animation view by id and throws a NullPointerException
 * naming the id when it is missing.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

/**
 * activity_notification_permission 布局
 */
public final class NotificationPermissionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView permissionAnimation;

    private NotificationPermissionBinding(@NonNull RelativeLayout rootView,
            @NonNull LottieAnimationView permissionAnimation) {
        this.rootView = rootView;
        this.permissionAnimation = permissionAnimation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the returned view is the layout root;
        // inflating with attachment would return parent instead. When attachToParent is true,
        // parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.activity_notification_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationPermissionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets a failed lookup break out with id still set, so getResourceName
        // can report which id was missing.
        missingId: {
            id = R.id.permission_animation;
            LottieAnimationView permissionAnimation = rootView.findViewById(id);
            if (permissionAnimation == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so binding a view whose root has another type
            // throws ClassCastException.
            return new NotificationPermissionBinding((RelativeLayout) rootView,
                    permissionAnimation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
