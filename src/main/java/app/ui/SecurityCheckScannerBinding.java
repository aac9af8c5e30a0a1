package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

public final class SecurityCheckScannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LottieAnimationView scannerAnimation;

    private SecurityCheckScannerBinding(@NonNull FrameLayout rootView,
            @NonNull LottieAnimationView scannerAnimation) {
        this.rootView = rootView;
        this.scannerAnimation = scannerAnimation;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecurityCheckScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecurityCheckScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.security_check_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecurityCheckScannerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the view that is missing from the layout.
        int id;
        missingId: {
            id = R.id.lav_detect;
            LottieAnimationView scannerAnimation = rootView.findViewById(id);
            if (scannerAnimation == null) {
                break missingId;
            }

            return new SecurityCheckScannerBinding((FrameLayout) rootView, scannerAnimation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
