/*
 * Holds free key-value properties, filled through a Builder whose insertion-ordered map build
 * copies into the object.
 */
package com.drabenex.xmediator.core.api.entities

/** Free key-value properties of a user or of one ad request. */
class CustomProperties @JvmOverloads constructor(private val values: Map<String, Any> = emptyMap()) {
    val all: Map<String, Any> get() = values

    class Builder {
        /**
         * A repeated key replaces the earlier value but keeps its first position; build copies the
         * map, so later adds never reach objects already built.
         */
        private val values = linkedMapOf<String, Any>()
        fun addString(key: String, value: String) = apply { values[key] = value }
        fun addBoolean(key: String, value: Boolean) = apply { values[key] = value }
        fun addInt(key: String, value: Int) = apply { values[key] = value }
        fun addDouble(key: String, value: Double) = apply { values[key] = value }
        fun build() = CustomProperties(values.toMap())
    }

    override fun toString() = "CustomProperties($values)"
}
