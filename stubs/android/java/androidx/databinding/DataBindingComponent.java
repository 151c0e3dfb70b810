// Stand-in for the Android data-binding runtime (androidx.databinding), which no registry here serves:
// only the members this app's generated mapper and bindings use.
package androidx.databinding;

/**
 * Hands binding adapters to the bindings; this app's bindings use none.
 */
public interface DataBindingComponent {
}
