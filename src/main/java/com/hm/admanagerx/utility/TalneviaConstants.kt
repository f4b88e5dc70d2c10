/*
 * Holds the Firebase Analytics event names for an ad impression and a failed impression.
 */
package com.hm.admanagerx.utility

object TalneviaConstants {

    const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION = "ad_impression"
    const val FIREBASE_ANALYTICS_EVENT_AD_IMPRESSION_FAILED = "ad_impression_failed"


}
