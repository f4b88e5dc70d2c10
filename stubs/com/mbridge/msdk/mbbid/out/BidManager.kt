// Stand-in for the Mintegral SDK's bidding entry (com.mbridge.msdk.mbbid.out; ad services are not rebuilt):
// the buyer uid the server-side bid request carries, made from the initialized app and the time.
package com.mbridge.msdk.mbbid.out

import android.content.Context
import android.util.Base64
import com.mbridge.msdk.system.MBridgeSDKImpl

object BidManager {
    /** Null until the SDK has initialized; the app is [context]'s, or the one the SDK initialized with. */
    @JvmStatic
    fun getBuyerUid(context: Context?): String? =
        MBridgeSDKImpl.instance.takeIf { it.initialized }?.let { sdk ->
            val app = (context ?: sdk.context)?.packageName ?: return null
            Base64.encodeToString("$app:${System.currentTimeMillis()}".toByteArray(), Base64.NO_WRAP)
        }
}
