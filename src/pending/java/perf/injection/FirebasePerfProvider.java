/*
 * Holds seven injected sources. On every get it pulls one value from each source and passes them,
 * in field order, to a new b_2, so each call builds a fresh instance. Each value is cast to the
 * parameter type it fills. A source that returns the wrong type fails with ClassCastException at
 * get time, not at construction.
 */
package perf.injection;

import O6.h;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import perf.injection.b_2;

// Builds the performance monitoring instance from its injected dependencies.
public final class FirebasePerfProvider implements Cc.a_2 {
    public final z7.b_2 firebaseApp;
    public final z7.b_2 gaugeCollector;
    public final z7.b_2 perfSessionProvider;
    public final z7.b_2 gaugeManagerProvider;
    public final z7.a_2 remoteConfigManager;
    public final z7.a_2 traceProvider;
    public final z7.a_2 sessionManager;

    /**
     * Arguments must come in field order: four z7.b_2 sources first, then three z7.a_2 sources.
     * Swapping two of the same type still compiles but feeds the wrong value.
     */
    public FirebasePerfProvider(z7.b_2 provider,
            z7.b_2 provider2, z7.b_2 provider3,
            z7.b_2 provider4,
            z7.a_2 lazy,
            z7.a_2 lazy2,
            z7.a_2 lazy3) {
        this.firebaseApp = provider;
        this.gaugeCollector = provider2;
        this.perfSessionProvider = provider3;
        this.gaugeManagerProvider = provider4;
        this.remoteConfigManager = lazy;
        this.traceProvider = lazy2;
        this.sessionManager = lazy3;
    }

    @Override
    public final Object get() {
        return new b_2(
                                (h) this.firebaseApp.get(),
                               (o7.c_2) this.gaugeCollector.get(),
                               (p7.d_2) this.perfSessionProvider.get(),
                               (o7.c_2) this.gaugeManagerProvider.get(),
                               (RemoteConfigManager) this.remoteConfigManager.get(),
                               (y7.a_2) this.traceProvider.get(),
                               (SessionManager) this.sessionManager.get());
    }
}
