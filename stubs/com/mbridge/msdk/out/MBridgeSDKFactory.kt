// Stand-in for the Mintegral SDK (com.mbridge.msdk.out; ad services are not rebuilt): the SDK's entry points.
package com.mbridge.msdk.out

import com.mbridge.msdk.system.MBridgeSDKImpl

object MBridgeSDKFactory {
    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDKImpl = MBridgeSDKImpl.instance
}

interface SDKInitStatusListener {
    fun onInitSuccess()
    fun onInitFail(error: String)
}

/** The ids an ad's callbacks name. */
class MBridgeIds(val placementId: String?, val unitId: String, val bidToken: String? = null) {
    override fun toString() = "MBridgeIds{placementId='$placementId', unitId='$unitId', bidToken=$bidToken}"
}
