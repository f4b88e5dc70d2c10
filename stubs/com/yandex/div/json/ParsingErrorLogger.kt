// Stand-in for DivKit's parsing-error logger (DivKit is stood in for here).
package com.yandex.div.json

fun interface ParsingErrorLogger {
    fun logError(e: Exception)
}
