/*
 * Initializes the Google Mobile Ads SDK at most once per process, holding a mutex so concurrent
 * callers wait and later callers get success at once. It also keeps a weak reference to the
 * application context for other code to read.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

internal object GoogleAdsInitializer {

    suspend fun initialize(context: Context, initSource: GoogleInitParams) = mutex.withLock {
        if (GoogleAdsInitializer.initialized.not()) {
            // Stored before the SDK call, so it is set even if initialization then fails.
            applicationContext = WeakReference(context.applicationContext)

            // Suspends until the SDK completion callback fires; the flag is set only there, so a
            // non-Application context leaves it false and a later call tries again.
            wrapCallback<Either<AdapterLoadError, Unit>>(coroutineContext) { continuation ->
                (context.applicationContext as? Application)?.let {
                    MobileAds.initialize(context) { _ -> initialized = true; continuation.resume(success(Unit)) }
                } ?: continuation.resume(AdapterLoadError.Initialization.error())
            }
        } else {
            success(Unit)
        }
    }

    private val mutex = Mutex()
    private var initialized = false
    val isInitialized get() = initialized
    var applicationContext = WeakReference<Context?>(null)
}
