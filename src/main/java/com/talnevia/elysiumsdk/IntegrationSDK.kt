/*
 * Fetches a remote integration config for the app's package and keeps it in one shared field. It
 * then uses that config's per-service flags and keys to start Singular, AppsFlyer, Amplitude,
 * Datadog and OneSignal, plus optional Firebase setup. initTalneviaApi has to run first, because
 * every getter and init method reads talneviaApiInfo. While it is null, the getters return null,
 * false or empty lists, and each init logs that its service did not start. Keys from the config go
 * through desencriptarTexto before use, and setUserIdCrashlytics supplies one stored id that is
 * passed to each of those five services and to the user and pulse posts.
 */
package com.talnevia.elysiumsdk

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration as AmplitudeConfiguration
import com.appsflyer.AppsFlyerConversionListener
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration as DatadogConfiguration
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy
import com.datadog.android.privacy.TrackingConsent
import com.talnevia.elysiumsdk.apis.TalneviaApi
import com.talnevia.elysiumsdk.apis.IntegrationConfigResponse
import com.talnevia.elysiumsdk.apis.PulseApi
import com.talnevia.elysiumsdk.apis.UserApi
import com.talnevia.elysiumsdk.launch.AppLaunchSourceTracker
import com.talnevia.elysiumsdk.launch.onesignal.OneSignalLaunchSourceBridge
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

object  IntegrationSDK {
    /**
     * Volatile so that a value written by the suspend fetch on one thread is seen by the getters
     * and by the IO coroutine in initDataDog on other threads. It stays null until initTalneviaApi
     * completes, and each later call replaces it, even with a null response.
     */
    @Volatile
    var talneviaApiInfo: IntegrationConfigResponse? = null
    /**
     * Sent unchanged as the key on both the user sync and the pulse posts.
     */
    private const val AETHER_KEY = "YOUR_AETHER_KEY"

    /**
     * Created at most once by initAmplitude. While it is null, the safe calls make logToAmplitude
     * drop events without any error.
     */
    private var amplitude: Amplitude? = null

    /**
     * Like each getter below, this returns a fixed fallback (false, an empty list or null)
     * whenever no config is held, so callers never have to null-check the config itself.
     */
    @JvmStatic
    fun isConfigFromCache(): Boolean {
        return talneviaApiInfo?.fromCache ?: false
    }

    @JvmStatic
    fun isRemoteCacheAvailable(): Boolean {
        return talneviaApiInfo?.cacheAvailable ?: false
    }

    @JvmStatic
    fun getQaUsers(): List<String> {
        return talneviaApiInfo?.qaUsers ?: emptyList()
    }

    @JvmStatic
    fun getBlacklistedUsers(): List<String> {
        return talneviaApiInfo?.blacklistedUsers ?: emptyList()
    }

    @JvmStatic
    fun getWhitelistedUsers(): List<String> {
        return talneviaApiInfo?.whitelistedUsers ?: emptyList()
    }

    @JvmStatic
    fun getBundleId(): String? {
        return talneviaApiInfo?.bundleId
    }

    @JvmStatic
    fun getStorePage(): String? {
        return talneviaApiInfo?.storePage
    }

    @JvmStatic
    fun getOs(): String? {
        return talneviaApiInfo?.os
    }

    @JvmStatic
    fun getCacheTtlSeconds(): Long? {
        return talneviaApiInfo?.cacheTtlSeconds
    }

    @JvmStatic
    fun getForceUpdateDate(): String? {
        return talneviaApiInfo?.forceUpdateDate
    }

    @JvmStatic
    fun getMinimumAppVersion(): String? {
        return talneviaApiInfo?.minimumAppVersion
    }

    /**
     * Requests the config for this package with os set to android and overwrites any config from
     * an earlier call. Passing no integrations only loads the config and starts nothing.
     */
    suspend fun initTalneviaApi(packageName: String, integrations: TalneviaIntegrationContext? = null) {
        talneviaApiInfo = TalneviaApi.getTalneviaInfo(
            bundleId = packageName,
            os = "android"
        )
        // Integrations are applied only after the config is assigned, because each init reads its
        // flags from talneviaApiInfo. If the response is null, every integration logs that it was
        // not initialized.
        integrations?.let { context -> applyIntegrationsAfterRemoteConfig(context) }
    }

