package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class NetResultResearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final View ivFifthLevel;

    @NonNull
    public final View ivFifthPosition;

    @NonNull
    public final View ivFirstLevel;

    @NonNull
    public final View ivFirstPosition;

    @NonNull
    public final View ivForthLevel;

    @NonNull
    public final View ivFourthPosition;

    @NonNull
    public final View ivSecondLevel;

    @NonNull
    public final View ivSecondPosition;

    @NonNull
    public final View ivSixthLevel;

    @NonNull
    public final View ivSixthPosition;

    @NonNull
    public final ImageView ivSmile;

    @NonNull
    public final View ivThirdLevel;

    @NonNull
    public final View ivThirdPosition;

    @NonNull
    public final ImageView ivUpload;

    @NonNull
    public final LinearLayout llViewContainer;

    @NonNull
    public final LinearLayout llViewContainer1;

    @NonNull
    public final LinearLayout llViewContainer2;

    @NonNull
    public final LinearLayout llViewContainer3;

    @NonNull
    public final LinearLayout llViewContainer4;

    @NonNull
    public final LinearLayout llViewContainer5;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final TextView tvDownloadSpeed;

    @NonNull
    public final TextView tvNetTip;

    @NonNull
    public final TextView tvTopPercent;

    @NonNull
    public final TextView tvUpload;

    @NonNull
    public final TextView tvUploadSpeed;

    private NetResultResearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDownload,
            @NonNull View ivFifthLevel, @NonNull View ivFifthPosition, @NonNull View ivFirstLevel,
            @NonNull View ivFirstPosition, @NonNull View ivForthLevel, @NonNull View ivFourthPosition,
            @NonNull View ivSecondLevel, @NonNull View ivSecondPosition, @NonNull View ivSixthLevel,
            @NonNull View ivSixthPosition, @NonNull ImageView ivSmile, @NonNull View ivThirdLevel,
            @NonNull View ivThirdPosition, @NonNull ImageView ivUpload, @NonNull LinearLayout llViewContainer,
            @NonNull LinearLayout llViewContainer1, @NonNull LinearLayout llViewContainer2,
            @NonNull LinearLayout llViewContainer3, @NonNull LinearLayout llViewContainer4,
            @NonNull LinearLayout llViewContainer5, @NonNull TextView tvDownload, @NonNull TextView tvDownloadSpeed,
            @NonNull TextView tvNetTip, @NonNull TextView tvTopPercent, @NonNull TextView tvUpload,
            @NonNull TextView tvUploadSpeed) {
        this.rootView = rootView;
        this.ivDownload = ivDownload;
        this.ivFifthLevel = ivFifthLevel;
        this.ivFifthPosition = ivFifthPosition;
        this.ivFirstLevel = ivFirstLevel;
        this.ivFirstPosition = ivFirstPosition;
        this.ivForthLevel = ivForthLevel;
        this.ivFourthPosition = ivFourthPosition;
        this.ivSecondLevel = ivSecondLevel;
        this.ivSecondPosition = ivSecondPosition;
        this.ivSixthLevel = ivSixthLevel;
        this.ivSixthPosition = ivSixthPosition;
        this.ivSmile = ivSmile;
        this.ivThirdLevel = ivThirdLevel;
        this.ivThirdPosition = ivThirdPosition;
        this.ivUpload = ivUpload;
        this.llViewContainer = llViewContainer;
        this.llViewContainer1 = llViewContainer1;
        this.llViewContainer2 = llViewContainer2;
        this.llViewContainer3 = llViewContainer3;
        this.llViewContainer4 = llViewContainer4;
        this.llViewContainer5 = llViewContainer5;
        this.tvDownload = tvDownload;
        this.tvDownloadSpeed = tvDownloadSpeed;
        this.tvNetTip = tvNetTip;
        this.tvTopPercent = tvTopPercent;
        this.tvUpload = tvUpload;
        this.tvUploadSpeed = tvUploadSpeed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetResultResearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetResultResearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_net_result_research, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetResultResearchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing from the layout.
        int id;
        missingId: {
            id = R.id.iv_download;
            ImageView ivDownload = rootView.findViewById(id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.iv_fifth_level;
            View ivFifthLevel = rootView.findViewById(id);
            if (ivFifthLevel == null) {
                break missingId;
            }

            id = R.id.iv_fifth_position;
            View ivFifthPosition = rootView.findViewById(id);
            if (ivFifthPosition == null) {
                break missingId;
            }

            id = R.id.iv_first_level;
            View ivFirstLevel = rootView.findViewById(id);
            if (ivFirstLevel == null) {
                break missingId;
            }

            id = R.id.iv_first_position;
            View ivFirstPosition = rootView.findViewById(id);
            if (ivFirstPosition == null) {
                break missingId;
            }

            id = R.id.iv_forth_level;
            View ivForthLevel = rootView.findViewById(id);
            if (ivForthLevel == null) {
                break missingId;
            }

            id = R.id.iv_fourth_position;
            View ivFourthPosition = rootView.findViewById(id);
            if (ivFourthPosition == null) {
                break missingId;
            }

            id = R.id.iv_second_level;
            View ivSecondLevel = rootView.findViewById(id);
            if (ivSecondLevel == null) {
                break missingId;
            }

            id = R.id.iv_second_position;
            View ivSecondPosition = rootView.findViewById(id);
            if (ivSecondPosition == null) {
                break missingId;
            }

            id = R.id.iv_sixth_level;
            View ivSixthLevel = rootView.findViewById(id);
            if (ivSixthLevel == null) {
                break missingId;
            }

            id = R.id.iv_sixth_position;
            View ivSixthPosition = rootView.findViewById(id);
            if (ivSixthPosition == null) {
                break missingId;
            }

            id = R.id.iv_smile;
            ImageView ivSmile = rootView.findViewById(id);
            if (ivSmile == null) {
                break missingId;
            }

            id = R.id.iv_third_level;
            View ivThirdLevel = rootView.findViewById(id);
            if (ivThirdLevel == null) {
                break missingId;
            }

            id = R.id.iv_third_position;
            View ivThirdPosition = rootView.findViewById(id);
            if (ivThirdPosition == null) {
                break missingId;
            }

            id = R.id.iv_upload;
            ImageView ivUpload = rootView.findViewById(id);
            if (ivUpload == null) {
                break missingId;
            }

            id = R.id.ll_view_container;
            LinearLayout llViewContainer = rootView.findViewById(id);
            if (llViewContainer == null) {
                break missingId;
            }

            id = R.id.ll_view_container_1;
            LinearLayout llViewContainer1 = rootView.findViewById(id);
            if (llViewContainer1 == null) {
                break missingId;
            }

            id = R.id.ll_view_container_2;
            LinearLayout llViewContainer2 = rootView.findViewById(id);
            if (llViewContainer2 == null) {
                break missingId;
            }

            id = R.id.ll_view_container_3;
            LinearLayout llViewContainer3 = rootView.findViewById(id);
            if (llViewContainer3 == null) {
                break missingId;
            }

            id = R.id.ll_view_container_4;
            LinearLayout llViewContainer4 = rootView.findViewById(id);
            if (llViewContainer4 == null) {
                break missingId;
            }

            id = R.id.ll_view_container_5;
            LinearLayout llViewContainer5 = rootView.findViewById(id);
            if (llViewContainer5 == null) {
                break missingId;
            }

            id = R.id.tv_download;
            TextView tvDownload = rootView.findViewById(id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.tv_download_speed;
            TextView tvDownloadSpeed = rootView.findViewById(id);
            if (tvDownloadSpeed == null) {
                break missingId;
            }

            id = R.id.tv_net_tip;
            TextView tvNetTip = rootView.findViewById(id);
            if (tvNetTip == null) {
                break missingId;
            }

            id = R.id.tv_top_percent;
            TextView tvTopPercent = rootView.findViewById(id);
            if (tvTopPercent == null) {
                break missingId;
            }

            id = R.id.tv_upload;
            TextView tvUpload = rootView.findViewById(id);
            if (tvUpload == null) {
                break missingId;
            }

            id = R.id.tv_upload_speed;
            TextView tvUploadSpeed = rootView.findViewById(id);
            if (tvUploadSpeed == null) {
                break missingId;
            }

            return new NetResultResearchBinding((ConstraintLayout) rootView, ivDownload, ivFifthLevel,
                    ivFifthPosition, ivFirstLevel, ivFirstPosition, ivForthLevel, ivFourthPosition,
                    ivSecondLevel, ivSecondPosition, ivSixthLevel, ivSixthPosition, ivSmile,
                    ivThirdLevel, ivThirdPosition, ivUpload, llViewContainer, llViewContainer1,
                    llViewContainer2, llViewContainer3, llViewContainer4, llViewContainer5,
                    tvDownload, tvDownloadSpeed, tvNetTip, tvTopPercent, tvUpload, tvUploadSpeed);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
