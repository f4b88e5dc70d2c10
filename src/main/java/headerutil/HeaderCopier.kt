package headerutil

import httpheaders.HeaderMap
import httpheaders.HeaderMapBuilder

object HeaderCopier {
    /** Appends to [builder] each header value of [headers] that [filter] keeps. */
    @JvmStatic
    fun copyFiltered(builder: HeaderMapBuilder, headers: HeaderMap, filter: (String, String) -> Boolean) {
        for ((name, values) in headers.entries) {
            for (value in values) {
                if (filter(name, value)) builder.append(name, value)
            }
        }
    }
}
