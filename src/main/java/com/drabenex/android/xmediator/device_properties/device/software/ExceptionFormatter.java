/*
 * Passes an exception and a StringBuilder that already holds a message prefix straight to m, and
 * returns its String unchanged.
 */
package com.drabenex.android.xmediator.device_properties.device.software;

public abstract class ExceptionFormatter {
    public static String formatError(Exception exception, StringBuilder append) {
        return androidx.activity.compose.b_2.m(exception, append);
    }
}
