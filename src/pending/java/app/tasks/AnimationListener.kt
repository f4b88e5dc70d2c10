/*
 * Drives animation-related state from Animator callbacks. For kinds 0 to 2 it moves the owner's
 * state and, once an animation ends, posts the owner's pending request to the view a single time.
 * Kind 3, set by the second constructor, forwards the end event to an optional callback. It also
 * gives subclasses the onViewStarted and onViewEnded hooks.
 */
package app.tasks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.animation.ViewAnimationCallback

// Kinds 0-2 drive an AnimationOwner's state; any other kind forwards to a view callback.
open class AnimationListener : AnimatorListenerAdapter {
    @JvmField
    val kind: Int

    @JvmField
    val view: View

    @JvmField
    val target: Any?

    constructor(owner: AnimationOwner, view: AnimatedView, kind: Int) : super() {
        this.kind = kind
        this.target = owner
        this.view = view
    }

    /**
     * This constructor always uses kind 3, and the callback may be null.
     */
    constructor(view: View, callback: ViewAnimationCallback?) : super() {
        this.kind = 3
        this.view = view
        this.target = callback
    }

    final override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val owner = target as AnimationOwner
                // Kind 0 ends in state 1, while kinds 1 and 2 end in state 2; all three set state
                // 3 at start.
                owner.setState(1)
                if (owner.pending) {
                    val r = owner.request
                    (view as AnimatedView).post(r)
                    // Clearing pending after posting means each request is posted at most once,
                    // even if further end events arrive.
                    owner.pending = false
                }
            }

            1 -> {
                val owner = target as AnimationOwner
                owner.setState(2)
                if (owner.pending) {
                    val r = owner.request
                    (view as AnimatedView).post(r)
                    owner.pending = false
                }
            }

            2 -> {
                val owner = target as AnimationOwner
                owner.setState(2)
                if (owner.pending) {
                    val r = owner.request
                    (view as AnimatedView).post(r)
                    owner.pending = false
                }
            }

            else -> {
                (target as ViewAnimationCallback?)?.onEnd(view)
                onViewEnded(view)
            }
        }
    }

    open fun onViewEnded(view: View) {}

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // the view callback has no work to do on cancel
            3 -> target as ViewAnimationCallback?
            else -> super.onAnimationCancel(animation)
        }
    }

    /**
     * Final, so subclasses react to a start through onViewStarted rather than overriding this.
     */
    final override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> (target as AnimationOwner).setState(3)
            1 -> (target as AnimationOwner).setState(3)
            2 -> (target as AnimationOwner).setState(3)
            else -> {
                target as ViewAnimationCallback?
                onViewStarted(view)
            }
        }
    }

    /**
     * Called on start only for kind 3; the default does nothing.
     */
    open fun onViewStarted(view: View) {}
}
