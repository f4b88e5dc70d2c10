/*
 * Initializes the SDK once per process run and holds what the rest of the core reads afterwards.
 * initialize guards against concurrent or repeated calls with two atomic flags, stores consent,
 * user properties, backend URL and debug flags, and re-registers the request interceptors. It then
 * posts the init request on a background coroutine. On failure it resets the in-progress flag so a
 * later call can retry. On success it applies the answer (toggles, logging, capping, bidders),
 * marks the SDK initialized, and initializes the named networks by reflection with timeouts,
 * keeping the ones that succeed in networks. Only then does it start the ad repository. api reads
 * baseUrl at each call, so services built before initialize target the default backend.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.di.xMediatorDataStore
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.di.AdRepositoryDependencies
import com.drabenex.xmediator.core.di.CoreDependencies
import com.drabenex.xmediator.core.domain.initialization.Initialize
import com.drabenex.xmediator.core.domain.initialization.InitializeNetworksLambda
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkInitBatch
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkResultAttributes
import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.capping.infrastructure.ConditionDeserializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.toRules
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.DebuggingSettings
import com.drabenex.xmediator.core.infrastructure.dto.ConditionDto
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.time.Duration.Companion.seconds
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.AdapterLoader
import com.drabenex.xmediator.core.domain.initialization.entities.InitRequest2
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.infrastructure.api.InitApi
import com.drabenex.xmediator.core.infrastructure.api.interceptors.InterceptorRegistry
import com.drabenex.xmediator.core.infrastructure.api.interceptors.PacingInterceptor
import com.drabenex.xmediator.core.infrastructure.api.interceptors.HeaderInterceptor
import com.drabenex.xmediator.core.di.xifaProvider
import com.drabenex.xmediator.core.domain.initialization.ApplicationState
import com.drabenex.xmediator.core.domain.initialization.InitializationService
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.DeviceProvider
import com.drabenex.android.xmediator.device_properties.device.software.SoftwareInfoProvider
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.propertyToLowerCase
import java.net.CookieHandler
import java.net.CookieManager
import com.drabenex.xmediator.core.domain.initialization.entities.InitParams
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.drabenex.xmediator.core.infrastructure.api.interceptors.X3mSettingsInterceptor
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.DataStoreHostsRepository
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSelector
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchInterceptor
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusServiceDefault
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingApi
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingVerifierDefault
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDTO
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Entry point of the SDK core. initialize posts the init request to the backend named by the
 * setting (system property [BACKEND_PROPERTY], else the manifest meta-data [BACKEND_META_DATA]),
 * turns on the toggles it answers, and initializes each network it names, loaded by class name.
 * The init callback gets the outcome of the request, the mediation callback that of the networks.
 */
object XMediatorSdk {
    /**
     * Checked first by backendUrl, so a system property set at runtime wins over the manifest
     * entry.
     */
    const val BACKEND_PROPERTY = "xmediator.backend.url"
    const val BACKEND_META_DATA = "com.drabenex.xmediator.BACKEND_URL"
    /**
     * Used when neither the system property nor the manifest meta-data yields a value.
     */
    private const val DEFAULT_BACKEND = "https://api.x3m.biz"
    private val category = Category("XMEDIATOR-SDK")

    /**
     * Set only after a successful init response, and never cleared, so a succeeded SDK rejects
     * every later initialize.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Set at the start of an accepted initialize and reset only when the init request fails. After
     * success it stays true, which getInitState handles by checking initialized first.
     */
    private val inProgress = AtomicBoolean(false)
    /**
     * Replaced wholesale by setConsentInformation or by non-null initSettings fields. It is read
     * when the request is built, by consentParams and by consentConfiguration.
     */
    private var consentInformation = ConsentInformation()
    /**
     * Same lifecycle as consentInformation; userPropertiesService reads it live, so later changes
     * reach the header interceptor.
     */
    private var userProperties = UserProperties()

    /** The networks that initialized, by name; the waterfall creates its adapters from them. */
    internal val networks = linkedMapOf<String, MediationNetwork>()
    /**
     * Set by each accepted initialize; null before the first one.
     */
    internal var application: Application? = null
    /**
     * Weak so the SDK keeps no activity alive; get() returns null once the activity is collected.
     */
    internal var activityRef = WeakReference<Activity>(null)
    /**
     * Read by api on every call, so it must be resolved before any service is built.
     */
    internal var baseUrl: String = DEFAULT_BACKEND

