/*
 * Builds an error-related message for a captured int code when invoke() runs, with the selector
 * choosing among six formats.
 */
package com.drabenex.xmediator.core.domain.initialization;

import kotlin.jvm.functions.Function0;

public final class InitErrorMessageSupplier implements Function0 {
    public final int selector;
    public final int errorCode;

    /**
     * The code comes first and the selector second, the reverse of the field declarations.
     */
    public InitErrorMessageSupplier(int errorCode, int selector) {
        this.selector = selector;
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return InitializationRequestFactory.describeGdprApplies(errorCode);
            case 1:
                // Plain int concatenation: errorCode 3 gives "failedToReceiveAd errorCode: 3";
                // cases 2 and 3 follow the same pattern with other prefixes.
                return "failedToReceiveAd errorCode: " + errorCode;
            case 2:
                return "Rewarded failedToReceiveAd errorCode: " + errorCode;
            case 3:
                return "Rewarded validationRequestFailed: " + errorCode;
            case 4:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.b_2.a(errorCode);
            // Selector 5 and above, or any negative selector, reaches this branch.
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.c_2.a(errorCode);
        }
    }
}
