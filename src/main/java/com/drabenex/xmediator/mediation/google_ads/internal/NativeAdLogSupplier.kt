/*
 * Builds native-ad log text only when invoked, so it can be handed to a logger as a () -> String.
 * The type flag picks either a field-by-field description of the ad or the adapter-response
 * summary of its waterfall. Both results are passed through the owner's buildLogMessage.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.nativead.NativeAd

internal class NativeAdLogSupplier(
    private val owner: GoogleAdsNativeAdapter,
    private val nativeAd: NativeAd,
    private val type: Int
) : () -> String {

    /**
     * Any type other than AD_LOG, not only WATERFALL_LOG, takes the waterfall branch.
     */
    override fun invoke(): String = when (type) {
        AD_LOG -> {
            // Null fields interpolate as the text null, and a missing icon or media content prints
            // null for its whole part.
            val adLog = StringBuilder()
                .append("Native Ad Loaded. ")
                .append(describeLoaded(nativeAd.responseInfo))
                .append(" - native_ad: ")
                .append(
                    StringBuilder()
                        .append("headline: ${nativeAd.headline}")
                        .append(" - body: ${nativeAd.body}")
                        .append(" - callToAction: ${nativeAd.callToAction}")
                        .append(" - icon: ${nativeAd.icon?.run { "uri: $uri${"has imagen: ${drawable != null}"}" }}")
                        .append(" - image_count: ${nativeAd.images.size}")
                        .append(" - starRating: ${nativeAd.starRating}")
                        .append(" - store: ${nativeAd.store}")
                        .append(" - price: ${nativeAd.price}")
                        .append(" - advertiser: ${nativeAd.advertiser}")
                        .append(
                            " - mediaContent: ${
                                nativeAd.mediaContent?.run {
                                    "aspect_ratio: $aspectRatio${
                                        " - has_video: ${hasVideoContent()}${
                                            " - has_image: ${mainImage != null}"
                                        }"
                                    }"
                                }
                            }"
                        )
                )
                .toString()
            owner.buildLogMessage(adLog)
        }

        else -> {
            // A null responseInfo gives Waterfall: null.
            val waterfallLog = "Waterfall: ${nativeAd.responseInfo?.adapterResponsesSummary()}"
            owner.buildLogMessage(waterfallLog)
        }
    }

    companion object {
        const val AD_LOG = 0
        const val WATERFALL_LOG = 1
    }
}
