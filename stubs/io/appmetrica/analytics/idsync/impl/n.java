// Stand-in for an internal (shrinker-renamed) class of the AppMetrica SDK; the served SDK has no class of
// this name. Only the members that this project's code calls; they do nothing.
package io.appmetrica.analytics.idsync.impl;

public class n {
    public static void a(n owner, io.appmetrica.analytics.idsync.internal.model.RequestConfig config) {
    }
}
