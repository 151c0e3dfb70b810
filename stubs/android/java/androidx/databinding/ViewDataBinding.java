// Stand-in for the Android data-binding runtime (androidx.databinding), which no registry here serves:
// only the members this app's generated mapper and bindings use.
package androidx.databinding;

import android.view.View;

/**
 * A binding between a layout's views and its variables.
 */
public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(DataBindingComponent component, View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * @return false when the layout has no variable with this id
     */
    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Writes the variables' values into the views.
     */
    protected abstract void executeBindings();

    public void executePendingBindings() {
        executeBindings();
    }
}
