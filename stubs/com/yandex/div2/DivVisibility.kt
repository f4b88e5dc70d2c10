// Stand-in for DivKit's visibility value (DivKit is stood in for here).
package com.yandex.div2

enum class DivVisibility {
    VISIBLE,
    INVISIBLE,
    GONE,
}
