/*
 * Concrete binding for a layout whose only exposed view is a FrameLayout. The public two-argument
 * constructor runs mapBindings over the inflated tree with the id table below and takes slot 1 as
 * the container. The remaining methods only move a dirty flag between 0 and 1 under this object's
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class FrameLayoutDataBindingImpl extends FrameLayoutDataBinding {
    /**
     * Ten ids mapped to slots 1 to 10; the view found for the id in slot 1 becomes the container.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * 1 after invalidateAll, 0 again after executeBindings; hasPendingBindings is true only in
     * between.
     */
    public long dirtyFlags;

    static {
        VIEW_IDS.put(R.id.pin_id_0418, 1);
        VIEW_IDS.put(R.id.pin_id_040c, 2);
        VIEW_IDS.put(R.id.pin_id_04b0, 3);
        VIEW_IDS.put(R.id.pin_id_00c8, 4);
        VIEW_IDS.put(R.id.pin_id_09d6, 5);
        VIEW_IDS.put(R.id.pin_id_0482, 6);
        VIEW_IDS.put(R.id.pin_id_04d8, 7);
        VIEW_IDS.put(R.id.pin_id_044a, 8);
        VIEW_IDS.put(R.id.pin_id_0116, 9);
        VIEW_IDS.put(R.id.wifi_security_frame, 10);
    }

    /** The constructor the app's DataBinderMapperImpl calls: binds the inflated layout's views. */
    public FrameLayoutDataBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots cover indexes 0 to 10, the highest slot in VIEW_IDS; ids not found in the tree
        // leave their slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, VIEW_IDS));
    }

    private FrameLayoutDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Throws ClassCastException if the view in slot 1 is not a FrameLayout; if that id is
        // absent, null passes through as the container.
        this(bindingComponent, root, (FrameLayout) bindings[1]);
    }

    public FrameLayoutDataBindingImpl(final DataBindingComponent _bindingComponent, final View _root,
                                      final FrameLayout _localFieldContainer) {
        super(_bindingComponent, _root, _localFieldContainer);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * There are no bound expressions; only marks the dirty flags as clean.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Runs after the flag is set, so the pending state is visible to the rebind it requests.
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Accepts every variable id without storing the value.
        return true;
    }

    /**
     * No observable fields are bound, so no change is ever reported.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
