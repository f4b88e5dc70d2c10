// Stand-in for the Vungle SDK's native video listener (not served; ad services are not rebuilt).
package com.vungle.ads.nativead

interface NativeVideoListener {
    fun onVideoPlay()

    fun onVideoPause()

    fun onVideoEnd()

    fun onVideoMute()

    fun onVideoUnmute()
}
