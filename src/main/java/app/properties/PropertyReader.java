/*
 * Single-method reader that returns an Object for a given owning object and Kotlin KProperty.
 */
package app.properties;

import kotlin.reflect.KProperty;

public interface PropertyReader {
    Object getValue(Object thisRef, KProperty property);
}
