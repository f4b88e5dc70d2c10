/*
 * Binds a source and an int index so that invoking it with an af receiver forwards both to a kb0
 * method chosen by mode: 0 to a, 1 to d, 2 to b, any other to c.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

public final class IndexCallback implements of1 {
    public final int mode;
    public final ye_2 source;
    public final int index;

    public IndexCallback(ye_2 source, int index, int mode) {
        this.mode = mode;
        this.source = source;
        this.index = index;
    }

    @Override
    public void invoke(Object obj) {
        // The receiver is cast inside each call, so an argument of the wrong type fails with
        // ClassCastException only when invoke runs.
        switch (mode) {
            case 0:
                kb0.a(source, index, (af) obj);
                return;
            case 1:
                kb0.d(source, index, (af) obj);
                return;
            case 2:
                kb0.b(source, index, (af) obj);
                return;
            default:
                kb0.c(source, index, (af) obj);
                return;
        }
    }
}
