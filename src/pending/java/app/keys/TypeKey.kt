/*
 * Wraps a KClass as a ScopeQualifier. Equality and the hash use only the resolved name, so keys
 * for different KClass objects with the same name are equal.
 */
package app.keys

import de.ClassNameResolver
import kotlin.reflect.KClass

class TypeKey(type: KClass<*>) : ScopeQualifier {

    val kotlinClass: KClass<*> = type

    val name: String = ClassNameResolver.resolve(type)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeKey) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String = name
}
