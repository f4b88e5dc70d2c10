package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdFetcher(
    private  val context: Context
) {
    suspend fun getGAID(): String {
        // getAdvertisingIdInfo blocks and must be called off the main thread.
        val adInfo  = AdvertisingIdClient.getAdvertisingIdInfo(context)
        val id:String? = adInfo .id
        // A null ID becomes an empty string.
        return id ?: ""
    }
}

/** The device's advertising id, read as [AdvertisingIdFetcher] does (off the main thread). */
internal suspend fun Context.getAdvertisingId(): String? = AdvertisingIdFetcher(this).getGAID()
