/*
 * Binds the ad_native_banner_main layout, a ConstraintLayout root holding native-ad text views, an
 * icon, an ad-choices container, a call-to-action button and a nested ConstraintLayout. The
 * inflate overloads produce a detached or parent-attached tree and pass it to bind. bind resolves
 * all seven children in a fixed order and throws on the first absent one, so a returned binding
 * has every field set.
 */
package com.hm.admanagerx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hm.admanagerx.AppResources;

public final class AdNativeBannerMainBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView adAttribution;

    @NonNull
    public final TextView adBody;

    /**
     * Unlike the Button in AdNativeBannerBinding, the call-to-action here is typed as
     * AppCompatButton. The layout must declare that class or a subclass, or the lookup below
     * throws ClassCastException.
     */
    @NonNull
    public final AppCompatButton adCallToAction;

    @NonNull
    public final LinearLayout adChoicesContainer;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final ImageView adIcon;

    /**
     * A nested ConstraintLayout found by id, distinct from rootView, which is the layout's top
     * view.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    public AdNativeBannerMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adAttribution,
                                      @NonNull TextView adBody, @NonNull AppCompatButton adCallToAction,
                                      @NonNull LinearLayout adChoicesContainer, @NonNull TextView adHeadline,
                                      @NonNull ImageView adIcon, @NonNull ConstraintLayout constraintLayout) {
        this.rootView = rootView;
        this.adAttribution = adAttribution;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adChoicesContainer = adChoicesContainer;
        this.adHeadline = adHeadline;
        this.adIcon = adIcon;
        this.constraintLayout = constraintLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdNativeBannerMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root carries no container layout params until a caller adds
        // it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdNativeBannerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only. Attaching afterwards keeps root as the
        // inflated layout itself, which bind casts. A true flag needs a non-null parent.
        View root = inflater.inflate(AppResources.layout.ad_native_banner_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdNativeBannerMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is overwritten before every lookup, so when a lookup returns null and breaks out, the
        // throw names that view. For example, if the headline is absent, the message names
        // ad_headline and the icon is never searched.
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
            // The lookup casts to the declared type, so an ordinary Button with this id fails here
            // with ClassCastException.
            AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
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

            // The nested layout is required too, so it must exist somewhere under the root with
            // this id.
            id = AppResources.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            // The root cast succeeds only if the layout's top element is a ConstraintLayout.
            return new AdNativeBannerMainBinding((ConstraintLayout) rootView, adAttribution, adBody, adCallToAction,
                    adChoicesContainer, adHeadline, adIcon, constraintLayout);
        }
        // getResourceName converts the failing id into its resource name so the error identifies
        // the view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
