/*
 * Records a conversion from one Class to another together with the TypeConverter attached to it.
 */
package app.reflect;

import app.binding.TypeConverter;

public final class ClassMapping {
    public final Class from;
    public final Class to;
    public final TypeConverter converter;
    public ClassMapping(Class from, Class to, TypeConverter converter) {
        this.from = from;
        this.to = to;
        this.converter = converter;
    }
}
