// Stand-in for a relocated (shrinker-renamed) image-loading library's default transition: the view
// fades in from transparent.
package B1

import android.view.View

class DefaultTransition(private val durationMs: Long = 300L) : Transition {
    override fun transition(current: Any?, view: View?): Boolean {
        if (view == null) {
            return false
        }
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(durationMs).start()
        return true
    }
}
