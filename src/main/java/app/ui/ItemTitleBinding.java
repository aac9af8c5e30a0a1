package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * The type Item title binding.
 */
public final class ItemTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The Cl warning.
     */
    @NonNull
    public final ConstraintLayout clWarning;
    /**
     * The Iv warning.
     */
    @NonNull
    public final ImageView ivWarning;
    /**
     * The Tv title.
     */
    @NonNull
    public final TextView tvTitle;

    private ItemTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clWarning, @NonNull ImageView ivWarning, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clWarning = clWarning;
        this.ivWarning = ivWarning;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate item title binding.
     *
     * @param inflater the inflater
     * @return the item title binding
     */
    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate item title binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the item title binding
     */
    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item title binding.
     *
     * @param rootView the root view
     * @return the item title binding
     */
    @NonNull
    public static ItemTitleBinding bind(@NonNull View rootView) {
        int i = R.id.cl_warning;
        ConstraintLayout clWarning = (ConstraintLayout) rootView.findViewById(R.id.cl_warning);
        if (clWarning != null) {
            i = com.xyz.dom.R.id.iv_warning;
            ImageView ivWarning = (ImageView) rootView.findViewById(com.xyz.dom.R.id.iv_warning);
            if (ivWarning != null) {
                i = R.id.tv_title;
                TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
                if (tvTitle != null) {
                    return new ItemTitleBinding((ConstraintLayout) rootView, clWarning, ivWarning, tvTitle);
                }
            }
        }
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(i)));
    }
}
