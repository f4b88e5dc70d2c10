/*
 * Runnable that delivers a stored pa0 result to a cl callback: type 0 calls c and any other value
 * calls d. This is the reverse of ExceptionRunnable's mapping.
 */
package app.dispatch2;

import yads.cl;
import yads.pa0;

public final class ResultRunnable implements Runnable {
    // Selects which callback method receives the result.
    public final int type;
    public final cl callback;
    public final pa0 result;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                this.callback.c(this.result);
                return;
            default:
                this.callback.d(this.result);
                return;
        }
    }

    /**
     * Nothing is checked here, so a null callback fails only when run() executes.
     */
    public ResultRunnable(cl callback, pa0 result, int type) {
        this.type = type;
        this.callback = callback;
        this.result = result;
    }
}
