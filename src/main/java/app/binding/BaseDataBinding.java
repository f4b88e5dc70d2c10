package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Unlike the other data bindings here, this one takes the local field count from the caller.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
    /**
     * Initializes the binding component with the provided root view.
     */
    public BaseDataBinding(final Object _bindingComponent, final View _root, final int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
