// Stand-in for the Moloco ads SDK's Unity bridge (com.moloco.sdk.internal.unity_bridge): the load
// outcome the bridge reports to the Unity side.
package com.moloco.sdk.internal.unity_bridge

interface MolocoUnityLoadCallback {
    fun onLoad(adUnitId: String?)
    fun onLoadFailed(adUnitId: String?, message: String)
}
