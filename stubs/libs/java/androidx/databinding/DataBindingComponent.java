// Stand-in for the Android data-binding runtime, which no registry serves: the component bindings get.
package androidx.databinding;

public interface DataBindingComponent {
}
