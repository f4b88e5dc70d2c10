/*
 * Models each debugging screen the suite can open as a sealed set of singleton objects. Each
 * object holds the name of an adapter class, whose presence decides availability, and a string
 * resource for its button label. Every object reaches its screen only through reflection: it looks
 * up a function by name in another adapter class and invokes it statically with the current
 * activity. Lookup and invocation failures are caught and logged as warnings, with a trace built
 * by getStackTraceString. Only GoogleTestingTool then tries a second route, calling the Mobile Ads
 * SDK's inspector directly.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuite
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnAdInspectorClosedListener
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * classname is only used for the availability check, and open invokes a different class. A tool
 * can therefore report itself available while open still ends in the logged warning.
 */
internal sealed class TestingTool(
    val classname: String,
    val displayNameResource: Int,
) {
    /**
     * Returns true when Class.forName resolves classname, which also initializes that class on the
     * first check. Only ClassNotFoundException is turned into false; errors thrown while linking
     * or initializing the class propagate to the caller.
     */
    fun isAvailable(): Boolean = try {
        Class.forName(classname)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    internal object MaxTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork",
        displayNameResource = com.drabenex.xmediator.core.R.string.com_weldedor_string_button_testing_tools_max,
    ) {
        override fun open(activity: Activity) {
            try {
                // invoke gets null as its receiver, so the looked-up method must be static. Its
                // parameter list must be exactly (Context), or getMethod throws
                // NoSuchMethodException, which is caught below.
                Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
                    .getMethod("openMediationDebugger", Context::class.java)
                    .invoke(
                        null,
                        activity,
                    )
            } catch (e: Exception) {
                // Any Exception ends here, including InvocationTargetException wrapping a failure
                // thrown inside the adapter function. The warning text is supplied as a lambda.
                XMediatorLogger.warning(Category.DebuggingSuite) { formatMaxError(e) }
            }
        }

        private fun formatMaxError(e: Exception) = "Couldn't open Max's Mediation Debugger through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"
    }

    internal object GoogleTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork",
        displayNameResource = com.drabenex.xmediator.core.R.string.com_weldedor_string_button_testing_tools_google,
    ) {
        override fun open(activity: Activity) {
            try {
                // The second argument is the Runnable from createFallbackRunnable, so the adapter
                // gets a callback that logs when the inspector closes.
                Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
                    .getMethod("openAdInspector", Context::class.java, Runnable::class.java)
                    .invoke(
                        null,
                        activity,
                        createFallbackRunnable(),
                    )
            } catch (e: Exception) {
                // Unlike the other tools, a failure here is not final: after logging, the Mobile
                // Ads SDK method is tried directly.
                XMediatorLogger.warning(Category.DebuggingSuite) { formatGoogleError(e) }
                openAdInspectorDirect(activity)
            }
        }

        private fun formatGoogleError(e: Exception) =
            "Couldn't open Google's AdInspector through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"

        private fun createFallbackRunnable() =
            Runnable {
                XMediatorLogger.debug(Category.DebuggingSuite) { "Google's AdInspector closed." }
            }

        private fun openAdInspectorDirect(activity: Activity) {
            try {
                XMediatorLogger.debug(Category.DebuggingSuite) { "Attempting to open Google's AdInspector using fallback" }
                // The SDK's static openAdInspector is looked up reflectively. Its listener
                // argument is a dynamic Proxy implementing OnAdInspectorClosedListener, and every
                // interface call on it goes through the InvocationHandler. Only
                // onAdInspectorClosed runs the logging runnable.
                MobileAds::class.java.getMethod(
                    "openAdInspector",
                    Context::class.java,
                    OnAdInspectorClosedListener::class.java
                ).invoke(null, activity, Proxy.newProxyInstance(
                    OnAdInspectorClosedListener::class.java.classLoader,
                    arrayOf(OnAdInspectorClosedListener::class.java),
                    InvocationHandler { _, method, _ ->
                        if (method.name == "onAdInspectorClosed") {
                            createFallbackRunnable().run()
                        }
                        // The handler returns null for every call, which is the required return
                        // for a void method such as onAdInspectorClosed.
                        null
                    },
                ))
            } catch (e: Exception) {
                // A failure of the fallback is only logged. Its message uses the exception's
                // toString rather than the message plus stack trace used elsewhere.
                XMediatorLogger.warning(Category.DebuggingSuite) { formatFallbackError(e) }
            }
        }

        private fun formatFallbackError(e: Exception) =
            "Couldn't open Google's AdInspector using fallback: $e"
    }

    internal object FairBidTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.fairbid.XMediatorFairBidPostbidMediationNetwork",
        displayNameResource = com.drabenex.xmediator.core.R.string.com_weldedor_string_button_testing_tools_fairbid,
    ) {
        override fun open(activity: Activity) {
            try {
                // This adapter function takes an Activity, not a Context, so getMethod must be
                // given Activity::class.java; a Context signature would not match.
                Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
                    .getMethod("openTestSuite", Activity::class.java)
                    .invoke(
                        null,
                        activity,
                    )
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.DebuggingSuite) { formatFairBidError(e) }
            }
        }

        private fun formatFairBidError(e: Exception) = "Couldn't open FairBid Test Suite through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"
    }

    internal object LevelPlayTestingTool : TestingTool(
        classname = "com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation",
        displayNameResource = com.drabenex.xmediator.core.R.string.com_weldedor_string_button_testing_tools_levelplay,
    ) {
        override fun open(activity: Activity) {
            try {
                // Same static invocation as the other tools, with the activity passed as a
                // Context.
                Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
                    .getMethod("openIntegrationTestSuite", Context::class.java)
                    .invoke(
                        null,
                        activity,
                    )
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.DebuggingSuite) { formatLevelPlayError(e) }
            }
        }

        private fun formatLevelPlayError(e: Exception) =
            "Couldn't open LevelPlay's Test Suite through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}"
    }

    /**
     * Each object implements this as a reflective call. Every implementation catches Exception, so
     * callers receive neither a result nor an ordinary exception.
     */
    abstract fun open(activity: Activity)

    /**
     * Builds the exception class name, a colon and the message, then one tab-indented "at" line
     * per frame. For example, "java.lang.NoSuchMethodException: x" is followed by lines such as
     * "\tat Foo.bar(Foo.kt:1)". A null message is appended as the text null. Causes are not
     * walked, so only the outer exception's frames appear.
     */
    internal fun getStackTraceString(throwable: Throwable): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(throwable.javaClass.name).append(": ").append(throwable.message).append("\n")
        throwable.stackTrace.forEach { element ->
            stringBuilder.append("\tat ").append(element).append("\n")
        }
        return stringBuilder.toString()
    }
}
