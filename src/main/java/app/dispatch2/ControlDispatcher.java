/*
 * Wraps five kb0 static calls behind the of1 callback. The constructor fixes a ye_2 owner and a
 * kind, and invoke casts its argument to af and passes the owner and that value to the kb0 method
 * that kind selects.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

/**
 * Обработчик of1, передающий ye_2 и af в kb0 в зависимости от kind.
 */
public final class ControlDispatcher implements of1 {

    public final ye_2 owner;
    public final int kind;

    public ControlDispatcher(ye_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void invoke(Object result) {
        // Kinds 0 to 3 pick d, b, a and e, and any other kind, such as -1 or 7, falls to c. The af
        // cast throws ClassCastException for any other non-null type.
        switch (kind) {
            case 0:
                kb0.d(owner, (af) result);
                break;
            case 1:
                kb0.b(owner, (af) result);
                break;
            case 2:
                kb0.a(owner, (af) result);
                break;
            case 3:
                kb0.e(owner, (af) result);
                break;
            default:
                kb0.c(owner, (af) result);
                break;
        }

    }

}
