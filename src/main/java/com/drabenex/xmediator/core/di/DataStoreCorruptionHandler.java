/*
 * Wraps a DataStore CorruptionException in a no-argument Kotlin function that produces a message
 * from it on demand. An int chosen at construction decides which of two XMediatorDataStores
 * message builders receives the exception when `invoke` runs.
 */
package com.drabenex.xmediator.core.di;

import androidx.datastore.core.CorruptionException;

import kotlin.jvm.functions.Function0;

public final class DataStoreCorruptionHandler implements Function0 {
    /**
     * A value of 0 selects the waterfall store's message. Every other value, including negatives,
     * selects the XMediator store's message.
     */
    public final int index;
    public final CorruptionException exception;

    public DataStoreCorruptionHandler(CorruptionException corruptionException, int i) {
        this.index = i;
        this.exception = corruptionException;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so every call to `invoke` asks XMediatorDataStores for a new message.
        switch (this.index) {
            case 0:
                return XMediatorDataStores.waterfallCorruptionMessage(this.exception);
            default:
                return XMediatorDataStores.xMediatorCorruptionMessage(this.exception);
        }
    }
}
