/*
 * Forwards a string and two ints to a static int helper and returns its result.
 */
package com.drabenex.xmediator.core.api.entities;

public final class StringIndexHelper {
    public static int lastIndexOfRange(String str, int flags, int split) {
        // The helper takes the two ints first and the string last, so the order here differs from
        // this method's own parameters; keep that in mind when editing either side.
        return androidx.compose.foundation.b_2.f(flags, split, str);
    }
}
