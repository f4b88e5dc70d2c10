package com.hm.admanagerx

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.utility.logEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The purchase state the billing flow stores: a premium user gets no ads. */
@JvmName("isPremiumContext")
fun Context.isPremium(): Boolean = PrefsStore.getInstance(this).getBoolean("is_premium")

/** A Remote Config switch; false while Remote Config is not set up. */
fun isRemoteShowAd(key: String): Boolean =
    try {
        FirebaseRemoteConfig.getInstance().getBoolean(key)
    } catch (e: IllegalStateException) {
        false
    }

/** The unit id a slot requests. */
fun getAdId(context: Context, adId: Int): String = context.getString(adId)

fun printIt(message: Any?, tag: String = "AdsManagerX") {
    Log.d(tag, message.toString())
}

fun String.printIt(tag: String = "AdsManagerX") = printIt(this, tag)

fun isPremium(context: Context): Boolean = context.isPremium()

fun isOnline(context: Context): Boolean = AppUtils.isOnline(context)

/** Callers key their loaders by the slot's name. */
fun AdConfigManager.name(): String = name

/** Logs an ad step (request, loaded, show, clicked, impression) as an analytics event. */
@JvmName("sendLogsContext")
fun Context.sendLogs(eventName: String) = logEvent(eventName)

fun sendLogs(context: Context, eventName: String) = context.sendLogs(eventName)

private const val KEY_INTER_AD_SHOW = "is_inter_ad_show"

/** Marks a full-screen ad as on screen, so the app-open ad stays back meanwhile. */
fun isInterAdShow(context: Context, isShow: Boolean) {
    PrefsStore.getInstance(context).putBoolean(KEY_INTER_AD_SHOW, isShow)
}

fun checkInterAdShow(context: Context): Boolean =
    PrefsStore.getInstance(context).prefs.getBoolean(KEY_INTER_AD_SHOW, false)

/**
 * Shows the slot's loading screen for a moment before a full-screen ad, then closes it and runs
 * [showAd]. [onLoadingShowHide] hears when the screen appears and goes. Returns the dialog, which
 * the caller may close earlier.
 */
fun showLoadingBeforeAd(
    adConfig: AdConfig,
    isAdReady: Boolean,
    activity: Activity,
    loadingLayout: Int,
    showAd: () -> Unit,
    onLoadingShowHide: (Boolean) -> Unit
): Dialog? {
    if (activity.isFinishing || activity.isDestroyed) return null
    val dialog = Dialog(activity)
    dialog.setContentView(loadingLayout)
    dialog.setCancelable(false)
    dialog.show()
    onLoadingShowHide(true)
    printIt("${adConfig.adName} loading screen, ready: $isAdReady")
    Handler(Looper.getMainLooper()).postDelayed({
        if (dialog.isShowing && !activity.isFinishing && !activity.isDestroyed) dialog.dismiss()
        onLoadingShowHide(false)
        showAd()
    }, LOADING_SCREEN_MILLIS)
    return dialog
}

private const val LOADING_SCREEN_MILLIS = 1_000L

/** Hands [value] to [function] as it is (Java sees this as AdsExtFunKt.a). */
fun a(function: (Any?) -> Any?, value: Any?): Any? {
    function(value)
    return Unit
}

/** Tells [callback] that [dialog] is now showing. */
fun onDialogShown(callback: (Any?) -> Any?, dialog: DialogInterface) {
    callback(dialog)
}

/** Ad loads that waited for the ads SDK's initialization, run in order once it completes. */
internal val adsLoadQueue = ArrayDeque<() -> Unit>()

fun loadAdsInQueueAfterInit() {
    while (adsLoadQueue.isNotEmpty()) adsLoadQueue.removeFirst().invoke()
}
