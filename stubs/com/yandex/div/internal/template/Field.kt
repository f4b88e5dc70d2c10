// Stand-in for DivKit's template field (DivKit is stood in for here): a field that is absent, or
// present and possibly overridable.
package com.yandex.div.internal.template

open class Field<T>(@JvmField val overridable: Boolean) {
    companion object {
        @JvmStatic
        fun nullField(overridable: Boolean): Field<Nothing?> = Field(overridable)
    }
}
