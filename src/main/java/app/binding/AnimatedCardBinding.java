/*
 * Wraps an inflated card layout whose child views are found through a fixed id-to-slot table and
 * handed to ComponentBinding as typed references. The public constructor runs mapBindings over the
 * root with bindingIndex. The private constructor casts the filled slots, and the full constructor
 * passes them up. No variables or observable fields are bound. A single dirty flag is set by
 * invalidateAll, reported by hasPendingBindings and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class AnimatedCardBinding
        extends ComponentBinding {
    /**
     * Maps each child view id to its slot in the array that mapBindings fills; slots run 1 to 18,
     * so the array needs 19 entries.
     */
    public static final SparseIntArray bindingIndex;

    static {
        bindingIndex = new SparseIntArray();
        bindingIndex.put(R.id.pin_id_01e0, 1);
        bindingIndex.put(R.id.pin_id_090a, 2);
        bindingIndex.put(R.id.pin_id_0709, 3);
        bindingIndex.put(R.id.pin_id_02eb, 4);
        bindingIndex.put(R.id.pin_id_0884, 5);
        bindingIndex.put(R.id.pin_id_03fe, 6);
        bindingIndex.put(R.id.pin_id_0798, 7);
        bindingIndex.put(R.id.pin_id_09db, 8);
        bindingIndex.put(R.id.pin_id_0413, 9);
        bindingIndex.put(R.id.pin_id_09da, 10);
        bindingIndex.put(R.id.pin_id_080c, 11);
        bindingIndex.put(R.id.pin_id_080b, 12);
        bindingIndex.put(R.id.pin_id_080e, 13);
        bindingIndex.put(R.id.pin_id_06eb, 14);
        bindingIndex.put(R.id.pin_id_083e, 15);
        bindingIndex.put(R.id.pin_id_083a, 16);
        bindingIndex.put(R.id.pin_id_083d, 17);
        bindingIndex.put(R.id.pin_id_005e, 18);
    }

    /**
     * Zero means no rebind is pending, and invalidateAll sets it to 1; every method here reads or
     * writes it under this object's lock.
     */
    public long dirtyFlags;

    /** The constructor the app's DataBinderMapperImpl calls: binds the inflated layout's views. */
    public AnimatedCardBinding(DataBindingComponent bindingComponent, View root) {
        // The 19 is the length of the slot array and must stay above the highest slot in
        // bindingIndex, or mapBindings would write outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, bindingIndex));
    }

    private AnimatedCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slots 1 to 12, in order, to the types the full constructor takes. If the view
        // under an id has another type, the cast throws ClassCastException; if an id is absent
        // from the layout, its slot stays null.
        this(bindingComponent, root, (View) bindings[1], (AppCompatImageView) bindings[2], (CardView) bindings[3], (AppCompatImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (Group) bindings[8], (View) bindings[9], (LottieAnimationView) bindings[10], (TextView) bindings[11], (AppCompatImageView) bindings[12]);
    }

    public AnimatedCardBinding(DataBindingComponent dataBindingComponent, View view, View view2, AppCompatImageView appCompatImageView, CardView cardView, AppCompatImageView appCompatImageView2, TextView textView, TextView textView2, TextView textView3, Group group, View view3, LottieAnimationView lottieAnimationView, TextView textView4, AppCompatImageView appCompatImageView3) {
        // Hands the twelve views to ComponentBinding in the order received, so reordering either
        // list changes which view lands where.
        super(dataBindingComponent, view, view2, appCompatImageView, cardView, appCompatImageView2, textView, textView2, textView3, group, view3, lottieAnimationView, textView4, appCompatImageView3);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can ask for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no variables there are no views to update, so a rebind only clears the flag.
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
        // requestRebind schedules executeBindings, which resets the flag to 0.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Accepts any variable id and stores nothing.
        return true;
    }

}
