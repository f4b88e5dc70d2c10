// Stand-in for the InMobi SDK's native ad (an ad service is not rebuilt): its placement id.
package com.inmobi.ads

class InMobiNative(@JvmField val placementId: Long)
