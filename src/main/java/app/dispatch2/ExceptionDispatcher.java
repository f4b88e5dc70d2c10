/*
 * Adapts an of1 callback so that a ye_2 owner and an Exception, both fixed at construction, reach
 * one of four kb0 methods together with the af value handed to invoke. Only kind chooses the
 * target. The stored exception is passed unchanged on each call, so every invocation of the same
 * instance delivers the same error.
 */
package app.dispatch2;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

/**
 * Обработчик of1, передающий ye_2, исключение и af в kb0 в зависимости от kind.
 */
public final class ExceptionDispatcher implements of1 {

    public final ye_2 owner;
    public final Exception error;
    public final int kind;

    public ExceptionDispatcher(ye_2 owner, Exception error, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.error = error;
    }

    public final void invoke(Object value) {
        // Kinds 0, 1 and 2 map to kb0.d, c and a, and any other value goes to kb0.b. Each branch
        // casts the argument to af before the call.
        switch (kind) {
            case 0: {
                final Exception error = this.error;
                final af result = (af) value;
                kb0.d(owner, error, result);
                break;
            }
            case 1: {
                final Exception error = this.error;
                final af result = (af) value;
                kb0.c(owner, error, result);
                break;
            }
            case 2: {
                final Exception error = this.error;
                final af result = (af) value;
                kb0.a(owner, error, result);
                break;
            }
            default: {
                final Exception error = this.error;
                final af result = (af) value;
                kb0.b(owner, error, result);
                break;
            }
        }

    }

}
