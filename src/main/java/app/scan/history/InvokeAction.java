/*
 * Adapts a ResultDefaultAction to a Kotlin Function0: invoke() calls the action's invoke() for any
 * kind value and then returns Unit.INSTANCE, as Kotlin callers expect from a lambda with no
 * result.
 */
package app.scan.history;

import app.actions.ResultDefaultAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeAction implements Function0 {
    public final int kind;
    public final ResultDefaultAction action;

    public InvokeAction(ResultDefaultAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
