/*
 * Runnable that, when run, passes its stored target to one of three static zz1 methods: mode 0
 * calls b, mode 1 calls a, and every other mode calls c.
 */
package app.dispatch2;

import yads.zz1;

public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final zz1 target;

    public DeferredRunnable(zz1 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                zz1.b(target);
                return;
            case 1:
                zz1.a(target);
                return;
            default:
                zz1.c(target);
                return;
        }
    }
}
