/*
 * Packages a Function1 block and a GlobalSemaphoreService into a no-argument Kotlin function. When
 * `invoke` runs, it passes both to one of two static GlobalSemaphoreService message builders. The
 * int set at construction picks the builder: 0 for acquire, anything else for release.
 */
package com.drabenex.xmediator.core.domain;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DomainTaskProvider implements Function0 {
    /**
     * This field is final, so an instance always uses the same branch. For example, index 1, or
     * -3, routes every call to `releaseMessage`.
     */
    public final int index;
    public final Function1 block;
    public final GlobalSemaphoreService semaphoreService;

    public DomainTaskProvider(Function1 function1, GlobalSemaphoreService globalSemaphoreService, int i) {
        this.index = i;
        this.block = function1;
        this.semaphoreService = globalSemaphoreService;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Both branches receive the block before the service. The block is passed through
                // as is and is not invoked here.
                return GlobalSemaphoreService.acquireMessage(this.block, this.semaphoreService);
            default:
                return GlobalSemaphoreService.releaseMessage(this.block, this.semaphoreService);
        }
    }
}
