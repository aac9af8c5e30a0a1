// Stand-in for androidx.databinding.DataBinderMapper (data binding is not served on Maven Central): the app's generated
// mapper extends it; DataBindingUtil finds that mapper by name.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /**
     * Not in the library, whose DataBindingUtil builds DataBinderMapperImpl directly.
     */
    static DataBinderMapper app() {
        try {
            return (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
