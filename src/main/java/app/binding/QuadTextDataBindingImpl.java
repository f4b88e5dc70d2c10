/*
 * Concrete binding for a four-text layout with no expressions. The two-argument constructor maps
 * the inflated tree into five slots and takes slots 1 to 4 as the texts, in order. The other
 * methods only track whether a rebind is pending, through a dirty flag guarded by this object's
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class QuadTextDataBindingImpl extends QuadTextDataBinding {
    /**
     * Four ids mapped to slots 1 to 4; the slot number, not the order of the puts, decides which
     * text field each view becomes.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEW_IDS.put(R.id.pin_id_0227, 1);
        VIEW_IDS.put(R.id.pin_id_0226, 2);
        VIEW_IDS.put(R.id.pin_id_0110, 3);
        VIEW_IDS.put(R.id.pin_id_0112, 4);
    }

    /** The constructor the app's DataBinderMapperImpl calls: binds the inflated layout's views. */
    public QuadTextDataBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots so that index 4 exists; ids not found in the tree leave their slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private QuadTextDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes firstText, and so on through slot 4, which becomes fourthText; a view
        // that is not a TextView in any of these slots throws ClassCastException.
        this(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
    }

    public QuadTextDataBindingImpl(final DataBindingComponent _bindingComponent, final View _root,
                                   final TextView _localFieldFirstText, final TextView _localFieldSecondText,
                                   final TextView _localFieldThirdText, final TextView _localFieldFourthText) {
        super(_bindingComponent, _root, _localFieldFirstText, _localFieldSecondText, _localFieldThirdText, _localFieldFourthText);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock that invalidateAll and executeBindings also take.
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
        // The flag is already 1 when the rebind is requested, so hasPendingBindings reports true
        // until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Any variable is reported as set; none are kept.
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
