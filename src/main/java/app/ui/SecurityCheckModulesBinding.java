/*
 * Binds the security_check_modules layout: three included sub-layouts, each wrapped in a
 * SecurityCheckModulesItemBinding, and two ProcessPoints views, with the root cast to
 * LinearLayout. inflate always inflates detached, adds the root to the parent only if asked, and
 * then calls bind. bind looks up the views in a fixed order: download, process_points1,
 * process_points2, security, upload. The first id not found raises a NullPointerException that
 * names it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.ui.wifi.ProcessPoints;

public final class SecurityCheckModulesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three item fields bind included layouts, so their own child views are reached through
     * these nested bindings.
     */
    @NonNull
    public final SecurityCheckModulesItemBinding downloadItem;

    @NonNull
    public final ProcessPoints processPoints1;

    @NonNull
    public final ProcessPoints processPoints2;

    @NonNull
    public final SecurityCheckModulesItemBinding securityItem;

    @NonNull
    public final SecurityCheckModulesItemBinding uploadItem;

    private SecurityCheckModulesBinding(@NonNull LinearLayout rootView,
            @NonNull SecurityCheckModulesItemBinding downloadItem,
            @NonNull ProcessPoints processPoints1, @NonNull ProcessPoints processPoints2,
            @NonNull SecurityCheckModulesItemBinding securityItem,
            @NonNull SecurityCheckModulesItemBinding uploadItem) {
        this.rootView = rootView;
        this.downloadItem = downloadItem;
        this.processPoints1 = processPoints1;
        this.processPoints2 = processPoints2;
        this.securityItem = securityItem;
        this.uploadItem = uploadItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecurityCheckModulesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecurityCheckModulesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the inflated root rather than the parent, and that root is
        // what bind expects.
        View root = inflater.inflate(R.layout.security_check_modules, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecurityCheckModulesBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves the id that was not found.
        missingId: {
            id = R.id.download;
            View downloadItem = rootView.findViewById(id);
            if (downloadItem == null) {
                break missingId;
            }
            // The nested bind can throw for its own missing ids before the remaining outer lookups
            // run.
            SecurityCheckModulesItemBinding binding_downloadItem = SecurityCheckModulesItemBinding.bind(downloadItem);

            id = R.id.process_points1;
            ProcessPoints processPoints1 = (ProcessPoints) rootView.findViewById(id);
            if (processPoints1 == null) {
                break missingId;
            }

            id = R.id.process_points2;
            ProcessPoints processPoints2 = (ProcessPoints) rootView.findViewById(id);
            if (processPoints2 == null) {
                break missingId;
            }

            id = R.id.security;
            View securityItem = rootView.findViewById(id);
            if (securityItem == null) {
                break missingId;
            }
            SecurityCheckModulesItemBinding binding_securityItem = SecurityCheckModulesItemBinding.bind(securityItem);

            id = R.id.upload;
            View uploadItem = rootView.findViewById(id);
            if (uploadItem == null) {
                break missingId;
            }
            SecurityCheckModulesItemBinding binding_uploadItem = SecurityCheckModulesItemBinding.bind(uploadItem);

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new SecurityCheckModulesBinding((LinearLayout) rootView, binding_downloadItem, processPoints1,
                    processPoints2, binding_securityItem, binding_uploadItem);
        }
        // getResourceName turns the failed id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