    /** The initialization state the debugging suite shows. */
    internal val initializationStatus = MutableStateFlow<InitializationStatus>(InitializationStatus.SdkNotInitialized)
    /** The app and the init flags the debugging suite's app info shows. */
    internal val appDetails = MutableStateFlow<AppDetails?>(null)
    /**
     * Replaced at each accepted initialize with its test and verbose flags.
     */
    private var initConfig = DebuggingSettings()
    internal fun getInitConfig(): DebuggingSettings = initConfig

    /**
     * JvmOverloads gives Java callers overloads that drop the trailing defaulted parameters.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings = InitSettings(),
        initCallback: (InitResult) -> Unit = {},
        mediationCallback: (MediationResult) -> Unit = {},
    ) {
        // Reads initialized, then claims inProgress atomically, so exactly one of two concurrent
        // callers proceeds. Trace: first call sets inProgress true; a second concurrent call fails
        // compareAndSet and gets ReInit. After a failed request both flags are false, so a retry
        // is accepted.
        if (initialized.get() || !inProgress.compareAndSet(false, true)) {
            XMediatorLogger.warning(category) { "Initialization was called again" }
            // Unlike the other callbacks, this one runs synchronously on the caller's thread.
            initCallback(InitResult.Error.ReInit)
            return
        }
        // Null fields leave the previously set values in place.
        initSettings.consentInformation?.let { consentInformation = it }
        initSettings.userProperties?.let { userProperties = it }
        val application = activity.application
        val activityRef = WeakReference(activity)
        this.application = application
        this.activityRef = activityRef
        // Resolved before the host switch below, whose PingApi service is built from baseUrl.
        baseUrl = backendUrl(application)
        initConfig = DebuggingSettings(initSettings.test, initSettings.verbose)
        // Adapter versions start empty; they are filled after the response when the adapter
        // versions toggle is on.
        appDetails.value = AppDetails(
            appKey = appKey, bundleId = application.packageName, clientVersion = initSettings.clientVersion, adapterVersions = linkedMapOf(),
            appVersion = application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty(),
        )
        // Requests go to the host the host switch selects; a host that stops answering is pinged and left.
        InterceptorRegistry.removeInterceptor(HostSwitchInterceptor::class)
        // Remove-then-add keeps a single instance of each interceptor when initialize runs again
        // after a failure. PingApi is built with registered = false, so pings bypass the
        // registry's interceptors.
        InterceptorRegistry.addInterceptor(HostSwitchInterceptor(NetworkHostStatusServiceDefault(
            HostSelector(DataStoreHostsRepository(application.xMediatorDataStore)), PingVerifierDefault(api(PingApi::class.java, false)), CoroutineDispatchers(),
        )))
        // A placement the backend paces (header x3m-pacing) gets no waterfall request until its time is up.
        InterceptorRegistry.removeInterceptor(PacingInterceptor::class)
        // Re-created on each accepted initialize after the previous one is removed.
        InterceptorRegistry.addInterceptor(PacingInterceptor())
        // Every request names the app, the user, the device's country, the session and the init state.
        InterceptorRegistry.removeInterceptor(HeaderInterceptor::class)
        // The default CookieHandler is used only when it is a CookieManager; otherwise a fresh
        // CookieManager is passed.
        InterceptorRegistry.addInterceptor(HeaderInterceptor(
            appKey, xifaProvider, userPropertiesService, deviceProvider(application), (CookieHandler.getDefault() as? CookieManager) ?: CookieManager(),
        ))
        // A new, never-cancelled scope per accepted call. SupervisorJob keeps a failed child from
        // cancelling the scope.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // The reports of the sessions before this one go with the init request.
            CoreDependencies.behavioralStatsService.flush()
            // Any Exception from building the service or the call, network or parsing alike, takes
            // the failure branch.
            val response = try {
                api(InitApi::class.java).find(
                    InitializationRequestDTO(
                        appKey = appKey,
                        test = initSettings.test,
                        verbose = initSettings.verbose,
                        clientVersion = initSettings.clientVersion,
                        userId = userProperties.userId,
                        hasUserConsent = consentInformation.hasUserConsent,
                        doNotSell = consentInformation.doNotSell,
                        isChildDirected = consentInformation.isChildDirected,
                        abTestDebugging = CappingDependencies.abTestService.value.getDebugging(),
                        behavioralStatsReportTimeSeries = CoreDependencies.behavioralStatsService.getCurrentSession(),
                    )
                )
            } catch (e: Exception) {
                // A failed init turns the SDK's logging off and drops the entries cached before it.
                XMediatorLogger.startWithInitFailed()
                XMediatorLogger.error(category) { "Init request failed: ${e.message}" }
                // Clearing the flag is what allows a later initialize to retry.
                inProgress.set(false)
                initializationStatus.value = InitializationStatus.SdkFailed
                // App callbacks are switched to the main thread.
                withContext(Dispatchers.Main) { initCallback(InitResult.Error.RequestFailed) }
                return@launch
            }
            // Must precede the toggle checks below, which read the values set here.
            XMediatorToggles.update(response.toggles.orEmpty())
            // Logging starts (a test or verbose app logs to logcat) and replays the entries cached before the init.
            XMediatorLogger.startWith(initSettings.test, initSettings.verbose, LoggersConfiguration.disabled)
            // A missing pacing sleep duration becomes 0.
            AdapterRepository.initAnswerParams = InitParams(0, 0, response.pacingSleepDuration ?: 0)
            if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
                DeveloperSettingsHelper.setDataStore(application.xMediatorDataStore)
                DeveloperSettingsHelper.initOverrideTestMode(application.xMediatorDataStore)
            }
            if (XMediatorToggles.adapterVersionsEnabled) {
                // Null versions become empty strings, and a LinkedHashMap keeps the provider's
                // order.
                val versions = AdapterVersionsProvider().apply { loadAdapterVersions(application) }.getAdapterVersions()
                appDetails.value = appDetails.value?.copy(adapterVersions = LinkedHashMap(versions.mapValues { it.value.orEmpty() }))
            }
            response.segmentationSession?.let { CoreDependencies.segmentationSessionService.saveConfiguration(it) }
            // Each backend network is saved with its name filling both of the first two fields;
            // missing params become an empty map.
            CappingDependencies.x3mNetworkRepository.save(response.networks.orEmpty().map { BidderEntity(it.name, it.name, it.className, it.params.orEmpty()) })
            // The interval defaults to 10 seconds when absent. For example, a cappingInterval of
            // 30 gives 30.seconds.
            CappingDependencies.cappingInitializer().initialize(
                CappingConfig(response.cappingRules.toRules(), (response.cappingInterval ?: 10L).seconds, CappingConfig.Settings())
            )
            // Set before the init callback, so isInitialized() already returns true inside it.
            initialized.set(true)
            initializationStatus.value = InitializationStatus.SdkSucceeded
            withContext(Dispatchers.Main) { initCallback(InitResult.Success(response)) }
            // The segmentation session service keeps this session (and its time) for the next starts' reports.
            CoreDependencies.segmentationSessionService.start()
            // The suite's own state: the A/B tests the backend placed the user in.
            CappingDependencies.abTestService.value.save(response.abTests.orEmpty())
            // The same A/B test list is kept for AdapterRepository; it may be null when the answer
            // has none.
            AdapterRepository.abTests = response.abTests
            // The native crashes of earlier runs that are not reported yet go to the backend.
            com.drabenex.xmediator.core.di.ErrorTrackingDependencies.sendErrors(application, initSettings.test, initSettings.verbose).start()
            // Status moves from SdkSucceeded to Succeeded only after the post-init work above has
            // been started.
            initializationStatus.value = InitializationStatus.Succeeded
            // The networks start together, each within its own time limit and all within the batch's.
            val batch = NetworkInitBatch(response.networks.orEmpty().map { NetworkResultAttributes(it.name, it.className, it.params.orEmpty()) }, NETWORKS_INIT_TIMEOUT_MS)
            // Runs in this coroutine's scope and suspends until the batch returns; results covers
            // each network in the answer, including failures and timeouts.
            val results = InitializeNetworksLambda(batch, networkInitializer(application, activityRef))(this)
            // With the networks up, the ad repository fills the placements the answer names ahead.
            AdapterRepository.configuration = response.adRepository?.toConfiguration()
            // Started with the configuration just stored, which is null when the answer has no
            // adRepository section.
            AdRepositoryDependencies.adRepositoryStarter.value.start(AdapterRepository.configuration)
            // Called only on the success path, after all network results are in.
            withContext(Dispatchers.Main) { mediationCallback(results) }
        }
    }

    /** The SDK's initialization as the first commit's InitializationService: initialize above, and where it stands. */
    internal val initializationService = object : InitializationService {
        // Forwards to XMediatorSdk.initialize, so the same re-init guard applies.
        override fun initialize(
            activity: Activity, key: String, settings: InitSettings,
            onInitResult: (InitResult) -> Unit, onMediationResult: (MediationResult) -> Unit,
        ) = this@XMediatorSdk.initialize(activity, key, settings, onInitResult, onMediationResult)

        // Order matters. Since inProgress stays true after success, initialized must be checked
        // first. A failure clears inProgress and leaves SdkFailed. A retry in flight after a
        // failure reports INITIALIZING.
        override fun getInitState(): ApplicationState = when {
            initialized.get() -> ApplicationState.INITIALIZED
            inProgress.get() -> ApplicationState.INITIALIZING
            initializationStatus.value == InitializationStatus.SdkFailed -> ApplicationState.INITIALIZATION_ERROR
            else -> ApplicationState.DONT_INITIALIZED
        }
    }

