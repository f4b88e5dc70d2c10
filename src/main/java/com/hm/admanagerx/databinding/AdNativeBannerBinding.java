/*
 * Binds the ad_native_banner layout: a ConstraintLayout holding a native ad's attribution, body,
 * call-to-action button, ad-choices container, headline, icon and a guideline. inflate creates the
 * tree and hands it to bind, which resolves all seven children by id before constructing the
 * binding. Every field is final, so one instance stays tied to one view tree for its whole life.
 */
package com.hm.admanagerx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hm.admanagerx.AppResources;

public final class AdNativeBannerBinding implements ViewBinding {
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

    @NonNull
    public final ImageView adIcon;

    @NonNull
    public final Guideline guideline1;

    /**
     * The constructor stores the views as given without checking them. bind is the path that
     * guarantees each one was actually found in the tree.
     */
    public AdNativeBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adAttribution,
                                  @NonNull TextView adBody, @NonNull Button adCallToAction,
                                  @NonNull LinearLayout adChoicesContainer, @NonNull TextView adHeadline,
                                  @NonNull ImageView adIcon, @NonNull Guideline guideline1) {
        this.rootView = rootView;
        this.adAttribution = adAttribution;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adChoicesContainer = adChoicesContainer;
        this.adHeadline = adHeadline;
        this.adIcon = adIcon;
        this.guideline1 = guideline1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdNativeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent, so the root's layout attributes are not turned into params
        // from any container until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdNativeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred so that root is the layout's own ConstraintLayout, not the
        // parent. A true flag with a null parent fails at addView.
        View root = inflater.inflate(AppResources.layout.ad_native_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdNativeBannerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step first writes its id into id and then breaks out on null. The first missing
        // child is therefore the one reported, in the order attribution, body, call-to-action,
        // choices container, headline, icon, guideline.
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
            // findChildViewById casts to whatever type the assignment asks for. A view with this
            // id that is not a Button therefore fails with ClassCastException here, before the
            // null check.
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

            id = AppResources.id.ad_icon;
            ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
            if (adIcon == null) {
                break missingId;
            }

            id = AppResources.id.guideline1;
            // The guideline is required like the visible views, so removing it from the layout
            // makes bind throw even though it draws nothing.
            Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed. The root cast throws if the layout's
            // top view is not a ConstraintLayout.
            return new AdNativeBannerBinding((ConstraintLayout) rootView, adAttribution, adBody, adCallToAction,
                    adChoicesContainer, adHeadline, adIcon, guideline1);
        }
        // The name in the message comes from the last id written above, which is the view that was
        // not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
