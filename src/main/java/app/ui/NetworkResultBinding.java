/*
 * Holds typed references to the six text views of the download and upload result layout, so
 * callers look each view up once instead of calling findViewById again. Both inflate overloads
 * create the layout and hand its root to bind. bind can also be called directly on a view inflated
 * elsewhere. It resolves each id in a fixed order and either returns a fully populated binding or
 * throws one exception naming the first view it could not find.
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

public final class NetworkResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView downloadUnit;

    @NonNull
    public final TextView downloadUnitValue;

    @NonNull
    public final TextView downloadValue;

    @NonNull
    public final TextView uploadUnit;

    @NonNull
    public final TextView uploadUnitValue;

    @NonNull
    public final TextView uploadValue;

    private NetworkResultBinding(@NonNull LinearLayout rootView, @NonNull TextView downloadUnit,
            @NonNull TextView downloadUnitValue, @NonNull TextView downloadValue,
            @NonNull TextView uploadUnit, @NonNull TextView uploadUnitValue,
            @NonNull TextView uploadValue) {
        this.rootView = rootView;
        this.downloadUnit = downloadUnit;
        this.downloadUnitValue = downloadUnitValue;
        this.downloadValue = downloadValue;
        this.uploadUnit = uploadUnit;
        this.uploadUnitValue = uploadUnitValue;
        this.uploadValue = uploadValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetworkResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes get no parent to resolve
        // against, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetworkResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so a given parent only supplies layout
        // params; attaching happens through addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_network_result_download_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetworkResultBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break it names the first missing view;
        // e.g. if tv_download_value is absent, the two lookups before it succeed and the message
        // carries that view's resource name.
        int id;
        missingId: {
            id = R.id.tv_download_unit;
            TextView downloadUnit = rootView.findViewById(id);
            if (downloadUnit == null) {
                break missingId;
            }
            id = R.id.tv_download_unit_value;
            TextView downloadUnitValue = rootView.findViewById(id);
            if (downloadUnitValue == null) {
                break missingId;
            }
            id = R.id.tv_download_value;
            TextView downloadValue = rootView.findViewById(id);
            if (downloadValue == null) {
                break missingId;
            }
            id = R.id.tv_upload_unit;
            TextView uploadUnit = rootView.findViewById(id);
            if (uploadUnit == null) {
                break missingId;
            }
            id = R.id.tv_upload_unit_value;
            TextView uploadUnitValue = rootView.findViewById(id);
            if (uploadUnitValue == null) {
                break missingId;
            }
            id = R.id.tv_upload_value;
            TextView uploadValue = rootView.findViewById(id);
            if (uploadValue == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new NetworkResultBinding((LinearLayout) rootView, downloadUnit, downloadUnitValue,
                    downloadValue, uploadUnit, uploadUnitValue, uploadValue);
        }
        // Reached only through a break out of the block; turns the numeric id into its resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
