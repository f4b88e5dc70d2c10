/*
 * Copies each ad type's eCPM into mutable preferences under a float key built from the ad type's
 * value. The caller owns the edit that persists them.
 */
package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import java.util.concurrent.ConcurrentHashMap

internal class SaveFirstEcpmsAction(
    private val prefs: MutablePreferences,
    private val service: GlobalStatService,
    private val ecpms: ConcurrentHashMap<AdType, Float>,
) {
    suspend operator fun invoke() {
        AdType.entries
            .map { it to floatPreferencesKey("x3m_fcpm_" + it.value) }
            .forEach { (adType, prefsKey) ->
                val ecpm = ecpms[adType]
                // Ad types missing from the map leave any stored value in place.
                if (null != ecpm) prefs[prefsKey] = ecpm
            }
    }
}
