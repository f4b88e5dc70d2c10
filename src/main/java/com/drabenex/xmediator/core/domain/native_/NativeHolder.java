/*
 * A mutable holder for a single nullable ViewabilityLayout, which stays null until something
 * assigns it.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.domain.banner.ViewabilityLayout;

import org.jetbrains.annotations.Nullable;

public final class NativeHolder {
    @Nullable
    public ViewabilityLayout banner;
}
