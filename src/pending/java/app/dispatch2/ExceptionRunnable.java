/*
 * Runnable that delivers a stored Exception to a cl callback: type 0 calls d, and any other value
 * calls c.
 */
package app.dispatch2;

import yads.cl;

public final class ExceptionRunnable implements Runnable {
    // Selects which callback method receives the error.
    public final int type;
    public final cl callback;
    public final Exception error;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                this.callback.d(this.error);
                return;
            default:
                this.callback.c(this.error);
                return;
        }
    }

    /**
     * Nothing is checked here, so a null callback fails only when run() executes.
     */
    public ExceptionRunnable(cl callback, Exception error, int type) {
        this.type = type;
        this.callback = callback;
        this.error = error;
    }
}
