/*
 * Predicate over o12 that delegates to one of five static qy1 tests chosen by kind, passing the
 * stored target and the input and returning that test's result; kinds 4 and above, and negatives,
 * use qy1.e.
 */
package app.dispatch2;

import yads.n22;
import yads.o12;
import yads.qy1;

public final class SwitchPredicate implements n22 {
    public final int kind;

    public final qy1 target;

    public SwitchPredicate(qy1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean a(o12 input) {
        switch (kind) {
            case 0: {
                return qy1.d(target, input);
            }
            case 1: {
                return qy1.b(target, input);
            }
            case 2: {
                return qy1.c(target, input);
            }
            case 3: {
                return qy1.a(target, input);
            }
            default: {
                return qy1.e(target, input);
            }
        }
    }
}
