/*
 * Runs one of twelve deferred tasks as a Callable, with kind picking the task and source as its
 * only input. call() routes kinds 0–10 to a private method each and every other value to
 * loadAppMetricaState. Each method casts source to the type it needs, and most forward straight to
 * a library call. readStoredConfig parses a JSON file while holding a lock on its store.
 * initializeSdk restores a cached AccessToken and Profile, calls the init callback, then logs and
 * flushes app events.
 */
package app.dispatch2

import ads.AppTrack
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import androidx.webkit.internal.WebViewRenderProcessImpl
import androidx.work.impl.utils.IdGenerator
import app.billing.compat.CompositeHandler
import app.fensatix.FensaTix
import app.workers.AnimationCacheLoader
import com.facebook.AccessToken
import com.facebook.Profile
import com.facebook.appevents.FlushReason
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.vungle.ads.internal.session.UnclosedAdDetector
import configs.ConfigProvider
import configstore.ConfigContainer
import configstore.ConfigFileStore
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import yads.ws2

/**
 * kind is fixed at construction. Kinds 2, 3 and the default branch cast source without a null
 * check, so a null source throws there; the other kinds accept null.
 */
class TaskCallable(@JvmField val source: Any?, @JvmField val kind: Int) : Callable<Any?> {
    private  fun fromWindowManager(): Any? {
        return ws2.a(source as WindowManager?)
    }

    private  fun loadFromStream(): Any? {
        return AnimationCacheLoader.load(source as ByteArrayInputStream?, null)
    }

    private  fun getFirebaseConfig(): Any? {
        return (source as ConfigProvider).get("firebase")
    }

    private  fun readStoredConfig(): Any? {
        val store = source as ConfigFileStore
        // Locks on the store so two readers of the same ConfigFileStore do not interleave. A
        // missing file yields null instead of an error.
        synchronized(store) {
            val input = try {
                store.context.openFileInput(store.fileName)
            } catch (e: FileNotFoundException) {
                return null
            }
            // The stream's available() count sizes a single buffer, which is decoded as UTF-8 and
            // parsed into a ConfigContainer.
            val result = try {
                val bytes = input.available()
                val buffer = ByteArray(bytes)
                input.read(buffer, 0, bytes)
                val content = String(buffer, charset("UTF-8"))
                ConfigContainer.fromJson(JSONObject(content))
            } catch (e: JSONException) {
                input.close()
                return null
            } catch (e: FileNotFoundException) {
                input.close()
                return null
            } catch (e: Throwable) {
                input.close()
                throw e
            }
            input.close()
            return result
        }
    }

    private  fun wrapReplyProxy(): Any? {
        return JavaScriptReplyProxyImpl.a(source as JsReplyProxyBoundaryInterface?)
    }

    private  fun wrapRenderProcess(): Any? {
        return WebViewRenderProcessImpl.a(source as WebViewRendererBoundaryInterface?)
    }

    private  fun generateId(): Any? {
        return IdGenerator.b(source as IdGenerator?)
    }

