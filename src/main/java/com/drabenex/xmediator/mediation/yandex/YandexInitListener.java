/*
 * Bridges the Yandex SDK's initialization callback to a suspended caller: on completion it logs,
 * marks the network initialized and resumes the waiting continuation with a success.
 */
package com.drabenex.xmediator.mediation.yandex;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.AdLogMessage;
import com.yandex.mobile.ads.common.InitializationListener;

import kotlin.Unit;

public final class YandexInitListener implements InitializationListener {
    public final SafeContinuation continuation;

    public YandexInitListener(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onInitializationCompleted() {
        XMediatorLogger.INSTANCE.debug_brL6HTI(LoggerCategoryKt.getYandex(Category.Companion),
                new AdLogMessage(28));
        // The flag is set before resuming, so code that runs once the continuation resumes already
        // sees it true.
        XMediatorYandexMediationNetwork.initialized.set(true);
        // The success carries Unit; this listener has no failure path.
        Either.Success success = EitherKt.success(Unit.INSTANCE);
        continuation.resume(success);
    }
}
