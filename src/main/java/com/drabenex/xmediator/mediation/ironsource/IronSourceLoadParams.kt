package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** A waterfall instance's params: its demand-only instance id and, for a won bid, the bid's markup. */
data class IronSourceLoadParams(val instanceId: String, val bidData: String?) {
    companion object {
        fun fromParams(params: Map<String, String>): Either<AdapterLoadError, IronSourceLoadParams> {
            val instanceId = params["instance_id"]?.takeIf { it.isNotBlank() }
                ?: return error(AdapterLoadError.InvalidConfiguration)
            return success(IronSourceLoadParams(instanceId, params["bid_data"]))
        }
    }
}

/** The entries whose key and value are of the given types; the others are left out. */
internal inline fun <reified K, reified V> Map<*, *>.ensureKeys(): Map<K, V> =
    entries.mapNotNull { (key, value) -> if (key is K && value is V) key to value else null }.toMap()
