// Stand-in for an internal (shrinker-renamed) class of the AppMetrica SDK; the served SDK has no class of
// this name. Only the members that this project's code calls; they do nothing.
package io.appmetrica.analytics.billing.impl;

public class j_2 {
    public static void a(j_2 owner, io.appmetrica.analytics.billinginterface.internal.ProductInfo info) {
    }
}
