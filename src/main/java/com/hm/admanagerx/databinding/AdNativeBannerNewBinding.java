/*
 * Binds the ad_native_banner_new layout: a ConstraintLayout root with attribution, body and
 * headline text views, a call-to-action button, an ad-choices container and a FrameLayout for
 * media. Compared with AdNativeBannerBinding, this one holds a media frame instead of an icon and
 * has no guideline. inflate builds the tree and bind resolves the six children by id, refusing to
 * return a binding with any of them missing.
 */
package com.hm.admanagerx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hm.admanagerx.AppResources;

public final class AdNativeBannerNewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView adAttribution;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final Button adCallToAction;

    @NonNull
    public final LinearLayout adChoicesContainer;

    @NonNull
    public final TextView adHeadline;

    /**
     * adMedia is a FrameLayout, so it can host any child view a caller inserts at run time. bind
     * only checks that the frame exists, not what it contains.
     */
    @NonNull
    public final FrameLayout adMedia;

    public AdNativeBannerNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adAttribution,
                                     @NonNull TextView adBody, @NonNull Button adCallToAction,
                                     @NonNull LinearLayout adChoicesContainer, @NonNull TextView adHeadline,
                                     @NonNull FrameLayout adMedia) {
        this.rootView = rootView;
        this.adAttribution = adAttribution;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adChoicesContainer = adChoicesContainer;
        this.adHeadline = adHeadline;
        this.adMedia = adMedia;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdNativeBannerNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, which leaves the root without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdNativeBannerNewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // and that root is what bind expects. Attachment happens by hand just after.
        View root = inflater.inflate(AppResources.layout.ad_native_banner_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdNativeBannerNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id before searching, and a null result jumps past the return to the
        // throw. The reported view is the first missing one in the order attribution, body,
        // call-to-action, choices container, headline, media.
        missingId: {
            id = AppResources.id.ad_attribution;
            TextView adAttribution = ViewBindings.findChildViewById(rootView, id);
            if (adAttribution == null) {
                break missingId;
            }

            id = AppResources.id.ad_body;
            TextView adBody = ViewBindings.findChildViewById(rootView, id);
            if (adBody == null) {
                break missingId;
            }

            id = AppResources.id.ad_call_to_action;
            // A view with this id of a type other than Button causes a ClassCastException at this
            // assignment rather than a null result.
            Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (adCallToAction == null) {
                break missingId;
            }

            id = AppResources.id.ad_choices_container;
            LinearLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
            if (adChoicesContainer == null) {
                break missingId;
            }

            id = AppResources.id.ad_headline;
            TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
            if (adHeadline == null) {
                break missingId;
            }

            // The media frame is required, so a layout without it cannot be bound.
            id = AppResources.id.ad_media;
            FrameLayout adMedia = ViewBindings.findChildViewById(rootView, id);
            if (adMedia == null) {
                break missingId;
            }

            // Reached only when all six children were found. The cast throws if the root is not a
            // ConstraintLayout.
            return new AdNativeBannerNewBinding((ConstraintLayout) rootView, adAttribution, adBody,
                    adCallToAction, adChoicesContainer, adHeadline, adMedia);
        }
        // The message ends with the resource name of the id that failed, for example the name of
        // ad_media when only the media frame is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
