package com.drabenex.xmediator.mediation.applovin.internal

/** The kind of button the inspector found on a shown MAX ad. */
enum class AppLovinAdType { UNKNOWN, ERROR, NEXT, CTA }
