// Stand-in for the transition types of a relocated (shrinker-renamed) image-loading library, whose
// factory app.adapter2.MultiRoleAdapter implements: a transition applied when a loaded image is shown.
package B1

import android.view.View

interface Transition {
    /** Shows [current] in [view]; returns false when nothing was animated. */
    fun transition(current: Any?, view: View?): Boolean
}
