// Stand-in for a shrinker-named internal of the AppMetrica analytics SDK, as the app's kind-switch
// classes call it: it tells a location observer whether tracking is on.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

public class Tb_2 {
    public static void a(Tb_2 controller, LocationControllerObserver observer, boolean tracking) {
        if (tracking) {
            observer.startLocationTracking();
        } else {
            observer.stopLocationTracking();
        }
    }
}
