package com.drabenex.xmediator.core.domain.segmentation.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine SessionStarter launches when the session manager begins a new session: it stores
 * that session as the segmentation service's new one.
 */
final class CreateNewSessionCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final DefaultSegmentationSessionService controller;

    CreateNewSessionCoroutine(DefaultSegmentationSessionService controller, Continuation<?> completion) {
        this.controller = controller;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return controller.saveCurrentSession(continuation);
    }
}
