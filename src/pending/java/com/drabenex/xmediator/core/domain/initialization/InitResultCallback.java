/*
 * Adapts DefaultSettingsInitializer's result handling to a Kotlin Function1: invoke() passes the
 * received value, the stored service and the wrapped callback to a static handler. Selector 0
 * expects an InitResult and routes to onInitResult; other selectors expect a MediationResult and
 * route to onMediationResult.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.api.entities.InitResult;
import com.drabenex.xmediator.core.api.entities.MediationResult;

import kotlin.jvm.functions.Function1;

public final class InitResultCallback implements Function1 {
    public final int selector;
    public final DefaultSettingsInitializer service;
    public final Function1 callback;

    public InitResultCallback(DefaultSettingsInitializer service, Function1 callback, int selector) {
        this.selector = selector;
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        Function1 function = callback;
        switch (selector) {
            case 0: {
                // Passing a MediationResult to a selector-0 instance throws ClassCastException,
                // and passing an InitResult to any other selector does too.
                InitResult result = (InitResult) p1;
                return DefaultSettingsInitializer.onInitResult(service, function, result);
            }
            default: {
                MediationResult result = (MediationResult) p1;
                return DefaultSettingsInitializer.onMediationResult(service, function, result);
            }
        }
    }
}
