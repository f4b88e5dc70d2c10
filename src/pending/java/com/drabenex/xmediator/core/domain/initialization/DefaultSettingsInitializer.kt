/*
 * Runs the SDK's initialization once per app key and replays its outcome to later callers. Each
 * call to initialize first passes optional re-entry guards, then checks the shared InitState. A
 * different key is refused, and a call made while a run is active either replays a cached success
 * or is dropped with a warning. Otherwise a new run starts, and the very first run also does
 * one-time local setup and registers the advertising id before retryXMediatorInit loads the init
 * settings on an IO coroutine. initXMediator then builds an XMediatorInitializer from dependencies
 * held by AppForegroundCappingManager and records each init and mediation result in InitState
 * before forwarding it.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import android.app.Application
import com.drabenex.android.xmediator.device_properties.DeviceProperties
import com.drabenex.android.xmediator.device_properties.domain.DeviceProperty
import com.drabenex.android.xmediator.device_properties.domain.getLowerCased
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.di.AppForegroundCappingManager
import com.drabenex.xmediator.core.di.dataStore
import com.drabenex.xmediator.core.domain.adprovider.RepositoryAdProvider
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryCoordinator
import com.drabenex.xmediator.core.domain.initialization.entities.InitState_Public
import com.drabenex.xmediator.core.domain.initialization.entities.toInitFlags
import com.drabenex.xmediator.core.domain.initialization.settings.InitSettingsProvider
import com.drabenex.xmediator.core.domain.initialization.InitSettingsSupplier
import com.drabenex.xmediator.core.domain.initialization.utils.tag
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.ErrorTrackingInitializer
import com.drabenex.xmediator.core.infrastructure.repositories.BannerAdMediationAdLoader
import com.drabenex.xmediator.core.utils.AdvertisingIdLog
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.domain.context.DefaultActivityProvider
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.domain.context.TopActivityProvider
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds one InitState for its lifetime, so repeated calls on the same instance see earlier
 * attempts and results.
 */
