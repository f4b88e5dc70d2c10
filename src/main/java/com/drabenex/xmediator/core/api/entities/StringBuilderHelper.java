/*
 * Forwards a StringBuilder, a prefix string and a char, in order, to a static helper and returns
 * the String it produces.
 */
package com.drabenex.xmediator.core.api.entities;

public final class StringBuilderHelper {
    public static String join(StringBuilder builder, String prefix, char ch) {
        return androidx.compose.foundation.b_2.t(builder, prefix, ch);
    }
}
