/*
 * Data-binding class for the printing screen. mapBindings places each child view whose id is in
 * viewIdToIndex into its slot, and the first four slots become BaseItemBinding's container,
 * viewTwo, viewThree and viewOne. No variables are bound, so the rebinding methods only track a
 * single dirty flag under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class ItemListBinding
        extends BaseItemBinding {
    /**
     * Ids map to slots 1 to 36, and the array passed to mapBindings has 37 entries so that the
     * highest slot fits.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.core_id_091b, 1);
        viewIdToIndex.put(R.id.pin_id_041f, 2);
        viewIdToIndex.put(R.id.pin_id_0469, 3);
        viewIdToIndex.put(R.id.pin_id_0449, 4);
        viewIdToIndex.put(R.id.pin_id_044e, 5);
        viewIdToIndex.put(R.id.pin_id_0420, 6);
        viewIdToIndex.put(R.id.pin_id_040e, 7);
        viewIdToIndex.put(R.id.pin_id_0444, 8);
        viewIdToIndex.put(R.id.pin_id_048c, 9);
        viewIdToIndex.put(R.id.pin_id_048b, 10);
        viewIdToIndex.put(R.id.pin_id_04b3, 11);
        viewIdToIndex.put(R.id.pin_id_0411, 12);
        viewIdToIndex.put(R.id.pin_id_0447, 13);
        viewIdToIndex.put(R.id.pin_id_049f, 14);
        viewIdToIndex.put(R.id.pin_id_04a0, 15);
        viewIdToIndex.put(R.id.pin_id_049a, 16);
        viewIdToIndex.put(R.id.pin_id_04b4, 17);
        viewIdToIndex.put(R.id.pin_id_0410, 18);
        viewIdToIndex.put(R.id.pin_id_0446, 19);
        viewIdToIndex.put(R.id.pin_id_0487, 20);
        viewIdToIndex.put(R.id.pin_id_042c, 21);
        viewIdToIndex.put(R.id.pin_id_0412, 22);
        viewIdToIndex.put(R.id.pin_id_0483, 23);
        viewIdToIndex.put(R.id.pin_id_0428, 24);
        viewIdToIndex.put(R.id.pin_id_0488, 25);
        viewIdToIndex.put(R.id.pin_id_04b5, 26);
        viewIdToIndex.put(R.id.pin_id_040f, 27);
        viewIdToIndex.put(R.id.pin_id_0445, 28);
        viewIdToIndex.put(R.id.pin_id_049e, 29);
        viewIdToIndex.put(R.id.pin_id_042b, 30);
        viewIdToIndex.put(R.id.pin_id_0463, 31);
        viewIdToIndex.put(R.id.pin_id_04a4, 32);
        viewIdToIndex.put(R.id.pin_id_03ea, 33);
        viewIdToIndex.put(R.id.pin_id_0498, 34);
        viewIdToIndex.put(R.id.pin_id_0360, 35);
        viewIdToIndex.put(R.id.pin_id_035d, 36);
    }

    /**
     * 0 when nothing is pending; invalidateAll sets it to 1 and executeBindings resets it.
     */
    public long dirtyFlags;

    /** The constructor the app's DataBinderMapperImpl calls: binds the inflated layout's views. */
    public ItemListBinding(DataBindingComponent bindingComponent, View root) {
        // Raising any slot above 36 would require raising this 37 as well, or mapBindings would
        // write past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, null, viewIdToIndex));
    }

    private ItemListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (pin_id_0449) must be a ConstraintLayout or the cast throws. Slots 1 to 3 accept
        // any View, and a slot whose id is absent stays null.
        this(bindingComponent, root, (View) bindings[1], (View) bindings[2], (View) bindings[3], (ConstraintLayout) bindings[4]);
    }

    public ItemListBinding(DataBindingComponent dataBindingComponent, View view, View view2, View view3, View view4, ConstraintLayout constraintLayout) {
        super(dataBindingComponent, view, view2, view3, view4, constraintLayout);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered with the base class.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions exist, so clearing the flag is the whole rebind.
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
            dirtyFlags = 1L;
        }
        // Schedules executeBindings, which resets the flag.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns true for every id and keeps nothing.
        return true;
    }

}
