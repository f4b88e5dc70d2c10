// Stand-in for the Unity LevelPlay mediation SDK (com.unity3d.mediation): the revenue data of an
// ad shown, and its listener.
package com.unity3d.mediation.impression

class LevelPlayImpressionData(val adNetwork: String? = null, val revenue: Double? = null, val adFormat: String? = null, val auctionId: String? = null) {
    override fun toString() = "LevelPlayImpressionData(adNetwork=$adNetwork, revenue=$revenue, adFormat=$adFormat, auctionId=$auctionId)"
}

interface LevelPlayImpressionDataListener {
    fun onImpressionSuccess(impressionData: LevelPlayImpressionData)
}
