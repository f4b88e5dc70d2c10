package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import com.drabenex.xmediator.consent.domain.ConsentStorage
import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NetworksConsentService(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val x3MNetworkRepository: X3MNetworkRepository,
    private val networksRepository: NetworkRepository,
    private val consentResolver: ConsentStorage,
) {

    /**
     * The getter re-checks the scope on every access, and each flow reads consent only when
     * collected, emitting a single snapshot.
     */
    val networksStatus: Flow<NetworksConsent>
        get() = if (debuggingSuiteRepository.isLoomitScope()) {
            flow { emit(readNetworksConsent()) }
        } else {
            flow { emit(readNetworksConsentForX3M()) }
        }

    /**
     * Each network ends up in exactly one list. A TCF id takes precedence over an AC id, and
     * networks with neither go to notInformed.
     */
    private fun readNetworksConsent(): NetworksConsent {
        val networksSorted = networksRepository.list().sortedBy { it.name }

        val enabled = mutableListOf<NetworkConsent>()
        val disabled = mutableListOf<NetworkConsent>()
        val gdprEnabled = mutableListOf<NetworkConsent>()
        val gdprDisabled = mutableListOf<NetworkConsent>()
        val notInformed = mutableListOf<NetworkConsent>()

        // Only this path reports NotAvailable for an empty list; the X3M path returns Success with
        // all five lists empty.
        if (networksSorted.isEmpty()) return NetworksConsent.NotAvailable

        // GDPR separation by TCF Vendor ID
        networksSorted
            .filter { it.tcfVendorId != null }
            .map { NetworkConsent(it.id, it.tcfVendorId!!, it.name) }
            .forEach {
                // vendorId was just set from a non-null TCF id, so it is never null here.
                val tcfVendorId = it.vendorId!!
                // TCF ids are resolved through vendor consent, while AC ids below go through
                // purpose consent.
                when (consentResolver.getVendorConsent(tcfVendorId)) {
                    true -> enabled.add(it)
                    false -> gdprEnabled.add(it)
                    null -> notInformed.add(it)
                }
            }

        // GDPR separation by AC Vendor ID
        networksSorted
            .filter { it.tcfVendorId == null && it.acVendorId != null }
            .map { NetworkConsent(it.id, it.acVendorId!!, it.name) }
            .forEach {
                // This holds the AC id, since the filter excludes every network that has a TCF id.
                val acVendorId = it.vendorId!!
                when (consentResolver.getPurposeConsent(acVendorId)) {
                    true -> disabled.add(it)
                    false -> gdprDisabled.add(it)
                    null -> notInformed.add(it)
                }
            }

        // Add others available and not separated to not informed item
        networksSorted
            .filter { it.tcfVendorId == null && it.acVendorId == null }
            .map { NetworkConsent(it.id, null, it.name) }
            .forEach { notInformed.add(it) }

        return NetworksConsent.Success(
            enabled = enabled,
            disabled = disabled,
            gdprEnabled = gdprEnabled,
            gdprDisabled = gdprDisabled,
            notInformed = notInformed,
        )
    }

    private fun readNetworksConsentForX3M(): NetworksConsent {
        // Partners are sorted by name, so each list keeps alphabetical order within its own pass.
        val networksSorted = x3MNetworkRepository.getPartners().sortedBy { it.name }

        val enabled = mutableListOf<NetworkConsent>()
        val disabled = mutableListOf<NetworkConsent>()
        val gdprEnabled = mutableListOf<NetworkConsent>()
        val gdprDisabled = mutableListOf<NetworkConsent>()
        val notInformed = mutableListOf<NetworkConsent>()

        // GDPR separation by TCF Vendor ID
        networksSorted
            .filter { partner -> partner.parseTcfVendorId() != null }
            .map {
                NetworkConsent(
                    it.id,
                    it.parseTcfVendorId()!!,
                    it.name,
                )
            }
            .forEach {
                val tcfVendorId = it.vendorId!!
                when (consentResolver.getVendorConsent(tcfVendorId)) {
                    true -> enabled.add(it)
                    false -> gdprEnabled.add(it)
                    null -> notInformed.add(it)
                }
            }

        // GDPR separation by AC Vendor ID
        networksSorted
            .filter { partner -> partner.parseTcfVendorId() == null && partner.parseAcVendorId() != null }
            .map {
                NetworkConsent(
                    it.id,
                    it.parseAcVendorId()!!,
                    it.name,
                )
            }
            .forEach {
                val acVendorId = it.vendorId!!
                when (consentResolver.getPurposeConsent(acVendorId)) {
                    true -> disabled.add(it)
                    false -> gdprDisabled.add(it)
                    null -> notInformed.add(it)
                }
            }

        // Add others available and not separated to not informed item
        networksSorted
            .filter { partner ->
                partner.parseTcfVendorId() == null && partner.parseAcVendorId() == null
            }
            .map { partner -> NetworkConsent(partner.id, null, partner.name) }
            .forEach { notInformed.add(it) }

        return NetworksConsent.Success(
            enabled = enabled,
            disabled = disabled,
            gdprEnabled = gdprEnabled,
            gdprDisabled = gdprDisabled,
            notInformed = notInformed,
        )
    }

    /**
     * Parses ac_vendor_id from the parameters. Returns null when the value is missing,
     * not a string or not parseable as a number, so the network is treated as having
     * no AC vendor id instead of throwing an exception.
     */
    private fun BidderEntity.parseAcVendorId(): Int? {
        return (parameters["ac_vendor_id"] as? String)?.toIntOrNull()
    }

    /**
     * Parses tcf_vendor_id from the parameters. Returns null when the value is missing,
     * not a string or not parseable as a number, so the network is treated as having
     * no TCF vendor id instead of throwing an exception.
     */
    private fun BidderEntity.parseTcfVendorId(): Int? {
        return (parameters["tcf_vendor_id"] as? String)?.toIntOrNull()
    }
}
