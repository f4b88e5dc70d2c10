package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.AdResult

/**
 * The ads of an IAF sequence in the order they show ([IAFFullscreenLoadable]): the first is current
 * from the start, [nextAd] moves on to the next, [peek] looks at it without moving.
 */
internal class ActivityHelper(private val states: List<AdState>) {
    private var current = 0

    fun getAllStates(): List<AdState> = states

    fun hasNext(): Boolean = current + 1 < states.size

    fun peek(): Either<String, AdState> = states.getOrNull(current + 1)?.let { success(it) } ?: Either.Error("no next ad")

    fun nextAd(): Either<String, AdState> = peek().also { if (it is Either.Success) current++ }

    /** One ad of the sequence: the cache it was taken from, and where it stands in the sequence. */
    class AdState(val adCacheType: AdCacheType, val ad: AdResult, val positions: List<ShowPosition>) {
        val loadResult: LoadResult2 = ad.loadResult
        val loadable: Loadable = ad.loadable
        val showable: Showable = ad.loadable as Showable
    }

    /** First, Middle or Last (a lone ad is both First and Last); equal by place, whatever its [filler]. */
    class ShowPosition private constructor(private val place: String, val filler: Filler?) {
        fun with(filler: Filler?) = ShowPosition(place, filler)

        override fun equals(other: Any?) = other is ShowPosition && other.place == place

        override fun hashCode() = place.hashCode()

        override fun toString() = "$place($filler)"

        companion object {
            val First = ShowPosition("First", null)
            val Middle = ShowPosition("Middle", null)
            val Last = ShowPosition("Last", null)

            /** The places of ad [index] in a sequence of [size] ads, each with [filler]. */
            fun of(index: Int, size: Int, filler: Filler?): List<ShowPosition> = listOfNotNull(
                First.takeIf { index == 0 }, Middle.takeIf { index in 1 until size - 1 }, Last.takeIf { index == size - 1 },
            ).map { it.with(filler) }
        }
    }
}

/** What stands behind a sequence's ads: WHITE_FILLER, the blank screen (IAFBackgroundActivity) between them. */
enum class Filler { WHITE_FILLER }
