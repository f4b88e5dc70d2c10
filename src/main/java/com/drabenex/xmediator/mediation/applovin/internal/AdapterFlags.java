/*
 * Process-wide mutable switches shared through static fields; consent, enabled and auto retry
 * start true, the others false.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public abstract class AdapterFlags {
    public static boolean loading;
    public static boolean initialized;
    public static boolean userConsent = true;
    public static boolean destroyed;
    public static boolean enabled = true;
    public static boolean autoRetryEnabled = true;
}
