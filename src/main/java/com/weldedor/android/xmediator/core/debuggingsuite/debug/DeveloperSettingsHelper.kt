/*
 * Stores developer overrides in a Preferences DataStore and opens ad-network debugging tools by
 * reflection. setDataStore must be called first: it keeps the store and loads the saved fake
 * country code in the background. setFakeCountryCode and setOverrideTestMode write to that store
 * on IO coroutines, and initOverrideTestMode reads the test-mode override from whichever store it
 * is given. Each open method looks up an adapter class and static method by name and invokes it,
 * and an Exception thrown there is logged as a warning with a formatted stack trace. Google's
 * AdInspector, if its adapter fails, is retried through MobileAds directly with a proxy listener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object DeveloperSettingsHelper {
    /**
     * Stays null until setDataStore runs, and until then the edits below quietly persist nothing.
     */
    private var dataStore: DataStore<Preferences>? = null

    /**
     * Filled in asynchronously by setDataStore, so it can read null for a short time after startup
     * even when a code is saved.
     */
    var customCountryCode: String? = null

    // Persisted in DataStore: true, false, or null (default - no override)
    var overrideTestMode: Boolean? = null
        /**
         * Assigned only in initOverrideTestMode, from the stored integer.
         */
        private set

    private val fakeCountryCodeKey: Preferences.Key<String> = stringPreferencesKey("x3m_fake_country_code")
    /**
     * Stored as an Int because it has three states: 1 means true, 0 means false, and no key means
     * no override.
     */
    internal val X3M_OVERRIDE_TEST_MODE_KEY: Preferences.Key<Int> = intPreferencesKey("x3m_override_test_mode")

    // Loads the override test mode from the given DataStore
    internal suspend fun initOverrideTestMode(dataStore: DataStore<Preferences>) {
        // Suspends until the store's first emission. For example, a stored 1 gives true, 0 gives
        // false, and 2 or a missing key gives null.
        overrideTestMode = dataStore.data.first()[X3M_OVERRIDE_TEST_MODE_KEY]?.let { value ->
            when (value) {
                1 -> true
                0 -> false
                else -> null
            }
        }
    }

    fun setDataStore(dataStore: DataStore<Preferences>) {
        this.dataStore = dataStore
        // Each call starts its own coroutine that nothing cancels. A setFakeCountryCode finishing
        // before this read can be overwritten by the older stored value.
        CoroutineScope(Dispatchers.IO).launch {
            // Reads through the field rather than the parameter, so if setDataStore is called
            // again before this runs, the newer store is read.
            customCountryCode = this@DeveloperSettingsHelper.dataStore?.data?.first()?.get(fakeCountryCodeKey)
        }
    }

    fun setFakeCountryCode(countryCode: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            // With no store set, the edit is skipped but the in-memory code below is still
            // updated.
            dataStore?.edit { preferences ->
                XMediatorLogger.debug(Category.debuggingSuite) { "setFakeCountryCode $countryCode" }
                // Both null and an empty string clear the saved code instead of storing a blank
                // value.
                if (countryCode.isNullOrEmpty()) {
                    preferences.remove(fakeCountryCodeKey)
                } else {
                    // Saved upper-cased, so "us" is stored as "US".
                    preferences[fakeCountryCodeKey] = countryCode.uppercase()
                }
            }
            // Runs only after edit has finished writing. If the write throws, the coroutine ends
            // and this field keeps its old value.
            customCountryCode = countryCode?.uppercase()
        }
    }

    // null = default (no override), true = force true, false = force false
    internal fun setOverrideTestMode(enabled: Boolean?) {
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                XMediatorLogger.debug(Category.debuggingSuite) { "setOverrideTestMode $enabled" }
                // The encoding here must match the decoding in initOverrideTestMode.
                when (enabled) {
                    true -> preferences[X3M_OVERRIDE_TEST_MODE_KEY] = 1
                    false -> preferences[X3M_OVERRIDE_TEST_MODE_KEY] = 0
                    null -> preferences.remove(X3M_OVERRIDE_TEST_MODE_KEY)
                }
            }
        }
    }

    /**
     * Fallback for openGoogleAdInspector that calls MobileAds.openAdInspector(Context,
     * OnAdInspectorClosedListener) directly, found by reflection.
     */
    private fun openAdInspector(context: Context) {
        try {
            val contextClass = Context::class.java
            val adInspectorListenerClass = OnAdInspectorClosedListener::class.java
            val methodName = "openAdInspector"
            XMediatorLogger.debug(Category.debuggingSuite) { adInspectorFallbackMessage() }
            // A dynamic proxy implements the listener interface. Every call on it returns null,
            // and only onAdInspectorClosed runs the logging callback.
            val adInspectClosedListenerProxy = Proxy.newProxyInstance(
                adInspectorListenerClass.classLoader,
                arrayOf<Class<*>>(adInspectorListenerClass)
            ) { _, method, _ ->
                if (method.name == "onAdInspectorClosed") {
                    adInspectorCloseCallback().run()
                }
                null
            }
            val adInspectorMethod =
                MobileAds::class.java.getMethod(
                    methodName,
                    contextClass,
                    adInspectorListenerClass
                )
            // The receiver is null because the method is invoked as static.
            adInspectorMethod.invoke(null, context, adInspectClosedListenerProxy)
        } catch (e: Exception) {
            // Covers a missing method and errors from the invoked call itself, so this path ends
            // in a warning rather than an exception.
            XMediatorLogger.warning(Category.debuggingSuite) { adInspectorFallbackErrorMessage(e) }
        }
    }

    /**
     * Opens AppLovin Max's creative debugger through the adapter.
     */
    fun openCreativeDebugger(context: Context) {
        try {
            // The class and method names must match the adapter exactly. If they don't match, the
            // lookup throws and only the warning below is logged.
            Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
                .getMethod("openCreativeDebugger", Context::class.java)
                .invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { maxCreativeDebuggerErrorMessage(e) }
        }
    }

    fun openAppHarbrIntegrationDashboard(adSdk: String?) {
        // A null SDK name is reported and no reflective lookup is attempted.
        if (adSdk == null) {
            XMediatorLogger.warning(Category.debuggingSuite) { appHarbrNullSdkMessage() }
            return
        }

        try {
            Class.forName("com.weldedor.xmediator.tools.appharbr.utils.AppHarbrUtilsKt")
                .getMethod("openIntegrationDashboard", String::class.java)
                .invoke(null, adSdk)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { appHarbrErrorMessage(e) }
        }
    }

    /**
     * Opens FairBid's test suite through the adapter.
     */
    fun openFairbidTestSuite(activity: Activity) {
        try {
            Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
                .getMethod("openTestSuite", Activity::class.java)
                .invoke(null, activity)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { fairbidErrorMessage(e) }
        }
    }

    /**
     * Builds a new Runnable on each call, and it only logs that the inspector closed.
     */
    private fun adInspectorCloseCallback(): Runnable {
        return Runnable { XMediatorLogger.debug(Category.debuggingSuite) { adInspectorClosedMessage() } }
    }

    fun openGoogleAdInspector(context: Context) {
        try {
            // The adapter method takes a Runnable, which it is given as the close callback.
            Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
                .getMethod("openAdInspector", Context::class.java, Runnable::class.java)
                .invoke(null, context, adInspectorCloseCallback())
        } catch (exception: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { adInspectorErrorMessage(exception) }
            // Any failure of the adapter path goes on to the direct MobileAds attempt, which has
            // its own try, so a second failure is also only logged.
            openAdInspector(context)
        }
    }

    fun openLevelPlayTestSuite(context: Context) {
        try {
            Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
                .getMethod("openIntegrationTestSuite", Context::class.java)
                .invoke(null, context)
        } catch (exception: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { levelPlayErrorMessage(exception) }
        }
    }

    fun openMaxMediationDebugger(context: Context) {
        try {
            Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
                .getMethod("openMediationDebugger", Context::class.java)
                .invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { maxMediationDebuggerErrorMessage(e) }
        }
    }

    // Class name and message followed by one line per frame, without causes
    private fun stackTraceOf(exception: Exception): String {
        // Output looks like "java.lang.ClassNotFoundException: name" followed by one "\tat frame"
        // line per element. A null message is appended as the text "null".
        val builder = StringBuilder()
        builder.append(exception.javaClass.name)
        builder.append(": ")
        builder.append(exception.message)
        builder.append("\n")
        for (element in exception.stackTrace) {
            builder.append("\tat ")
            builder.append(element)
            builder.append("\n")
        }
        return builder.toString()
    }

    private fun appHarbrNullSdkMessage(): String =
        "Couldn't open AppHarbr's Integration Dashboard through adapter: adSdk is null"

    private fun appHarbrErrorMessage(exception: Exception): String {
        // The exception message appears twice: once in the text and once in the first line of the
        // stack trace.
        return "Couldn't open AppHarbr's Integration Dashboard through adapter: ${exception.message}, stacktrace: ${stackTraceOf(exception)}"
    }

    private fun maxCreativeDebuggerErrorMessage(e: Exception): String {
        return "Couldn't open Max's Creative Debugger through adapter: ${e.message}, stacktrace: ${stackTraceOf(e)}"
    }

    private fun fairbidErrorMessage(exception: Exception) =
        "Couldn't open Fairbid Test Suite through adapter: ${exception.message}, stacktrace: ${stackTraceOf(exception)}"

    private fun adInspectorErrorMessage(exception: Exception): String {
        return "Couldn't open Google's AdInspector through adapter: ${exception.message}, stacktrace: ${stackTraceOf(exception)}"
    }

    private fun adInspectorFallbackErrorMessage(exception: Exception): String {
        return "Couldn't open Google's AdInspector using fallback: ${exception.message}, " + ", stacktrace: ${stackTraceOf(exception)}"
    }

    private fun adInspectorClosedMessage() = "Google's AdInspector closed."
    private fun adInspectorFallbackMessage() = "Attempting to open Google's AdInspector using fallback"

    /**
     * Same message pattern as the other adapter errors, naming LevelPlay's Test Suite.
     */
    private fun levelPlayErrorMessage(exception: Exception) =
        "Couldn't open LevelPlay's Test Suite through adapter: ${exception.message}, stacktrace: ${stackTraceOf(exception)}"

    private fun maxMediationDebuggerErrorMessage(e: Exception): String =
        "Couldn't open Max's Mediation Debugger through adapter: ${e.message}, stacktrace: ${stackTraceOf(e)}"
}