    /** The user properties the app last gave. */
    internal val userPropertiesService = object : UserPropertiesService {
        // A getter, so each read sees the latest value set on the SDK.
        override val userProperties get() = this@XMediatorSdk.userProperties
    }

    /** The device: its country (as its locale gives it), maker, model, OS, memory and WebView. */
    internal fun deviceProvider(application: Application) = object : DeviceProvider {
        // The country comes from the software properties map and is an empty string when that key
        // is absent.
        override suspend fun get() = DeviceInfo2(
            SoftwareInfoProvider().apply { initialize(application) }.getProperties()[DeviceKey.SOFTWARE_COUNTRY.propertyToLowerCase()].orEmpty(),
            android.os.Build.MANUFACTURER, android.os.Build.MODEL, "android", "${android.os.Build.VERSION.SDK_INT}", android.os.Build.VERSION.RELEASE,
        ).let { device ->
            val memory = android.app.ActivityManager.MemoryInfo()
            (application.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).getMemoryInfo(memory)
            // A null package leaves both WebView fields null.
            val webView = android.webkit.WebView.getCurrentWebViewPackage()
            device.copy(memoryFree = memory.availMem, memoryThreshold = memory.threshold, memoryTotal = memory.totalMem,
                webViewPackage = webView?.packageName, webViewVersion = webView?.versionName)
        }
    }

