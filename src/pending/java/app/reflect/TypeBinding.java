/*
 * Pairs a Class with its TypeFactory, as two final fields.
 */
package app.reflect;

import app.binding.TypeFactory;

public final class TypeBinding {
    public final Class type;
    public final TypeFactory factory;
    public TypeBinding(Class type, TypeFactory factory) {
        this.type = type;
        this.factory = factory;
    }
}
