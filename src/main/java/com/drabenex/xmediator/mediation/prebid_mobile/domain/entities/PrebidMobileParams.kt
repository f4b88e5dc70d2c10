/*
 * Turns bid markup into an ad unit configuration and a bid response that the Prebid rendering
 * classes can consume. createFrom waits for the markup from BidAdm, then builds an OpenRTB-shaped
 * JSON response around it: one seatbid holding one bid with targeting keys. It parses that JSON
 * back into a BidResponse and hands the resulting pair to the caller's callback. The configuration
 * object is shared between the response and the result.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import java.math.BigInteger
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.prebid.mobile.LogUtil
import org.prebid.mobile.api.data.AdFormat
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse
import org.prebid.mobile.rendering.bidding.data.bid.Seatbid
import org.prebid.mobile.rendering.models.openrtb.bidRequests.Ext
import org.prebid.mobile.rendering.models.openrtb.bidRequests.MobileSdkPassThrough

/**
 * Pairs the configuration with the response built from it; both refer to the same
 * AdUnitConfiguration instance.
 */
class PrebidMobileParams(
    val adUnitConfiguration: AdUnitConfiguration,
    val bidResponse: BidResponse
) {

    companion object {
        /**
         * Returns nothing; the result arrives through callback once getAdm answers. width and
         * height feed both hb_size and the bid's w and h fields.
         */
        fun createFrom(
            width: Int,
            height: Int,
            loadParams: PrebidMobileLoadParams,
            callback: (Either<AdapterLoadError, PrebidMobileParams>) -> Unit,
            isBanner: Boolean
        ) {
            // A Success runs the whole build below, and an Error is forwarded unchanged at the
            // end.
            loadParams.bidAdm.getAdm { adm ->
                if (adm is Either.Success) {
                    val bidAdm = adm.value

                    // BANNER is added to n only when isBanner is true; field a receives the load's
                    // debug flag.
                    val configurationAdUnit = AdUnitConfiguration().apply {
                        a = loadParams.debug
                        if (isBanner) {
                            n.add(AdFormat.BANNER)
                        }
                    }

                    // The MD5 of the markup gives a deterministic id, so identical markup always
                    // produces the same cacheId.
                    val messageDigest = MessageDigest.getInstance("MD5").digest(bidAdm.toByteArray())
                    // %032x zero-pads the positive 128-bit value to 32 hex digits, so a digest
                    // starting with byte 0x0a keeps its leading "0a".
                    val cacheId: String = String.format("%032x", BigInteger(1, messageDigest))
                    val targetingJson = JSONObject()
                    targetingJson.put("hb_pb", "0.0")
                    targetingJson.put("hb_bidder", "custom")
                    targetingJson.put("hb_cache_id", cacheId)
                    // For example, width 320 and height 50 give "320x50".
                    targetingJson.put("hb_size", "$width" + "x" + "$height")
                    targetingJson.put("hb_bidder", "openx")
                    targetingJson.put("hb_bidder_openx", "openx")
                    val prebidJson = JSONObject()
                    prebidJson.put("targeting", targetingJson)
                    val extJson = JSONObject()
                    extJson.put("prebid", prebidJson)

                    val bidsJson = JSONObject()
                    bidsJson.put("adm", bidAdm)
                    bidsJson.put("w", width)
                    bidsJson.put("h", height)
                    bidsJson.put("ext", extJson)

                    val jsonArray = JSONArray()
                    jsonArray.put(bidsJson)

                    val seatBid = JSONObject()
                    seatBid.put("bid", jsonArray)

                    val seatBids = JSONArray()
                    seatBids.put(seatBid)

                    // The response has only id (equal to cacheId) and a seatbid array with one
                    // entry; it carries no top-level ext.
                    val bidResponseJSONObject = JSONObject()
                    bidResponseJSONObject.put("seatbid", seatBids)
                    bidResponseJSONObject.put("id", cacheId)

                    // The string is parsed again below to fill the BidResponse fields.
                    val responseString = bidResponseJSONObject.toString()

                    val bidResponse = BidResponse().apply {
                        this.d = false
                        // The list must exist before the seatbid loop below appends to it.
                        b = ArrayList()

                        // This is the same configuration object passed to PrebidMobileParams at
                        // the end.
                        this.e = configurationAdUnit
                    }

                    // populate data in BidResponse
                    try {
                        JSONObject(responseString).apply {

                            // This is set to cacheId, since the built JSON always contains id.
                            bidResponse.a = optString("id")
                            optString("cur")
                            optString("bidid")
                            optString("customdata")
                            optInt("nbr", -1)

                            // The built JSON has no top-level ext, so this evaluates to null on
                            // this path and c is left unset.
                            val jsonBidResponseExt = if (has("ext")) {
                                bidResponse.c = Ext()
                                optJSONObject("ext")?.let { ext: JSONObject ->
                                    ext.keys().forEach { key -> bidResponse.c.b.put(key, ext.opt(key)) }
                                    MobileSdkPassThrough.b(ext)
                                }
                            } else null

                            // Exactly one Seatbid is added, parsed from the single seatbid object
                            // built above.
                            optJSONArray("seatbid")?.let { array ->
                                for (i in 0 until array.length()) {
                                    bidResponse.b.add(
                                        Seatbid.a(
                                            array.optJSONObject(i)
                                        )
                                    )
                                }
                            }

                            // The second argument is null here, because no top-level ext was
                            // written.
                            bidResponse.g = MobileSdkPassThrough.a(
                                bidResponse.a()?.g,
                                jsonBidResponseExt
                            )
                        }

                        bidResponse.let {
                            val timestamp = System.currentTimeMillis()
                            it.f = timestamp
                        }

                    } catch (e: JSONException) {
                        // d, initialised to false above, becomes true only here; the callback
                        // below still reports success with whatever fields were filled before the
                        // exception.
                        bidResponse.d = true
                        LogUtil.b("BidResponse", "Failed to parse JSON String: " + e.message)
                    }

                    val prebidMobileParams = PrebidMobileParams(
                        configurationAdUnit,
                        bidResponse
                    )
                    callback(success(prebidMobileParams))
                } else if (adm is Either.Error) {
                    // The markup error is passed through as the load error.
                    callback(error(adm.error))
                }
            }
        }
    }
}
