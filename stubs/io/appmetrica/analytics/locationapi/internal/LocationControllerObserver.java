// Stand-in for the AppMetrica analytics SDK (io.appmetrica.analytics), an analytics service that is
// not rebuilt here: an observer of the SDK's location tracking switch.
package io.appmetrica.analytics.locationapi.internal;

public interface LocationControllerObserver {
    void startLocationTracking();

    void stopLocationTracking();
}
