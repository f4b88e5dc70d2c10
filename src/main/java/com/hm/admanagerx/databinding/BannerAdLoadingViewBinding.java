/*
 * Binds the banner_ad_loading_view layout: a ConstraintLayout root with attribution, body and
 * headline text views, an icon, an ad-choices container and a nested ConstraintLayout. It mirrors
 * AdNativeBannerMainBinding except that it holds no call-to-action button. The inflate overloads
 * feed bind, which checks the six children in turn and fails on the first one absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hm.admanagerx.AppResources;

public final class BannerAdLoadingViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView adAttribution;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final LinearLayout adChoicesContainer;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final ImageView adIcon;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Views are stored unchecked. Only bind verifies that each was found before calling this.
     */
    public BannerAdLoadingViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adAttribution,
                                       @NonNull TextView adBody, @NonNull LinearLayout adChoicesContainer,
                                       @NonNull TextView adHeadline, @NonNull ImageView adIcon,
                                       @NonNull ConstraintLayout constraintLayout) {
        this.rootView = rootView;
        this.adAttribution = adAttribution;
        this.adBody = adBody;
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
    public static BannerAdLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no container layout params at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerAdLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so that root is the inflated ConstraintLayout, not the
        // parent. A true flag with a null parent fails at addView.
        View root = inflater.inflate(AppResources.layout.banner_ad_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerAdLoadingViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Before every lookup id takes that view's id, so breaking out on null leaves it naming
        // the view that was missing. For example, a layout lacking the icon fails with ad_icon's
        // name, and the nested layout is never searched.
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

            // The nested ConstraintLayout is looked up like any other child and is separate from
            // the root passed in.
            id = AppResources.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's top view is a different
            // type.
            return new BannerAdLoadingViewBinding((ConstraintLayout) rootView, adAttribution, adBody,
                    adChoicesContainer, adHeadline, adIcon, constraintLayout);
        }
        // getResourceName turns the stored id into a readable resource name for the exception
        // text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
