/*
 * Binds the download-list layout so callers get typed view references instead of repeated lookups.
 * Both inflate overloads build the view tree and pass it to bind. bind finds each required child
 * by id and fails on the first one that is absent, so no binding is ever built with a missing
 * view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * Each field is final and set once by the private constructor, so bind is the only way an instance
 * is created.
 */
public final class AllDownloadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout adHeader;

    @NonNull
    public final RecyclerView fileList;

    private AllDownloadBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout adContainer, @NonNull FrameLayout adHeader,
            @NonNull RecyclerView fileList) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adHeader = adHeader;
        this.fileList = fileList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AllDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AllDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so parent only supplies layout params; attaching is done
        // by addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_all_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AllDownloadBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to one error path; id is assigned before
        // each lookup, so after a break it still holds the id that was not found.
        missingId: {
            id = R.id.ad_container;
            FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.ad_header;
            FrameLayout adHeader = (FrameLayout) rootView.findViewById(id);
            if (adHeader == null) {
                break missingId;
            }

            id = R.id.all_file_recycle;
            RecyclerView fileList = (RecyclerView) rootView.findViewById(id);
            if (fileList == null) {
                break missingId;
            }

            // Casting the root to RelativeLayout throws ClassCastException if the layout's top
            // element is of another type.
            return new AllDownloadBinding((RelativeLayout) rootView, adContainer, adHeader,
                    fileList);
        }
        // Turns the numeric id into its resource name, so a layout without the recycler reports
        // the all_file_recycle name in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("") + missingId);
    }
}
