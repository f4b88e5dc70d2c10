/*
 * Binds the product detail layout through data binding. mapBindings places each view whose id is
 * in viewIdToIndex into its slot, and the private constructor casts the slots it needs. The full
 * constructor then passes them up to BaseDetailBinding. The view in slot 20 becomes a nested
 * ScanResultBinding through ScanResultBinding.bindSecondLayout. No variables are bound, and a
 * single dirty flag tracks pending rebinds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class DetailBinding
        extends BaseDetailBinding {
    /**
     * Slots run 1 to 30, one per id, so the 31 passed to mapBindings, which is the array length,
     * must exceed the largest slot.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.core_id_091b, 1);
        viewIdToIndex.put(R.id.product_favorite, 2);
        viewIdToIndex.put(R.id.pin_id_0780, 3);
        viewIdToIndex.put(R.id.product_energy_row, 4);
        viewIdToIndex.put(R.id.product_name, 5);
        viewIdToIndex.put(R.id.product_quantity, 6);
        viewIdToIndex.put(R.id.product_fat_row, 7);
        viewIdToIndex.put(R.id.product_categories, 8);
        viewIdToIndex.put(R.id.pin_id_055c, 9);
        viewIdToIndex.put(R.id.product_carbs_row, 10);
        viewIdToIndex.put(R.id.product_protein_row, 11);
        viewIdToIndex.put(R.id.detail_id_04b6, 12);
        viewIdToIndex.put(R.id.product_barcode, 13);
        viewIdToIndex.put(R.id.product_report, 14);
        viewIdToIndex.put(R.id.product_ingredients, 15);
        viewIdToIndex.put(R.id.product_nutriscore, 16);
        viewIdToIndex.put(R.id.product_labels, 17);
        viewIdToIndex.put(R.id.detail_id_0439, 18);
        viewIdToIndex.put(R.id.product_image, 19);
        viewIdToIndex.put(R.id.product_toolbar, 20);
        viewIdToIndex.put(R.id.detail_id_0158, 21);
        viewIdToIndex.put(R.id.detail_id_0456, 22);
        viewIdToIndex.put(R.id.detail_id_0467, 23);
        viewIdToIndex.put(R.id.detail_id_0796, 24);
        viewIdToIndex.put(R.id.detail_id_03ef, 25);
        viewIdToIndex.put(R.id.detail_id_06f0, 26);
        viewIdToIndex.put(R.id.detail_id_044b, 27);
        viewIdToIndex.put(R.id.detail_id_044c, 28);
        viewIdToIndex.put(R.id.detail_id_038e, 29);
        viewIdToIndex.put(R.id.detail_id_038d, 30);
    }

    /**
     * 0 means nothing is pending. invalidateAll sets it to 1 and executeBindings resets it, both
     * under this object's lock.
     */
    public long dirtyFlags;

    /** The constructor the app's DataBinderMapperImpl calls: binds the inflated layout's views. */
    public DetailBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 31, null, viewIdToIndex));
    }

    private DetailBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Casts the chosen slots to the full constructor's types, in its order. For example, slot
        // 2 (product_favorite) becomes an AppCompatImageView and slot 19 (product_image) an
        // ImageView. A view of another type throws ClassCastException, and an id absent from the
        // layout gives null. Slot 20 is checked first, so bindSecondLayout is only called when
        // product_toolbar was found; otherwise the nested binding is null.
        this(dataBindingComponent, view, (AppCompatImageView) bindings[2], (CardView) bindings[4],
                (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (CardView) bindings[7],
                (TextView) bindings[8], (CardView) bindings[10], (CardView) bindings[11],
                (AppCompatImageView) bindings[12], (TextView) bindings[13], (CardView) bindings[14],
                (TextView) bindings[15], (View) bindings[16], (LinearLayout) bindings[17],
                (ConstraintLayout) bindings[18], (ImageView) bindings[19],
                bindings[20] != null ? ScanResultBinding.bindSecondLayout((View) bindings[20]) : null);
    }

    public DetailBinding(DataBindingComponent dataBindingComponent, View view, AppCompatImageView appCompatImageView, CardView cardView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, CardView cardView2, TextView textView, CardView cardView3, CardView cardView4, AppCompatImageView appCompatImageView2, TextView textView2, CardView cardView5, TextView textView3, View view2, LinearLayout linearLayout, ConstraintLayout constraintLayout, ImageView imageView, ScanResultBinding scanResultBinding) {
        // Passes the views to BaseDetailBinding in exactly the order received, so reordering
        // either list changes which field gets which view.
        super(dataBindingComponent, view, appCompatImageView, cardView, appCompatTextView, appCompatTextView2, cardView2, textView, cardView3, cardView4, appCompatImageView2, textView2, cardView5, textView3, view2, linearLayout, constraintLayout, imageView, scanResultBinding);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a rebind only clears the flag.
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
        // requestRebind schedules executeBindings, which brings the flag back to 0.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns true for every id without storing the value.
        return true;
    }

}
