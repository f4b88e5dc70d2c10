/*
 * Swaps a Lottie animation for a rating bar: when the animation ends, the animation view is hidden
 * and the rating bar, if one was given, is shown, while the other callbacks do nothing.
 */
package app.ui2

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.willy.ratingbar.ScaleRatingBar

class RatingAnimatorListener(
    private val animationView: LottieAnimationView,
    private val ratingBar: ScaleRatingBar?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        AppUtils.setViewGone(animationView)
        ratingBar?.let { AppUtils.showView(it) }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
