// Stand-in for the Android data-binding runtime (androidx.databinding), which no registry here serves:
// only the members this app's generated mapper and bindings use.
package androidx.databinding;

import android.view.View;

import java.util.List;

/**
 * Maps an inflated layout to its binding class; one mapper per module.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * The mappers of the modules this one depends on.
     */
    public abstract List<DataBinderMapper> collectDependencies();
}
