/*
 * Converts a boolean and two ints to an int by passing them to a static helper with the flag moved
 * last, and returns the helper's result.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

public final class FlagIndexHelper {
    public static int flagToIndex(boolean flag, int first, int second) {
        return androidx.camera.core.impl.utils.a_2.c(first, second, flag);
    }
}
