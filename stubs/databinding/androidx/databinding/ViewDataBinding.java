// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime), which the build's
// registries do not serve: the pieces the app's generated mapper and its binding fragments use.
// A binding holds the root view of its layout; executeBindings is the generated code's part.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding extends BaseObservable {

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings) {
        // Gives only nulls; the library fills this array with the layout's tagged and id'd views.
        return new Object[numBindings];
    }
}