    /**
     * Runs its steps in a fixed order: the push-open listener, optional Firebase setup, then
     * Singular, AppsFlyer, Amplitude, Datadog and OneSignal. Every service receives the
     * application context rather than the caller's context.
     */
    private fun applyIntegrationsAfterRemoteConfig(ctx: TalneviaIntegrationContext) {
        val applicationContext = ctx.context.applicationContext
        AppLaunchSourceTracker.setPushOpenListener(ctx.onPushNotificationOpened)
        // The factory is invoked here even if AppsFlyer later turns out to be disabled. A missing
        // factory gives a null listener.
        val conversionListener = ctx.conversionListenerFactory?.invoke()
        if (ctx.runFirebaseSetup) {
            initFirebaseRemoteConfig()
            initFirebaseConsent()
        }
        initSingular(applicationContext, ctx.singularDebug)
        initAppsFlyer(
            context = applicationContext,
            isDebug = ctx.appsFlyerDebug,
            conversionListener = conversionListener
        )
        initAmplitude(applicationContext)
        initDataDog(applicationContext, ctx.datadogEnv, ctx.datadogVariant, ctx.datadogSessionSampleDefault)
        // Only the presence of a subscription-id callback chooses the OneSignal path. The other
        // path registers no push subscription observer.
        val oneSignalReady = ctx.onOneSignalSubscriptionIdReady
        if (oneSignalReady != null) {
            initOneSignal(applicationContext, oneSignalReady)
        } else {
            initOneSignalSinAdapty(applicationContext)
        }
    }

    /**
     * Asynchronous: onIdReady runs later, and only when Firebase succeeds with a non-null id. On
     * failure or a null id nothing is called.
     */
    fun getFirebaseInstanceId(context: Context, onIdReady: (String) -> Unit) {
        FirebaseAnalytics.getInstance(context).appInstanceId
            .addOnSuccessListener { id ->
                if (id != null) onIdReady(id)
            }
    }

