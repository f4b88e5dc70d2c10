/*
 * Connects the end of initialization to session creation: when onComplete runs, it passes the
 * service's scope, its background coroutine context and a new CreateNewSessionCoroutine for that
 * same service to C_2.t.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import bd.C_2;

import com.drabenex.xmediator.core.domain.initialization.InitializationCallback2;

import kotlin.coroutines.CoroutineContext;

public final class SessionStarter implements InitializationCallback2 {
    public final DefaultSegmentationSessionService controller;

    public SessionStarter(DefaultSegmentationSessionService controller) {
        this.controller = controller;
    }

    @Override
    public final void onComplete() {
        DefaultSegmentationSessionService controller = this.controller;
        C_2.t(controller.scope, (CoroutineContext) controller.dispatchers.backgroundContext.getValue(), null, new CreateNewSessionCoroutine(controller, null), 2);
    }
}
