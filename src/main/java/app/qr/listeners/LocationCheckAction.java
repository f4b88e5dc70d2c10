/*
 * Defers one of two BaseCreateFragment callbacks as a Kotlin Function0, chosen by the mode set at
 * construction.
 */
package app.qr.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LocationCheckAction implements Function0<Unit> {
    public final BaseCreateFragment owner;
    public final int mode;

    public LocationCheckAction(BaseCreateFragment baseCreateFragment, int i) {
        this.mode = i;
        this.owner = baseCreateFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Mode 0 runs onLocationPermissionDenied, and any other value runs onGpsDisabled.
        switch (this.mode) {
            case 0:
                owner.onLocationPermissionDenied();
                return Unit.INSTANCE;
            default:
                owner.onGpsDisabled();
                return Unit.INSTANCE;
        }
    }
}
