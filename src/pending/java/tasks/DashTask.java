/*
 * Runnable that calls h() on the held source when kind is 0 and f() for any other kind.
 */
package tasks;

import com.monetization.ads.exo.source.dash.i;

public final class DashTask implements Runnable {
    // Selects which call run() makes on the source.
    public final int kind;
    public final i source;

    public DashTask(i source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                source.h();
                return;
            default:
                source.f();
                return;
        }
    }
}