    /**
     * Sets all four listed consent types to granted in one call. Any exception is caught and
     * logged, so the caller continues.
     */
    fun initFirebaseConsent() {
        try {
            val consentUmp = mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.ConsentType.AD_USER_DATA to FirebaseAnalytics.ConsentStatus.GRANTED,
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to FirebaseAnalytics.ConsentStatus.GRANTED
            )
            Firebase.analytics.setConsent(consentUmp)
        } catch (e: Exception) {
            Log.e("IntegrationSDK", "Error consentimiento Firebase: ${e.message}")
        }
    }

    /**
     * Fetches no values. It only sets a 3600-second minimum fetch interval and a default of true
     * for ShowReviewPrompt. Both setters are async and their tasks are not awaited, so this
     * returns before either takes effect.
     */
    fun initFirebaseRemoteConfig() {
        val config = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        config.setConfigSettingsAsync(configSettings)
        config.setDefaultsAsync(
            mapOf(
                "ShowReviewPrompt" to true,
            )
        )
    }

    /**
     * Runs only when the singular implementation flag is exactly true, so a null config or a null
     * flag counts as disabled. Any exception from decoding, the config or init is caught and
     * logged, so the custom user id is set only after Singular.init has returned normally.
     */
    fun initSingular(context: Context, isDebug: Boolean = false) {
        if (talneviaApiInfo?.singular?.implementation == true) {
            try {
                val sdkKey = desencriptarTexto(talneviaApiInfo?.singular?.sdkKey)
                val sdkSecret = desencriptarTexto(talneviaApiInfo?.singular?.sdkSecret)
                val config = SingularConfig(sdkKey, sdkSecret)
                if (isDebug) config.withLoggingEnabled()
                Singular.init(context, config)
                val userId = setUserIdCrashlytics(context)
                Singular.setCustomUserId(userId)
                Log.d("IntegrationSDK", "✅ Singular inicializado")
            } catch (e: Exception) {
                Log.e("IntegrationSDK", "❌ Error Singular: ${e.message}")
            }
        } else {
            Log.d("IntegrationSDK", "❌ Singular no inicializado")
        }
    }

    /**
     * The amplitude == null guard keeps the first client on repeat calls. A repeat call still logs
     * the not-initialized message even though a client exists.
     */
    fun initAmplitude(context: Context) {
        val isEnabled = talneviaApiInfo?.amplitude?.implementation ?: false
        if (amplitude == null && isEnabled) {
            val desencriptedKey = desencriptarTexto(talneviaApiInfo?.amplitude?.applicationKey)
            val configuration = AmplitudeConfiguration(
                apiKey = desencriptedKey,
                context = context
            )
            amplitude = Amplitude(configuration).apply {
                // Flushes queued events from a JVM shutdown hook when the runtime shuts down.
                Runtime.getRuntime().addShutdownHook(Thread {
                    this.flush()
                })
            }
            amplitude?.setUserId(setUserIdCrashlytics(context))
            Log.d("IntegrationSDK", "✅ Amplitude inicializado")
        } else {
            Log.d("IntegrationSDK", "❌ Amplitude no inicializado")
        }
    }

    /**
     * isEnabled is captured before the coroutine starts, and the coroutine reads talneviaApiInfo
     * again later.
     */
    fun initDataDog(context: Context, env: String, variant: String,  filterDefault: Float = 5f) {
        val isEnabled = talneviaApiInfo?.datadog?.implementation ?: false
        val applicationContext = context.applicationContext
        // Setup runs in a detached IO coroutine, so this method returns before Datadog is ready,
        // and talneviaApiInfo is read again inside it.
        CoroutineScope(Dispatchers.IO).launch {
            // The sample rate is the remote percentage when the service is enabled and a
            // percentage is present, and filterDefault otherwise. For example, enabled with
            // percentage 20 gives 20f; enabled without a percentage, or disabled, gives 5f with
            // the default argument.
            val filterDataDog = if(isEnabled){
                (talneviaApiInfo?.datadog?.percentage?: filterDefault).toFloat()
            }else{
                filterDefault.toFloat()
            }
            Datadog.setVerbosity(Log.VERBOSE)
            // The client token is decoded and the core config is built even when Datadog stays
            // off. Only the check below decides whether initialize runs.
            val desencriptedKey = desencriptarTexto(talneviaApiInfo?.datadog?.clientToken)
            val coreConfig = DatadogConfiguration
                .Builder(
                    clientToken = desencriptedKey,
                    env = env,
                    variant = variant
                )
                .useSite(DatadogSite.EU1)
                .build()
            // Because talneviaApiInfo is re-read here, a config that was cleared after isEnabled
            // was captured skips initialization.
            if (talneviaApiInfo != null && isEnabled) {
                Datadog.initialize(applicationContext, coreConfig, TrackingConsent.GRANTED)

                // RUM is enabled only after Datadog.initialize has run, using the decoded
                // applicationId and the sample rate computed above.
                val rumConfig = RumConfiguration.Builder(
                    desencriptarTexto(talneviaApiInfo?.datadog?.applicationId)
                )
                    .trackUserInteractions()
                    .trackLongTasks()
                    .setSessionSampleRate(filterDataDog)
                    .useViewTrackingStrategy(ActivityViewTrackingStrategy(true))
                    .build()
                Rum.enable(rumConfig)
                Datadog.setUserInfo(
                    id = setUserIdCrashlytics(applicationContext),
                    name = null,
                    email = null,
                    extraInfo = emptyMap()
                )
                Log.d("IntegrationSDK", "✅ Datadog inicializado")
            } else {
                Log.d("IntegrationSDK", "❌ NO Datadog inicializado")
            }
        }
    }

    /**
     * Differs from initOneSignalSinAdapty only by the push subscription observer. That observer
     * forwards every non-empty subscription id to onSubscriptionIdReady, so the callback can fire
     * more than once as the subscription changes.
     */
    fun initOneSignal(context: Context, onSubscriptionIdReady: (String) -> Unit) {
        val isEnabled = talneviaApiInfo?.oneSignal?.implementation ?: false
        if (isEnabled) {
            OneSignal.Debug.logLevel = LogLevel.VERBOSE
            OneSignal.initWithContext(
                context,
                desencriptarTexto(talneviaApiInfo?.oneSignal?.apiId)
            )
            val userId = setUserIdCrashlytics(context)
            OneSignal.login(userId)
            // The permission_asked flag in OneSignalPrefs stops later inits from prompting again.
            // It is written only after requestPermission returns inside the coroutine, whatever
            // the user chose.
            val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)
            val alreadyAsked = prefs.getBoolean("permission_asked", false)
            val subscriptionObserver =
                object : IPushSubscriptionObserver {
                    override fun onPushSubscriptionChange(state: PushSubscriptionChangedState) {
                        if (state.current.id.isNotEmpty()) {
                            onSubscriptionIdReady(state.current.id)
                        }
                    }
                }
            OneSignal.User.pushSubscription
                .addObserver(subscriptionObserver)
            if (!OneSignal.Notifications.permission && !alreadyAsked) {
                CoroutineScope(Dispatchers.IO).launch {
                    OneSignal.Notifications.requestPermission(true)
                    prefs.edit { putBoolean("permission_asked", true) }
                }
            }
            OneSignalLaunchSourceBridge.register()
            Log.d("IntegrationSDK", "✅ OneSignal inicializado")
        } else {
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
        }
    }

    /**
     * Same steps as initOneSignal without the subscription observer. It is used when no
     * subscription-id callback was given.
     */
    fun initOneSignalSinAdapty(context: Context) {
        val isEnabled = talneviaApiInfo?.oneSignal?.implementation ?: false
        if (isEnabled) {
            OneSignal.Debug.logLevel = LogLevel.VERBOSE
            OneSignal.initWithContext(
                context,
                desencriptarTexto(talneviaApiInfo?.oneSignal?.apiId)
            )
            val userId = setUserIdCrashlytics(context)
            OneSignal.login(userId)
            val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)
            val alreadyAsked = prefs.getBoolean("permission_asked", false)
            if (!OneSignal.Notifications.permission && !alreadyAsked) {
                CoroutineScope(Dispatchers.IO).launch {
                    OneSignal.Notifications.requestPermission(true)
                    prefs.edit { putBoolean("permission_asked", true) }
                }
            }
            OneSignalLaunchSourceBridge.register()
            Log.d("IntegrationSDK", "✅ OneSignal inicializado")
        } else {
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
        }
    }

    /**
     * Has three early returns, each logged: a missing apps_flyer node, an implementation flag of
     * false, or a key that is null, blank, or decodes to blank. Only past all three does it start
     * AppsFlyerEventTracker with the decoded key and the stored user id.
     */
    fun initAppsFlyer(
        context: Context,
        isDebug: Boolean = false,
        conversionListener: AppsFlyerConversionListener?,
    ) {
        val appsFlyerCfg = talneviaApiInfo?.appsFlyer
        if (appsFlyerCfg == null) {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado: falta nodo apps_flyer en la respuesta del endpoint",
            )
            return
        }
        if (!appsFlyerCfg.implementation) {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado (flag remoto implementation = false)",
            )
            return
        }
        // A null or blank raw key skips decoding entirely, so desencriptarTexto only ever receives
        // non-blank input here.
        val rawKey = appsFlyerCfg.sdkKey.takeIf { !it.isNullOrBlank() }
        val desencriptedKey = rawKey?.let { desencriptarTexto(it) }
        if (desencriptedKey.isNullOrBlank()) {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado: apps_flyer_key vacío o inválido en el JSON",
            )
            return
        }
        // The stored id is read through the application context, while the tracker receives the
        // context exactly as passed in.
        val appCtx = context.applicationContext
        val userId = setUserIdCrashlytics(appCtx)
        AppsFlyerEventTracker.init(
            context = context,
            devKey = desencriptedKey,
            isDebug = isDebug,
            customerUserId = userId,
            conversionListener = conversionListener,
        )
    }

    /**
     * Passes through whatever UserApi.postUserInfo returns, and its type allows null. The request
     * carries AETHER_KEY, the bundle id and the stored user id.
     */
    suspend fun postUserSync(context: Context, bundleId: String): Boolean? {
        return UserApi.postUserInfo(
            context.applicationContext,
            AETHER_KEY,
            bundleId,
            setUserIdCrashlytics(context.applicationContext)
        )
    }

    /**
     * params defaults to an empty map, and the PulseApi result is returned unchanged.
     */
    suspend fun postEventPulse(
        context: Context,
        bundleId: String,
        event: String,
        params: Map<String, Any> = emptyMap()
    ): Boolean? {
        return PulseApi.postPulseInfo(
            aetherKey = AETHER_KEY,
            appId = bundleId,
            userId = setUserIdCrashlytics(context.applicationContext),
            event = event,
            params = params
        )
    }

    /**
     * Reads or creates the id and logs it. The first call stores a random UUID under user_uuid in
     * user_prefs, and every later call returns that same value, so all services share one id until
     * the app's data is cleared. Nothing here calls Crashlytics.
     */
    fun setUserIdCrashlytics(context: Context): String {
        val prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        var userId = prefs.getString("user_uuid", null)
        if (userId == null) {
            userId = UUID.randomUUID().toString()
            prefs.edit { putString("user_uuid", userId) }
        }
        Log.d("CrashlyticsId", "se manda el Id de usuario {$userId}")
        return userId
    }

    /**
     * Copies each bundle value into a map under the same key and drops null values. A null bundle
     * sends the event with no properties. Both paths do nothing while Amplitude has not been
     * created.
     */
    fun logToAmplitude(bundle: Bundle?, eventName: String) {
        if (bundle != null) {
            val eventProperties = mutableMapOf<String, Any>()
            bundle.keySet().forEach { key ->
                bundle.get(key)?.let {
                    eventProperties[key] = it
                }
            }
            amplitude?.track(eventName, eventProperties)
        } else {
            amplitude?.track(eventName)
        }
    }
}
