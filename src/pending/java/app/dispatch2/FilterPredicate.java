/*
 * Condition whose test is chosen by kind: kinds 0 and 1 delegate to qd0.a overloads, kind 2
 * accepts any non-null string, and other kinds accept map entries whose key is non-null.
 */
package app.dispatch2;

import java.util.Map;

import filters.Condition;

import yads.qd0;

public final class FilterPredicate implements Condition {
    public final int kind;

    public FilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object input) {
        switch (kind) {
            case 0: {
                return qd0.a((Map.Entry<?, ?>) input);
            }
            case 1: {
                return qd0.a((String) input);
            }
            case 2: {
                return (String) input != null;
            }
            default: {
                return ((Map.Entry) input).getKey() != null;
            }
        }
    }
}
