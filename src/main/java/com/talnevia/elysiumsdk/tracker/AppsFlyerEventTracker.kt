/*
 * Wraps the AppsFlyer SDK singleton so callers initialize it once and then report in-app events
 * and ad revenue through static helpers. init stores the application context and sets
 * isInitialized only after start returns without an exception. Until then, logAdRevenue and
 * sendEvent drop their data with a warning, and logEvent also needs the stored context. Every SDK
 * call is wrapped so that exceptions are logged rather than thrown to the caller.
 */
package com.talnevia.elysiumsdk.tracker

import android.content.Context
import android.util.Log
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AFLogger
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.logAdRevenue
import com.appsflyer.MediationNetwork

object AppsFlyerEventTracker {

    /**
     * Application context kept by init so logEvent can send without a caller-supplied context; it
     * is set before the SDK calls, so it stays set even if a later init step throws.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * Becomes true only when start returns without throwing, and nothing here resets it to false.
     */
    @Volatile
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        devKey: String,
        isDebug: Boolean = false,
        customerUserId: String? = null,
        conversionListener: AppsFlyerConversionListener? = null
    ) {
        try {
            val app = context.applicationContext
            appContext = app
            val af = AppsFlyerLib.getInstance()

            if (isDebug) {
                af.setDebugLog(true)
                af.setLogLevel(AFLogger.LogLevel.VERBOSE)
            }

            af.init(devKey, conversionListener, app)
            // Null or blank IDs are skipped, so no customer ID is set in that case.
            if (!customerUserId.isNullOrBlank()) af.setCustomerUserId(customerUserId)
            af.start(context)

            isInitialized = true
            Log.d("IntegrationSDK", "✅ AppsFlyer inicializado")
        } catch (e: Exception) {
            Log.e("IntegrationSDK", "❌ Error inicializando AppsFlyer: ${e.message}", e)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun logAdRevenue(
        monetizationNetwork: String?,
        currency: String,
        amount: Double,
        mediation: MediationNetwork = MediationNetwork.CUSTOM_MEDIATION,
        additionalParameters: Map<String, Any>? = null
    ) {
        if (!isInitialized) {
            Log.w(TAG, "AppsFlyer no inicializado, ad revenue omitido")
            return
        }
        try {
            // A null network is reported as "Unknown"; mediation defaults to custom mediation when
            // the caller omits it.
            val adData = AFAdRevenueData(
                monetizationNetwork ?: "Unknown",
                mediation,
                currency,
                amount
            )
            AppsFlyerLib.getInstance().logAdRevenue(adData, additionalParameters)
            Log.d(TAG, "✅ AdRevenue reportado: $amount $currency via $monetizationNetwork")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error logAdRevenue: ${e.message}", e)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun logEvent(eventName: String, params: Map<String, Any>? = null) {
        // Reads the volatile field once so the null check and the call below use the same value.
        val ctx = appContext
        if (ctx == null) {
            Log.w(TAG, "AppsFlyer no inicializado (sin appContext), evento omitido: $eventName")
            return
        }
        sendEvent(ctx, eventName, params)
    }

    @JvmStatic
    @JvmOverloads
    fun sendEvent(context: Context, eventName: String, params: Map<String, Any>? = null) {
        if (!isInitialized) {
            Log.w(TAG, "AppsFlyer no inicializado, evento omitido: $eventName")
            return
        }
        try {
            // Always passes the application context, whatever context the caller supplied.
            AppsFlyerLib.getInstance().logEvent(context.applicationContext, eventName, params)
            Log.d(TAG, "✅ Evento enviado a AppsFlyer: $eventName -> $params")
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error enviando evento '$eventName': ${e.message}", e)
        }
    }

    private const val TAG = "AppsFlyerEventTracker"
}
