/*
 * Binds a SessionHolder and a Function0 block and passes both to a static SessionHolder method
 * when invoked. Index 0 selects `holdSession`, and any other value selects `releaseSession`.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import kotlin.jvm.functions.Function0;

public final class SessionHolderProvider implements Function0 {
    /**
     * The field is final, so an instance always either holds or releases. For example, index 1, or
     * -1, always releases.
     */
    public final int index;
    public final SessionHolder sessionHolder;
    public final Function0 block;

    public SessionHolderProvider(SessionHolder sessionHolder, Function0 function0, int i) {
        this.index = i;
        this.sessionHolder = sessionHolder;
        this.block = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return SessionHolder.holdSession(this.sessionHolder, this.block);
            default:
                return SessionHolder.releaseSession(this.sessionHolder, this.block);
        }
    }
}
