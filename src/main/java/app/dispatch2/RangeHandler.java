/*
 * Captures a session, an index and a start/end pair, then on invoke passes them, together with the
 * received object cast to af, to one of two static kb0 methods chosen by mode.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

public final class RangeHandler implements of1 {

    public final int mode; public final ye_2 session; public final int index; public final long start; public final long end;

    public RangeHandler(ye_2 session, int index, long start, long end, int mode) {
        this.mode = mode; this.session = session; this.index = index; this.start = start; this.end = end;
    }

    @Override
    public final void invoke(Object o) {
        // Mode 0 selects kb0.a; any other value, not only 1, selects kb0.b.
        switch (mode) {
            case 0: kb0.a(session, index, start, end, (af) o); break;
            default: kb0.b(session, index, start, end, (af) o); break;
        }
    }
}
