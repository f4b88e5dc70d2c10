package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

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
        viewIdToIndex.put(2131364123, 1);
        viewIdToIndex.put(2131362847, 2);
        viewIdToIndex.put(2131362921, 3);
        viewIdToIndex.put(2131362889, 4);
        viewIdToIndex.put(2131362894, 5);
        viewIdToIndex.put(2131362848, 6);
        viewIdToIndex.put(2131362830, 7);
        viewIdToIndex.put(2131362884, 8);
        viewIdToIndex.put(2131362956, 9);
        viewIdToIndex.put(2131362955, 10);
        viewIdToIndex.put(2131362995, 11);
        viewIdToIndex.put(2131362833, 12);
        viewIdToIndex.put(2131362887, 13);
        viewIdToIndex.put(2131362975, 14);
        viewIdToIndex.put(2131362976, 15);
        viewIdToIndex.put(2131362970, 16);
        viewIdToIndex.put(2131362996, 17);
        viewIdToIndex.put(2131362832, 18);
        viewIdToIndex.put(2131362886, 19);
        viewIdToIndex.put(2131362951, 20);
        viewIdToIndex.put(2131362860, 21);
        viewIdToIndex.put(2131362834, 22);
        viewIdToIndex.put(2131362947, 23);
        viewIdToIndex.put(2131362856, 24);
        viewIdToIndex.put(2131362952, 25);
        viewIdToIndex.put(2131362997, 26);
        viewIdToIndex.put(2131362831, 27);
        viewIdToIndex.put(2131362885, 28);
        viewIdToIndex.put(2131362974, 29);
        viewIdToIndex.put(2131362859, 30);
        viewIdToIndex.put(2131362915, 31);
        viewIdToIndex.put(2131362980, 32);
        viewIdToIndex.put(2131362794, 33);
        viewIdToIndex.put(2131362968, 34);
        viewIdToIndex.put(2131362656, 35);
        viewIdToIndex.put(2131362653, 36);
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
