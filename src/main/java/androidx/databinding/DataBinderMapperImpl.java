/*
 * Compares the layout id only against R.layout.fragment_new_list: that layout gets a new
 * FragmentNewListBindingImpl built on the given component and view, and every other id returns
 * null.
 */
package androidx.databinding;

import android.view.View;

import app.ui.FragmentNewListBindingImpl;

import com.app.booster.R;

/**
 * The app's data-binding mapper (written by the data-binding compiler in a normal build): creates the binding
 * class of each data-bound layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_new_list) {
            return new FragmentNewListBindingImpl(component, view);
        }
        return null;
    }
}
