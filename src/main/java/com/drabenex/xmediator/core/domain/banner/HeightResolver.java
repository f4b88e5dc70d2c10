package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.Nullable;

public interface HeightResolver {

    int heightForWidth(int width);

    /**
     * The width to size for; what a null width yields is left to the implementation.
     */
    int resolveWidth(@Nullable Integer width);
}
