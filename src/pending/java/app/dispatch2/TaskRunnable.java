/*
 * Runnable that calls one of three instance methods on its hk2 target, picked by the kind given at
 * construction.
 */
package app.dispatch2;

import yads.hk2;

/**
 * Runnable, вызывающий один из методов hk2 в зависимости от kind.
 */
public final class TaskRunnable implements Runnable {

    public final hk2 target;
    public final int kind;

    public TaskRunnable(hk2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        // Kind 0 calls g, kind 1 calls e, and every other kind calls f.
        switch (kind) {
            case 0:
                target.g();
                break;
            case 1:
                target.e();
                break;
            default:
                target.f();
                break;
        }

    }

}
