/*
 * Top-level forms of AppUtils helpers and values, so callers can import them without naming the
 * object. The date and time formats are getters, so each read asks AppUtils again. animateSlide is
 * the only function with its own body. It moves the view's translationY with a
 * ViewPropertyAnimator and sets visibility at the start or the end of the move.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View

// The AppUtils helpers that callers import as top-level functions and values.

val exportFolderName: String get() = AppUtils.exportFolderName
/**
 * A getter rather than a stored copy, so a change in AppUtils shows on the next read.
 */
val dateFormat get() = AppUtils.dateFormat
val timeFormat get() = AppUtils.timeFormat
val dateTimeFormat get() = AppUtils.dateTimeFormat

fun showView(view: View?) = AppUtils.showView(view)

fun setViewGone(view: View?) = AppUtils.setViewGone(view)

fun showToast(context: Context?, message: String?) = AppUtils.showToast(context, message)

fun isFirstLaunchAfterUpdate(context: Context): Boolean = AppUtils.isFirstLaunchAfterUpdate(context)

fun anyBlank(vararg values: String?): Boolean = AppUtils.anyBlank(*values)

fun updateStatusBar(activity: Activity) = AppUtils.updateStatusBar(activity)

fun setSystemBarsStyle(activity: Activity, lightBars: Boolean) = AppUtils.setSystemBarsStyle(activity, lightBars)

fun setTransparentBars(activity: Activity, isLightIcons: Boolean) = AppUtils.setTransparentBars(activity, isLightIcons)

fun showDeleteHistoryDialog(activity: Activity) = AppUtils.showDeleteHistoryDialog(activity)

fun readContact(context: Context, uri: Uri) = AppUtils.readContact(context, uri)

fun isAdConfigEnabled(key: String): Boolean = AppUtils.isAdConfigEnabled(key)

fun startPremiumActivity(activity: Activity, requestCode: Int, placement: Any?, fromScreen: String) =
    AppUtils.startPremiumActivity(activity, requestCode, placement, fromScreen)

fun loadImageInto(context: Context, url: String?, view: View?, placeholder: View?) =
    AppUtils.loadImageInto(context, url, view, placeholder)

/**
 * Slides the view in (show) or out of sight over its own height; exec runs when the slide ends.
 */
fun animateSlide(view: View, show: Boolean, exec: (() -> Any?)? = null) {
    // The slide distance is the view's height, or a third of the screen height while the view is
    // not laid out yet: an unmeasured view on a 1920 px screen moves 640 px.
    val distance = (if (view.height > 0) view.height else view.resources.displayMetrics.heightPixels / 3).toFloat()
    if (show) {
        // When showing, the view is first placed below its resting spot and then made visible, so
        // it enters from out of sight instead of flashing in place.
        view.translationY = distance
        view.visibility = View.VISIBLE
    }
    // The end action runs only when the 250 ms animation ends normally; if the animation is
    // cancelled, neither GONE nor exec happens.
    view.animate().translationY(if (show) 0f else distance).setDuration(250L).withEndAction {
        // GONE is set only when the animation ends, so the view stays visible while it slides out.
        if (!show) view.visibility = View.GONE
        exec?.invoke()
    }.start()
}
