/*
 * An exception handler for coroutines that reports uncaught coroutine failures through the
 * autorefresh manager's logger at WARN level; the throwable is only logged, never rethrown.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.utils.logging.Level;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class NativeCoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final NativeAutorefreshManager manager;

    public NativeCoroutineErrorHandler(CoroutineExceptionHandler.Key coroutineExceptionHandlerKey, NativeAutorefreshManager nativeAutorefreshManager) {
        // The key passed here is what lets the coroutine machinery find this element as the
        // context's exception handler.
        super(coroutineExceptionHandlerKey);
        this.manager = nativeAutorefreshManager;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        // The message is passed as a NativeExceptionMessage function, so its text is built only
        // when the logger invokes it.
        this.manager.adTypeLogger.log(Level.WARN, new NativeExceptionMessage(throwable));
    }
}
