/*
 * Shows a single floating button on the right edge of an activity's root view, but not on the
 * debugging suite's own screens. showIn inflates the layout and attaches it, then starts a timer
 * that slides the button off after five seconds. Either a click or the end of that slide removes
 * the button through removeView. A flag in the companion object is set on show and cleared on
 * removal, so all instances together show at most one button at a time.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FloatingButton {

    internal fun showIn(activity: Activity, @LayoutRes layout: Int, onClick: () -> Unit) {
        val activityClassPackage = activity::class.java.name
        // The debugging suite's own screens never show the button
        if (activityClassPackage.startsWith("com.weldedor.android.xmediator.core.debuggingsuite")) {
            return
        }

        // The flag is shared by every instance, so while a button is attached, further calls
        // return without adding another.
        if (showing.get()) {
            return
        }
        showing.set(true)
        val rootView: ViewGroup =
            activity.findViewById<ViewGroup>(android.R.id.content).rootView as ViewGroup
        val newButton = LayoutInflater.from(activity).inflate(layout, rootView, false)

        newButton.setOnClickListener {
            onClick()
            removeView(rootView, newButton)
        }
        newButton.visibility = View.INVISIBLE
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            // The margin is a quarter of the root height, e.g. 500 px for a 2000 px root; if the
            // root has not been laid out yet, its height is 0 and so is the margin.
            topMargin = rootView.height / 4
        }

        rootView.addView(newButton, layoutParams)
        newButton.visibility = View.VISIBLE

        runCloseTimeOut(rootView, newButton)
    }

    // Slides the button out after a delay and then removes it
    private fun runCloseTimeOut(rootView: ViewGroup, button: View) {
        scope.launch {
            delay(5000L)
            // The animation moves the button right by its own width, from where it rests to just
            // past the edge.
            ObjectAnimator.ofFloat(button, "translationX", 0f, button.width.toFloat()).apply {
                duration = 300
                interpolator = AccelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator) {
                        removeView(rootView, button)
                    }
                })
                start()
            }
        }
    }

    private fun removeView(rootView: ViewGroup, view: View) {
        // A click and the timeout can both reach here for the same button; after the first removal
        // the parent no longer matches, so the second call returns and leaves the flag alone.
        if (view.parent !== rootView) return
        rootView.removeView(view)
        showing.set(false)
    }

    private fun dpToPx(activity: Activity, dp: Int): Float =
        (dp * activity.resources.displayMetrics.density).roundToInt().toFloat()

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    companion object {
        private val showing = AtomicBoolean(false)
    }
}
