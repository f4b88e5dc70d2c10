/*
 * Captures a session, a source and options; on invoke it passes them, with the received object
 * cast to af, to kb0.a when mode is 0 or to kb0.b for any other mode.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.nx0;
import yads.of1;
import yads.va0;
import yads.ye_2;

public final class ResponseHandler implements of1 {

    public final int mode; public final ye_2 session; public final nx0 source; public final va0 options;

    public ResponseHandler(ye_2 session, nx0 source, va0 options, int mode) {
        this.mode = mode; this.session = session; this.source = source; this.options = options;
    }

    @Override
    public final void invoke(Object o) {
        switch (mode) {
            case 0: kb0.a(session, source, options, (af) o); break;
            default: kb0.b(session, source, options, (af) o); break;
        }
    }
}
