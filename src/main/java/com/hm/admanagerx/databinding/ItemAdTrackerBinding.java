/*
 * Binds the item_ad_tracker layout, a LinearLayout root with a name TextView and a details
 * TextView. Callers such as list adapters can inflate it with a parent for layout params and later
 * read or set the two text views through the fields.
 */
package com.hm.admanagerx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hm.admanagerx.AppResources;

public final class ItemAdTrackerBinding implements ViewBinding {
    /**
     * The root here is a LinearLayout rather than the ConstraintLayout used by the other bindings.
     */
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTrackerDetails;

    @NonNull
    public final TextView tvTrackerName;

    public ItemAdTrackerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTrackerDetails,
                                 @NonNull TextView tvTrackerName) {
        this.rootView = rootView;
        this.tvTrackerDetails = tvTrackerDetails;
        this.tvTrackerName = tvTrackerName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdTrackerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdTrackerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the row's own LinearLayout, even when a parent
        // is given for layout params. The view is added to the parent only when asked.
        View root = inflater.inflate(AppResources.layout.item_ad_tracker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdTrackerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each search, so the throw names whichever text view was not found. If
        // both are absent, tvTrackerDetails is reported because it is searched first.
        missingId: {
            id = AppResources.id.tvTrackerDetails;
            TextView tvTrackerDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackerDetails == null) {
                break missingId;
            }

            id = AppResources.id.tvTrackerName;
            TextView tvTrackerName = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackerName == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout's root is a LinearLayout.
            return new ItemAdTrackerBinding((LinearLayout) rootView, tvTrackerDetails, tvTrackerName);
        }
        // The resource name of the missing id makes the failure identify the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
