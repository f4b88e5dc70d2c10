/*
 * Supplier whose get passes the stored int to pj.a for kind 0 and to pj.b for any other kind and
 * returns that result; the constructor takes value before kind.
 */
package app.dispatch2;

import yads.c53;
import yads.pj;

public final class ValueSupplier implements c53 {
    public final int kind;

    public final int value;

    public ValueSupplier(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return pj.a(value);
            }
            default: {
                return pj.b(value);
            }
        }
    }
}
