/*
 * Callback with one no-argument method, onComplete, for signalling that initialization has
 * finished.
 */
package com.drabenex.xmediator.core.domain.initialization;

public interface InitializationCallback2 {
    void onComplete();
}
