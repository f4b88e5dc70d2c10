/*
 * Wraps a deferred action in a Runnable whose integer kind picks one branch of run(), which casts
 * target and payload to the types that branch expects and passes flag along. Kinds 0 and 1 walk a
 * billing object's listener lists. Depending on flag and each listener's kind, they log, finish a
 * restored purchase, record premium status in preferences and notify PurchaseStore, or hand the
 * purchase to a premium screen. Kind 6 changes the notification delegate behind a uid check and
 * then completes its task source. The other kinds only forward the three values to static helpers.
 */
package app.billing

import android.os.Binder
import android.util.Log
import android.app.NotificationManager
import android.content.Context
import androidx.work.impl.Processor
import androidx.work.impl.model.WorkGenerationalId
import listeners.DialogKeyListener
import app.ui2.PrefsStore
import com.applovin.impl.i0
import com.applovin.impl.v2_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRequestListener
import com.applovin.mediation.MaxAdRevenueListener
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity1
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity2
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity3
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity4
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.media.Hi
import com.inmobi.media.ni
import com.inmobi.media.oi
import com.ironsource.sdk.controller.v_2
import com.ironsource.xa_2
import com.limerse.iap.b_2
import com.tiktok.appevents.TTAppEventLogger
import com.unity3d.mediation.LevelPlayAdInfo
import io.appmetrica.analytics.impl.Tb_2
import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver

/**
 * Deferred callback; [kind] selects which of the handlers below runs with [target], [payload] and [flag].
 */