    /** Restores the cached token and profile, activates the app, logs the auto app link event and flushes. */
    private  fun initializeSdk(): Any? {
        val callback = source as com.facebook.FacebookSdk.InitializeCallback?
        val manager = com.facebook.f.f.x()
        val prefs = manager.b.a
        var token: AccessToken? = null
        // The cached token is read from shared preferences under this key. A JSONException while
        // parsing leaves token null, and startup continues without one.
        if (prefs.contains("com.facebook.AccessTokenManager.CachedAccessToken")) {
            val str = prefs.getString("com.facebook.AccessTokenManager.CachedAccessToken", null)
            if (str != null) {
                try {
                    val obj = JSONObject(str)
                    val maxDate = AccessToken.m
                    token = com.facebook.applinks.b_2.t(obj)
                } catch (e: JSONException) {
                    token = null
                }
            }
        }
        if (token != null) {
            // Only a successfully restored token is passed to manager.c, with false as its second
            // argument.
            manager.c(token, false)
        }
        val provider = com.facebook.t_2.d
        val profileManager = provider.get()
        // The cached profile follows the same pattern: a parse failure counts as no profile, and
        // only a parsed one is handed to profileManager.a.
        val profileString = profileManager.b.a.getString("com.facebook.ProfileManager.CachedProfile", null)
        var userProfile: Profile? = null
        if (profileString != null) {
            try {
                userProfile = Profile(JSONObject(profileString))
            } catch (e: JSONException) {
                userProfile = null
            }
        }
        if (userProfile != null) {
            profileManager.a(userProfile, false)
        }
        val maxDate = AccessToken.m
        // G() is fetched only when b_2.K() holds and the provider's c is null. With a non-null
        // result, K() is checked again: if false, a(null, true) goes to the provider; otherwise
        // at.f goes to H_2.p with a CompositeHandler.
        if (com.facebook.applinks.b_2.K() && provider.get().c == null) {
            val at = com.facebook.applinks.b_2.G()
            if (at != null) {
                if (!com.facebook.applinks.b_2.K()) {
                    provider.get().a(null, true)
                } else {
                    com.facebook.internal.H_2.p(CompositeHandler(16), at.f)
                }
            }
        }
        // The callback fires after the token and profile are restored and before any event logging
        // below.
        if (callback != null) {
            callback.onInitialized()
        }
        val ctx = com.facebook.k.b()
        val appId = com.facebook.k.d
        val loggerTag = com.facebook.appevents.h.c
        // When w_2.c() is true, a logger for the app id is wrapped in a task and queued on the
        // executor from h.b(). checkNotNull throws if that executor is null.
        if (com.facebook.w_2.c()) {
            val logger = com.facebook.appevents.h(ctx, appId)
            checkNotNull(com.facebook.appevents.h.b())
                .execute(com.applovin.impl.adview.o(12, ctx, logger))
        }
        // The whole block is skipped while FensaTix.isReported returns true for w_2.
        // NameNotFoundException is swallowed, and any other throwable is handed to
        // FensaTix.report.
        if (!FensaTix.isReported(com.facebook.w_2::class.java)) {
            try {
                val ctxA = com.facebook.k.b()
                val info = ctxA.packageManager.getApplicationInfo(ctxA.packageName, 128)
                val md = info.metaData
                // Only a true AutoAppLinkEnabled value in the application's manifest meta-data
                // leads to the fb_auto_applink event. A missing bundle or key counts as false.
                if (md?.getBoolean("com.facebook.sdk.AutoAppLinkEnabled", false) == true) {
                    val logger = com.facebook.appevents.h(ctxA, null)
                    val params = Bundle()
                    // When H_2.y() is false, the event carries a SchemeWarning entry and the same
                    // text is written to the log.
                    if (!com.facebook.internal.H_2.y()) {
                        params.putString("SchemeWarning",
                            "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest")
                        Log.w("com.facebook.w",
                            "You haven't set the Auto App Link URL scheme: fb<YOUR APP ID> in AndroidManifest")
                    }
                    if (com.facebook.w_2.c()) {
                        logger.d("fb_auto_applink", params)
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
            } catch (e: Throwable) {
                FensaTix.report(com.facebook.w_2::class.java, e)
            }
        }
        val ctxB = com.facebook.k.b().applicationContext
        val logger = com.facebook.appevents.h(ctxB, null)
        // Flushes pending app events with reason EXPLICIT, guarded by FensaTix keyed on a freshly
        // created logger. A failure is reported instead of thrown, and the method then returns
        // null.
        if (!FensaTix.isReported(logger)) {
            try {
                com.facebook.appevents.d_2.c(FlushReason.EXPLICIT)
            } catch (e: Throwable) {
                FensaTix.report(logger, e)
            }
        }
        return null
    }

    private  fun crashlyticsTask(): Any? {
        return CrashlyticsCore.b(source as CrashlyticsCore?)
    }

    private  fun detectUnclosedAds(): Any? {
        return UnclosedAdDetector.b(source as UnclosedAdDetector?)
    }

    private  fun runAppMetricaTask(): Any? {
        return io.appmetrica.analytics.impl.U_2.e(source as io.appmetrica.analytics.impl.U_2?)
    }

    private  fun loadAppMetricaState(): Any? {
        return (source as io.appmetrica.analytics.impl.y0_2).p()
    }

    /**
     * Any kind outside 0–10, negative values included, falls through to loadAppMetricaState, which
     * requires source to be a non-null y0_2.
     */
    @Throws(IOException::class)
    override fun call(): Any? = when (kind) {
        0 -> fromWindowManager()
        1 -> loadFromStream()
        2 -> getFirebaseConfig()
        3 -> readStoredConfig()
        4 -> wrapReplyProxy()
        5 -> wrapRenderProcess()
        6 -> generateId()
        7 -> initializeSdk()
        8 -> crashlyticsTask()
        9 -> detectUnclosedAds()
        10 -> runAppMetricaTask()
        else -> loadAppMetricaState()
    }
}
