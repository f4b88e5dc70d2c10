/*
 * Tracks the debugging suite's setup state and its persisted "opened" flag, and exposes app
 * details, user id, initialization status and ad quality configuration as flows. An initialization
 * request must be stored first; init() then fetches the suite's configuration on the IO
 * dispatcher, and setUp passes the results to the mediation service and to the network, A/B test
 * and placement stores. The SDK's own initialization outcome arrives separately through
 * setInitializationResult, which writes to the same status flow and also updates the scope, the
 * X3M networks and the ad quality configuration. The opened flag is held in memory until a
 * DataStore is supplied, then written to it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.drabenex.xmediator.core.domain.initialization.entities.InitConfigurations
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkInitBatch
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDTO
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.PackageManagerService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto.DebuggingSuiteInitResponseDTO
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class DebuggingSuiteRepositoryDefault(
	private val networkRepository: NetworkRepository,
	private val x3MNetworkRepository: X3MNetworkRepository,
	private val abTestService: ABTestService,
	private val mediationService: MediationService,
	private val debuggingSuiteApi: DebuggingSuiteInitApi,
	private val userPropertiesService: UserPropertiesService,
	private val coroutineDispatchers: CoroutineDispatchers,
	private val packageManagerService: PackageManagerService,
	private val placementRepository: PlacementRepository
) : DebuggingSuiteRepository {

	companion object {
		/**
		 * Default scope, so isLoomitScope stays true until a successful SDK result carries a
		 * different non-null scope.
		 */
		private const val loomitScope = "mm"
		private val debuggingSuiteOpenedKey = booleanPreferencesKey("debugging_suite_opened")
	}

	/**
	 * Null until setDataStore is called; every read and write of the persisted flag goes through
	 * this reference and does nothing while it is null.
	 */
	private var dataStore: DataStore<Preferences>? = null
	/**
	 * Holds a setDebuggingSuiteOpened call made before any DataStore exists, so that setDataStore
	 * can write it later; the only value ever assigned is true.
	 */
	private var debuggingSuiteOpened: Boolean? = null

	private var initializationRequest: InitConfigurations? = null

	private val appDetailsState = MutableStateFlow<AppDetails?>(null)
	override val appDetails: Flow<AppDetails?> = appDetailsState

	/**
	 * Cold flow: each collector triggers a new getUserId call.
	 */
	override val userId: Flow<String> = flow { emit(userPropertiesService.getUserId()) }

	/**
	 * Suite states (Initializing, Succeeded, Failed) and SDK states (SdkSucceeded, SdkFailed)
	 * overwrite each other here, so the latest writer decides the value collectors see.
	 */
	private val initializationStatusState = MutableStateFlow<InitializationStatus>(InitializationStatus.SdkNotInitialized)
	override val initializationStatus: Flow<InitializationStatus> = initializationStatusState

	private val adQualityConfigurationState = MutableStateFlow<BidderEntity?>(null)
	override val adQualityConfiguration: Flow<BidderEntity?> = adQualityConfigurationState
	private var scope: String = loomitScope

	override fun getUnityPackageManager(context: Context): String? {
		return packageManagerService.getAppInfoMetaDataFrom(context = context, key = "com.weldedor.xmediator.UNITY_PACKAGE_VERSION")
	}

	override fun init() {
		XMediatorLogger.debug(Category.debuggingSuite) { "Init with request: $initializationRequest and status: ${initializationStatusState.value}" }
		// Without a stored request, init returns without changing anything.
		with(initializationRequest ?: return) {
			// Skip when an initialization is already running or has finished successfully
			if (initializationStatusState.value == InitializationStatus.Initializing || initializationStatusState.value == InitializationStatus.Succeeded) return@with
			XMediatorLogger.debug(Category.debuggingSuite) { "Initializing Debugging suite" }
			// Set before launching the coroutine, so a repeated init call while the request is in
			// flight returns at the check above.
			initializationStatusState.value = InitializationStatus.Initializing
			// Errors from both the API call and setUp are caught below; because Failed is not in
			// the skip check, a later init call retries the whole request.
			CoroutineScope(coroutineDispatchers.io).launch {
				try {
					val response = debuggingSuiteApi.find(InitializationRequestDTO.from(configurations = this@with))
					setUp(response)
					initializationStatusState.value = InitializationStatus.Succeeded
					XMediatorLogger.debug(Category.debuggingSuite) { "Initialization result set" }
				} catch (throwable: Throwable) {
					XMediatorLogger.debug(Category.debuggingSuite) { "Failed to initialize debugging suite: $throwable" }
					initializationStatusState.value = InitializationStatus.Failed
				}
			}
		}
	}

	override fun isLoomitScope(): Boolean {
		return scope == loomitScope
	}

	override fun setAppDetails(appDetails: AppDetails) {
		XMediatorLogger.debug(Category.debuggingSuite) { "Init settings set" }
		appDetailsState.value = appDetails
	}

	override fun setDataStore(dataStore: DataStore<Preferences>) {
		this.dataStore = dataStore
		// Runs only when setDebuggingSuiteOpened was already called, which replays that earlier
		// call into the newly supplied store.
		debuggingSuiteOpened?.apply {
			CoroutineScope(Dispatchers.IO).launch {
				this@DebuggingSuiteRepositoryDefault.dataStore?.edit { preferences ->
					preferences[debuggingSuiteOpenedKey] = this@apply
					XMediatorLogger.info(Category.debuggingSuite) { "Debugging suite opened set" }
				}
			}
		}
	}

	override fun setDebuggingSuiteOpened() {
		debuggingSuiteOpened = true
		// The in-memory flag above is set either way, so if no store exists yet the write happens
		// later in setDataStore instead of being lost.
		CoroutineScope(Dispatchers.IO).launch {
			dataStore?.edit { preferences ->
				preferences[debuggingSuiteOpenedKey] = true
				XMediatorLogger.info(Category.debuggingSuite) { "Debugging suite opened set" }
			}
		}
	}

	override fun setInitializationRequest(initializationRequest: InitConfigurations) {
		this.initializationRequest = initializationRequest
	}

	override fun setInitializationResult(result: Either<InitResult.Error, NetworkInitBatch>) {
		// On failure, the scope, X3M networks and ad quality configuration keep their previous
		// values.
		if (result is Either.Success) {
			initializationStatusState.value = InitializationStatus.SdkSucceeded
			// A null scope keeps the current one rather than resetting it to the default.
			result.value.scope?.let { newScope -> scope = newScope }
			x3MNetworkRepository.save(result.value.networks)
			adQualityConfigurationState.value = result.value.adQualityConfiguration
		} else {
			initializationStatusState.value = InitializationStatus.SdkFailed
		}
		XMediatorLogger.debug(Category.debuggingSuite) { "Initialization result set" }
	}

	override suspend fun wasDebuggingSuiteOpened(): Boolean {
		// Reads only the persisted value and ignores the in-memory flag: with no store, no emitted
		// preferences, or no stored key, this returns false, even if setDebuggingSuiteOpened was
		// called before setDataStore.
		return dataStore?.data?.firstOrNull()?.get(debuggingSuiteOpenedKey)?: false
	}

	/**
	 * Each mediator is saved together with its own adapter information, built from its single
	 * classname, and one AdapterInformation entry per network classname entry; the converted
	 * response's networks, A/B tests and placements are saved afterwards.
	 */
	private suspend fun setUp(dto: DebuggingSuiteInitResponseDTO) {
		val response = dto.toDebuggingSuiteInitResponse()
		dto.mediators.forEach { mediatorDto ->
			mediationService.save(
				mediator = mediatorDto.toMediator(),
				adapterInformation = AdapterInformation(
					id = mediatorDto.id,
					adapterClassnames = listOf(mediatorDto.classname)
				),
				networkAdapterInformationList = mediatorDto.networkClassnames.map {
					AdapterInformation(
						id = it.id,
						adapterClassnames = it.adapterClassnames
					)
				}
			)
		}
		networkRepository.save(response.networks)
		abTestService.save(response.abTests)
		placementRepository.save(response.placements)
	}
}
