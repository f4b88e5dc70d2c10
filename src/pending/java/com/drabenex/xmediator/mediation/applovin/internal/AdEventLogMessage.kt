package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd

/**
 * Builds the log text only when invoked; kind 0 gives full load details with native assets, 1 the
 * waterfall, any other value revenue paid.
 */
class AdEventLogMessage(private val sink: ApplovinNativeAdapter, private val maxAd: MaxAd, private val kind: Int) : () -> Message {
    override fun invoke(): Message = when(kind) {
        0 -> {
            val s = buildString {
                append("Loaded. {ad_info: ")
                append(maxAd.toAdInfoString())
                append(", native_ad: ")
                // A null native ad, and each null asset value, is appended as the text "null".
                append(maxAd.nativeAd?.run {
                     buildString {
                         append("{ title: ")
                         append(title)
                         append(", advertiser: ")
                         append(advertiser)
                         append(", body: ")
                         append(body)
                         append(", callToAction: ")
                         append(callToAction)
                         append(", icon: ")
                         // Images log only whether a drawable is loaded and their URI, never image
                         // data.
                         append(icon?.run {
                             buildString {
                                 append("{ has_image: ")
                                 append(drawable != null)
                                 append(", url: ")
                                 append(uri)
                                 append(" }")
                             }
                         })
                         append(", has_options_view: ")
                         append(optionsView != null)
                         append(", has_media_view: ")
                         append(mediaView != null)
                         append(", main_image: ")
                         append(mainImage?.run {
                             buildString {
                                 append("{ has_image: ")
                                 append(drawable != null)
                                 append(", url: ")
                                 append(uri)
                                 append(" }")
                             }
                         })
                         append(", media_content_aspect_ratio: ")
                         append(mediaContentAspectRatio)
                         append(", starRating: ")
                         append(starRating)
                         append(", ")
                         append(" }")
                     }
                })
                append("} ")
            }
            sink.buildLogMessage(s)
        }
        1 -> sink.buildLogMessage("Loaded: ${maxAd.waterfall}")
        else -> {
            val s = "Revenue Paid. {" + maxAd.toAdInfoString() + "}"
            sink.buildLogMessage(s)
        }
    }
}
