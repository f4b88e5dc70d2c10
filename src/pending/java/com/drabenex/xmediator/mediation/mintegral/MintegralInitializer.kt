/*
 * Starts Mintegral SDK initialization and resumes the given continuation once it completes. On the
 * calling thread it gives the network's token provider cache the application context and builds
 * the SDK configuration map from the app id and key. It then launches initMintegralBlock on the IO
 * dispatcher with a callback that resumes the continuation.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.content.Context
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.mbridge.msdk.out.MBridgeSDKFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MintegralInitializer(
    private val network: XMediatorMintegralMediationNetwork,
    private val initParams: MintegralInitParams,
    private val context: Context
) : Function1<SafeContinuation<Unit>, Unit> {

    override fun invoke(continuation: SafeContinuation<Unit>) {

        // Resuming is deferred to this callback, so the continuation completes only when the init
        // block calls it, not when invoke returns.
        val onInitialized = { continuation.resume(Unit) }
        val tokenProviderCache = network.tokenProviderCache
        tokenProviderCache.setApplicationContext(this.context)

        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        val configuration = sdk.getMBConfigurationMap(initParams.appId, initParams.appKey)

        // A new scope on the IO dispatcher runs the init block off the calling thread, and invoke
        // returns immediately.
        CoroutineScope(Dispatchers.IO).launch {
            initMintegralBlock(
                context = context,
                onInitialized = onInitialized,
                initParams = initParams,
                network = network,
                sdk = sdk,
                configuration = configuration
            )
        }
    }
}
