package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * Data-binding class with no variables. Binding work reduces to tracking whether a rebind is
 * pending.
 */
public final class ItemListBinding
        extends BaseItemBinding {
    /**
     * Maps view resource IDs to view-array indices 1 through 36. Each key must stay unique,
     * because a second put for the same ID replaces the earlier index.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put((int) R.id.core_id_091b, (int) 1);
        viewIdToIndex.put((int) R.id.pin_id_041f, (int) 2);
        viewIdToIndex.put((int) R.id.pin_id_0469, (int) 3);
        viewIdToIndex.put((int) R.id.pin_id_0449, (int) 4);
        viewIdToIndex.put((int) R.id.pin_id_044e, (int) 5);
        viewIdToIndex.put((int) R.id.pin_id_0420, (int) 6);
        viewIdToIndex.put((int) R.id.pin_id_040e, (int) 7);
        viewIdToIndex.put((int) R.id.pin_id_0444, (int) 8);
        viewIdToIndex.put((int) R.id.pin_id_048c, (int) 9);
        viewIdToIndex.put((int) R.id.pin_id_048b, (int) 10);
        viewIdToIndex.put((int) R.id.pin_id_04b3, (int) 11);
        viewIdToIndex.put((int) R.id.pin_id_0411, (int) 12);
        viewIdToIndex.put((int) R.id.pin_id_0447, (int) 13);
        viewIdToIndex.put((int) R.id.pin_id_049f, (int) 14);
        viewIdToIndex.put((int) R.id.pin_id_04a0, (int) 15);
        viewIdToIndex.put((int) R.id.pin_id_049a, (int) 16);
        viewIdToIndex.put((int) R.id.pin_id_04b4, (int) 17);
        viewIdToIndex.put((int) R.id.pin_id_0410, (int) 18);
        viewIdToIndex.put((int) R.id.pin_id_0446, (int) 19);
        viewIdToIndex.put((int) R.id.pin_id_0487, (int) 20);
        viewIdToIndex.put((int) R.id.pin_id_042c, (int) 21);
        viewIdToIndex.put((int) R.id.pin_id_0412, (int) 22);
        viewIdToIndex.put((int) R.id.pin_id_0483, (int) 23);
        viewIdToIndex.put((int) R.id.pin_id_0428, (int) 24);
        viewIdToIndex.put((int) R.id.pin_id_0488, (int) 25);
        viewIdToIndex.put((int) R.id.pin_id_04b5, (int) 26);
        viewIdToIndex.put((int) R.id.pin_id_040f, (int) 27);
        viewIdToIndex.put((int) R.id.pin_id_0445, (int) 28);
        viewIdToIndex.put((int) R.id.pin_id_049e, (int) 29);
        viewIdToIndex.put((int) R.id.pin_id_042b, (int) 30);
        viewIdToIndex.put((int) R.id.pin_id_0463, (int) 31);
        viewIdToIndex.put((int) R.id.pin_id_04a4, (int) 32);
        viewIdToIndex.put((int) R.id.pin_id_03ea, (int) 33);
        viewIdToIndex.put((int) R.id.pin_id_0498, (int) 34);
        viewIdToIndex.put((int) R.id.pin_id_0360, (int) 35);
        viewIdToIndex.put((int) R.id.pin_id_035d, (int) 36);
    }

    /**
     * Only 0 (nothing pending) and 1 (everything invalid) are ever written. All access goes
     * through synchronized blocks on this.
     */
    public long dirtyFlags;

    /** The constructor the app's DataBinderMapperImpl calls: binds the inflated layout's views. */
    public ItemListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, null, viewIdToIndex));
    }

    private ItemListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (View) bindings[1], (View) bindings[2], (View) bindings[3], (ConstraintLayout) bindings[4]);
    }

    public ItemListBinding(DataBindingComponent dataBindingComponent, View view, View view2, View view3, View view4, ConstraintLayout constraintLayout) {
        super(dataBindingComponent, view, view2, view3, view4, constraintLayout);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // A pass binds nothing and only marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set under the lock before requestRebind, so the scheduled pass and
            // hasPendingBindings both see the change.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Reports every variable ID as accepted, but the value is discarded.
        return true;
    }

}
