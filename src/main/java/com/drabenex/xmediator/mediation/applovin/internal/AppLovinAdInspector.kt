package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.applovin.impl.sdk.ad.AppLovinAdImpl
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.lang.reflect.Field

/**
 * Singleton: all state lives in these fields and is cleared by reset when the fullscreen activity
 * is destroyed.
 */
object AppLovinAdInspector {

    private const val APPLOVIN_FULLSCREEN_ACTIVITY = "com.applovin.adview.AppLovinFullscreenActivity"
    private const val APPLOVIN_AD_WEBVIEW = "com.applovin.impl.adview.b"

    val htmlTag = Category("MAX-HTML")
    val jsonTag = Category("MAX-JSON")

    data class MaxAdInfo(val html: String?, val json: String?)

    var initialized = false
    var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    var application: Application? = null
    var mainHandler: Handler? = null
    var logHtml = false
    var webViewRef: WeakReference<WebView>? = null
    var pendingHtmlTask: HtmlPollTask? = null
    var activityRef: WeakReference<Activity>? = null
    var lastActivityHash: Int? = null

    fun init(
        application: Application,
        category: Category,
        logTag: String,
        logHtml: Boolean,
        onResult: (AppLovinAdType) -> Unit,
    ) {
        // Repeated init calls do nothing while initialized; after reset clears the flag, a new
        // init registers fresh callbacks.
        if (initialized) return
        initialized = true

        this.application = application
        // Poll tasks run on the main looper, the thread where the view tree may be read.
        this.mainHandler = Handler(Looper.getMainLooper())
        this.logHtml = logHtml

        val newLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                val activityClass = activity.javaClass.name
                // Only the AppLovin fullscreen activity is inspected; resumes of every other
                // activity are ignored.
                if (activityClass != APPLOVIN_FULLSCREEN_ACTIVITY) return
                if (AdapterFlags.userConsent) {
                    // The same fullscreen activity instance is only inspected once
                    val currentHash = System.identityHashCode(activity)
                    if (lastActivityHash == currentHash) {
                        XMediatorLogger.debug(category) { "$logTag onActivityResumed: MISMO activity, skip" }
                        return
                    }
                    lastActivityHash = currentHash
                }

                val callbackRef = lifecycleCallbacks
                // Weak so the inspector never keeps the activity alive; poll tasks search its view
                // tree when no WebView is known yet.
                activityRef = WeakReference(activity)


                XMediatorLogger.debug(category) { "$logTag onActivityResumed" }

                if (!initialized) {
                    XMediatorLogger.debug(category) { "$logTag onActivityResumed: initialized=false" }
                    return
                }

                val decorView = activity.window?.decorView
                if (decorView == null) {
                    XMediatorLogger.debug(category) { "$logTag onActivityResumed: decorView=null" }
                    return
                }

                val webView = findWebView(decorView)
                // The WebView may not be attached yet at resume, so polling retries the lookup
                // through activityRef.
                if (webView == null) {
                    XMediatorLogger.debug(category) { "$logTag onActivityResumed: WebView no encontrado aún, iniciando polling" }
                    val pollTask = HtmlPollTask(null, category, logTag, onResult)
                    // At most one poll task is pending: the previous one is cancelled before the
                    // new one is posted, so loops never stack.
                    pendingHtmlTask?.let { mainHandler?.removeCallbacks(it) }
                    pendingHtmlTask = pollTask
                    mainHandler?.post(pollTask)
                } else {
                    try {
                        val info = extractAdInfo(webView)
                        if (info.json != null) {
                            XMediatorLogger.debug(jsonTag) { "${info.json}" }
                        }
                        val fetchedData = info.html
                        // Missing or empty HTML leaves the state unchanged and reports nothing.
                        if (fetchedData != null && fetchedData.isNotEmpty()) {
                            val newState = detectButtonType(fetchedData, category, logTag)
                            XMediatorLogger.debug(category) { "$logTag onActivityResumed: detected=$newState, htmlLength=${info.html?.length}" }
                            if (logHtml) {
                                XMediatorLogger.debug(htmlTag) { "${info.html}" }
                            }
                            AppLovinStaticState.state = newState
                            onResult(newState)
                        }
                    } catch (t: Throwable) {
                        XMediatorLogger.error(category) { "$logTag onActivityResumed: error ${t.message}" }
                        AppLovinStaticState.state = AppLovinAdType.ERROR
                        onResult(AppLovinAdType.ERROR)
                    }
                    if (AdapterFlags.destroyed) {
                        val pollTask = HtmlPollTask(webView, category, logTag, onResult)
                        pendingHtmlTask?.let { mainHandler?.removeCallbacks(it) }
                        pendingHtmlTask = pollTask
                        mainHandler?.post(pollTask)
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity.javaClass.name == APPLOVIN_FULLSCREEN_ACTIVITY) {
                    XMediatorLogger.debug(category) { "$logTag onActivityDestroyed" }
                    // Destroying the fullscreen activity unregisters these callbacks too; a later
                    // ad needs init to be called again.
                    reset()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        }

        application.registerActivityLifecycleCallbacks(newLifecycleCallbacks)
        lifecycleCallbacks = newLifecycleCallbacks

    }

    fun reset() {
        initialized = false

        // Cancelled while mainHandler is still referenced; a task already running stops on its own
        // because initialized is now false.
        pendingHtmlTask?.let { mainHandler?.removeCallbacks(it) }
        pendingHtmlTask = null

        mainHandler = null
        webViewRef = null
        activityRef = null
        lastActivityHash = null

        lifecycleCallbacks?.let { callbacks ->
            runCatching { application?.unregisterActivityLifecycleCallbacks(callbacks) }
        }

        lifecycleCallbacks = null
        application = null
    }

    // Prefers an AppLovin WebView; otherwise returns the first WebView found
    fun findWebView(view: View): WebView? {
        return when (view) {
            is WebView -> {
                val host = view.javaClass.name
                if (host == APPLOVIN_AD_WEBVIEW || host.contains("applovin", ignoreCase = true)) {
                    view
                } else {
                    view
                }
            }

            is ViewGroup -> {
                // Depth-first: the first AppLovin WebView is returned at once; otherwise the first
                // WebView in child order is returned.
                var fallback: WebView? = null
                for (i in 0 until view.childCount) {
                    val result = findWebView(view.getChildAt(i))
                    if (result != null) {
                        val host = result.javaClass.name
                        if (host == APPLOVIN_AD_WEBVIEW || host.contains(
                                "applovin",
                                ignoreCase = true
                            )
                        ) return result
                        if (fallback == null) fallback = result
                    }
                }
                fallback
            }

            else -> null
        }
    }

    fun extractAdInfo(webView: WebView): MaxAdInfo {
        return try {
            val maxWebView = webView.javaClass

            // Non-AppLovin WebViews get empty info without any reflection.
            if (maxWebView.name != APPLOVIN_AD_WEBVIEW && !maxWebView.name.contains("applovin", true)) return MaxAdInfo(
                null,
                null
            )

            // Walk up the class hierarchy looking for the field holding the ad
            var c: Class<*> = maxWebView
            var eField: Field? = null
            while (true) {
                try {
                    // getDeclaredField sees only the class's own fields, so the loop climbs
                    // superclasses until the superclass is null.
                    eField = c.getDeclaredField("e")
                    break
                } catch (_: NoSuchFieldException) {}
                c = c.superclass ?: break
            }
            if (eField == null) return MaxAdInfo(null, null)

            // The field may be private, so it must be made accessible before reading.
            eField.isAccessible = true

            val adView = eField.get(webView) ?: return MaxAdInfo(null, null)

            // JSON is read only when autoRetryEnabled is set and the ad is an AppLovinAdImpl;
            // otherwise it is null.
            val json: String? = if (AdapterFlags.autoRetryEnabled) {
                (adView as? AppLovinAdImpl)?.originalFullResponse?.toString()
            } else null

            // Walk up the ad's class hierarchy looking for the field holding the HTML
            var ca: Class<*> = adView.javaClass
            var nField: Field? = null
            while (true) {
                try {
                    nField = ca.getDeclaredField("n")
                    break
                } catch (_: NoSuchFieldException) {}
                ca = ca.superclass ?: break
            }
            val htmlVal = nField?.let { it.isAccessible = true; it.get(adView) as? String }

            // An empty string counts as absent, so the fallback scan still runs.
            if (!htmlVal.isNullOrEmpty()) {
                return MaxAdInfo(htmlVal, json)
            }

            // Fallback: any string field of the ad that looks like HTML
            for (field in adView.javaClass.declaredFields) {
                if (field.type == String::class.java) {
                    field.isAccessible = true
                    val candidate = field.get(adView) as? String ?: continue
                    val lower = candidate.lowercase()
                    if (lower.contains("<html") ||
                        lower.contains("<body") ||
                        lower.contains("<a ") ||
                        lower.contains("<button")
                    ) {
                        return MaxAdInfo(candidate, json)
                    }
                }
            }

            MaxAdInfo(null, json)
        } catch (_: Throwable) {
            MaxAdInfo(null, null)
        }
    }

    // Classifies the ad's control button: NEXT when it shows "next" without a redirect action,
    // CTA when it shows "google play" with a redirect action
    fun detectButtonType(html: String, category: Category, logTag: String): AppLovinAdType {
        var detectedType: AppLovinAdType? = null
        val lower = html.lowercase()

        var hasTwoArrows = false
        var hasNext = false
        var hasInstall = false
        var hasRedirect = false

        // The text was lowercased, so the marker and every pattern below must be lowercase.
        val markerIndex = lower.indexOf("\"controlbutton\"")
        if (markerIndex >= 0) {
            // Only up to 2500 chars from the marker are searched; e.g. a marker at 100 in a
            // 1000-char string gives the block 100..1000.
            val end = minOf(markerIndex + 2500, lower.length)
            val buttonBlock = lower.substring(markerIndex, end)

            hasTwoArrows = buttonBlock.contains("\"style\":\"twoarrows\"")

            // Lazy gap of at most 200 chars between "textdefinition" and "text"; whitespace around
            // the colon and the value is tolerated.
            hasNext = Regex(
                """"textdefinition"[\s\S]{0,200}?"text"\s*:\s*"\s*next\s*"""",
                RegexOption.DOT_MATCHES_ALL
            ).containsMatchIn(buttonBlock)

            hasInstall = Regex(
                """"textdefinition"[\s\S]{0,200}?"text"\s*:\s*"\s*google play\s*"""",
                RegexOption.DOT_MATCHES_ALL
            ).containsMatchIn(buttonBlock)

            // Contents of every "actions" array in the block, joined; the lazy match ends each
            // array at its first ']'.
            val actionsJoined =
                Regex(""""actions"\s*:\s*\[(.*?)\]""", RegexOption.DOT_MATCHES_ALL)
                    .findAll(buttonBlock, 0)
                    .joinToString(",") { it.groupValues[1] }

            hasRedirect = actionsJoined.contains("redirect")

            // NEXT and CTA exclude each other through hasRedirect; any other combination, or no
            // marker, gives UNKNOWN.
            if (hasTwoArrows && hasNext && !hasRedirect) {
                detectedType = AppLovinAdType.NEXT
            }

            if (hasTwoArrows && hasInstall && hasRedirect) {
                detectedType = AppLovinAdType.CTA
            }
        }

        XMediatorLogger.debug(category) {
            "$logTag detectButtonType: twoArrows=$hasTwoArrows, next=$hasNext, install=$hasInstall, redirect=$hasRedirect"
        }

        return detectedType ?: AppLovinAdType.UNKNOWN
    }

    // Re-inspects the ad every 1500 ms and reports type changes
    class HtmlPollTask(
        val webView: WebView?,
        val category: Category,
        val logTag: String,
        val onResult: (AppLovinAdType) -> Unit,
    ) : Runnable {

        /**
         * Last reported type, so the same type is not reported twice by this task.
         */
        var lastType: AppLovinAdType? = null

        override fun run() {
            // After reset the task returns without rescheduling, which ends the polling loop.
            if (!initialized) return

            // Resolution order: cached weak reference, the WebView given at construction, then a
            // fresh search of the activity's view tree, whose result is cached.
            val resolvedWebView = webViewRef?.get()
                ?: webView
                ?: run {
                    val decorView = activityRef?.get()?.window?.decorView
                    if (decorView != null) {
                        val resolved = findWebView(decorView)
                        if (resolved != null) {
                            webViewRef = WeakReference(resolved)
                            XMediatorLogger.debug(category) { "$logTag HtmlPollTask: WebView encontrado $resolved" }
                            resolved
                        } else null
                    } else null
                }

            var changed = false

            val type = if (resolvedWebView != null) {
                val info = extractAdInfo(resolvedWebView)
                val html = info.html

                if (html.isNullOrEmpty()) {
                    XMediatorLogger.debug(category) { "$logTag HtmlPollTask: html vacío" }
                    AppLovinAdType.UNKNOWN
                } else {
                    val detectedType = detectButtonType(html, category, logTag)
                    XMediatorLogger.debug(category) { "$logTag HtmlPollTask: detected=$detectedType, htmlLength=${info.html?.length}" }
                    detectedType
                }
            } else {
                AppLovinAdType.UNKNOWN
            }

            // UNKNOWN never replaces a known type; only a change to a new known type is reported.
            if (type != AppLovinAdType.UNKNOWN && type != lastType) {
                changed = true
                lastType = type
            }

            if (changed) {
                AppLovinStaticState.state = type
                onResult(type)
            }

            // Reschedules itself while initialized; only reset or removeCallbacks ends the loop.
            mainHandler?.postDelayed(this, 1500)
        }
    }
}
