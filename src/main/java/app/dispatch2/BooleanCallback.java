/*
 * Holds a mode, a source and a flag, and when invoked casts its argument to af and forwards all
 * three to one static kb0 method chosen by the mode.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

public final class BooleanCallback implements of1 {
    public final int mode;
    public final ye_2 source;
    public final boolean enabled;

    public BooleanCallback(int mode, ye_2 source, boolean enabled) {
        this.mode = mode;
        this.source = source;
        this.enabled = enabled;
    }

    @Override
    public void invoke(Object obj) {
        af receiver = (af) obj;
        // Mode 0 calls kb0.b and mode 1 calls kb0.a; any other value, negatives included, falls
        // through to kb0.c.
        switch (mode) {
            case 0:
                kb0.b(source, enabled, receiver);
                break;
            case 1:
                kb0.a(source, enabled, receiver);
                break;
            default:
                kb0.c(source, enabled, receiver);
                break;
        }
    }
}
