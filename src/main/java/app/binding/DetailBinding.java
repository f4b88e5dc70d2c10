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

/**
 * Data-binding class with no variables, built on BaseDetailBinding. Its overrides only track
 * whether a rebind is pending.
 */
public final class DetailBinding
        extends BaseDetailBinding {
    /**
     * Maps view resource IDs to view-array indices 1 through 30. Each ID must appear once, because
     * a repeated key would overwrite its earlier index.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131364123, 1);
        viewIdToIndex.put(2131363708, 2);
        viewIdToIndex.put(2131363712, 3);
        viewIdToIndex.put(2131362845, 4);
        viewIdToIndex.put(2131362826, 5);
        viewIdToIndex.put(2131362287, 6);
        viewIdToIndex.put(2131362874, 7);
        viewIdToIndex.put(2131362827, 8);
        viewIdToIndex.put(2131363164, 9);
        viewIdToIndex.put(2131362854, 10);
        viewIdToIndex.put(2131362853, 11);
        viewIdToIndex.put(2131362998, 12);
        viewIdToIndex.put(2131362924, 13);
        viewIdToIndex.put(2131362923, 14);
        viewIdToIndex.put(2131362901, 15);
        viewIdToIndex.put(2131362871, 16);
        viewIdToIndex.put(2131362461, 17);
        viewIdToIndex.put(2131362873, 18);
        viewIdToIndex.put(2131362537, 19);
        viewIdToIndex.put(2131362841, 20);
        viewIdToIndex.put(2131362136, 21);
        viewIdToIndex.put(2131362902, 22);
        viewIdToIndex.put(2131362919, 23);
        viewIdToIndex.put(2131363734, 24);
        viewIdToIndex.put(2131362799, 25);
        viewIdToIndex.put(2131363568, 26);
        viewIdToIndex.put(2131362891, 27);
        viewIdToIndex.put(2131362892, 28);
        viewIdToIndex.put(2131362702, 29);
        viewIdToIndex.put(2131362701, 30);
    }

    /**
     * Only 0 (clean) and 1 (invalidated) are ever assigned. It is read and written only under the
     * lock on this.
     */
    public long dirtyFlags;

    /** The constructor the app's DataBinderMapperImpl calls: binds the inflated layout's views. */
    public DetailBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 31, null, viewIdToIndex));
    }

    private DetailBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        this(dataBindingComponent, view, (AppCompatImageView) bindings[2], (CardView) bindings[4],
                (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (CardView) bindings[7],
                (TextView) bindings[8], (CardView) bindings[10], (CardView) bindings[11],
                (AppCompatImageView) bindings[12], (TextView) bindings[13], (CardView) bindings[14],
                (TextView) bindings[15], (View) bindings[16], (LinearLayout) bindings[17],
                (ConstraintLayout) bindings[18], (ImageView) bindings[19],
                bindings[20] != null ? ScanResultBinding.bindSecondLayout((View) bindings[20]) : null);
    }

    /**
     * The last argument is a nested ScanResultBinding rather than a view, so its views are reached
     * through that binding.
     */
    public DetailBinding(DataBindingComponent dataBindingComponent, View view, AppCompatImageView appCompatImageView, CardView cardView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, CardView cardView2, TextView textView, CardView cardView3, CardView cardView4, AppCompatImageView appCompatImageView2, TextView textView2, CardView cardView5, TextView textView3, View view2, LinearLayout linearLayout, ConstraintLayout constraintLayout, ImageView imageView, ScanResultBinding scanResultBinding) {
        super(dataBindingComponent, view, appCompatImageView, cardView, appCompatTextView, appCompatTextView2, cardView2, textView, cardView3, cardView4, appCompatImageView2, textView2, cardView5, textView3, view2, linearLayout, constraintLayout, imageView, scanResultBinding);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes are ignored.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so the pass only clears the flag.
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
            // The flag is raised before requestRebind so the scheduled pass finds work pending.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Accepts every variable ID without storing the value.
        return true;
    }

}
