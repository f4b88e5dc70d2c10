/*
 * Concrete binding for the three-view card layout: the public constructor maps the inflated tree
 * into an id-indexed array, picks three entries and hands them to the base class. Rebinding runs
 * on a single dirty flag that invalidateAll sets and executeBindings clears, both under the
 * object's lock. No variables or observable fields feed it, so executing bindings only resets the
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class CardDataBindingImpl extends CardDataBinding {

    /**
     * Maps layout view ids to slots in the array that mapBindings fills; the constructor below
     * reads only slots 1 to 3.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_choices_placeholder, 1);
        sViewsWithIds.put(R.id.ad_attribution_textview, 2);
        sViewsWithIds.put(R.id.banner_call_to_action, 3);
        sViewsWithIds.put(R.id.banner_attribution_textview, 4);
        sViewsWithIds.put(R.id.banner_advertiser_name, 5);
        sViewsWithIds.put(R.id.banner_headline, 6);
        sViewsWithIds.put(R.id.banner_body, 7);
        sViewsWithIds.put(R.id.banner_app_icon, 8);
        sViewsWithIds.put(R.id.native_ad_view, 9);
        sViewsWithIds.put(R.id.banner_star_ratings, 10);
        sViewsWithIds.put(R.id.ad_media, 11);
        sViewsWithIds.put(R.id.banner_info_layout, 12);
        sViewsWithIds.put(R.id.banner_advertiser_name_layout, 13);
        sViewsWithIds.put(R.id.banner_price, 14);
        sViewsWithIds.put(R.id.banner_price_layout, 15);
        sViewsWithIds.put(R.id.banner_store, 16);
        sViewsWithIds.put(R.id.applovin_advertising_label_view, 17);
    }

    /** The constructor the app's DataBinderMapperImpl calls: binds the inflated layout's views. */
    public CardDataBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is the array length, one more than the highest slot (17) in the table, and null means
        // no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private CardDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the view with id ad_choices_placeholder and slot 3 holds
        // banner_call_to_action; slot 2 holds the ad_attribution_textview view, which must be a
        // CardView for this cast to succeed.
        this(bindingComponent, root, (View) bindings[1], (CardView) bindings[2], (View) bindings[3]);
    }

    public CardDataBindingImpl(DataBindingComponent bindingComponent, View root,
            View leadingView, CardView cardView, View trailingView) {
        super(bindingComponent, root, leadingView, cardView, trailingView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 marks the binding dirty, so hasPendingBindings reports true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
}