internal class DefaultSettingsInitializer :
    InitializationService {
    private val state = InitState()

    private fun concurrentInitMessage() = "Initialization was called again while a previous one was still in progress"

    // Registers the advertising id as a custom device property
    private suspend fun loadAdsIfa(activity: Activity) {
        // Runs inside the IO coroutine started by initialize, before the settings load. The cast
        // assumes applicationContext is the Application instance.
        val advertisingId = AdvertisingIdLog().retrieve(activity.applicationContext as Application)
        DeviceProperties.registerCustomProperty(
            DeviceProperty.ADS_IFA.getLowerCased() to advertisingId
        )
    }

    /**
     * Used when initialize is called while an earlier run has not yet produced a result.
     */
    private fun logWarning() {
        XMediatorLogger.warning(Category.tag) { concurrentInitMessage() }
    }

    override val initState: InitState_Public
        get() {
            // The checks are ordered. Before any attempt the state is NOT_ATTEMPTED, with neither
            // a success nor a failure recorded it is INITIALIZING, a stored success comes next,
            // and anything else is FAILED. Any non-null failed counts as failure, including the
            // false set by recordResult. Example: attempted true, successResult null and failed
            // false gives FAILED.
            return when {
                !state.attempted.get() -> InitState_Public.NOT_ATTEMPTED
                state.successResult == null && state.failed == null -> InitState_Public.INITIALIZING
                state.successResult != null -> InitState_Public.INITIALIZED
                else -> InitState_Public.FAILED
            }
        }

    override fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        XMediatorLogger.debug(Category.tag) { preInitLogMessage() }
        // With the toggle on, a flag in AppForegroundCappingManager lets only one initialize call
        // be pending at a time. The callback wrapper below releases the flag when a result is
        // delivered.
        if (XMediatorToggles.isFixConsecutiveInitializationEnabled) {
            XMediatorLogger.debug(Category.tag) { consecutiveInitToggleName() }
            // When the manager reports it has been reset, the call is refused at once without
            // touching the flag.
            if (AppForegroundCappingManager.isReset) {
                initCallback(InitResult.Error.ReInit)
                return
            }
            // compareAndSet returns false when the flag is already true, so alreadySet is true
            // exactly when another call holds it. Example: the first call flips false to true and
            // proceeds, and a second call made before any result sees true and gets ReInit.
            val alreadySet = !AppForegroundCappingManager.fixConsecutiveInitializationEnabled.compareAndSet(false, true)
            if (alreadySet) {
                initCallback(InitResult.Error.ReInit)
                return
            } else {
                // Only the call that won the flag initializes the manager with the application,
                // key and settings.
                AppForegroundCappingManager.initialize(
                    activity.application,
                    appKey,
                    initSettings
                )
            }
        }
        // These run for every call that gets past the guard, including calls refused just below,
        // so the activity provider is replaced with one built on the activity passed each time.
        TopActivitiesLifecycleCallbacks.registerWith(activity)
        AppForegroundCappingManager.activityProvider =
            ToggleableActivityProvider(
                DefaultActivityProvider(activity),
                TopActivityProvider()
            )

        // Releases the consecutive initialization guard once the result is delivered
        val callback: (InitResult) -> Unit = {
            initCallback(it)
            AppForegroundCappingManager.fixConsecutiveInitializationEnabled.set(false)
        }

        // A key that differs from the one stored by an earlier, unfailed call is refused, and the
        // stored key stays in place. Example: after key A succeeds, a call with B gets ReInit, and
        // later calls with A still replay A's result.
        if (state.appKey != null && state.appKey != appKey) {
            XMediatorLogger.warning(Category.tag) {
                mediationReinitFailureMessage(
                    appKey
                )
            }
            return callback(InitResult.Error.ReInit)
        }
        state.appKey = appKey
        // getAndSet marks a run as active and reports whether one already was. inProgress stays
        // true after a success and is cleared only by an error, so a same-key call after success
        // lands here and receives the cached result.
        if (state.inProgress.getAndSet(true)) {
            val result = state.successResult
            if (result != null) {
                XMediatorLogger.debug(Category.tag) { sameKeyReinitMessage() }
                callback(result)
                // The mediation result is replayed on the main dispatcher, but only if one is
                // already stored. Otherwise this caller's mediationCallback is not called.
                CoroutineScope(Dispatchers.Main).launch {
                    state.mediationResult?.let { mediationCallback(it) }
                }
            } else {
                // With no result yet, the call returns without invoking either callback and leaves
                // delivery to the run already under way.
                logWarning()
            }
            return
        }
        // Clearing failed makes initState report INITIALIZING again when a run is retried after an
        // error.
        state.failed = null
        // attempted is never reset, so this branch runs only on the first attempt on this
        // instance. Retries after an error go straight to retryXMediatorInit and skip the one-time
        // setup and the advertising id lookup.
        if (state.attempted.getAndSet(true).not()) {
            val context = activity.application

            BannerAdMediationAdLoader.bannerAdCore = AppForegroundCappingManager.bannerAdCore.value

            if (XMediatorToggles.devicePropertiesEnabled) {
                AppForegroundCappingManager.statsRecorder.value.initLocal(context)
            }
            if (XMediatorToggles.adapterVersionsEnabled) {
                AppForegroundCappingManager.adaptersVersionRepository.initialize(context.applicationContext)
            }
            initSettings.userProperties?.let { userProperties ->
                AppForegroundCappingManager.userPropertiesStore.addNew(userProperties)
            }

            // The provider assigned here is reused by every later retry: retryXMediatorInit loads
            // it and initXMediator passes it on.
            AppForegroundCappingManager.initSettingsProvider = InitSettingsProvider(
                initSettingsSupplier = InitSettingsSupplier(
                    test = initSettings.test,
                    verbose = initSettings.verbose,
                    appDetails = AppForegroundCappingManager.appDetails.value,
                    deviceProvider = AppForegroundCappingManager.deviceProvider.value,
                    userPropertiesStore = AppForegroundCappingManager.userPropertiesStore,
                ),
                initSettingsSource = AppForegroundCappingManager.initSettingsSource.value,
                adRepositoryStarter = AppForegroundCappingManager.adRepositoryStarter.value,
            )

            // loadAdsIfa completes before retryXMediatorInit starts, so the advertising id
            // property is registered before the settings load. retryXMediatorInit then launches
            // its own IO coroutine.
            CoroutineScope(Dispatchers.IO).launch {
                loadAdsIfa(activity)
                retryXMediatorInit(
                    activity,
                    initSettings,
                    appKey,
                    callback,
                    mediationCallback
                )
            }
        } else {
            // This is called on the caller's thread, but the work still moves to IO inside
            // retryXMediatorInit.
            retryXMediatorInit(activity, initSettings, appKey, callback, mediationCallback)
        }
    }

    private fun preInitLogMessage() = "Called PreInitSettingsInitializer #initialize"

    private fun consecutiveInitToggleName() = "FixConsecutiveInitializationEnabled"

    private fun sameKeyReinitMessage() = "Mediation Init was called again, with same key"

    private fun mediationReinitFailureMessage(key: String) = "Mediation reinitialization failure, with key $key"

    private fun retryInitMessage(
        appKey: String,
        initSettings: InitSettings
    ) = "Retrying Init XMediator $RETRY_INIT_VERSION | " +
        "AppKey: $appKey | " +
        "AppVersion: ${AppForegroundCappingManager.appVersion.value} | " +
        "Client version: ${initSettings.clientVersion}"

    private fun appDisabledMessage() = "App disabled, skipping initialization"

    private fun retryXMediatorInit(
        activity: Activity,
        initSettings: InitSettings,
        appKey: String,
        callback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        XMediatorLogger.info(Category.tag) { retryInitMessage(appKey, initSettings) }
        // Settings are loaded first, so initXMediator and the initializer it builds see the loaded
        // values.
        CoroutineScope(Dispatchers.IO).launch {
            AppForegroundCappingManager.initSettingsProvider.load()
            initXMediator(activity, initSettings, callback, mediationCallback)
        }
    }

    private fun initXMediator(
        activity: Activity,
        initSettings: InitSettings,
        callback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        // A disabled app is recorded as an error, which resets InitState so a later call can try
        // again. mediationCallback is not called in this case.
        if (XMediatorToggles.isAppDisabled) {
            XMediatorLogger.debug(Category.tag) { appDisabledMessage() }
            val disabled = InitResult.Error.AppDisabled
            state.recordResult(disabled)
            callback(disabled)
            return
        }
        val isTest = initSettings.toInitFlags().test
        val isVerbose = initSettings.toInitFlags().verbose
        val application = activity.application
        // The weak reference lets the activity be garbage collected even while the initializer
        // holds it.
        val activityReference = WeakReference(activity)
        // Dependencies are read from AppForegroundCappingManager on each run. The exceptions are
        // InitRequestFactory, ErrorTrackingInitializer, AppLifecycleLogger and
        // RepositoryAdProvider, which are created new here for every run.
        val initializer = XMediatorInitializer(
            AppForegroundCappingManager.bannerAdCore.value,
            AppForegroundCappingManager.coroutineDispatchers.value,
            InitRequestFactory(
                isTest,
                isVerbose,
                AppForegroundCappingManager.appDetails.value,
                AppForegroundCappingManager.deviceProvider.value,
                AppForegroundCappingManager.requestInfoProvider.value,
                AppForegroundCappingManager.consentProvider.value,
                AppForegroundCappingManager.userPropertiesStore,
                AppForegroundCappingManager.bannerAdCore.value,
                AppForegroundCappingManager.globalStatService.value,
                AppForegroundCappingManager.segmentationStats.value,
                AppForegroundCappingManager.abTestService.value,
            ),
            AppForegroundCappingManager.mediationRepository.value,
            AppForegroundCappingManager.settingsRepository.value,
            application,
            activityReference,
            AppForegroundCappingManager.applicationStateProvider(),
            AppForegroundCappingManager.statsRecorder.value,
            AppForegroundCappingManager.userPropertiesStore,
            AppForegroundCappingManager.crashReporter.value,
            AppForegroundCappingManager.anrReporter.value,
            ErrorTrackingInitializer(
                AppForegroundCappingManager.errorTrackingScope.value,
                AppForegroundCappingManager.crashRepository.value,
                AppForegroundCappingManager.nativeCrashRepository.value,
                AppForegroundCappingManager.errorTrackingSettings.value,
                AppForegroundCappingManager.errorReportsApi.value,
                AppForegroundCappingManager.appDetails.value,
                AppForegroundCappingManager.userPropertiesStore,
                AppForegroundCappingManager.deviceProvider.value,
                AppForegroundCappingManager.requestInfoProvider.value,
                isTest,
                isVerbose,
                AppForegroundCappingManager.consentProvider.value,
                AppForegroundCappingManager.globalStatService.value,
            ),
            AppLifecycleLogger(),
            AppForegroundCappingManager.consentManager.value,
            AppForegroundCappingManager.initializationTracker.value,
            AppForegroundCappingManager.waterfallLoader.value,
            AppForegroundCappingManager.trackingService.value,
            AppForegroundCappingManager.debuggingSuiteRepository.value,
            AppForegroundCappingManager.appDetails.value,
            AppForegroundCappingManager.testDeviceSettingsRepository.value,
            AppForegroundCappingManager.gestureDetector.value,
            application.dataStore,
            AppForegroundCappingManager.globalStatService.value,
            AppForegroundCappingManager.localStorageRepository.value,
            AppForegroundCappingManager.initErrorReporter.value,
            RepositoryAdProvider(
                AdRepositoryCoordinator(
                    AppForegroundCappingManager.adRepository.value,
                    AppForegroundCappingManager.adRepositoryHelper.value,
                    AppForegroundCappingManager.adSessionStore.value,
                )
            ),
            AppForegroundCappingManager.sessionSegmentation.value,
            AppForegroundCappingManager.segmentationStats.value,
            AppForegroundCappingManager.initSettingsProvider,
            AppForegroundCappingManager.mediationController,
            AppForegroundCappingManager.purchasesTracker.value,
            AppForegroundCappingManager.sdkRepository.value,
            AppForegroundCappingManager.cappingInitializer.value,
            AppForegroundCappingManager.adQualityService.value,
        )
        // Results are written to InitState before the caller's callbacks run, so initState and the
        // cached success are current by the time the caller sees them. The stored mediation result
        // is what a later same-key call replays.
        initializer.initialize(
            initSettings,
            { result ->
                state.recordResult(result)
                callback(result)
            },
            { result ->
                state.mediationResult = result
                mediationCallback(result)
            }
        )
    }

    /**
     * Shared by every call on this instance. Its fields are read and written from both the
     * caller's thread and the IO coroutines.
     */
    class InitState {
        /**
         * Set on the first attempt and never cleared.
         */
        val attempted = AtomicBoolean(false)
        /**
         * True while a run is active and after a success; cleared only by an error result.
         */
        val inProgress = AtomicBoolean(false)
        var mediationResult: MediationResult? = null
        var successResult: InitResult.Success? = null
        /**
         * Null before a run and while one is active; set to a non-null value by an error.
         */
        var failed: Boolean? = null
        /**
         * Key of the active or successful run; null before any run and after an error.
         */
        var appKey: String? = null

        // Errors reset the state so that a later initialization can be attempted
        fun recordResult(initResult: InitResult) {
            // Errors clear the key and the in-progress flag but keep successResult and attempted.
            // A success only stores the result and leaves inProgress true, so same-key calls
            // replay it.
            when (initResult) {
                InitResult.Error.AppDisabled, InitResult.Error.ReInit, InitResult.Error.RequestFailed -> {
                    appKey = null
                    inProgress.set(false)
                    failed = false
                }

                is InitResult.Success -> {
                    successResult = initResult
                }
            }
        }
    }

    companion object {
        /**
         * Appears only in the retry log message.
         */
        private const val RETRY_INIT_VERSION = "1.150.2"
    }

}
