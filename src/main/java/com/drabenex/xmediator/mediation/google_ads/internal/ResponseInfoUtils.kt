package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.ResponseInfo

// Falls back to the adapter class name only when the ad source name is empty.
internal fun ResponseInfo.loadedAdSourceName(): String? =
    loadedAdapterResponseInfo?.adSourceName?.ifEmpty { loadedAdapterResponseInfo?.adapterClassName }