    /**
     * Limit for each single network's start; a network exceeding it is reported as InitTimeout.
     */
    private const val NETWORK_INIT_TIMEOUT_MS = 10_000L
    /**
     * Limit for the whole batch of network starts.
     */
    private const val NETWORKS_INIT_TIMEOUT_MS = 30_000L

    private fun networkInitializer(context: Application, activityRef: WeakReference<Activity>) = object : Initialize {
        // Every network gets the same per-network limit, whatever its attributes.
        override val timeouts = Initialize.Timeouts { NETWORK_INIT_TIMEOUT_MS }

        // withTimeoutOrNull yields null only on timeout, since initializeNetwork always returns a
        // result; that null becomes an InitTimeout result.
        override suspend fun attemptNetworkInit(networkResultAttributes: NetworkResultAttributes, networkInitTimeout: Long) =
            withTimeoutOrNull(networkInitTimeout) { initializeNetwork(networkResultAttributes, context, activityRef) }
                ?: NetworkInitResult.create(networkResultAttributes.name, AdapterLoadError.InitTimeout.error())
    }

    /**
     * Only a successful network is added to networks; every path returns a result carrying the
     * network's name.
     */
    private suspend fun initializeNetwork(
        dto: NetworkResultAttributes,
        context: Application,
        activityRef: WeakReference<Activity>,
    ): NetworkInitResult {
        val network = try {
            // Needs a no-argument constructor. A missing class, a failing constructor or a class
            // that is not a MediationNetwork all end in InvalidClassname.
            Class.forName(dto.className).getDeclaredConstructor().newInstance() as MediationNetwork
        } catch (e: Exception) {
            XMediatorLogger.error(category) { "Network ${dto.name} not available: ${e.message}" }
            return NetworkInitResult.create(dto.name, AdapterLoadError.InvalidClassname.error())
        }
        // The first commit's AdapterLoader: a network that says it is up already is not started again; else
        // its start (with the consent) is timed and recorded in the stats as the network ready.
        val loader = AdapterLoader(
            network, CoroutineDispatchers(), CoreDependencies.statsRecorder, CappingDependencies.cmpEnrichedConsentRepository,
            CappingDependencies.timeProvider, userPropertiesService,
        )
        // An exception thrown by the loader is reported as an Initialization error instead of
        // propagating.
        val result: Either<AdapterLoadError, Unit> = try {
            loader.initialize(InitRequest2(dto.name, dto.name, dto.params), context, activityRef)
        } catch (e: Exception) {
            AdapterLoadError.Initialization.error()
        }
        // Guarded by the map's lock because several network starts can finish on different
        // threads.
        if (result is Either.Success) synchronized(networks) { networks[dto.name] = network }
        return NetworkInitResult.create(dto.name, result)
    }

