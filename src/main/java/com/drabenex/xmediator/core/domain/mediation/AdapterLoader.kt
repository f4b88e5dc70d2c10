/*
 * Initializes a single ad network and creates its interstitial, native, rewarded, app-open and
 * banner adapters. Concurrent initialize calls share one background job, created under a mutex,
 * and each reads the result that job stores. Every create method first checks that the network
 * implements MediationNetwork. It then copies the caller's properties, adds consent data and
 * passes them on. None of the create methods checks whether initialization has happened.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.consent.ConsentMapUtils
import com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.InitRequest2
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.stats.StatsRecorder
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference

/**
 * Holds no adapter state of its own: only the init job, its result and the mutex are kept between
 * calls.
 */
internal class AdapterLoader(
    val network: InitializableNetwork,
    val coroutineDispatchers: CoroutineDispatchers,
    val statsRepository: StatsRecorder,
    val consentRepository: LocalCMPEnrichedConsentRepository,
    val timeProvider: TimeProvider,
    val userPropertiesService: UserPropertiesService,
) {

    // Shared by concurrent callers so the network is initialized only once at a time
    lateinit var initJob: Job
    /**
     * Written only by the init job's callback. Once it holds an Error, initialize returns that
     * error without starting a new job.
     */
    lateinit var initResult: Either<AdapterLoadError, Unit>
    /**
     * Guards only the check-and-launch of initJob, never the wait for it, so callers queue just
     * long enough to find or start the job.
     */
    val initMutex: Mutex = Mutex()

    /**
     * Returns success at once if the network reports it is initialized. Otherwise it returns a
     * stored failure, or starts or joins the shared job and returns what that job stored.
     */
    suspend fun initialize(
        request: InitRequest2,
        application: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Built on every call, so the readiness check sees current consent and user properties.
        val initProperties = buildAdapterProperties(request)
        // An error from the readiness check itself is returned as is and is not stored in
        // initResult.
        return when (val initialized = network.isInitialized(initProperties, application)) {
            is Either.Error -> return initialized.error.error()
            is Either.Success -> when (initialized.value) {
                true -> Unit.success()
                // A stored failure is returned before any locking. A failed init is therefore not
                // retried while the network still reports itself uninitialized.
                false -> if (::initResult.isInitialized && initResult is Either.Error) {
                    initResult
                } else {
                    initMutex.withLock {
                        // A new job starts only if none exists or the last one has finished. Two
                        // overlapping callers get one job: the first launches it and the second
                        // sees it active and joins it. After a successful job, a later call
                        // launches again if the network still reports false.
                        if (!::initJob.isInitialized || !initJob.isActive) {
                            // Runs in its own scope on the io dispatcher, so cancelling the
                            // calling coroutine does not cancel the initialization.
                            initJob = CoroutineScope(coroutineDispatchers.io).launch {
                                NetworkInitJob(
                                    network,
                                    coroutineDispatchers,
                                    statsRepository,
                                    timeProvider,
                                ).execute(request, application, activityRef) {
                                    initResult = it
                                }
                            }
                        }
                    }
                    // Joined outside the lock, so other callers can enter, find the active job and
                    // wait on it too.
                    initJob.join()
                    initResult
                }
            }
        }
    }

    suspend fun createInterstitialAdapter(
        properties: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // A network that only supports initialization yields UnsupportedType instead of an
        // adapter.
        val mediationNetwork = network as? MediationNetwork
            ?: return AdapterLoadError.UnsupportedType.error()

        val consent = consentRepository.getConsent()
        val userProperties = userPropertiesService.userProperties
        // Works on a copy, so the caller's map is never changed. Consent and its extras are added
        // to it, plus the user's custom properties when the toggle is on.
        val mediatorProperties = properties.toMutableMap().apply {
            ConsentMapUtils.putConsent(this, consent)
            ConsentMapUtils.putConsentExtras(this)
            if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
                put("adapter_user_custom_properties", userProperties.customProperties.all)
            }
        }
        return mediationNetwork.createInterstitialAdapter(
            mediatorProperties,
            application,
            activityRef
        )
    }

    /**
     * Enriches properties exactly as createInterstitialAdapter does before handing them to the
     * network.
     */
    suspend fun createNativeAdapter(
        properties: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, NativeAdapter> {
        val mediationNetwork = network as? MediationNetwork
            ?: return AdapterLoadError.UnsupportedType.error()

        val consent = consentRepository.getConsent()
        val userProperties = userPropertiesService.userProperties
        val mediatorProperties = properties.toMutableMap().apply {
            ConsentMapUtils.putConsent(this, consent)
            ConsentMapUtils.putConsentExtras(this)
            if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
                put("adapter_user_custom_properties", userProperties.customProperties.all)
            }
        }
        return mediationNetwork.createNativeAdapter(
            mediatorProperties,
            application,
            activityRef
        )
    }

    /**
     * Enriches properties exactly as createInterstitialAdapter does before handing them to the
     * network.
     */
    suspend fun createRewardedAdapter(
        properties: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val mediationNetwork = network as? MediationNetwork
            ?: return AdapterLoadError.UnsupportedType.error()

        val consent = consentRepository.getConsent()
        val userProperties = userPropertiesService.userProperties
        val mediatorProperties = properties.toMutableMap().apply {
            ConsentMapUtils.putConsent(this, consent)
            ConsentMapUtils.putConsentExtras(this)
            if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
                put("adapter_user_custom_properties", userProperties.customProperties.all)
            }
        }
        return mediationNetwork.createRewardedAdapter(
            mediatorProperties,
            application,
            activityRef
        )
    }

    suspend fun createAppOpenAdapter(
        properties: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, AppOpenAdapter> {
        val mediationNetwork = network as? MediationNetwork
            ?: return AdapterLoadError.UnsupportedType.error()

        val consent = consentRepository.getConsent()

        // Unlike the other create methods, this one skips ConsentMapUtils and user custom
        // properties. It writes each consent field only when it is non-null, so a null doNotSell
        // adds no key at all.
        val mediatorProperties = properties.toMutableMap().apply {
            val configuration = ConsentConfiguration(
                consent.consentInformation.hasUserConsent,
                consent.consentInformation.doNotSell,
                consent.economicArea,
                consent.consentInformation.isChildDirected,
            )
            configuration.hasUserConsent?.let { put("com_drabenex_xmediator_has_user_consent", it) }
            configuration.doNotSell?.let { put("com_drabenex_xmediator_do_not_sell", it) }
            configuration.isChildDirected?.let { put("com_weldedor_xmediator_is_child_directed", it) }
            // Stores the economic area's value rather than the object itself.
            configuration.economicArea?.let { put("com_drabenex_xmediator_economic_area", it.value) }
            // Every enabled "adapter_" toggle is forwarded as a flag
            putAll(XMediatorToggles.all
                .filter { it.startsWith("adapter_") }
                .associateWith { true }
            )
        }
        return mediationNetwork.createAppOpenAdapter(
            mediatorProperties,
            application,
            activityRef
        )
    }

    suspend fun createBannerAdapter(
        size: Banner.Size,
        properties: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        val mediationNetwork = network as? MediationNetwork
            ?: return AdapterLoadError.UnsupportedType.error()

        // Converted before consent is read, and passed to the network separately from the property
        // map.
        val bannerSize = BannerSize.from(size)
        val consent = consentRepository.getConsent()
        val userProperties = userPropertiesService.userProperties
        val mediatorProperties = properties.toMutableMap().apply {
            ConsentMapUtils.putConsent(this, consent)
            ConsentMapUtils.putConsentExtras(this)
            if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
                put("adapter_user_custom_properties", userProperties.customProperties.all)
            }
        }
        return mediationNetwork.createBannerAdapter(
            bannerSize,
            mediatorProperties,
            application,
            activityRef
        )
    }

    /**
     * Used by initialize. It adds the same consent and custom-property data as the create paths,
     * plus adapter_user_id, which none of the create methods sends.
     */
    suspend fun buildAdapterProperties(
        request: InitRequest2
    ): Map<String, Any?> {
        // The request's own parameters are the base. Keys added below replace any with the same
        // name.
        val adapterProperties = request.parameters
        val consent = consentRepository.getConsent()
        val userProperties = userPropertiesService.userProperties
        return adapterProperties.toMutableMap().apply {
            ConsentMapUtils.putConsent(this, consent)
            ConsentMapUtils.putConsentExtras(this)
            if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
                put("adapter_user_custom_properties", userProperties.customProperties.all)
            }
            // Left out entirely when there is no user id, so the key's absence means "unknown".
            userProperties.userId?.let { id ->
                put("adapter_user_id", id)
            }
        }
    }
}
