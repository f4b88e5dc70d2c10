/*
 * of1 callback that binds a ye_2 owner and a km1 argument and, on invoke, passes both with the af
 * input to kb0.a or kb0.b.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.km1;
import yads.of1;
import yads.ye_2;

/**
 * Обработчик of1, передающий ye_2, km1 и af в kb0 в зависимости от kind.
 */
public final class ResultDispatcherWithArg implements of1 {

    public final ye_2 owner;
    public final km1 argument;
    public final int kind;

    public ResultDispatcherWithArg(ye_2 owner, km1 argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    public final void invoke(Object var) {
        // Only kind 0 selects kb0.a, and every other kind selects kb0.b.
        switch (kind) {
            case 0: {
                final km1 argument = (km1) this.argument;
                final af result = (af) var;
                kb0.a(owner, argument, result);
                break;
            }
            default: {
                final km1 argument = (km1) this.argument;
                final af result = (af) var;
                kb0.b(owner, argument, result);
                break;
            }
        }

    }

}
