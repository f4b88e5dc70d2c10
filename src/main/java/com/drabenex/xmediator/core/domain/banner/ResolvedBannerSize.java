/*
 * Names the three forms a banner size can resolve to, adaptive, fixed or flexible, each a
 * data-free singleton compared by identity because equals is not overridden.
 */
package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.NotNull;

public abstract class ResolvedBannerSize {

    public static final class AdaptiveSize extends ResolvedBannerSize {
        @NotNull
        public static final AdaptiveSize INSTANCE = new AdaptiveSize();
    }

    public static final class FixedSize extends ResolvedBannerSize {
        @NotNull
        public static final FixedSize INSTANCE = new FixedSize();
    }

    public static final class FlexibleSize extends ResolvedBannerSize {
        @NotNull
        public static final FlexibleSize INSTANCE = new FlexibleSize();
    }
}
