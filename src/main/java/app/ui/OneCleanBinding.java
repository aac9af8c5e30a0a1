/*
 * Binds the views of the activity_one_clean layout, including two included sub-layouts that each
 * get their own nested binding. inflate builds the tree and calls bind. bind resolves children in
 * a fixed order and jumps to one error path on the first absent id. The root is used both as
 * rootView and as main, so a returned binding always has every field set.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

public final class OneCleanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Binding of the included header layout rather than a plain view.
     */
    @NonNull
    public final HeaderBinding actionBar;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout main;

    /**
     * A ConstraintLayout Group changes the visibility of all the views it references together.
     */
    @NonNull
    public final Group groupClean;

    @NonNull
    public final ImageView ivFace;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final FrameLayout resultContainer;

    /**
     * Binding of the included layout found under task_view.
     */
    @NonNull
    public final SecurityCheckBinding taskView;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final View viewBg;

    private OneCleanBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderBinding actionBar,
            @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout main,
            @NonNull Group groupClean, @NonNull ImageView ivFace,
            @NonNull LottieAnimationView lottieView, @NonNull FrameLayout resultContainer,
            @NonNull SecurityCheckBinding taskView, @NonNull TextView tvNumber,
            @NonNull TextView tvTips, @NonNull View viewBg) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.clContent = clContent;
        this.main = main;
        this.groupClean = groupClean;
        this.ivFace = ivFace;
        this.lottieView = lottieView;
        this.resultContainer = resultContainer;
        this.taskView = taskView;
        this.tvNumber = tvNumber;
        this.tvTips = tvTips;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OneCleanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OneCleanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout and most ids here come from com.app.booster.R, while the imported R is
        // com.xyz.dom, which supplies only the action_bar id.
        View root = inflater.inflate(com.app.booster.R.layout.activity_one_clean, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OneCleanBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one exit; id is updated before each lookup
        // so the error names the view that was not found.
        missingId: {
            id = R.id.action_bar;
            View actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }
            // The included view goes to HeaderBinding.bind right after the null check; any
            // exception it throws leaves this method directly and does not reach the missingId
            // path.
            HeaderBinding binding_actionBar = HeaderBinding.bind(actionBar);

            id = com.app.booster.R.id.cl_content;
            ConstraintLayout clContent = (ConstraintLayout) rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }

            // main is the root itself, so it needs no lookup.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = com.app.booster.R.id.group_clean;
            Group groupClean = (Group) rootView.findViewById(id);
            if (groupClean == null) {
                break missingId;
            }

            id = com.app.booster.R.id.iv_face;
            ImageView ivFace = (ImageView) rootView.findViewById(id);
            if (ivFace == null) {
                break missingId;
            }

            id = com.app.booster.R.id.lottie_view;
            LottieAnimationView lottieView = (LottieAnimationView) rootView.findViewById(id);
            if (lottieView == null) {
                break missingId;
            }

            id = com.app.booster.R.id.result_container;
            FrameLayout resultContainer = (FrameLayout) rootView.findViewById(id);
            if (resultContainer == null) {
                break missingId;
            }

            id = com.app.booster.R.id.task_view;
            View taskView = rootView.findViewById(id);
            if (taskView == null) {
                break missingId;
            }
            // As with the header, a failure inside the nested bind is not turned into the
            // missing-view message below.
            SecurityCheckBinding binding_taskView = SecurityCheckBinding.bind(taskView);

            id = com.app.booster.R.id.tv_number;
            TextView tvNumber = (TextView) rootView.findViewById(id);
            if (tvNumber == null) {
                break missingId;
            }

            id = com.app.booster.R.id.tv_tips;
            TextView tvTips = (TextView) rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            id = com.app.booster.R.id.view_bg;
            // A plain View, so no cast can fail for this id.
            View viewBg = rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }

            return new OneCleanBinding((ConstraintLayout) rootView, binding_actionBar, clContent,
                    main, groupClean, ivFace, lottieView, resultContainer, binding_taskView,
                    tvNumber, tvTips, viewBg);
        }
        // Reports the resource name of the last id tried, which is the first one found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("") + missingId);
    }
}
