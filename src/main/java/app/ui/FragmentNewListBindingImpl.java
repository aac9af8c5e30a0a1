/*
 * Builds the fragment_new_list binding. The public constructor has the data binding runtime
 * collect the layout's views into an array using the id-to-slot table, and the private one casts
 * each slot to its view type and passes it to FragmentNewListBinding. dirtyFlags, guarded by the
 * binding's own lock, is set by invalidateAll and cleared by executeBindings. The view model is
 * stored, but no view is bound from it.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Data binding of fragment_new_list: finds its views by id and holds the list's view model.
 */
public class FragmentNewListBindingImpl extends FragmentNewListBinding {
    /**
     * The only variable id that setVariable accepts; any other id returns false, so the caller
     * knows the variable is unknown here.
     */
    private static final int VARIABLE_VIEW_MODEL = 2;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.content_layout, 1);
        viewIdMap.put(R.id.footer_view, 2);
        viewIdMap.put(R.id.bottom_layout, 3);
        viewIdMap.put(R.id.loading_animation, 4);
        viewIdMap.put(R.id.toolbar_layout, 5);
        viewIdMap.put(R.id.list_view, 6);
        viewIdMap.put(R.id.refresh_layout, 7);
        viewIdMap.put(R.id.second_footer, 8);
        viewIdMap.put(R.id.empty_text, 9);
    }

    private long dirtyFlags = -1L;

    public FragmentNewListBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Ten slots are asked for because the highest slot in viewIdMap is 9.
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, includedLayouts, viewIdMap));
    }

    private FragmentNewListBindingImpl(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0
                , (ConstraintLayout) views[1]
                , (ClassicsFooter) views[2]
                , (ConstraintLayout) views[3]
                , (LottieAnimationView) views[4]
                , views[5] != null ? NoNetBinding.bind((View) views[5]) : null
                , (RecyclerView) views[6]
                , (SmartRefreshLayout) views[7]
                , (ClassicsFooter) views[8]
                , (TextView) views[9]
        );
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable NewListViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (VARIABLE_VIEW_MODEL == variableId) {
            setViewModel((NewListViewModel) variable);
            return true;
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from invalidateAll until executeBindings has cleared the flags.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
