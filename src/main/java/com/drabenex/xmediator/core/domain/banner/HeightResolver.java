package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.Nullable;

public interface HeightResolver {

    int heightForWidth(int width);

    /**
     * Boxed overload; what a null width yields is left to the implementation.
     */
    int heightForWidth(@Nullable Integer width);
}
