// Stand-in for the Fyber (Inneractive) ad SDK's entry point (an ad service is not rebuilt): start-up
// always succeeds and is reported to the listener.
package com.fyber.inneractive.sdk.external

import android.content.Context

object InneractiveAdManager {
    enum class FyberInitStatus {
        SUCCESSFULLY,
        FAILED_NO_KITS_DETECTED,
        FAILED,
        INVALID_APP_ID,
    }

    fun interface OnFyberMarketplaceInitializedListener {
        fun onFyberMarketplaceInitialized(status: FyberInitStatus)
    }

    @JvmStatic
    fun initialize(context: Context, appId: String, listener: OnFyberMarketplaceInitializedListener) {
        listener.onFyberMarketplaceInitialized(
            if (appId.isBlank()) FyberInitStatus.INVALID_APP_ID else FyberInitStatus.SUCCESSFULLY,
        )
    }
}
