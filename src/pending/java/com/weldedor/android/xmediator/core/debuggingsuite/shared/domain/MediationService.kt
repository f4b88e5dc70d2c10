/*
 * Builds and stores mediator records for the debugging suite, adding a debugger kind, an icon, the
 * mediator's own adapter status and the statuses of its network adapters. save stops early if the
 * repository already holds the mediator id. Otherwise it maps the network adapters, picks the
 * debugger from the mediator adapter's class names, derives the mediator status from that
 * debugger, picks the icon, and saves an enriched copy. Both public calls run on the dispatcher
 * supplied by coroutineDispatchers.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorDebugger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.MediationRepository
import kotlinx.coroutines.withContext

class MediationService(
    private val mediationRepository: MediationRepository,
    private val adapterStatusMapperService: AdapterStatusMapperService,
    private val coroutineDispatchers: CoroutineDispatchers,
) {

    private suspend fun getMediatorAdapterStatus(
        adapterInformation: AdapterInformation,
        debugger: MediatorDebugger?,
    ): AdapterStatus {
        // When the debugger is X3M, the status is built from the adapter id plus fixed arguments
        // and the mapper is never called; a null or any other debugger goes through the mapper.
        return if (debugger == MediatorDebugger.X3M) {
            AdapterStatus.Successful(
                adapterInformation.id,
                "1.150.2",
                "",
            )
        } else {
            adapterStatusMapperService.mapStatus(adapterInformation)
        }
    }

    // Mediators are checked in priority order: MAX, LevelPlay, FairBid, AdMob and X3M.
    private fun getMediatorDebugger(adapterName: List<String>): MediatorDebugger? {
        // Each block below rescans every class name against every entry but returns only for one
        // entry, so rank beats position in the list. If the first name matches LEVELPLAY's
        // className and the second matches MAX's, the first block returns MAX. Matching ignores
        // case, names that match no className are skipped, and an empty list falls through to
        // null.
        adapterName.forEach { adapterClassName ->
            MediatorDebugger.entries.forEach { mediatorDebugger ->
                if (adapterClassName.equals(mediatorDebugger.className, ignoreCase = true)) {
                    if (mediatorDebugger == MediatorDebugger.MAX) {
                        return MediatorDebugger.MAX
                    }
                }
            }
        }

        adapterName.forEach { adapterClassName ->
            MediatorDebugger.entries.forEach { mediatorDebugger ->
                if (adapterClassName.equals(mediatorDebugger.className, ignoreCase = true)) {
                    if (mediatorDebugger == MediatorDebugger.LEVELPLAY) {
                        return MediatorDebugger.LEVELPLAY
                    }
                }
            }
        }

        adapterName.forEach { adapterClassName ->
            MediatorDebugger.entries.forEach { mediatorDebugger ->
                if (adapterClassName.equals(mediatorDebugger.className, ignoreCase = true)) {
                    if (mediatorDebugger == MediatorDebugger.FAIRBID) {
                        return MediatorDebugger.FAIRBID
                    }
                }
            }
        }

        adapterName.forEach { adapterClassName ->
            MediatorDebugger.entries.forEach { mediatorDebugger ->
                if (adapterClassName.equals(mediatorDebugger.className, ignoreCase = true)) {
                    if (mediatorDebugger == MediatorDebugger.ADMOB) {
                        return MediatorDebugger.ADMOB
                    }
                }
            }
        }

        adapterName.forEach { adapterClassName ->
            MediatorDebugger.entries.forEach { mediatorDebugger ->
                if (adapterClassName.equals(mediatorDebugger.className, ignoreCase = true)) {
                    if (mediatorDebugger == MediatorDebugger.X3M) {
                        return MediatorDebugger.X3M
                    }
                }
            }
        }

        // Reached for an empty list or when no name matches; this null then sends
        // getMediatorAdapterStatus to the mapper and is stored as the debugger.
        return null
    }

    // Same priority order as getMediatorDebugger.
    private fun getMediatorIcon(adapterName: List<String>): MediatorIcon {
        // Mirrors the lookup above but returns the icon of the winning entry, so the stored icon
        // and debugger always name the same entry.
        adapterName.forEach { adapterClassName ->
            MediatorDebugger.entries.forEach { mediatorDebugger ->
                if (adapterClassName.equals(mediatorDebugger.className, ignoreCase = true)) {
                    if (mediatorDebugger == MediatorDebugger.MAX) {
                        return MediatorIcon.MAX
                    }
                }
            }
        }

        adapterName.forEach { adapterClassName ->
            MediatorDebugger.entries.forEach { mediatorDebugger ->
                if (adapterClassName.equals(mediatorDebugger.className, ignoreCase = true)) {
                    if (mediatorDebugger == MediatorDebugger.LEVELPLAY) {
                        return MediatorIcon.LEVELPLAY
                    }
                }
            }
        }

        adapterName.forEach { adapterClassName ->
            MediatorDebugger.entries.forEach { mediatorDebugger ->
                if (adapterClassName.equals(mediatorDebugger.className, ignoreCase = true)) {
                    if (mediatorDebugger == MediatorDebugger.FAIRBID) {
                        return MediatorIcon.FAIRBID
                    }
                }
            }
        }

        adapterName.forEach { adapterClassName ->
            MediatorDebugger.entries.forEach { mediatorDebugger ->
                if (adapterClassName.equals(mediatorDebugger.className, ignoreCase = true)) {
                    if (mediatorDebugger == MediatorDebugger.ADMOB) {
                        return MediatorIcon.ADMOB
                    }
                }
            }
        }

        adapterName.forEach { adapterClassName ->
            MediatorDebugger.entries.forEach { mediatorDebugger ->
                if (adapterClassName.equals(mediatorDebugger.className, ignoreCase = true)) {
                    if (mediatorDebugger == MediatorDebugger.X3M) {
                        return MediatorIcon.X3M
                    }
                }
            }
        }

        // The no-match case, paired with the null debugger returned above.
        return MediatorIcon.NONE
    }

    /**
     * Maps each network adapter in list order, one mapper call at a time; an empty list yields an
     * empty list.
     */
    private suspend fun mapNetworAdapterStatus(entities: List<AdapterInformation>): List<AdapterStatus> =
        entities.map { adapter -> adapterStatusMapperService.mapStatus(adapter) }

    /**
     * Reads all stored mediators from the repository on the supplied dispatcher rather than the
     * caller's context.
     */
    suspend fun getList(): List<Mediator> =
        withContext(coroutineDispatchers.dispatcher.value) {
            mediationRepository.getList()
        }

    suspend fun save(
        mediator: Mediator,
        adapterInformation: AdapterInformation,
        networkAdapterInformationList: List<AdapterInformation>,
    ) =
        withContext(coroutineDispatchers.dispatcher.value) {
            // A mediator whose id is already stored is left untouched: nothing is mapped or saved,
            // so a later call with fresh adapter data does not update it.
            if (mediationRepository.exists(mediator.id)) {
                return@withContext
            }

            val networkStatus = mapNetworAdapterStatus(networkAdapterInformationList)
            val mediatorDebugger = getMediatorDebugger(adapterInformation.classnames)
            // Must follow the debugger lookup, since an X3M debugger replaces the mapper call with
            // fixed values.
            val mediatorStatus = getMediatorAdapterStatus(adapterInformation, mediatorDebugger)
            val mediatorIcon = getMediatorIcon(adapterInformation.classnames)

            // copy keeps every other field of the incoming mediator and overwrites only these
            // four.
            val updatedMediator = mediator.copy(
                icon = mediatorIcon,
                adapterStatus = mediatorStatus,
                networkStatuses = networkStatus,
                debugger = mediatorDebugger,
            )

            // Saving is the last step, so an exception from any mapping above leaves nothing
            // stored.
            mediationRepository.save(updatedMediator)
        }
}
