/*
 * Data binding with no bound views and no expressions: the two-argument constructor forwards with
 * zero local fields and looks nothing up. The dirty flag works as in the other binding classes
 * here: invalidateAll sets it to 1, hasPendingBindings reads it, and executeBindings clears it,
 * each under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class BaseDataBindingImpl extends BaseDataBinding {
    /**
     * Id-to-slot table whose entries take the slots 1 to 16.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * 0 when nothing is pending, 1 after invalidateAll until executeBindings runs.
     */
    public long dirtyFlags;

    static {
        VIEW_IDS.put(R.id.pin_id_0418, 1);
        VIEW_IDS.put(R.id.core_id_0450, 2);
        VIEW_IDS.put(R.id.pin_id_04b9, 3);
        VIEW_IDS.put(R.id.pin_id_0491, 4);
        VIEW_IDS.put(R.id.pin_id_08f2, 5);
        VIEW_IDS.put(R.id.pin_id_02a3, 6);
        VIEW_IDS.put(R.id.pin_id_048f, 7);
        VIEW_IDS.put(R.id.pin_id_04ad, 8);
        VIEW_IDS.put(R.id.pin_id_08f3, 9);
        VIEW_IDS.put(R.id.pin_id_0434, 10);
        VIEW_IDS.put(R.id.pin_id_0490, 11);
        VIEW_IDS.put(R.id.pin_id_0a44, 12);
        VIEW_IDS.put(R.id.pin_id_01d7, 13);
        VIEW_IDS.put(R.id.pin_id_06d7, 14);
        VIEW_IDS.put(R.id.pin_id_070a, 15);
        VIEW_IDS.put(R.id.pin_id_0120, 16);
    }

    /** The constructor the app's DataBinderMapperImpl calls: binds the inflated layout's views. */
    public BaseDataBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero local fields means the base class tracks no observable fields, which matches
        // onFieldChange never reporting a change; the component reaches the base class through the
        // Object-typed constructor.
        this(bindingComponent, root, 0);
    }

    public BaseDataBindingImpl(final Object _bindingComponent, final View _root, final int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock so that a write from invalidateAll is visible here.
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
        // Runs after the flag is set, so a rebind that checks hasPendingBindings sees the binding
        // as pending.
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Reports every variable as set without keeping it.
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