    /** The consent handed to every network with its own parameters. */
    internal fun consentParams(): Map<String, Any?> = buildMap {
        // Each key is put only when its value is non-null, so an unset consent field is absent
        // from the map.
        consentInformation.hasUserConsent?.let { put("com_drabenex_xmediator_has_user_consent", it) }
        consentInformation.doNotSell?.let { put("com_drabenex_xmediator_do_not_sell", it) }
        consentInformation.isChildDirected?.let { put("com_weldedor_xmediator_is_child_directed", it) }
        // The user id is added only when the app has set one.
        userProperties.userId?.let { put("adapter_user_id", it) }
    }

    /** The consent that a client bid goes out under. */
    internal fun consentConfiguration() = com.drabenex.xmediator.core.domain.consent.ConsentConfiguration(
        consentInformation.hasUserConsent, consentInformation.doNotSell, null, consentInformation.isChildDirected,
    )

    /**
     * Order is system property, then manifest meta-data, then default. A failed package lookup or
     * missing meta-data falls through to the default.
     */
    internal fun backendUrl(context: Context): String =
        System.getProperty(BACKEND_PROPERTY)
            ?: try {
                // GET_META_DATA is needed for metaData to be filled; without it the lookup returns
                // no meta-data.
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData?.getString(BACKEND_META_DATA)
            } catch (e: Exception) {
                null
            }
            ?: DEFAULT_BACKEND

    /** Capping conditions of unknown types are read as null, which drops their rule. */
    private val gson = GsonBuilder().registerTypeAdapter(ConditionDto::class.java, ConditionDeserializer(Gson())).create()

    /**
     * Retrofit requires a base URL ending in a slash, so one is appended when missing. Each call
     * builds a new client. registered = false leaves out the InterceptorRegistry, though
     * X3mSettingsInterceptor is always added.
     */
    internal fun <T> api(service: Class<T>, registered: Boolean = true): T = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(OkHttpClient.Builder().addInterceptor(X3mSettingsInterceptor(true)).apply { if (registered) addInterceptor(InterceptorRegistry) }.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(service)

    /** Opens the debugging suite's main screen. */
    @JvmStatic
    fun openDebuggingSuite(context: Context) {
        // Can be called with any Context, whether or not the SDK is initialized.
        LoomitDebuggingSuiteActivity.launch(context)
    }

    /**
     * True only after a successful init response, including during and after network
     * initialization.
     */
    @JvmStatic
    fun isInitialized(): Boolean = initialized.get()

    /**
     * Returns the current object, which may have come from initSettings or the setter.
     */
    @JvmStatic
    fun getConsentInformation(): ConsentInformation = consentInformation

    /**
     * Takes effect for later requests and consentParams reads; data already sent is unaffected.
     */
    @JvmStatic
    fun setConsentInformation(value: ConsentInformation) {
        // Overwrites everything, including fields the new value leaves null.
        consentInformation = value
    }

    /**
     * Returns the value userPropertiesService also exposes.
     */
    @JvmStatic
    fun getUserProperties(): UserProperties = userProperties

    /**
     * Also changes what the header interceptor reads through userPropertiesService.
     */
    @JvmStatic
    fun setUserProperties(value: UserProperties) {
        // Replaces the whole object; a null userId removes it from later consentParams.
        userProperties = value
    }
}
