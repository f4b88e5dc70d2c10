/*
 * Turns Chartboost's start callback into a result for the code waiting on SDK initialization. A
 * null StartError resumes the continuation with a success wrapping Unit. A non-null one logs a
 * warning with the code and exception message, then resumes with AdapterLoadError.Initialization.
 * Each call to onStartCompleted resumes the continuation once, on one branch or the other.
 */
package com.drabenex.xmediator.mediation.chartboost;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.chartboost.utils.LoggerCategoryKt;

import kotlin.Unit;

public final class StartCallbackHandler implements StartCallback {
    /**
     * Continuation supplied by the code awaiting the SDK start; this handler's only job is to
     * resume it.
     */
    public final SafeContinuation continuation;

    public StartCallbackHandler(SafeContinuation safeContinuation) {
        this.continuation = safeContinuation;
    }

    @Override // com.chartboost.sdk.callbacks.StartCallback
    public final void onStartCompleted(StartError startError) {
        if (startError == null) {
            this.continuation.resume(EitherKt.success(Unit.INSTANCE));
        } else {
            // The message is a lambda, so the string is built only if the logger evaluates it; a
            // missing exception appears as "null".
            XMediatorLogger.INSTANCE.warning_brL6HTI(LoggerCategoryKt.chartboostCategory(Category.Companion), () -> "onFailedToInit: with code " + startError.getCode().name() + " -> " + (startError.getException() != null ? startError.getException().getMessage() : null));
            this.continuation.resume(EitherKt.error(AdapterLoadError.Initialization.INSTANCE));
        }
    }
}
