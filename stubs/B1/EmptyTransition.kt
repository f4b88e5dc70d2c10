// Stand-in for a relocated (shrinker-renamed) image-loading library's no-op transition: the image is
// shown at once.
package B1

import android.view.View

class EmptyTransition private constructor() : Transition {
    override fun transition(current: Any?, view: View?): Boolean = false

    companion object {
        @JvmField
        val instance = EmptyTransition()
    }
}
