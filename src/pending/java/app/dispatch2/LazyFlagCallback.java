/*
 * Carries one boolean and serves three roles. As a LazyValue, get yields BidMachine.i of the flag
 * whatever the kind. As an of1 callback or listener event, invoke delivers the flag to the
 * listener it receives, and kind chooses the receiving method.
 */
package app.dispatch2;

import io.bidmachine.BidMachine;
import io.bidmachine.utils.lazy.LazyValue;

import app.media.ListenerEvent;
import app.player.PlayerListener;
import yads.of1;
import yads.pe2;
import yads.xn0;

/**
 * Обработчик с флагом: ленивое значение BidMachine и уведомление слушателей.
 */
public final class LazyFlagCallback implements of1, LazyValue, ListenerEvent {

    public final boolean flag;
    public final int kind;

    public LazyFlagCallback(boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object get() {
        return BidMachine.i(flag);
    }

    @Override
    public final void invoke(Object var) {
        // Kind 0 passes the flag to xn0.a with a pe2 listener, and kind 2 reports a shuffle-mode
        // change. Any other kind, including 1, reports a skip-silence change.
        switch (kind) {
            case 0:
                final boolean flag = (boolean) this.flag;
                pe2 listener = (pe2) var;
                xn0.a(flag, listener);
                break;
            case 2:
                ((PlayerListener) var).onShuffleModeEnabledChanged(this.flag);
                break;
            default:
                ((PlayerListener) var).onSkipSilenceEnabledChanged(this.flag);
                break;
        }

    }

}
