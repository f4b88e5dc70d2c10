/*
 * Supplier whose get returns oe0.a() for kind 0 and, for any other kind, a new zd0 on every call.
 */
package app.dispatch2;

import yads.c53;
import yads.oe0;
import yads.zd0;

public final class ObjectSupplier implements c53 {
    public final int kind;

    public ObjectSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return oe0.a();
            }
            default: {
                return new zd0();
            }
        }
    }
}
