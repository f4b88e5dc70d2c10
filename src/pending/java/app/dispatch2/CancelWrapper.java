package app.dispatch2;

import yads.et;
import yads.k41;
import yads.z70;

/**
 * Реализация et, передающая вызов в z70 для k41.
 */
public final class CancelWrapper implements et {

    public final k41 target;

    public CancelWrapper(k41 target) {
        this.target = target;
    }

    @Override
    public final void a() {
        z70.a(target);
    }
}
