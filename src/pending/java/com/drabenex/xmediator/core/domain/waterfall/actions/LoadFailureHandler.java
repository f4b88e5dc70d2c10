/*
 * Function of a Throwable that tears down a Loadable through its owning WaterfallAction; the cause
 * is ignored, so every error leads to the same steps.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadFailureHandler implements Function1<Throwable, Unit> {

    public final Loadable loadable;
    public final WaterfallAction owner;

    // Detaches the listener and destroys the loadable through the action's runner.
    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Throwable cause) {
        // The listener is cleared before destruction is handed off, so the loadable has no
        // listener by the time destroy runs, however the runner schedules it.
        this.loadable.setLoadListener(null);
        this.owner.runner.invoke(new DestroyLoadableFunction(this.loadable));
        return Unit.INSTANCE;
    }

    public LoadFailureHandler(Loadable loadable, WaterfallAction waterfallAction) {
        this.loadable = loadable;
        this.owner = waterfallAction;
    }
}
