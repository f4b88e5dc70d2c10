package com.drabenex.xmediator.core.domain.native_

import android.view.View

/** The parts of a native ad that a network can fill. */
enum class NativeComponent {
    TITLE_LABEL,
    BODY_LABEL,
    ADVERTISER_LABEL,
    ICON_IMAGE_VIEW,
    CALL_TO_ACTION_BUTTON,
    MEDIA_VIEW,
    STAR_RATING_VIEW,
    OPTIONS_VIEW,
    AD_BADGE,
    STORE_LABEL,
    PRICE_LABEL,
}

/** A rendered native ad: the network's view that wraps the app's layout, and what it filled. */
class NativeAdapterView(val view: View, val components: Set<NativeComponent>)
