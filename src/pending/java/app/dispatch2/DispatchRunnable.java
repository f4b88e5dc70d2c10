/*
 * Runnable that binds a ts owner and a g9_2 argument and, when run, passes both to ts.a or ts.b
 * depending on kind.
 */
package app.dispatch2;

import yads.g9_2;
import yads.ts;

/**
 * Runnable, вызывающий ts.a или ts.b в зависимости от kind.
 */
public final class DispatchRunnable implements Runnable {

    public final ts owner;
    public final g9_2 argument;
    public final int kind;

    public DispatchRunnable(ts owner, g9_2 argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    public final void run() {
        // Only kind 0 reaches ts.a. Every nonzero kind, including negative ones, goes to ts.b.
        switch (kind) {
            case 0:
                ts.a(owner, argument);
                break;
            default:
                ts.b(owner, argument);
                break;
        }

    }

}
