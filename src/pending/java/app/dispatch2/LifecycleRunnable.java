/*
 * Runnable that passes its jm target to one of four static jm operations, selected by the kind set
 * at construction.
 */
package app.dispatch2;

import yads.jm;

/**
 * Runnable, вызывающий одну из статических операций jm в зависимости от kind.
 */
public final class LifecycleRunnable implements Runnable {

    public final jm target;
    public final int kind;

    public LifecycleRunnable(jm target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        // Kinds 0, 1 and 2 call a, b and c in turn. Any other kind, including negative ones, calls
        // d.
        switch (kind) {
            case 0:
                jm.a(target);
                break;
            case 1:
                jm.b(target);
                break;
            case 2:
                jm.c(target);
                break;
            default:
                jm.d(target);
                break;
        }

    }

}
