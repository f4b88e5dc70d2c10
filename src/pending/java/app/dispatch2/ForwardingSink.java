package app.dispatch2;

import yads.fw1;
import yads.gw1;
import yads.mm3;
import yads.wp2;
import yads.xp2;

/**
 * Адаптер над fw1: передаёт строки и значения mm3 через gw1.
 */
public final class ForwardingSink implements xp2, wp2 {

    public final fw1 target;

    public ForwardingSink(fw1 target) {
        this.target = target;
    }

    @Override
    public void a(Object message) {
        // The Object overload casts to String, so any non-String message throws ClassCastException
        // here.
        gw1.a(target, (String) message);
    }

    @Override
    public void a(mm3 value) {
        gw1.a(target, value);
    }
}
