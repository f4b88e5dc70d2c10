/*
 * Forwards a StringBuilder, a list and a char, unchanged and in order, to a static helper and
 * returns the String it produces.
 */
package com.drabenex.xmediator.core.api.entities;

import java.util.List;

public final class ListJoinHelper {
    public static String joinList(StringBuilder completed, List version, char buffer) {
        return androidx.compose.material3.internal.b_2.p(completed, version, buffer);
    }
}
