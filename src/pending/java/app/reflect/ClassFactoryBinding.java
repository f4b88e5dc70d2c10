/*
 * Pairs a Class with the TypeLoader bound to it, as two final fields.
 */
package app.reflect;

import app.binding.TypeLoader;

public final class ClassFactoryBinding {
    public final Class type;
    public final TypeLoader loader;
    public ClassFactoryBinding(Class type, TypeLoader loader) {
        this.type = type;
        this.loader = loader;
    }
}
