/*
 * Runs one of several deferred actions, chosen by the integer kind and applied to target, which
 * each branch casts to the type it needs. Most branches hand the target straight to a single call.
 * A few do more work: releasing a surface and its texture, choosing which screen follows the
 * splash screen, and scanning an activity's views. Both values are fixed at construction, so each
 * instance always does the same work each time it runs.
 */
package app.tasks

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.View

import app.actions.PostedAction
import app.fensatix.FensaTix
import app.filter.ViewFilter
import app.helpers.PermissionHelper
import app.host.TaskHost
import app.playback.PlaybackCommand
import app.playback.SurfaceListener
import app.player.Player
import app.player.PlayerCallback
import app.scheduling.TaskScheduler
import app.ui2.PrefsStore
import app.video.SurfaceOwner
import app.viewscan.ViewBinder
import app.viewscan.ViewRegistry
import app.viewscan.ViewScanner
import app.viewscan.ViewTree

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.SplashActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import com.hm.admanagerx.isPremium
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A0_2
import com.inmobi.media.F4_2
import com.inmobi.media.O8
import com.inmobi.media.S5_2
import com.inmobi.media.W1_2
import com.inmobi.media.Xn
import com.inmobi.media.gi
import com.inmobi.media.li
import com.inmobi.media.ro
import com.inmobi.media.z2_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.DivVisibilityActionTracker
import com.yandex.div.core.view2.animations.DivTransitionHandler
import com.yandex.div.core.view2.errors.VariableMonitorView

import java.util.concurrent.CopyOnWriteArrayList

import org.prebid.mobile.LogUtil
import org.prebid.mobile.rendering.models.HTMLCreative
import org.prebid.mobile.rendering.views.webview.PrebidWebViewBase
import org.prebid.mobile.rendering.views.webview.WebViewBase

/**
 * Nothing checks at construction that target suits kind; a mismatched pair only fails with a
 * ClassCastException when run() casts it.
 */
class DeferredTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * The label is ignored and kind is always 7, so this instance runs the WebView branch.
     */
    constructor(label: String?, target: WebViewBase?) : this(target, 7)

    override fun run() {
        val t = target
        // Kinds 0 to 23 each have their own branch; any other value, negatives included, falls
        // through to processViews with target cast to ViewScanner.
        when (kind) {
            0 -> (t as AnimatedView).refresh()
            1 -> PostedAction.perform(t as PostedAction)
            2 -> InMobiAudio.a(t as InMobiAudio)
            3 -> {
                val host = t as TaskHost
                // The object built from the host and 27 is not run here; it is submitted to the
                // host's scheduler.
                val d = io.bidmachine.ads.networks.adaptiverendering.d_2(host, 27)
                (host.scheduler as TaskScheduler).submit(d)
            }
            4 -> Div2View.a(t as Div2View)
            5 -> DivVisibilityActionTracker.a(t as DivVisibilityActionTracker)
            6 -> {
                val c = PrebidWebViewBase.q
                val d = t as PrebidWebViewBase
                // An exception from e() is logged with its stack trace through LogUtil using d.b
                // and is not rethrown, so the thread running this task carries on.
                try {
                    d.e()
                } catch (exception: Exception) {
                    val str = "initMraidExpanded failed: " + Log.getStackTraceString(exception)
                    LogUtil.b(d.b, str)
                }
            }

            7 -> {
                val webViewBase = t as WebViewBase
                val abstractCreative = webViewBase.g.f
                // With no creative attached, this branch does nothing.
                if (abstractCreative != null) {
                    val hTMLCreative = abstractCreative as HTMLCreative
                    hTMLCreative.d.g.c()
                    (hTMLCreative.h as PrebidWebViewBase).post(
                        com.vungle.ads.internal.load.a_2(hTMLCreative, 7)
                    )
                }
            }

            8 -> {
                val k = t as SurfaceOwner
                val z: Surface? = k.surface
                // Listeners are cleared only when a surface exists, and before the release below,
                // so none is left writing to a released surface.
                if (z != null) {
                    // tell every listener that the surface is gone before releasing it
                    val iterator: Iterator<SurfaceListener> =
                        k.listeners.iterator()
                    while (iterator.hasNext()) {
                        val next: SurfaceListener = iterator.next()
                        next.target.setOutput(null)
                    }
                }
                val h: SurfaceTexture? = k.surfaceTexture
                // The texture and the surface are released separately because either may be null.
                // Both fields are nulled afterwards, so a second run finds nothing and releases
                // nothing twice.
                if (h != null) {
                    h.release()
                }
                if (z != null) {
                    z.release()
                }
                k.surfaceTexture = null
                k.surface = null
            }

            9 -> A0_2.a(t as A0_2)
            10 -> F4_2.a(t as F4_2)
            11 -> O8.a(t as S5_2)
            12 -> W1_2.a(t as W1_2)
            13 -> Xn.c(t as Xn)
            14 -> gi.a(t as gi)
            15 -> li.a(t as li)
            16 -> ro.a(t as ro)
            17 -> z2_2.a(t as z2_2)
            18 -> DivTransitionHandler.a(t as DivTransitionHandler)
            19 -> VariableMonitorView.a(t as VariableMonitorView)
            20 -> (t as PlaybackCommand).execute()
            21 -> LevelPlayNativeAd.c(t as LevelPlayNativeAd?)
            22 -> {
                val splashActivity = t as SplashActivity
                val prefsStore = PrefsStore.getInstance(splashActivity)
                // If no store is available, the counter is skipped and the user always goes to
                // MainActivity.
                if (prefsStore != null) {
                    // every third session offers the limited deal to non-premium users
                    val count =
                        prefsStore.getInt("offer_limited_session_count") + 1
                    // The count is saved before the check, so it also grows for premium users.
                    prefsStore.putInt("offer_limited_session_count", count)
                    // Worked example: counts 1 and 2 give remainders 1 and 2 and lead to
                    // MainActivity. Count 3 gives remainder 0, so a non-premium user sees
                    // PremiumActivity, while a premium user still goes to MainActivity.
                    if (count % 3 != 0 || splashActivity.isPremium()) {
                        splashActivity.startActivity(
                            Intent(
                                splashActivity,
                                MainActivity::class.java
                            )
                        )
                        // Every path finishes the splash activity after starting the next screen.
                        splashActivity.finish()
                    } else {
                        val premiumIntent = Intent(splashActivity, PremiumActivity::class.java)
                        premiumIntent.putExtra("placementId", "Offer_limited")
                        splashActivity.startActivity(premiumIntent)
                        splashActivity.finish()
                    }
                } else {
                    splashActivity.startActivity(
                        Intent(
                            splashActivity,
                            MainActivity::class.java
                        )
                    )
                    splashActivity.finish()
                }
            }

            23 -> {
                val player = t as Player
                // Listeners are notified with the current event time before the listener set is
                // released; in the opposite order there would be nothing left to notify.
                player.notifyListeners(player.eventTime(), 1028, PlayerCallback(2))
                player.listeners.release()
            }

            else -> processViews(t as ViewScanner)
        }
    }

    // Attaches to every view of the activity that shows a short, non-empty text.
    private fun processViews(scanner: ViewScanner) {
        // The scan is skipped when FensaTix reports ViewScanner as already reported; the outer
        // catch below is where this class reports throwables.
        if (FensaTix.isReported(ViewScanner::class.java)) return
        try {
            try {
                // The activity is read from its weak reference twice; if either the root view or
                // the activity is null, the scan ends without work.
                val activityContentView: View? = PermissionHelper.rootView(scanner.activityRef.get() as Activity?)
                val weakActivity = scanner.activityRef.get() as Activity?
                if (activityContentView == null || weakActivity == null) return

                val allChildViews = ViewTree.collectViews(activityContentView)
                for (view in allChildViews) {
                    if (ViewFilter.isExcluded(view)) continue

                    val viewText: String = ViewTree.textOf(view)
                    // Only texts of length 1 to 300 pass: an empty text is skipped, a
                    // 300-character text is attached, and a 301-character text is skipped.
                    if (viewText.length <= 0 || viewText.length > 300) continue

                    val trackedViews = ViewRegistry.entries
                    ViewBinder.attach(
                        view,
                        activityContentView,
                        weakActivity.localClassName
                    )
                }
            } catch (ignored: Exception) {
            }
        } catch (th: Throwable) {
            FensaTix.report(ViewScanner::class.java, th)
        }
    }
}
