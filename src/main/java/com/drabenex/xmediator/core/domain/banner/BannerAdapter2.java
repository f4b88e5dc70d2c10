/*
 * Declares what a banner adapter exposes: attaching a view, destroying, and a ViewabilityLayout
 * and a ViewGroup that may each be null.
 */
package com.drabenex.xmediator.core.domain.banner;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BannerAdapter2 {
    void attachView(@NotNull View view);

    void destroy();

    @Nullable
    ViewabilityLayout getAdapter();

    @Nullable
    ViewGroup getView();
}
