/*
 * Holds parameter values read through a cursor: get returns the value at the cursor and advances
 * it only when the value is of the requested type; otherwise it returns null and stays put.
 */
package app.params

import kotlin.reflect.KClass

/**
 * DefinitionParameters - Params holder, values are read in order by type
 */
class DefinitionParameters {
    val values: MutableList<Any?> = mutableListOf()

    val indexed: Boolean? = null

    var index = 0

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(clazz: KClass<*>): T? {
        return (values[index]?.takeIf { clazz.isInstance(it) } as T?)?.also {
            moveToNext()
        }
    }

    private fun moveToNext() {
        // The cursor stops at the last index, so further reads return the last value again; on an
        // empty list, get throws.
        if (index < values.lastIndex) index++
    }

    override fun toString(): String = "DefinitionParameters" + values.toList()
}
