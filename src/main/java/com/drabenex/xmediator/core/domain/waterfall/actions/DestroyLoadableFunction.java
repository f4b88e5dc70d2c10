/*
 * Wraps a Loadable in a no-argument function that destroys it when run, so the destruction can be
 * handed to a runner.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DestroyLoadableFunction implements Function0<Unit> {

    public final Loadable loadable;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.loadable.destroy();
        // Returning Unit satisfies the Function0<Unit> contract expected by the runner.
        return Unit.INSTANCE;
    }

    public DestroyLoadableFunction(Loadable loadable) {
        this.loadable = loadable;
    }
}
