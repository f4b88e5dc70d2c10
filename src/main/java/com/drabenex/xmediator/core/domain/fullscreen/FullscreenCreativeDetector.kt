/*
 * Identifies the creative shown by a fullscreen ad by searching the first resumed activity's view
 * tree for a WebView and pulling JSON or HTML out of it. Factory.create builds a detector from a
 * successful load result, and registerCallbacks must then be called for anything to happen. On the
 * first activity resume, detection is launched on a main-thread coroutine scope. detectCreative
 * takes the window's root view and runs the JSON path, the WebView path, or both, depending on
 * toggles. Reflection walks class hierarchies looking for named fields, and every log line is
 * prefixed with the ad type and lifecycle id from CreativeAdInfo.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Holds the ad's metadata, the dispatchers used for UI-thread work, and the application where the
 * activity lifecycle callbacks are registered.
 */
internal class FullscreenCreativeDetector(
    internal val adInfo: CreativeAdInfo,
    internal val dispatchers: CoroutineDispatchers,
    private val application: Application
) {

    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope. The main dispatcher
     * runs launched detection on the UI thread, where views and WebViews can be touched.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.main)
    private var callbacks: LifecycleCallbacks? = null
    /**
     * Set on the first resumed activity so that each detector launches detection at most once,
     * even if later activities resume.
     */
    private var detected = false

    /**
     * Keeps the registered instance so that unregisterCallbacks can remove exactly that object
     * later.
     */
    fun registerCallbacks() {
        val newCallbacks = LifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(newCallbacks)
        this.callbacks = newCallbacks
    }

    /**
     * Any Throwable from unregistering is swallowed. Clearing the reference afterwards makes a
     * second call a no-op.
     */
    private fun unregisterCallbacks() {
        callbacks?.let { callbacks ->
            try {
                application.unregisterActivityLifecycleCallbacks(callbacks)
            } catch (_: Throwable) {
            }
        }
        callbacks = null
    }

    internal companion object {
        val detectorTag = Category("CREATIVE-DETECTOR")
        val webViewTag = Category("CREATIVE-WEBVIEW")
        val jsonTag = Category("MAX-JSON")
    }

    /**
     * Metadata copied from the load result and used only in log prefixes and messages.
     */
    data class CreativeAdInfo(
        val adNetwork: String,
        val mediation: String,
        val instanceId: String,
        val lifecycleId: String,
        val ecpm: Float,
        val adType: AdType
    )

    object Factory {
        fun create(
            result: LoadResult2,
            dispatchers: CoroutineDispatchers,
            application: Application
        ): FullscreenCreativeDetector? {
            // Yields no detector when the feature toggle is off or the result has no successful
            // instance, so callers must handle null.
            if (XMediatorToggles.fullscreenCreativeDetector.not()) return null
            val adResult = result.instanceSuccess() ?: run {
                XMediatorLogger.warning(detectorTag) { "No ad result success" }
                return null
            }
            val info = CreativeAdInfo(
                adNetwork = adResult.info.name,
                mediation = adResult.adRequest.adNetworkType.key,
                instanceId = adResult.info.instanceId,
                lifecycleId = result.entity.id,
                ecpm = adResult.ecpm,
                adType = result.adType
            )
            return FullscreenCreativeDetector(info, dispatchers, application)
        }
    }

    /**
     * Runs a chain of checks on the first WebView found depth-first: its class name, then a field
     * named "e" on the WebView, then extractJson on that field's value. Each failed check logs and
     * returns. Success only logs the full JSON at debug under the MAX-JSON tag, and any Exception
     * is turned into a warning.
     */
    fun detectJson(rootView: View) {
        try {
            // Find WebView
            val webView = findWebView(rootView)
            if (webView == null) {
                XMediatorLogger.info(detectorTag) { prefixLog("AppLovin creative not found - no WebView") }
                return
            }

            // Verify WebView is AppLovin class
            val webViewClass = webView.javaClass
            // Passes on an exact class-name match or any name containing "applovin"
            // case-insensitively. For example, "com.AppLovin.x.Foo" passes, while
            // "android.webkit.WebView" returns here.
            if (!webViewClass.name.let { it == "com.applovin.impl.adview.b" || it.contains("applovin", ignoreCase = true) }) {
                XMediatorLogger.info(detectorTag) { prefixLog("AppLovin creative not found - WebView is not AppLovin class") }
                return
            }

            // Find field "e" by searching in class hierarchy
            var currentClass: Class<*>? = webViewClass
            var eField: Field? = null

            // getDeclaredField sees private fields but only in that exact class, so the loop
            // climbs superclasses. It stops at the first class declaring the field, or after
            // Object, whose superclass is null.
            while (currentClass != null && eField == null) {
                try {
                    eField = currentClass.getDeclaredField("e")
                } catch (e: NoSuchFieldException) {
                    currentClass = currentClass.superclass
                }
            }

            if (eField == null) {
                XMediatorLogger.info(detectorTag) { prefixLog("AppLovin creative not found - field 'e' not found") }
                return
            }

            // Needed to read a non-public field. If access is refused, the exception is caught by
            // the outer catch and logged as a warning.
            eField.isAccessible = true
            val creativeObject = eField.get(webView)

            if (creativeObject == null) {
                XMediatorLogger.info(detectorTag) { prefixLog("AppLovin creative not found - field 'e' is null") }
                return
            }

            // Extract JSON from creative object
            val originalFullResponse = extractJson(creativeObject)

            if (originalFullResponse.isNullOrEmpty()) {
                XMediatorLogger.info(detectorTag) { prefixLog("AppLovin creative not found - originalFullResponse is null or empty") }
                return
            }

            XMediatorLogger.debug(jsonTag) { originalFullResponse }
        } catch (e: Exception) {
            XMediatorLogger.warning(detectorTag) { prefixLog("Failed to extract AppLovin creative: ${e.message}")
            }
        }
    }

    /**
     * Makes two passes. The first checks named fields across the whole class hierarchy. The second
     * checks only fields declared on the object's own class, looking for JSON-typed values. It
     * returns null when neither pass finds anything, or when reflection throws.
     */
    private fun extractJson(obj: Any): String? {
        return try {
            val objClass = obj.javaClass

            // First try specific field names that commonly contain JSON
            val commonJsonFieldNames = listOf("originalFullResponse", "fullResponse", "adObject", "response")

            // The order of names decides which field wins. For example, if "originalFullResponse"
            // is null and "fullResponse" holds "{...}", then "fullResponse" is returned. A value
            // must start with "{" or "[" to count.
            for (fieldName in commonJsonFieldNames) {
                // Search in class hierarchy
                var currentClass: Class<*>? = objClass
                var jsonField: Field? = null

                while (currentClass != null && jsonField == null) {
                    try {
                        jsonField = currentClass.getDeclaredField(fieldName)
                    } catch (_: NoSuchFieldException) {
                        currentClass = currentClass.superclass
                    }
                }

                if (jsonField != null) {
                    jsonField.isAccessible = true
                    val value = jsonField.get(obj)
                    val jsonString = value?.toString()

                    if (!jsonString.isNullOrEmpty() && (jsonString.startsWith("{") || jsonString.startsWith("["))) {
                        XMediatorLogger.debug(detectorTag) { prefixLog("Found JSON in field '$fieldName' of class ${objClass.name}") }
                        return jsonString
                    }
                }
            }

            // If not found, try searching all fields for JSON-like objects
            objClass.declaredFields.forEach { field ->
                try {
                    field.isAccessible = true
                    // Null values are skipped. The return at 189 leaves extractJson itself, not
                    // just the lambda, because forEach is inline.
                    val value = field.get(obj) ?: return@forEach

                    // Check if field contains JSON or is a JSON object type
                    val fieldType = value.javaClass.name.lowercase()
                    // Matches on the value's runtime class, not on the field's declared type. For
                    // example, a field typed Any that holds a JSONObject qualifies.
                    if (fieldType.contains("json") || value.javaClass.simpleName == "JSONObject") {
                        val jsonString = value.toString()
                        if (jsonString.startsWith("{") || jsonString.startsWith("[")) {
                            XMediatorLogger.debug(detectorTag) { prefixLog("Found JSON object in field '${field.name}' (type: ${value.javaClass.simpleName})") }
                            return jsonString
                        }
                    }
                } catch (_: Exception) {
                    // Skip this field and continue
                }
            }

            // Lists the declared field names so that a miss can be diagnosed from the log.
            XMediatorLogger.debug(detectorTag) { prefixLog("No JSON field found in ${objClass.name}. Available fields: ${objClass.declaredFields.joinToString { it.name }}") }
            null
        } catch (e: Exception) {
            XMediatorLogger.warning(detectorTag) { prefixLog("Failed to extract JSON via reflection: ${e.message}") }
            null
        }
    }

    /**
     * Searches depth-first in pre-order, visiting children by index, and returns the first WebView
     * found. A non-group view that is not a WebView ends its branch.
     */
    private fun findWebView(rootView: View): WebView? {
        if (rootView is WebView) return rootView

        if (rootView is ViewGroup) {
            for (i in 0 until rootView.childCount) {
                val child = rootView.getChildAt(i)
                val webView = findWebView(child)
                if (webView != null) return webView
            }
        }

        return null
    }

    /**
     * Uses the same first WebView as detectJson. The class-name check is not applied on this path.
     */
    suspend fun detectWebView(rootView: View) {
        val webView = findWebView(rootView)
        if (webView == null) {
            XMediatorLogger.info(detectorTag) { prefixLog("WebView not found") }
            return
        }

        withContext(dispatchers.main) {
            // The markup is read through JavaScript once the page has loaded; reflection is the
            // fallback only when JavaScript gives null (ExtractHtmlFromWebViewCoroutine), and the
            // creative is logged with the ad's metadata.
            extractHtmlFromWebView(webView)
        }
    }

    // Reads the rendered document markup through JavaScript (on the UI thread)
    internal suspend fun fetchOuterHtml(webView: WebView): String? = withContext(dispatchers.main) {
        // Suspends until JsStringResultCallback resumes the continuation with the script result.
        // The withContext(main) above is needed because evaluateJavascript must be invoked on the
        // UI thread.
        suspendCancellableCoroutine<String?> { continuation ->
            webView.evaluateJavascript(
                "document.documentElement.outerHTML",
                JsStringResultCallback(this@FullscreenCreativeDetector, continuation)
            )
        }
    }

    // Reads the creative's markup from the AppLovin creative object by reflection
    internal fun extractHtml(webView: WebView): String? {
        // Reads the field named "e" from the WebView, then "n" from that value, and finally falls
        // back to scanning String fields. Exceptions are logged at debug level only, and null is
        // returned.
        return try {
            val webViewClass = webView.javaClass

            // Search for AppLovin's creative object
            var eField: Field? = null
            var currentClass: Class<*>? = webViewClass

            while (currentClass != null && eField == null) {
                try {
                    eField = currentClass.getDeclaredField("e")
                } catch (_: NoSuchFieldException) {
                    currentClass = currentClass.superclass
                }
            }

            // A missing or null "e" value falls through to the null result at 306.
            if (eField != null) {
                eField.isAccessible = true
                val creativeObject = eField.get(webView)

                if (creativeObject != null) {
                    // The "n" field contains the actual HTML string
                    var nField: Field? = null
                    var crClass: Class<*>? = creativeObject.javaClass

                    while (crClass != null && nField == null) {
                        try {
                            nField = crClass.getDeclaredField("n")
                        } catch (_: NoSuchFieldException) {
                            crClass = crClass.superclass
                        }
                    }

                    val html = if (nField != null) {
                        nField.isAccessible = true
                        // The as? cast gives null for a non-String value, which then goes to the
                        // fallback scan.
                        nField.get(creativeObject) as? String
                    } else {
                        null
                    }

                    if (!html.isNullOrEmpty()) {
                        return html
                    }

                    // Fallback: search for any String that looks like HTML in the creative object
                    return creativeObject.javaClass.declaredFields.firstNotNullOfOrNull { field ->
                        if (field.type == String::class.java) {
                            // The fallback covers only String-typed fields declared on the
                            // object's own class. The first value whose lowercase form contains
                            // "<html", "<body", "<a " or "<button" wins. For example, "<DIV><A
                            // href=x>" matches via "<a ".
                            field.isAccessible = true
                            val value = field.get(creativeObject) as? String
                            if (value?.lowercase()?.let {
                                    it.contains(
                                        "<html"
                                    ) || it.contains("<body") || it.contains("<a ") || it.contains("<button")
                                } == true) {
                                return@firstNotNullOfOrNull value
                            }
                        }
                        null
                    }
                }
            }
            null
        } catch (e: Exception) {
            XMediatorLogger.debug(detectorTag) { prefixLog("Failed to extract HTML from fields: ${e.message}") }
            null
        }
    }

    internal suspend fun detectCreative(activity: Activity) {
        withContext(dispatchers.main) {
            // Returns early if the activity has no window or decor view.
            val rootView = activity.window?.decorView?.rootView
            if (rootView == null) {
                XMediatorLogger.warning(detectorTag) { prefixLog("No root view found") }
                return@withContext
            }

            XMediatorLogger.info(detectorTag) {
                prefixLog(
                    "Detecting for ${adInfo.mediation}-${adInfo.adNetwork}, class ${rootView.javaClass.simpleName}, iid: ${adInfo.instanceId}"
                )
            }

            // Both toggles can be on, in which case the JSON pass runs before the WebView pass on
            // the same root view.
            if (XMediatorToggles.fullscreenCreativeDetectorJson) {
                XMediatorLogger.info(detectorTag) { prefixLog("Will detect json") }
                detectJson(rootView)
            }

            if (XMediatorToggles.fullscreenCreativeDetectorWebView) {
                XMediatorLogger.info(detectorTag) { prefixLog("Will detect WebView") }
                detectWebView(rootView)
            }
        }
    }

    internal fun prefixLog(message: String): String {
        // For example, an ad type value V and lifecycle id "abc" give "[V](lid:abc) WebView not
        // found".
        return "[${adInfo.adType.value}](lid:${adInfo.lifecycleId}) $message"
    }

    /**
     * Forwards lifecycle events to the detector and uses only the resume and destroy events.
     */
    private class LifecycleCallbacks(private val detector: FullscreenCreativeDetector) :
        Application.ActivityLifecycleCallbacks {

        override fun onActivityDestroyed(activity: Activity) {
            // Fires for any destroyed activity, not only the one that triggered detection.
            detector.unregisterCallbacks()
        }

        override fun onActivityResumed(activity: Activity) {
            // Only the first resume after registration starts detection. Every later resume, in
            // any activity, returns here.
            if (detector.detected) return
            detector.detected = true

            val activityRef = WeakReference(activity)
            XMediatorLogger.debug(detectorTag) { detector.prefixLog("Activity resumed: ${activity.javaClass.simpleName}") }
            // The coroutine runs on the main-dispatcher scope, so the resume callback itself
            // returns without waiting for detection.
            detector.scope.launch {
                detector.detectCreativeInActivity(activity)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

}
