/*
 * Runnable that, by kind, calls d, c or a on the pk0 target with the stored qk0 item for kinds 0,
 * 1 and 2, and b for any other kind.
 */
package app.dispatch2;

import yads.pk0;
import yads.qk0;

public final class DelegateTask implements Runnable {
    public final int kind;

    public final pk0 target;
    public final qk0 item;

    public DelegateTask(pk0 target, qk0 item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                target.d(item);
                return;
            }
            case 1: {
                target.c(item);
                return;
            }
            case 2: {
                target.a(item);
                return;
            }
            default: {
                target.b(item);
                return;
            }
        }
    }
}
