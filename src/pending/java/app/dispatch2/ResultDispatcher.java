/*
 * of1 callback that binds a ye_2 owner and a pa0 argument. invoke casts its input to af and passes
 * all three to one of four kb0 methods, so every call gets the same owner and argument.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.pa0;
import yads.ye_2;

/**
 * Обработчик of1, передающий ye_2, pa0 и af в kb0 в зависимости от kind.
 */
public final class ResultDispatcher implements of1 {

    public final ye_2 owner;
    public final pa0 argument;
    public final int kind;

    public ResultDispatcher(ye_2 owner, pa0 argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    public final void invoke(Object var) {
        // Kind 0 goes to c, kind 1 to a, kind 2 to b, and any other value to d, so the kind
        // numbers do not follow the method letters.
        switch (kind) {
            case 0: {
                // The pa0 cast changes nothing because the field already has that type. It only
                // copies the field into a local.
                final pa0 argument = (pa0) this.argument;
                final af result = (af) var;
                kb0.c(owner, argument, result);
                break;
            }
            case 1: {
                final pa0 argument = (pa0) this.argument;
                final af result = (af) var;
                kb0.a(owner, argument, result);
                break;
            }
            case 2: {
                final pa0 argument = (pa0) this.argument;
                final af result = (af) var;
                kb0.b(owner, argument, result);
                break;
            }
            default: {
                final pa0 argument = (pa0) this.argument;
                final af result = (af) var;
                kb0.d(owner, argument, result);
                break;
            }
        }

    }

}
