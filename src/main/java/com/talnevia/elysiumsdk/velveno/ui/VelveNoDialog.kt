package com.talnevia.elysiumsdk.velveno.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RatingBar
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.talnevia.elysiumsdk.tracker.VelveNoEventParams
import com.talnevia.elysiumsdk.velveno.VelveNoManager
import com.talnevia.elysiumsdk.velveno.core.VelveNoEvent
import com.talnevia.elysiumsdk.velveno.core.port.ReviewLauncherCallback

/**
 * The review prompt: five stars. Under four the rating is kept and the flow goes on; four or more
 * asks to share the rating on the store, whose native review flow runs before the flow goes on.
 */
class VelveNoDialog(
    private val activity: Activity,
    private val config: VelveNoManager.Config,
    private val next: () -> Any?,
) {
    val ratingBar = RatingBar(activity).apply { numStars = 5; stepSize = 1f }

    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setTitle(R.string.velveno_title)
        // Wrapped so the bar keeps its five stars' width (the dialog stretches its view), centred under the title.
        .setView(LinearLayout(activity).apply { gravity = Gravity.CENTER; addView(ratingBar) })
        .setCancelable(false)
        .setPositiveButton(R.string.velveno_submit) { d, which -> b(this, d, which) }
        .setNegativeButton(R.string.velveno_not_now) { d, which -> b(this, d, which) }
        .create()

    fun show() = dialog.show()

    private fun track(event: VelveNoEvent, params: VelveNoEventParams) {
        config.analytics.track(event)
        TalneviaEventTracker.trackVelveNo(params, activity.applicationContext)
    }

    private fun onRated(rating: Int) {
        config.storage.saveLastRating(rating)
        if (rating < 4) {
            track(VelveNoEvent.RatingLow, VelveNoEventParams(VelveNoEventParams.Result.RATING, rating))
            next()
            return
        }
        track(VelveNoEvent.RatingHigh, VelveNoEventParams(VelveNoEventParams.Result.RATING, rating))
        AlertDialog.Builder(activity)
            .setTitle(R.string.velveno_share_title)
            .setCancelable(false)
            .setPositiveButton(R.string.velveno_share_yes) { _, _ -> onShare(true) }
            .setNegativeButton(R.string.velveno_share_no) { _, _ -> onShare(false) }
            .show()
    }

    private fun onShare(accepted: Boolean) {
        val result = if (accepted) VelveNoEventParams.ShareResult.ACCEPTED else VelveNoEventParams.ShareResult.DECLINED
        track(if (accepted) VelveNoEvent.ShareAccepted else VelveNoEvent.ShareDeclined, VelveNoEventParams(VelveNoEventParams.Result.SHARE, shareResult = result))
        if (!accepted) {
            next()
            return
        }
        config.storage.markNativeLaunched()
        config.launcher.launch(activity, object : ReviewLauncherCallback {
            override fun onSuccess() { next() }
            override fun onFailure(error: Throwable?) { next() }
        })
    }

    companion object {
        /** A button of the prompt: submit rates (no star counts as not now), not now dismisses. */
        @JvmStatic
        fun b(prompt: VelveNoDialog, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            val rating = prompt.ratingBar.rating.toInt()
            if (which == DialogInterface.BUTTON_POSITIVE && rating > 0) {
                prompt.onRated(rating)
            } else {
                prompt.track(VelveNoEvent.PromptDismissed, VelveNoEventParams(VelveNoEventParams.Result.DISMISSED))
                prompt.next()
            }
        }
    }
}
