/*
 * Passes a builder and two strings to StringBuilders.concat and returns its String.
 */
package com.drabenex.xmediator.core.api;

import util.StringBuilders;

public final class ApiStringFormatter {
    public static String appendJoined(StringBuilder append, String first, String second) {
        return StringBuilders.concat(append, first, second);
    }
}
