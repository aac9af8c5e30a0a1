// Stand-in for androidx.databinding.DataBindingComponent (data binding is not served on Maven Central): the type the bindings pass on.
package androidx.databinding;

public interface DataBindingComponent {
}
