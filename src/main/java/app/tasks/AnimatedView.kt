package app.tasks

import android.content.Context
import android.view.View

/**
 * A view whose drawing follows an animation: refresh redraws it with the current frame.
 */
open class AnimatedView(context: Context) : View(context) {
    open fun refresh() {
        invalidate()
    }
}
