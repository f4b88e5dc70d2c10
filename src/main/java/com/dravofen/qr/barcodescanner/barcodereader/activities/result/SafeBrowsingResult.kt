package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Answer of the URL-safety check: the threats the link matches; none when it is safe. */
@Keep
data class SafeBrowsingResult(
    @SerializedName("matches")
    val matches: List<Match>? = null
) {
    @Keep
    data class Match(
        @SerializedName("threatType") val threatType: String? = null,
        @SerializedName("threat") val threat: Map<String, String>? = null
    )

    val isSafe: Boolean get() = matches.isNullOrEmpty()
}
