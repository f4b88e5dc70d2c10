/*
 * Concrete data binding for the AI scan screen, which carries no expressions: its views are found
 * once, either through mapBindings or passed in directly, and afterwards only a dirty flag
 * changes. invalidateAll sets the flag and asks for a rebind, hasPendingBindings reports it, and
 * executeBindings clears it. All three go through this object's monitor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class AppCompatDataBindingImpl extends AppCompatDataBinding {
    /**
     * Maps each listed view id to the slot of the bindings array where mapBindings puts that view;
     * the slots run from 1 to 7.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * 0 means nothing is pending and 1 means invalidated; for example, invalidateAll makes
     * hasPendingBindings return true until executeBindings sets the flag back to 0.
     */
    public long dirtyFlags;

    static {
        VIEW_IDS.put(R.id.pin_id_0505, 1);
        VIEW_IDS.put(R.id.pin_id_0579, 2);
        VIEW_IDS.put(R.id.pin_id_0940, 3);
        VIEW_IDS.put(R.id.pin_id_0942, 4);
        VIEW_IDS.put(R.id.pin_id_0941, 5);
        VIEW_IDS.put(R.id.pin_id_0943, 6);
        VIEW_IDS.put(R.id.pin_id_0506, 7);
    }

    /** The constructor the app's DataBinderMapperImpl calls: binds the inflated layout's views. */
    public AppCompatDataBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for 8 slots, one more than the largest slot in VIEW_IDS, so index 7 fits; slots
        // whose view is not found in the tree stay null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
    }

    private AppCompatDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 5 fill the icon and the four texts in the order the super constructor
        // expects. A view of another class in one of these slots throws ClassCastException here.
        this(bindingComponent, root, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5]);
    }

    public AppCompatDataBindingImpl(final DataBindingComponent _bindingComponent, final View _root,
                                    final AppCompatImageView _localFieldIcon, final AppCompatTextView _localFieldTitleText,
                                    final AppCompatTextView _localFieldSubtitleText, final AppCompatTextView _localFieldDetailText,
                                    final AppCompatTextView _localFieldFooterText) {
        super(_bindingComponent, _root, _localFieldIcon, _localFieldTitleText, _localFieldSubtitleText, _localFieldDetailText, _localFieldFooterText);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock the writers use, so a value set by invalidateAll on
        // another thread is seen.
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
        // Called after the lock is released; the flag is already 1 when the base class schedules
        // the rebind, so hasPendingBindings reports it as pending.
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Accepts any variable id and value without storing them, since this layout declares no
        // variables.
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
