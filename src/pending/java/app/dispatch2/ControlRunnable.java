/*
 * Runnable that hands its wk2 target to one of three static wk2 operations, picked by the kind
 * fixed in the constructor.
 */
package app.dispatch2;

import yads.wk2;

/**
 * Runnable, вызывающий одну из статических операций wk2 в зависимости от kind.
 */
public final class ControlRunnable implements Runnable {

    public final wk2 target;
    public final int kind;

    public ControlRunnable(wk2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        // Kind 0 runs c, kind 1 runs a, and every other kind runs b, so the kind numbers do not
        // follow the method letters.
        switch (kind) {
            case 0:
                wk2.c(target);
                break;
            case 1:
                wk2.a(target);
                break;
            default:
                wk2.b(target);
                break;
        }

    }

}
