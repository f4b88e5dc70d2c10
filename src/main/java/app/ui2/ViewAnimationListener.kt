/*
 * Chains a follow-up step onto the end of a view animation. In mode 0 it starts the payload
 * Animation on an ImageView target. In any other mode it replaces the children of a FrameLayout
 * target with the payload view. target and payload are read according to mode, so the caller must
 * pass matching types.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView

class ViewAnimationListener(
    private val target: View?,
    private val payload: Any?,
    private val mode: Int,
) : Animation.AnimationListener {
    override fun onAnimationStart(anim: Animation) {
        // nothing to do
    }

    /**
     * In mode 0 a null target does nothing. Any other mode needs a non-null FrameLayout target,
     * because the cast throws otherwise.
     */
    override fun onAnimationEnd(anim: Animation) {
        when (mode) {
            0 -> (target as ImageView?)?.startAnimation(payload as Animation?)
            else -> {
                (target as FrameLayout as ViewGroup).run {
                    removeAllViews()
                    addView(payload as View?)
                }
            }
        }
    }

    override fun onAnimationRepeat(anim: Animation) {
        //nothing to do
    }

    private fun prepareAnimation(animation: Animation) {
        //nothing to do
    }

    private fun releaseAnimation(animation: Animation) {
        //nothing to do
    }
}
