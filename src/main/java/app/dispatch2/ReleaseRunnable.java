/*
 * Runnable that, when run, passes its yk2 target to one of three static yk2 operations chosen by
 * the kind given at construction.
 */
package app.dispatch2;

import yads.yk2;

/**
 * Runnable, вызывающий одну из статических операций yk2 в зависимости от kind.
 */
public final class ReleaseRunnable implements Runnable {

    public final yk2 target;
    public final int kind;

    public ReleaseRunnable(yk2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        // Kind 0 runs a, kind 1 runs b, and every other value runs c.
        switch (kind) {
            case 0:
                yk2.a(target);
                break;
            case 1:
                yk2.b(target);
                break;
            default:
                yk2.c(target);
                break;
        }

    }

}
