/*
 * Wraps a single value and exposes it through four interfaces: a and getValue pass it to static
 * helpers, s returns it as is, and invoke only calls getClass on its argument after casting it.
 */
package app.dispatch2;

import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;

import kotlin.reflect.KProperty;

import yads.ap2;
import yads.ep2;
import yads.so2;

public final class ValueHolder implements ep2, Uc.d_2, b7.e_2, r5.g_2 {

    public final Object value;

    public ValueHolder(Object value) { this.value = value; }

    /**
     * Only resolvedQuery is kept; obj and count are ignored.
     */
    public ValueHolder(y4.a_2 obj, Object resolvedQuery, long count) { this.value = resolvedQuery; }

    @Override
    public boolean a(so2 elem) {
        return ap2.a(value, elem);
    }

    @Override
    public Object getValue(Object obj, KProperty property) {
        return SavedStateHandleSaverKt.b(value, obj, property);
    }

    @Override
    public void invoke(Object o) {
        ((y4.b_2) o).getClass();
    }

    @Override
    public Object s(J0.k context) {
        return value;
    }
}
