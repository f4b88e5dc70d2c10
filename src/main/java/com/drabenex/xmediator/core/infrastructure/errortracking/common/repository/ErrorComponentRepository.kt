/*
 * Holds the fixed table of components that the resolver checks stack frames against, each pairing
 * a label with package prefixes. Matching is plain substring search on class names, so a term also
 * hits any name that merely contains it.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common.repository

import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorComponent

/**
 * Each instance builds its own table; nothing here reads configuration or changes at runtime.
 */
class ErrorComponentRepository {

    /**
     * Order matters because setOf keeps insertion order and the resolver takes the first component
     * whose term matches a frame. For example, a frame in com.fyber.marketplace matches both fyber
     * and fairbid, since it contains com.fyber; fyber is listed earlier and wins. A frame in
     * com.fyber.other matches only fairbid. Terms need not be unique across entries, and any
     * overlap is settled purely by this order.
     */
    val components = setOf(
        ErrorComponent(component = "applovin", terms = setOf("com.applovin", "com.iab.omid.library.applovin")),
        ErrorComponent(component = "aps", terms = setOf("com.amazon.device.ads")),
        ErrorComponent(component = "facebook", terms = setOf("com.facebook.ads")),
        ErrorComponent(
            component = "fyber",
            terms = setOf("com.fyber.inneractive.sdk", "com.iab.omid.library.fyber", "com.fyber.marketplace")
        ),
        ErrorComponent(component = "fairbid", terms = setOf("com.fyber")),
        ErrorComponent(component = "moloco", terms = setOf("com.moloco.sdk")),
        ErrorComponent(component = "chartboost", terms = setOf("com.chartboost.sdk")),
        ErrorComponent(component = "adcolony", terms = setOf("com.adcolony.sdk", "com.iab.omid.library.adcolony")),
        ErrorComponent(component = "google", terms = setOf("com.google.android.gms.ads")),
        ErrorComponent(
            component = "hyprmx",
            terms = setOf("com.hyprmx.android", "com.iab.omid.library.jungroup")
        ),
        ErrorComponent(component = "tappx", terms = setOf("com.tappx.sdk")),
        ErrorComponent(component = "inmobi", terms = setOf("com.inmobi")),
        ErrorComponent(component = "ironsource", terms = setOf("com.ironsource")),
        ErrorComponent(component = "mintegral", terms = setOf("com.mbridge.msdk")),
        ErrorComponent(component = "mobilefuse", terms = setOf("com.mobilefuse.sdk")),
        ErrorComponent(component = "ogury", terms = setOf("com.ogury.core", "com.iab.omid.library.oguryco", "io.presage")),
        ErrorComponent(component = "pangle", terms = setOf("com.bytedance", "com.bykv.vk.openvk", "com.ralnevan.insight")),
        ErrorComponent(component = "stack", terms = setOf("io.bidmachine", "com.explorestack")),
        ErrorComponent(component = "unity", terms = setOf("com.unity3d.ads", "com.unity3d.services", "com.unity3d.scar")),
        ErrorComponent(component = "yandex", terms = setOf("com.yandex.mobile.ads", "com.monetization.ads")),
        ErrorComponent(component = "vungle", terms = setOf("com.vungle.ads")),
        ErrorComponent(component = "pollfish", terms = setOf("com.pollfish")),
        ErrorComponent(
            component = "xmediator",
            terms = setOf("com.drabenex.xmediator", "com.drabenex.android.xmediator", "com.weldedor.android")
        )
    )
}
