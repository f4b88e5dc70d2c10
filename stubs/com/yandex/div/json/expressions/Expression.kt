// Stand-in for DivKit's expression value (DivKit is stood in for here): here only constants, which
// evaluate to their value.
package com.yandex.div.json.expressions

import com.yandex.div.json.ParsingErrorLogger

abstract class Expression<T : Any> {
    abstract fun evaluate(resolver: Any?): T

    private class Constant<T : Any>(private val value: T) : Expression<T>() {
        override fun evaluate(resolver: Any?): T = value
    }

    companion object {
        @JvmStatic
        fun <T : Any> constant(value: T): Expression<T> = Constant(value)

        @JvmStatic
        fun <T : Any> constant(value: T, logger: ParsingErrorLogger?): Expression<T> = Constant(value)
    }
}
