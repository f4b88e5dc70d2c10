package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

internal object GoogleAdsInitializer {

    /**
     * The mutex makes concurrent callers wait, so MobileAds.initialize is never started by two
     * callers at once.
     */
    suspend fun initialize(context: Context, initSource: GoogleInitParams) = mutex.withLock {
        if (GoogleAdsInitializer.initialized.not()) {
            // A weak reference lets the application context be collected instead of being held by
            // this object.
            applicationContext = WeakReference(context.applicationContext)

            wrapCallback(coroutineContext) { continuation ->
                (context.applicationContext as? Application)?.let {
                    MobileAds.initialize(context) { status -> status.handleAdapterStatus() }
                } ?: continuation.failure(
                    message = "GoogleAdsInitializer failure while initializing, it's necessary an application context at this point.",
                    errorCode = AdapterError.PROVIDERS_INIT_ERROR
                )
            }
        } else {
            success(Unit)
        }
    }

    private val mutex = Mutex()
    private var initialized = false
    var applicationContext = WeakReference<Context?>(null)
}
