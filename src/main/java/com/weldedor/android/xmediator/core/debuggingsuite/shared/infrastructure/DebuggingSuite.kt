package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context
import android.content.pm.PackageManager
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.core.AppDetails
import kotlinx.coroutines.flow.flowOf
import com.drabenex.xmediator.core.di.xMediatorDataStore
import com.drabenex.xmediator.core.utils.logging.Category
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.Network
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository

/** The log category of the suite, under the names its files use. */
val Category.Companion.debuggingSuite: Category get() = debuggingSuiteCategory
val Category.Companion.DebuggingSuite: Category @JvmName("debuggingSuiteCategoryUpper") get() = debuggingSuiteCategory
@JvmName("debuggingSuiteCategoryOf")
fun Category.Companion.getDebuggingSuite(): Category = debuggingSuiteCategory
private val debuggingSuiteCategory = Category("DEBUGGING-SUITE")

/**
 * The SDK's state as the suite reads it: the initialization status that XMediatorSdk reports and
 * whether the suite was opened, kept in the SDK's DataStore.
 */
internal object SdkDebuggingSuiteRepository : DebuggingSuiteRepository {
    private val debuggingSuiteOpenedKey = booleanPreferencesKey("debugging_suite_opened")

    override fun getInitializationStatus(): Flow<InitializationStatus> = XMediatorSdk.initializationStatus

    override fun isLoomitScope(): Boolean = true

    override fun setDebuggingSuiteOpened() {
        val context = XMediatorSdk.application ?: return
        CoroutineScope(Dispatchers.IO).launch {
            context.xMediatorDataStore.edit { it[debuggingSuiteOpenedKey] = true }
        }
    }

    override suspend fun wasDebuggingSuiteOpened(): Boolean =
        XMediatorSdk.application?.xMediatorDataStore?.data?.firstOrNull()?.get(debuggingSuiteOpenedKey) ?: false

    override fun getAppDetails(): Flow<AppDetails?> = XMediatorSdk.appDetails

    override fun getUserId(): Flow<String?> = flowOf(XMediatorSdk.getUserProperties().userId)

    /** A Unity app names its plug-in's version in the manifest's meta-data. */
    override fun getUnityPackageManager(context: Context): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("com.weldedor.xmediator.UNITY_PACKAGE_VERSION")
}

/** Every network the SDK initialized is testable; its name is its id. A named one that did not initialize misses its adapter. */
internal object SdkNetworkStatusService : NetworkStatusService {
    override suspend fun getNetworksStatus(): List<NetworkStatus> =
        XMediatorSdk.networks.keys.map { NetworkStatus.Successful(id = it, name = it, sdkVersion = "", adapterVersion = "") } +
            SdkNetworkRepository.getPartners().filter { it.name !in XMediatorSdk.networks }.map { NetworkStatus.MissingAdapter(it.id, it.name) }
}

/** The SDK's backend names no placements, so the suite shows them by id alone. */
internal object SdkPlacementRepository : PlacementRepository {
    override fun get(placementId: String): PlacementInfo? = null
}

/** The partners the SDK's initialization named, kept for the suite's screens. */
internal object SdkNetworkRepository : X3MNetworkRepository {
    @Volatile
    private var partners: List<BidderEntity> = emptyList()

    override fun getPartners(): List<BidderEntity> = partners

    override fun save(partners: List<BidderEntity>) {
        this.partners = partners
    }
}

/** The partners with the vendor ids their parameters give (tcf_vendor_id, ac_vendor_id). */
internal object SdkMediatedNetworkRepository : NetworkRepository {
    override fun list(): List<Network> = SdkNetworkRepository.getPartners().map {
        Network(it.id, it.name, (it.params["tcf_vendor_id"] as? String)?.toIntOrNull(), (it.params["ac_vendor_id"] as? String)?.toIntOrNull())
    }
}
