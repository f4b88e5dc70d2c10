/*
 * Turns a targeting map into a comma-separated string of key:value keywords, dropping values whose
 * type is not supported.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import kotlin.reflect.KClass

internal class TargetingParser {

    data class Entry(val key: String, val value: Any)

    companion object {
        /**
         * A value is kept only if it is an instance of one of these; List matches any list.
         */
        val supportedTypes = listOf(
            Boolean::class,
            Int::class,
            String::class,
            Float::class,
            Double::class,
            List::class
        )
    }

    fun toKeywords(targeting: Map<String, Any>): String {
        return filterSupported(targeting.map { Entry(it.key, it.value) })
    }

    fun filterSupported(entries: List<Entry>): String {
        return entries.filter { entry ->
            supportedTypes.any { supportedType -> supportedType.isInstance(entry.value) }
        }.joinToString(",") { formatEntry(it) }
    }

    private fun formatEntry(entry: Entry): CharSequence = when (entry.value) {
        is List<*> -> filterSupported(entry.value.map { Entry(entry.key, it!!) })
        else -> "${entry.key}:${entry.value}"
    }
}
