/*
 * Adds a setValue writer to PropertyReader, taking the owning object, the Kotlin property and the
 * new value.
 */
package app.properties;

import kotlin.reflect.KProperty;

public interface PropertyAccessor extends PropertyReader {

    void setValue(Object thisRef, KProperty property, Object value);
}
