/*
 * Holds a source with two extra arguments of types xf1 and km1, and on invoke sends them, followed
 * by the af receiver, to kb0.a for mode 0, kb0.b for mode 1 and kb0.c for every other mode.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.km1;
import yads.of1;
import yads.xf1;
import yads.ye_2;

public final class TripleArgCallback implements of1 {
    public final int mode;
    public final ye_2 source;
    public final xf1 firstArg;
    public final km1 secondArg;

    public TripleArgCallback(ye_2 source, xf1 firstArg, km1 secondArg, int mode) {
        this.mode = mode;
        this.source = source;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void invoke(Object obj) {
        switch (mode) {
            case 0:
                kb0.a(source, firstArg, secondArg, (af) obj);
                return;
            case 1:
                kb0.b(source, firstArg, secondArg, (af) obj);
                return;
            default:
                kb0.c(source, firstArg, secondArg, (af) obj);
                return;
        }
    }
}
