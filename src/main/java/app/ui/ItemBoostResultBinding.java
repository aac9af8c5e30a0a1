package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.booster.R;
import com.baidu.mobads.sdk.api.IBasicCPUData;

public class ItemBoostResultBinding extends BaseItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.top_text_view, 1);
        viewIdMap.put(R.id.rl_new, 2);
        viewIdMap.put(R.id.rl_big_image, 3);
        viewIdMap.put(R.id.image_big_pic, 4);
        viewIdMap.put(R.id.video_play, 5);
        viewIdMap.put(R.id.cv_count, 6);
        viewIdMap.put(R.id.tx_video_count, 7);
        viewIdMap.put(R.id.top_text_view_new, 8);
        viewIdMap.put(R.id.bottom_first_text_new, 9);
        viewIdMap.put(R.id.bottom_second_text_new, 10);
        viewIdMap.put(R.id.ll_three_image, 11);
        viewIdMap.put(R.id.image_left, 12);
        viewIdMap.put(R.id.image_mid, 13);
        viewIdMap.put(R.id.image_right, 14);
        viewIdMap.put(R.id.image_big, 15);
        viewIdMap.put(R.id.video_play_old, 16);
        viewIdMap.put(R.id.rl_bottom, 17);
        viewIdMap.put(R.id.bottom_first_text, 18);
        viewIdMap.put(R.id.bottom_second_text, 19);
        viewIdMap.put(R.id.v_line, 20);
    }
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemBoostResultBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 21, includedLayouts, viewIdMap));
    }

    private ItemBoostResultBinding(DataBindingComponent component, View view, Object[] views) {
        super(component, view, 0
                , (android.widget.TextView) views[18]
                , (android.widget.TextView) views[9]
                , (android.widget.TextView) views[19]
                , (android.widget.TextView) views[10]
                , (androidx.cardview.widget.CardView) views[6]
                , (android.widget.ImageView) views[15]
                , (android.widget.ImageView) views[4]
                , (android.widget.ImageView) views[12]
                , (android.widget.ImageView) views[13]
                , (android.widget.ImageView) views[14]
                , (android.widget.LinearLayout) views[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) views[3]
                , (android.widget.RelativeLayout) views[17]
                , (android.widget.RelativeLayout) views[2]
                , (android.widget.TextView) views[1]
                , (android.widget.TextView) views[8]
                , (android.widget.TextView) views[7]
                , (android.view.View) views[20]
                , (android.widget.ImageView) views[5]
                , (android.widget.ImageView) views[16]
        );
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setCpuData(@Nullable IBasicCPUData cpuData) {
        this.cpuData = cpuData;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setCpuData((IBasicCPUData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


}
