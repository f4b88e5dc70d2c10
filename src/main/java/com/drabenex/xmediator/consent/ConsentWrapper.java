/*
 * Adapts a ConsentResolver to the ConsentSource type by keeping it in a public final field, and
 * adds no behavior of its own.
 */
package com.drabenex.xmediator.consent;

import com.drabenex.xmediator.consent.domain.ConsentSource;

public final class ConsentWrapper implements ConsentSource {
    public final ConsentResolver delegate;

    /**
     * The resolver is stored as given; no null check is made here.
     */
    public ConsentWrapper(ConsentResolver consentResolver) {
        this.delegate = consentResolver;
    }
}
