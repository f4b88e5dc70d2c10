/*
 * Delegates an adaptive size with a default width and height to a helper and returns its int.
 */
package com.drabenex.xmediator.core.domain.banner;

public final class AdaptiveSizeUtils {
    public static int computeSize(long adaptiveSize, int defaultWidth, int defaultHeight) {
        return androidx.compose.material3.internal.b_2.d(adaptiveSize, defaultWidth, defaultHeight);
    }
}
