/*
 * Serializes a one-time claim on the ironSource SDK under a coroutine mutex. The first calling
 * class is recorded, the same class passes again, and any different class gets a re-initialization
 * error.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object IronSourceSdkInitChecker {
    private val mutex = Mutex()
    /**
     * Stays null until the first checkInit call and is never reset afterwards, so the claim lasts
     * for the process.
     */
    private var initializedClass: Class<*>? = null

    // The first class to check in owns the SDK; any other class is rejected as a re-initialization.
    suspend fun checkInit(type: Class<*>): Either<AdapterLoadError, Unit> {
        return mutex.withLock {
            if (initializedClass == null) {
                initializedClass = type
                success(Unit)
            } else if (initializedClass != type) {
                error(AdapterLoadError.ReInitialization)
            } else {
                success(Unit)
            }
        }
    }
}
