/*
 * Pairs a source with a qn0 payload; invoking it with an af receiver calls kb0.a for mode 0 and
 * kb0.b for any other mode, passing source, payload and receiver in that order.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.qn0;
import yads.ye_2;

public final class PayloadCallback implements of1 {
    public final int mode;
    public final ye_2 source;
    public final qn0 payload;

    public PayloadCallback(ye_2 source, qn0 payload, int mode) {
        this.mode = mode;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public void invoke(Object obj) {
        // Casting before the switch means a non-af argument fails before either kb0 method runs.
        af receiver = (af) obj;
        switch (mode) {
            case 0:
                kb0.a(source, payload, receiver);
                return;
            default:
                kb0.b(source, payload, receiver);
                return;
        }
    }
}
