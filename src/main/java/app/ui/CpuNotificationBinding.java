/*
 * Gives typed access to the views of the notification layout. inflate creates the view tree and
 * passes it to bind, which looks up each child TextView by id and builds the binding only if all
 * five are found. The root itself must be a LinearLayout, and it is stored twice, once as the root
 * and once as parentLayout. The constructor is private, so callers read the public final fields
 * after one of the static factories returns.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class CpuNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cpuNotificationBtn;

    @NonNull
    public final TextView cpuNotificationContentDes;

    @NonNull
    public final TextView cpuNotificationTempNum;

    @NonNull
    public final TextView cpuNotificationTempUnit;

    @NonNull
    public final TextView cpuNotificationTitleDes;

    @NonNull
    public final LinearLayout parentLayout;

    private CpuNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView cpuNotificationBtn,
            @NonNull TextView cpuNotificationContentDes, @NonNull TextView cpuNotificationTempNum, @NonNull TextView cpuNotificationTempUnit,
            @NonNull TextView cpuNotificationTitleDes, @NonNull LinearLayout parentLayout) {
        this.rootView = rootView;
        this.cpuNotificationBtn = cpuNotificationBtn;
        this.cpuNotificationContentDes = cpuNotificationContentDes;
        this.cpuNotificationTempNum = cpuNotificationTempNum;
        this.cpuNotificationTempUnit = cpuNotificationTempUnit;
        this.cpuNotificationTitleDes = cpuNotificationTitleDes;
        this.parentLayout = parentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CpuNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout params of the root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpuNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToParent set to false and adds the root by hand below, so
        // bind always receives the layout root rather than the parent. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpuNotificationBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path below; the block
        // is left normally only through the return.
        missingId: {
            id = R.id.cpu_notification_btn;
            TextView cpuNotificationBtn = rootView.findViewById(id);
            if (cpuNotificationBtn == null) {
                break missingId;
            }

            id = R.id.cpu_notification_content_des;
            TextView cpuNotificationContentDes = rootView.findViewById(id);
            if (cpuNotificationContentDes == null) {
                break missingId;
            }

            id = R.id.cpu_notification_temp_num;
            TextView cpuNotificationTempNum = rootView.findViewById(id);
            if (cpuNotificationTempNum == null) {
                break missingId;
            }

            id = R.id.cpu_notification_temp_unit;
            TextView cpuNotificationTempUnit = rootView.findViewById(id);
            if (cpuNotificationTempUnit == null) {
                break missingId;
            }

            id = R.id.cpu_notification_title_des;
            TextView cpuNotificationTitleDes = rootView.findViewById(id);
            if (cpuNotificationTitleDes == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            LinearLayout parentLayout = (LinearLayout) rootView;

            return new CpuNotificationBinding((LinearLayout) rootView, cpuNotificationBtn,
                cpuNotificationContentDes, cpuNotificationTempNum, cpuNotificationTempUnit,
                cpuNotificationTitleDes, parentLayout);
        }
        // Turns the numeric id into its resource name, so the exception message identifies which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
