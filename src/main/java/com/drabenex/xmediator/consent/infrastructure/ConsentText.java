/*
 * Forwards two strings to n and returns its result unchanged.
 */
package com.drabenex.xmediator.consent.infrastructure;

public abstract class ConsentText {
    public static String combine(String one, String two) {
        return androidx.activity.compose.b_2.n(one, two);
    }
}
