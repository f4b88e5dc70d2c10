/*
 * Runnable that passes its ps target and g9_2 item to the static ps.a when kind is 0 and to ps.b
 * for any other kind.
 */
package app.dispatch2;

import yads.g9_2;
import yads.ps;

public final class PairTask implements Runnable {
    public final int kind;

    public final ps target;
    public final g9_2 item;

    public PairTask(ps target, g9_2 item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ps.a(target, item);

                return;
            }
            default: {
                ps.b(target, item);

                return;
            }
        }
    }
}
