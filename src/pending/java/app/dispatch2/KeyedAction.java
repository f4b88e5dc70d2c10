/*
 * Pairs a target with a mode; on invoke it passes the target and the listener, cast to pe2, to one
 * of nine static ao0 methods, a through i, selected by mode.
 */
package app.dispatch2;

import yads.ao0;
import yads.fe2;
import yads.of1;
import yads.pe2;

public final class KeyedAction implements of1 {

    public final fe2 target; public final int mode;

    public KeyedAction(fe2 target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public final void invoke(Object listener) {
        // Modes 0 to 7 map to a through h in order; 8 and any other value, negatives included, go
        // to i.
        switch (mode) {
            case 0: ao0.a(target, (pe2) listener); break;
            case 1: ao0.b(target, (pe2) listener); break;
            case 2: ao0.c(target, (pe2) listener); break;
            case 3: ao0.d(target, (pe2) listener); break;
            case 4: ao0.e(target, (pe2) listener); break;
            case 5: ao0.f(target, (pe2) listener); break;
            case 6: ao0.g(target, (pe2) listener); break;
            case 7: ao0.h(target, (pe2) listener); break;
            default: ao0.i(target, (pe2) listener); break;
        }
    }
}
