/*
 * Exposes a static int lookup over a list with two int arguments by passing all three, unchanged
 * and in the same order, to a static method of `androidx.compose.foundation.b_2` and returning its
 * result.
 */
package com.drabenex.xmediator.core.api.entities;

import java.util.List;

public final class ListIndexHelper {
    public static int listIndexOfRange(List list, int size, int step) {
        return androidx.compose.foundation.b_2.k(list, size, step);
    }
}
