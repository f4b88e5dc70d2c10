/*
 * Holds a target and an index; on invoke it hands both, with the listener cast to pe2, to ao0.a
 * when mode is 0 or to ao0.b for any other mode.
 */
package app.dispatch2;

import yads.ao0;
import yads.fe2;
import yads.of1;
import yads.pe2;

public final class PairedActionDispatcher implements of1 {

    public final int mode; public final fe2 target; public final int index;

    public PairedActionDispatcher(fe2 target, int index, int mode) { this.mode = mode; this.target = target; this.index = index; }

    @Override
    public final void invoke(Object listener) {
        switch (mode) {
            case 0: ao0.a(target, index, (pe2) listener); break;
            default: ao0.b(target, index, (pe2) listener); break;
        }
    }
}
