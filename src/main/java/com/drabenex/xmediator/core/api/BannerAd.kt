package com.drabenex.xmediator.core.api

/**
 * A banner ad of the SDK. [Size] is the size the app asks for: the fixed phone, tablet and medium
 * rectangle sizes, or an adaptive size with the app's own dimensions.
 */
class Banner {
    sealed class Size {
        object Phone : Size()
        object Tablet : Size()
        object Mrec : Size()
        class Adaptive(val width: Int, val height: Int, val maxWidth: Int? = null) : Size()
    }
}
