/*
 * Contract for turning an adapter's information into its status; the method suspends, so callers
 * must invoke it from a coroutine.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterStatus

interface AdapterStatusMapperService {
	suspend fun mapStatus(adapterInformation: AdapterInformation): AdapterStatus
}
