/*
 * Holds typed references to the ad_loading_view layout: a ConstraintLayout root with a TextView
 * and a ProgressBar inside it. A caller either inflates the layout or passes an existing tree to
 * bind. bind confirms both children exist before returning an instance whose fields never change.
 */
package com.hm.admanagerx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hm.admanagerx.AppResources;

public final class AdLoadingViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView loadingTxt;

    @NonNull
    public final ProgressBar progress;

    public AdLoadingViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loadingTxt,
                                 @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.loadingTxt = loadingTxt;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params. Attaching by hand afterwards keeps root as the
        // inflated layout's own top view, which bind's cast relies on.
        View root = inflater.inflate(AppResources.layout.ad_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdLoadingViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id holds the id of the latest lookup, so breaking out lets the throw below name exactly
        // the view that was missing. Lookups run in field order, so if both views are absent the
        // message names loadingTxt.
        missingId: {
            id = AppResources.id.loadingTxt;
            TextView loadingTxt = ViewBindings.findChildViewById(rootView, id);
            if (loadingTxt == null) {
                break missingId;
            }

            id = AppResources.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Reached only when both children were found. The cast fails with ClassCastException
            // if the root is another view type.
            return new AdLoadingViewBinding((ConstraintLayout) rootView, loadingTxt, progress);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