class CallbackRunnable(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val flag: Boolean,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * The secondary constructors only reorder arguments, so call sites with different parameter
     * orders build the same object with identical fields.
     */
    constructor(target: Any?, flag: Boolean, payload: Any?, kind: Int) : this(target, payload, flag, kind)

    constructor(flag: Boolean, target: Any?, payload: Any?, kind: Int) : this(target, payload, flag, kind)

    /**
     * None of the casts are checked against kind, so pairing a kind with the wrong target or
     * payload type throws ClassCastException when run() executes, not when the object is built.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val service = target as b_2
                val purchaseInfo = payload as PurchaseInfo
                // Here flag true means a restored subscription and false a new purchase. With flag
                // true only listener kinds 0 and 3 react, so a listener of kind 1 or 2 does
                // nothing on restore.
                for (listener in service.subscriptionListeners) {
                    if (flag) {
                        when (listener.kind) {
                            0 -> {
                                AppUtils.logError("onSubscriptionRestored Splash " + purchaseInfo.sku)
                                AppUtils.logError("addPurchaseListener: onSubscriptionRestored")
                                // The listener's activity must be an AppDelegate here, otherwise
                                // the cast throws.
                                AppDelegate.finishPurchase(listener.activity as AppDelegate, purchaseInfo)
                            }

                            3 -> {
                                AppUtils.logError("onSubscriptionRestored")
                            }
                        }
                    } else {
                        when (listener.kind) {
                            0 -> {
                                AppUtils.logError("onSubscriptionPurchased")
                                AppUtils.logError("addPurchaseListener: onSubscriptionPurchased")
                                // Listener kind 0 does not call handlePurchase on purchase. It
                                // stores "is_premium" as true and then notifies PurchaseStore with
                                // true.
                                val mPrefs = PrefsStore.getInstance(listener.activity as AppDelegate)
                                mPrefs.putBoolean2("is_premium", true)
                                PurchaseStore.notifyPurchase(true)
                            }

                            1 -> {
                                AppUtils.handlePurchase(listener.activity as PremiumActivity1, purchaseInfo)
                            }

                            2 -> {
                                AppUtils.handlePurchase(listener.activity as PremiumActivity2, purchaseInfo)
                            }

                            3 -> {
                                AppUtils.logError("onSubscriptionPurchased")
                                AppUtils.handlePurchase(listener.activity as PremiumActivity3, purchaseInfo)
                            }

                            else -> {
                                // Every listener kind outside 0 to 3, for example 4 or -1, reaches
                                // this branch and is treated as a PremiumActivity4.
                                AppUtils.handlePurchase(listener.activity as PremiumActivity4, purchaseInfo)
                            }
                        }
                    }
                }
            }

            1 -> {
                val service = target as DialogKeyListener
                val purchaseInfo = payload as PurchaseInfo
                // Unlike the subscription branch, only listener kind 0 is special here. Any other
                // kind just logs on restore, and on purchase it is cast to PremiumActivity3.
                for (listener in service.productListeners) {
                    if (flag) {
                        when (listener.kind) {
                            0 -> {
                                AppUtils.logError("onProductRestored")
                                AppUtils.logError("addPurchaseListener: onProductRestored")
                                AppDelegate.finishPurchase(listener.activity as AppDelegate, purchaseInfo)
                            }

                            else -> {
                                AppUtils.logError("onProductRestored")
                            }
                        }
                    } else {
                        when (listener.kind) {
                            0 -> {
                                AppUtils.logError("onProductPurchased")
                                AppUtils.logError("addPurchaseListener: onProductPurchased")
                                val mPrefs = PrefsStore.getInstance(listener.activity as AppDelegate)
                                mPrefs.putBoolean2("is_premium", true)
                                PurchaseStore.notifyPurchase(true)
                            }

                            else -> {
                                AppUtils.logError("onProductPurchased")
                                AppUtils.handlePurchase(listener.activity as PremiumActivity3, purchaseInfo)
                            }
                        }
                    }
                }
            }

            2 -> {
                val workId = payload as WorkGenerationalId
                // Kinds 2 through 10 only cast and forward. The argument order differs per helper:
                // here flag goes last, while kinds 4, 5 and 8 pass it first.
                Processor.b(target as Processor, workId, flag)
            }

            3 -> {
                val runnable = payload as Runnable
                i0.a(
                    target as i0, flag, runnable
                )
            }

            4 -> {
                val listener = target as MaxAdRevenueListener
                val ad = payload as MaxAd
                v2_2.m(flag, listener, ad)
            }

            5 -> {
                val listener = target as MaxAdRequestListener
                val adUnitId = payload as String
                v2_2.u(flag, listener, adUnitId)
            }

            // Both casts happen before the try, so a wrong payload or target type throws without
            // completing the task source.
            6 -> {
                val taskCompletionSource = payload as TaskCompletionSource<Any?>
                val context = target as Context
                try {
                    // 1. Security Check
                    val callingUid = Binder.getCallingUid()
                    // Binder.getCallingUid returns the caller's uid during a binder transaction
                    // and this process's uid otherwise. On a mismatch, neither the preference nor
                    // the delegate is touched.
                    if (callingUid != context.applicationInfo.uid) {
                        Log.e(
                            "FirebaseMessaging",
                            "error configuring notification delegate for package " + context.packageName
                        )
                        return   // run()'s finally still calls trySetResult(null)
                    }

                    // 2. Update SharedPreference flag
                    val prefs = com.bumptech.glide.d_2.Z(context)
                    // The preference is recorded before the delegate changes. apply() commits it
                    // in the background, so run() does not block on disk.
                    val editor = prefs.edit()
                    editor.putBoolean("proxy_notification_initialized", true)
                    editor.apply()

                    // 3. Update the NotificationManager delegate
                    val notificationManager =
                        context.getSystemService(NotificationManager::class.java)
                    // With flag true the delegate is set unconditionally. With flag false it is
                    // cleared only when it equals that exact package, so a delegate naming any
                    // other package is left in place.
                    if (flag) {
                        notificationManager.notificationDelegate = "com.google.android.gms"
                    } else {
                        if ("com.google.android.gms" == notificationManager.notificationDelegate) {
                            notificationManager.notificationDelegate = null
                        }
                    }
                } finally {
                    // Running in finally completes the task on the early return and also when an
                    // exception is thrown above. trySetResult leaves an already completed task
                    // unchanged.
                    taskCompletionSource.trySetResult(null)
                }
            }

            7 -> {
                val controller = target as v_2.s_2
                val json = payload as String
                v_2.s_2.c(controller, flag, json)
            }

            8 -> {
                val adInfo = target as LevelPlayAdInfo
                val handler = payload as xa_2
                xa_2.r(flag, adInfo, handler)
            }

            9 -> {
                // The cast is only to List<*>, so element types are not checked here.
                val events = payload as List<*>
                TTAppEventLogger.k(target as TTAppEventLogger, events, flag)
            }

            10 -> {
                val observer = payload as LocationControllerObserver
                Tb_2.a(target as Tb_2, observer, flag)
            }

            else -> {
                // This branch handles kind 11 and also any unlisted value, including negative
                // ones.
                val info = payload as Hi
                ni.a(target as oi, info, flag)
            }
        }
    }
}
