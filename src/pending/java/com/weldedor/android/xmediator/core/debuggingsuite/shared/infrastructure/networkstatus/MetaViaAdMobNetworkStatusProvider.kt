/*
 * Reports one fixed status for the MetaViaAdMob network when its debug toggle is on, whatever
 * partner list is passed in. The SDK and adapter versions are read by reflection from static
 * BuildConfig fields each time the status is built. Each version falls back to "Unknown" with a
 * warning when reading fails. The status, the version getters and the message helpers all live in
 * the companion object, so provideFor only checks the toggle and wraps the single status in a
 * list.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.withContext

internal class MetaViaAdMobNetworkStatusProvider(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val isMetaViaAdMobDebugEnabled: () -> Boolean = XMediatorToggles::isMetaViaAdMobDebugEnabled,
) : NetworkStatusProvider {

    companion object {
        /**
         * Used as both the id and the name of the reported status.
         */
        private const val META_BIDDER_ID = "MetaViaAdMob"

        /**
         * A getter with no stored value, so the reflective lookup repeats on every access instead
         * of being kept.
         */
        private val sdkVersion: String
            get() = try {
                val versionLoader = com.facebook.ads.BuildConfig::class.java
                // The field is static, hence the null receiver; a missing field or a non-String
                // value throws, and the catch turns that into "Unknown".
                versionLoader.getField("VERSION_NAME").get(null) as String
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { sdkVersionErrorMessage(e) }
                "Unknown"
            }

        private val adapterVersion: String
            get() = try {
                val productFlavor = com.google.ads.mediation.facebook.BuildConfig::class.java
                productFlavor.getField("ADAPTER_VERSION").get(null) as String
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { adapterVersionErrorMessage(e) }
                "Unknown"
            }

        private fun sdkVersionErrorMessage(e: Exception): String =
            "Failed to retrieve MetaViaAdMob SDK version. Message: ${e.message}"

        private fun adapterVersionErrorMessage(e: Exception): String =
            "Failed to retrieve MetaViaAdMob adapter version. Message: ${e.message}"

        /**
         * Both version getters handle their own exceptions by returning "Unknown", so a failed
         * version read there still yields Successful with that text rather than MissingAdapter.
         */
        private fun buildMetaViaAdMobStatus(): NetworkStatus =
            try {
                NetworkStatus.Successful(
                    META_BIDDER_ID,
                    META_BIDDER_ID,
                    sdkVersion,
                    adapterVersion
                )
            } catch (e: ClassNotFoundException) {
                XMediatorLogger.debug(Category.debuggingSuite) {
                    classNotFoundMessage(e)
                }
                NetworkStatus.MissingAdapter(
                    META_BIDDER_ID,
                    META_BIDDER_ID
                )
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) {
                    adapterRetrievalErrorMessage(e)
                }
                NetworkStatus.MissingAdapter(
                    META_BIDDER_ID,
                    META_BIDDER_ID,
                    "Failed to retrieve adapter info."
                )
            }

        private fun classNotFoundMessage(e: ClassNotFoundException): String =
            "MetaViaAdMob adapter not found. Message: ${e.message}"

        private fun adapterRetrievalErrorMessage(e: Exception): String =
            "MetaViaAdMob adapter retrieval error. Message: ${e.message}"
    }

    override suspend fun provideFor(partners: List<BidderEntity>): List<NetworkStatus> =
        withContext(coroutineDispatchers.main) {
            if (!isMetaViaAdMobDebugEnabled()) return@withContext emptyList()
            listOf(
                buildMetaViaAdMobStatus()
            )
        }
}
